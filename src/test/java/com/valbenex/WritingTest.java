/*
 * Drives the bird-log writing screens through Robolectric as a user would: open the editor from
 * the main screen's + tab, then fill in the title, birds, text, photo and place through picker
 * activities. It then publishes, saves drafts, edits, deletes or enters a log into a competition,
 * and checks the screens and toasts that follow. Most helpers follow one chain: a click starts a
 * picker, next(...) takes the activity that was started, the test fills it in, and answer(...)
 * returns the picker's result to the screen that opened it. Results that load later than the click
 * are awaited with waitUntil.
 */
package com.valbenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.valbenex.common.util.PasswordHasher;
import com.valbenex.lovebird.R;
import com.valbenex.lovebird.data.DataController;
import com.valbenex.lovebird.data.RetrofitUtil;
import com.valbenex.lovebird.data.model.UserInfo;
import com.valbenex.lovebird.data.model.LoginResponse;
import com.valbenex.lovebird.ui.ArticleBirdDetailActivity;
import com.valbenex.lovebird.ui.ArticleEditActivity;
import com.valbenex.lovebird.ui.MatchDetailActivity;
import com.valbenex.lovebird.ui.SelectMatchActivity;
import com.valbenex.lovebird.ui.BirdSelectActivity;
import com.valbenex.lovebird.ui.DraftListActivity;
import com.valbenex.lovebird.ui.SelectLocationActivity;
import com.valbenex.lovebird.ui.TextInputActivity;
import com.valbenex.lovebird.ui.me.LoginActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;

/** Write and publish a bird log, drafts, edit or delete a log, enter it into a competition. */
public class WritingTest extends AppTestCase {

    // ---- helpers ----

    /** Hands the picker's result back to the screen that started it. */
    static void answer(Activity from, Activity picker) {
        // The picker must already have finished itself, which means it has set its result;
        // otherwise nothing would be delivered.
        assertTrue("picker still open", picker.isFinishing());
        // Robolectric matches the picker's start intent to the request code its opener used, so
        // the opener's onActivityResult receives this result code and data.
        shadowOf(from).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idle();
    }

    /** The title bar's right-hand action (完成 / 确定 / 操作). */
    static void action(Activity a) {
        // Every screen is expected to place its confirm action in the same title-bar view; a
        // hidden or missing view fails the test instead of silently clicking nothing.
        View v = a.findViewById(R.id.txt_action);
        assertTrue("no action", v != null && v.getVisibility() == View.VISIBLE);
        v.performClick();
        idle();
    }

    /** A view of a list row (header rows included), as the list's adapter makes it. */
    static View row(ListView list, int position) {
        // With a null convertView the adapter builds a row every time. For header positions,
        // ListView's HeaderViewListAdapter returns the header view already attached, so text set
        // on header(...) reaches the real screen. Ordinary rows come back as new views whose click
        // listeners still act on the adapter's data.
        return list.getAdapter().getView(position, null, list);
    }

    /** Taps the first view under root showing exactly this text (the click goes to it or the row holding it). */
    static void clickText(View root, String text) {
        View v = find(root, text);
        assertNotNull("nothing shows " + text, v);
        // Labels often have no listener of their own, so this climbs to the nearest ancestor that
        // has one. It stops at root; if no view has a listener, root itself gets the click.
        while (!v.hasOnClickListeners() && v != root && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        idle();
    }

    static View find(View root, String text) {
        // This is a depth-first, pre-order search. The text must match exactly through
        // contentEquals, so "确定(1/9)" does not match "确定", and the first match in child order
        // wins.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    static View dialogView() {
        // This takes the most recently shown dialog, so callers must open the dialog they want
        // just before calling.
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", d);
        return d.getWindow().getDecorView();
    }

    /** Opens the editor as a user does: the + tab of the main screen. */
    static ArticleEditActivity openEditor() {
        // This enters the editor through the tab, as a user does, rather than starting
        // ArticleEditActivity directly. In theWriteTabAsksALoggedOutUserToLogIn, the same click
        // leads to LoginActivity when no one is logged in.
        MainActivity main = start(MainActivity.class, null);
        TabHost tabHost = (TabHost) main.findViewById(android.R.id.tabhost);
        TabHost.TabSpec release = ((ShadowTabHost) Shadow.extract(tabHost)).getSpecByTag("");
        ((ShadowTabHost.ShadowTabSpec) Shadow.extract(release)).getIndicatorAsView().performClick();
        final ArticleEditActivity editor = (ArticleEditActivity) next(main);
        // A non-empty cover title is taken as the sign that the editor has finished setting up its
        // header; steps done before that could be overwritten.
        waitUntil(() -> ((TextView) header(editor).findViewById(R.id.header_article_edit_cover_title)).length() > 0);
        return editor;
    }

    static ListView posts(Activity editor) {
        return (ListView) editor.findViewById(R.id.listview);
    }

    static View header(Activity editor) {
        return row(posts(editor), 0);
    }

    static void typeTitle(Activity editor, String title) {
        ((EditText) header(editor).findViewById(R.id.header_article_edit_title)).setText(title);
    }

    /** Picks a bird by name through BirdSelectActivity from the header's "+ 添加鸟种" and sets its count. */
    static void addBird(Activity editor, String name, int count) {
        // The last child of the bird strip is the "+ 添加鸟种" button, and each bird added is placed
        // before it.
        ViewGroup birds = (ViewGroup) header(editor).findViewById(R.id.header_article_edit_bird);
        birds.getChildAt(birds.getChildCount() - 1).performClick();
        pickBird(editor, name);
        if (count > 0) {
            // Once the bird is picked, it is the child just before the add button, at childCount -
            // 2. A count of 0 skips the count dialog and leaves the bird at its default count,
            // which the validation test depends on.
            View bird = birds.getChildAt(birds.getChildCount() - 2);
            bird.performClick();
            View d = dialogView();
            ((EditText) findEdit(d)).setText(String.valueOf(count));
            clickText(d, "确定");
        }
    }

    /** In the BirdSelectActivity the editor just started: searches the name and taps it. */
    static void pickBird(Activity editor, final String name) {
        final Activity select = next(editor);
        assertTrue(select instanceof BirdSelectActivity);
        ((EditText) select.findViewById(R.id.bird_select_et)).setText(name);
        select.findViewById(R.id.bird_select_btn).performClick();
        final ListView list = (ListView) select.findViewById(R.id.bird_select_list);
        // Results arrive after the search button is pressed. The loop below then walks the rows
        // until one contains the name, relying on this wait to make such a row exist.
        waitUntil(() -> screenText(list).contains(name));
        int at = 0;
        while (!screenText(row(list, at)).contains(name)) {
            at++;
        }
        // The row position is also passed as the item id.
        list.performItemClick(row(list, at), at, at);
        answer(editor, select);
    }

    static View findEdit(View root) {
        if (root instanceof EditText) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = findEdit(((ViewGroup) root).getChildAt(i));
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /** Adds a text block through TextInputActivity from the header's input guide. */
    static void addText(Activity editor, String text) {
        // The text block is written in TextInputActivity, confirmed there with its title-bar
        // action, and its result is then returned to the editor.
        header(editor).findViewById(R.id.header_article_edit_input_guide).performClick();
        Activity input = next(editor);
        assertTrue(input instanceof TextInputActivity);
        ((EditText) input.findViewById(R.id.text_input_et)).setText(text);
        action(input);
        answer(editor, input);
    }

    static File picturesFolder() throws Exception {
        // This builds a fresh temporary folder holding one 40×30 green PNG, so each call gives the
        // gallery exactly one image to show.
        File dir = Files.createTempDirectory("pictures").toFile();
        Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(new File(dir, "heron.png"))) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return dir;
    }

    // ---- jobs ----

    @Test
    public void writeAndPublishALog() throws Exception {
        login("birder");
        // Location permission is granted in advance so the map picker below can get a position
        // without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        final ArticleEditActivity editor = openEditor();
        typeTitle(editor, "池塘边的苍鹭");
        addBird(editor, "苍鹭", 2);
        addText(editor, "清晨在池塘边看到两只苍鹭。");

        addPhoto(editor);

        // the place, from the map picker
        header(editor).findViewById(R.id.header_article_edit_location).performClick();
        final Activity map = next(editor);
        assertTrue(map instanceof SelectLocationActivity);
        waitUntil(() -> {
            // Each poll advances the main looper by 500 ms. The address field shows "…" until a
            // place has been resolved.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); // the map's move to the fix is animated
            return !screenText(map.findViewById(R.id.select_location_address)).contains("…");
        });
        action(map);
        answer(editor, map);

        // Publishing is asynchronous, so the test waits for the editor to start the next screen
        // before taking it.
        action(editor);
        waitUntil(() -> shadowOf(editor).peekNextStartedActivity() != null);
        final Activity home = next(editor);
        assertTrue(home instanceof MainActivity);
        // 鸟窝 counts one more log (the seed user had 4) and lists the new one
        waitUntil(() -> screenText(home.getWindow().getDecorView()).contains("我共发布了5篇日志"));
        waitUntil(() -> screenText(home.getWindow().getDecorView()).contains("池塘边的苍鹭"));
    }

    /** Adds a photo at the end through the image picker; it is uploaded and, being the first, becomes the cover. */
    static void addPhoto(final Activity editor) throws Exception {
        // The folder path goes into the stub.images system property before the add-image click,
        // because the gallery opens on that click.
        System.setProperty("stub.images", picturesFolder().getAbsolutePath());
        ListView list = posts(editor);
        // The add-image control sits in the last row of the post list.
        row(list, list.getAdapter().getCount() - 1).findViewById(R.id.item_post_add_img).performClick();
        Activity gallery = next(editor);
        // The first AbsListView in the gallery's views is taken as its image grid.
        AbsListView grid = (AbsListView) findGrid(gallery.getWindow().getDecorView());
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        // After one image is selected, the confirm label reads 确定(1/9): one picked out of a limit
        // of nine.
        clickText(gallery.getWindow().getDecorView(), "确定(1/9)");
        answer(editor, gallery);
        // The cover's uploaded frame becomes visible only after the upload finishes, so the test
        // waits on that view rather than on the picker's return.
        waitUntil(() -> header(editor).findViewById(R.id.header_article_edit_cover_uploaded_fl).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aBirdNamedOnAPhotoJoinsTheLogsBirds() throws Exception {
        login("birder");
        ArticleEditActivity editor = openEditor();
        addPhoto(editor);
        ListView list = posts(editor);
        // Row 2 is the photo just added, as in
        // saveADraftOnLeavingTheEditorThenPublishAndDeleteDrafts, where the first text block is
        // also at row 2.
        row(list, 2).findViewById(R.id.item_post_image_bird_name).performClick();
        pickBird(editor, "白鹭");
        assertEquals("白鹭", ((TextView) row(list, 2).findViewById(R.id.item_post_image_bird_name)).getText().toString());
        // A bird named on the photo must also appear in the header's bird strip, not only on the
        // photo.
        assertTrue(screenText(header(editor).findViewById(R.id.header_article_edit_bird)).contains("白鹭"));
    }

    /** Leaves the editor through its back dialog with 存草稿 and lands on 鸟窝. */
    static MainActivity saveDraft(ArticleEditActivity editor) {
        // onBackPressed opens the leave dialog, and 存草稿 saves the draft; the next screen starts
        // only after the save completes, hence the wait.
        editor.onBackPressed();
        clickText(dialogView(), "存草稿");
        waitUntil(() -> shadowOf(editor).peekNextStartedActivity() != null);
        return (MainActivity) next(editor);
    }

    static ListView draftRows(Activity drafts) {
        return (ListView) drafts.findViewById(R.id.list_view);
    }

    /** The draft row showing this title, as the drafts list makes it. */
    static View draftRow(Activity drafts, String title) {
        ListView list = draftRows(drafts);
        // This reads every adapter row, not only those on screen. It returns null when no row
        // contains the title, which lets the waits below detect a row disappearing.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View v = row(list, i);
            if (screenText(v).contains(title)) {
                return v;
            }
        }
        return null;
    }

    @Test
    public void saveADraftOnLeavingTheEditorThenPublishAndDeleteDrafts() {
        login("birder");
        ArticleEditActivity editor = openEditor();
        typeTitle(editor, "傍晚的夜鹭");
        addText(editor, "还没写完");
        MainActivity home = saveDraft(editor);

        // The draft box is opened from the home screen returned by saveDraft.
        home.findViewById(R.id.mine_draft_box).performClick();
        final Activity drafts = next(home);
        waitUntil(() -> draftRow(drafts, "傍晚的夜鹭") != null);
        assertNotNull("seed draft listed", draftRow(drafts, "草稿：奥森夜鹭"));

        // 编辑 reopens the editor with the draft's content
        draftRow(drafts, "傍晚的夜鹭").findViewById(R.id.item_post_edit).performClick();
        final Activity reopened = next(drafts);
        waitUntil(() -> "傍晚的夜鹭".equals(((EditText) header(reopened).findViewById(R.id.header_article_edit_title)).getText().toString()));
        // Row 2 of the reopened editor holds the text block that was saved with the draft.
        assertTrue(screenText(row(posts(reopened), 2)).contains("还没写完"));

        // 发布 publishes it: the row goes and the log is among my published ones
        draftRow(drafts, "傍晚的夜鹭").findViewById(R.id.item_post_publish).performClick();
        waitUntil(() -> draftRow(drafts, "傍晚的夜鹭") == null);
        assertEquals("发布成功", toastText());

        // 删除 removes a draft
        draftRow(drafts, "草稿：奥森夜鹭").findViewById(R.id.item_post_delete_btn).performClick();
        waitUntil(() -> draftRow(drafts, "草稿：奥森夜鹭") == null);
        assertEquals("删除成功", toastText());

        // reopened, the list holds only the draft left
        final Activity again = start(drafts.getClass(), null);
        waitUntil(() -> draftRows(again).getAdapter().getCount() > 0);
        assertEquals(1, draftRows(again).getAdapter().getCount());
        assertNotNull(draftRow(again, "未完成的观鸟记录：野鸭湖"));
    }

    @Test
    public void theWriteTabAsksALoggedOutUserToLogIn() {
        // No login call is made here, so the same + tab click used by openEditor should reach the
        // login screen instead.
        MainActivity main = start(MainActivity.class, null);
        TabHost tabHost = (TabHost) main.findViewById(android.R.id.tabhost);
        TabHost.TabSpec release = ((ShadowTabHost) Shadow.extract(tabHost)).getSpecByTag("");
        ((ShadowTabHost.ShadowTabSpec) Shadow.extract(release)).getIndicatorAsView().performClick();
        assertTrue(next(main) instanceof LoginActivity);
    }

    @Test
    public void theEditorWantsATitleAndACountForEachBird() {
        login("birder");
        ArticleEditActivity editor = openEditor();
        // A count of 0 leaves the bird without a count. The title check comes first, so the count
        // toast appears only after a title has been typed.
        addBird(editor, "喜鹊", 0);
        action(editor);
        assertEquals("请填写标题", toastText());
        typeTitle(editor, "喜鹊");
        action(editor);
        assertEquals("鸟种的数量需大于0", toastText());
        // When validation fails, nothing is started, meaning the log was not published.
        assertEquals(null, shadowOf(editor).peekNextStartedActivity());
    }

    @Test
    public void theEditorTakesNoMoreBirdsThanTheConfigAllows() {
        login("birder");
        ArticleEditActivity editor = openEditor();
        // Eleven names against a limit of 10: the tenth, 苍鹭, is still added, and the eleventh, 乌鸫,
        // is refused with the toast.
        assertEquals(10, BaseApplication.config.maxBird); // from the backend's global config
        String[] names = {"麻雀", "喜鹊", "大山雀", "家燕", "白头鹎", "红嘴蓝鹊", "绿头鸭", "鸳鸯", "大天鹅", "苍鹭", "乌鸫"};
        for (String name : names) {
            addBird(editor, name, 0);
        }
        assertEquals("最多只能添加10种鸟", toastText());
        String birds = screenText(header(editor).findViewById(R.id.header_article_edit_bird));
        assertTrue(birds.contains("苍鹭"));
        assertTrue(!birds.contains("乌鸫"));
    }

    @Test
    public void aDraftGoneMeanwhileClosesTheEditorWithTheServersWord() {
        login("birder");
        final Activity drafts = start(DraftListActivity.class, null);
        waitUntil(() -> draftRow(drafts, "草稿：奥森夜鹭") != null);
        // deleted elsewhere (another device) while the list still shows it
        assertEquals(0, DataController.getNetworkService().delBirdArticle("1016").toBlocking().first().code);
        draftRow(drafts, "草稿：奥森夜鹭").findViewById(R.id.item_post_edit).performClick();
        final Activity editor = next(drafts);
        // The editor is expected to close itself when the draft it opened no longer exists.
        waitUntil(editor::isFinishing);
        assertEquals("日志不存在或已删除", toastText());
    }

    /** My seed log 1013 "奥森的家燕回来了" as its page shows it, once 操作 is offered. */
    static ArticleBirdDetailActivity myLogPage() {
        final ArticleBirdDetailActivity page = start(ArticleBirdDetailActivity.class,
                new Intent().putExtra("article_id", "1013"));
        // The action reads 操作 only once the page has loaded the log, so operate(...) must not be
        // called before this wait.
        waitUntil(() -> "操作".contentEquals(((TextView) page.findViewById(R.id.txt_action)).getText()));
        return page;
    }

    /** 操作 on the log's page, then one item of the ArticleOperationDialog. */
    static void operate(Activity page, int itemId) {
        action(page);
        // The item ids are looked up inside the operation dialog opened by the 操作 click.
        dialogView().findViewById(itemId).performClick();
        idle();
    }

    @Test
    public void editMyPublishedLogFromItsPage() {
        login("birder");
        ArticleBirdDetailActivity page = myLogPage();
        operate(page, R.id.article_edit);
        final ArticleEditActivity editor = (ArticleEditActivity) next(page);
        final EditText title = (EditText) header(editor).findViewById(R.id.header_article_edit_title);
        waitUntil(() -> "奥森的家燕回来了".equals(title.getText().toString()));
        assertTrue(screenText(header(editor).findViewById(R.id.header_article_edit_bird)).contains("家燕"));

        // leaving a published log offers only to drop the changes, never to make it a draft
        editor.onBackPressed();
        // This dialog offers only to drop the changes; find returning null proves there is no 存草稿
        // option.
        assertNotNull(find(dialogView(), "确认放弃此次修改吗？"));
        assertEquals(null, find(dialogView(), "存草稿"));
        // The dialog is dismissed so the title edit and publish below act on the editor itself.
        ShadowDialog.getLatestDialog().dismiss();

        typeTitle(editor, "奥森的家燕回来了（补记）");
        action(editor);
        waitUntil(() -> shadowOf(editor).peekNextStartedActivity() != null);
        final Activity home = next(editor);
        waitUntil(() -> screenText(home.getWindow().getDecorView()).contains("奥森的家燕回来了（补记）"));
        // Editing does not add a log, so the count stays at the seed user's 4, whereas publishing
        // a new log made it 5.
        assertTrue(screenText(home.getWindow().getDecorView()).contains("我共发布了4篇日志"));
    }

    @Test
    public void deleteMyLogAfterConfirming() {
        login("birder");
        final ArticleBirdDetailActivity page = myLogPage();
        operate(page, R.id.article_delete);
        clickText(dialogView(), "确定");
        waitUntil(() -> "删除成功".equals(toastText()));
        // After deletion, the page finishes. Reopening the same id should then produce only the
        // not-found toast.
        assertTrue(page.isFinishing());
        // its page is gone
        start(ArticleBirdDetailActivity.class, new Intent().putExtra("article_id", "1013"));
        waitUntil(() -> "日志不存在或已删除".equals(toastText()));
    }

    /** 参赛 on the log's page: picks the competition in this row of SelectMatchActivity and confirms. */
    static void enterCompetition(Activity page, int row) {
        operate(page, R.id.article_submit);
        final Activity select = next(page);
        assertTrue(select instanceof SelectMatchActivity);
        final ListView list = (ListView) select.findViewById(R.id.match_list);
        // More than two rows are needed because row 0 is a header and callers pick row 1 or 2.
        waitUntil(() -> list.getAdapter().getCount() > 2);
        row(list, row).findViewById(R.id.item_match_checkbox).performClick();
        action(select);
        // The result goes back to the log page, which submits the entry and shows the success or
        // refusal toast.
        answer(page, select);
    }

    @Test
    public void enterMyLogIntoACompetition() {
        login("birder");
        ArticleBirdDetailActivity page = myLogPage();
        enterCompetition(page, 1); // row 0 is the header; 1 is 春季观鸟记录大赛
        waitUntil(() -> "参赛成功".equals(toastText()));
        // the competition's entries now list it
        final Activity match = start(MatchDetailActivity.class, new Intent().putExtra("extra_match_id", "1"));
        waitUntil(() -> screenText(match.getWindow().getDecorView()).contains("奥森的家燕回来了"));
    }

    @Test
    public void aClosedCompetitionRefusesTheEntry() {
        login("birder");
        ArticleBirdDetailActivity page = myLogPage();
        enterCompetition(page, 2); // 城市飞羽摄影赛 is closed
        waitUntil(() -> "该比赛已截止投稿".equals(toastText()));
    }

    static View findGrid(View root) {
        // This returns the first AbsListView in depth-first order. A ListView would also qualify,
        // so it finds the grid only if no other list comes before it.
        if (root instanceof AbsListView) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = findGrid(((ViewGroup) root).getChildAt(i));
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }
}
