/*
 * Tests the 鸟窝 tab of the main screen and the screens it opens. Each test starts from openNest,
 * which logs in as the seed user, clicks the tab's indicator taken from ShadowTabHost, and waits
 * until the HomeFragment shows the user's name. Checks compare what is shown with the seed data or
 * with the profile read back from the server through DataController, so a change made in the UI
 * must also reach the server. The static, package-visible helpers find a view by its text, count
 * recycler rows, read every row, and tap at a point. findText skips hidden views, so clicks land
 * only on what a user could see.
 */
package com.valbenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.view.View;

import com.valbenex.lovebird.HomeFragment;
import com.valbenex.lovebird.R;
import com.valbenex.lovebird.data.model.UserInfo;
import com.valbenex.common.util.PasswordHasher;
import com.valbenex.ids.EventMessage;
import com.valbenex.lovebird.data.DataController;
import com.valbenex.lovebird.data.model.LoginResponse;
import com.valbenex.lovebird.data.model.PersonInfo;
import com.valbenex.lovebird.ui.ArticleFilterOptionActivity;
import com.valbenex.lovebird.ui.ArticleFilterResultActivity;
import com.valbenex.lovebird.ui.BirdRecordActivity;
import com.valbenex.lovebird.ui.PhotoBrowseActivity;
import com.valbenex.lovebird.ui.TextInputActivity;
import com.valbenex.lovebird.ui.UserArticleSearchActivity;
import com.valbenex.lovebird.ui.me.FootprintActivity;
import com.valbenex.lovebird.ui.me.FootprintArticleActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** 鸟窝 — my profile hub, logs and their filter, species, album, collections, signature, search, footprint. */
public class NestTest extends AppTestCase {

    /** Logs in as the seed user, then opens 鸟窝 from the main screen's tab. */
    static MainActivity openNest() {
        // Every test here starts from this login; the name checked below belongs to it.
        login("birder");
        final MainActivity main = start(MainActivity.class, null);
        FragmentTabHost host = (FragmentTabHost) main.findViewById(android.R.id.tabhost);
        // Robolectric keeps the indicator on the tab spec, outside the view tree, so it is taken
        // from there to be clicked.
        ShadowTabHost.ShadowTabSpec spec = Shadow.extract(shadowOf(host).getSpecByTag("鸟窝"));
        spec.getIndicatorAsView().performClick();
        // The fragment, its view and the name appear in turn; each is checked before the next, so
        // nothing is read from null.
        waitUntil(() -> home(main) != null && home(main).getView() != null
                && screenText(home(main).getView()).contains("林间观鸟人"));
        return main;
    }

    static HomeFragment home(MainActivity main) {
        // Found under the tab's tag; it is null until the tab has been opened, and the cast fails
        // if another fragment type sits there.
        Fragment f = main.getSupportFragmentManager().findFragmentByTag("鸟窝");
        return (HomeFragment) f;
    }

    /** The logged-in user's profile as the server gives it now. */
    static PersonInfo profile() {
        // Asks the server directly and blocks, so assertions see what is stored rather than what
        // the screen shows.
        return DataController.getNetworkService().getUserInfo(UserInfo.getUserId()).toBlocking().first().data;
    }

    static View homeView(MainActivity main) {
        return home(main).getView();
    }

    /** Clicks the first shown TextView under root whose text is exactly the given one. */
    static void clickText(View root, String text) {
        View v = findText(root, text);
        assertTrue("no view shows " + text, v != null);
        v.performClick();
    }

    static View findText(View v, String text) {
        // A hidden view and everything under it are skipped, so any match is one a user could tap.
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        // contentEquals compares the given String with the view's CharSequence text character by
        // character.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = findText(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /**
     * Depth-first search for the first TextView with any text at all, visible or not; null when
     * there is none.
     */
    static View findFirstText(View v) {
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = findFirstText(((ViewGroup) v).getChildAt(i));
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    static int count(View root, int recyclerId) {
        RecyclerView r = (RecyclerView) root.findViewById(recyclerId);
        // 0 while the list is missing or has no adapter, so waits like count > 1 work before the
        // list appears.
        return r == null || r.getAdapter() == null ? 0 : r.getAdapter().getItemCount();
    }

    static String text(Activity a) {
        return screenText(a.getWindow().getDecorView());
    }

    @Test
    public void nestShowsMyHeaderAndCounts() {
        MainActivity main = openNest();
        View home = homeView(main);
        PersonInfo me = profile();
        assertEquals("林间观鸟人", shown(home, R.id.mine_name));
        assertEquals("观鸟达人 | 鸟龄365天", shown(home, R.id.mine_title));
        assertEquals("城市观鸟记录员", shown(home, R.id.mine_level_name_tv));
        // Points, follows and fans are not fixed here but taken from the server's profile, so they
        // match whatever the seed holds.
        assertEquals(String.valueOf(me.credit), shown(home, R.id.mine_point_count_tv));
        assertEquals(String.valueOf(me.followNum), shown(home, R.id.mine_follow_count_tv));
        assertEquals(String.valueOf(me.fansNum), shown(home, R.id.mine_fan_count_tv));
        assertEquals("周末观鸟，记录身边的每一只鸟", shown(home, R.id.mine_signature));
    }

    /** What every row of the list shows, the rows off screen too. */
    @SuppressWarnings("unchecked")
    private static String rowsText(RecyclerView list) {
        StringBuilder all = new StringBuilder();
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            // Builds and binds a fresh holder for each position instead of reading laid-out
            // children. Rows the RecyclerView has not laid out are included, and its own rows are
            // left untouched.
            RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(row, i);
            all.append(screenText(row.itemView));
        }
        return all.toString();
    }

    private static String shown(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void myLogsFilteredByTheLastMonth() {
        MainActivity main = openNest();
        homeView(main).findViewById(R.id.header_blog_filter).performClick();
        final Activity option = next(main);
        assertTrue(option instanceof ArticleFilterOptionActivity);
        // Waits for the tag chips, then accepts with 完成, leaving the choices as the screen starts
        // them.
        waitUntil(() -> ((ViewGroup) option.findViewById(R.id.filter_tag_fbl)).getChildCount() > 0);
        clickText(option.getWindow().getDecorView(), "完成");
        final Activity result = next(option);
        assertTrue(result instanceof ArticleFilterResultActivity);
        waitUntil(() -> text(result).contains("奥森的家燕回来了"));
    }

    @Test
    public void aProtectionLevelWithoutLogsSaysSo() {
        MainActivity main = openNest();
        homeView(main).findViewById(R.id.header_blog_filter).performClick();
        final Activity option = next(main);
        waitUntil(() -> ((ViewGroup) option.findViewById(R.id.filter_protect_level_fbl)).getChildCount() > 0);
        // Clears earlier toasts, so the wait below sees only the one this filter gives.
        ShadowToast.reset();
        clickText(option.findViewById(R.id.filter_protect_level_fbl), "国家一级保护");
        final Activity result = next(option);
        // The result screen itself is not checked; the toast is what says no log matched.
        waitUntil(() -> toastText().equals("没有符合筛选条件的日志"));
    }

    @Test
    public void mySpeciesTimelineOpensTheRecordOfOne() {
        MainActivity main = openNest();
        homeView(main).findViewById(R.id.mine_bird_tv).performClick();
        final View home = homeView(main);
        // More than one row and a bird_ll view must exist before the click, so it hits a loaded
        // species entry.
        waitUntil(() -> count(home, R.id.recyclerview_bird) > 1 && home.findViewById(R.id.bird_ll) != null);
        assertTrue(screenText(home).contains("我已记录4目8科8属8种鸟"));
        home.findViewById(R.id.bird_ll).performClick();
        Activity record = next(main);
        assertTrue(record instanceof BirdRecordActivity);
        // The record screen is given extra_is_own "1" when opened from the user's own species
        // list.
        assertEquals("1", record.getIntent().getStringExtra("extra_is_own"));
    }

    @Test
    public void myAlbumOpensAPhotoFullScreen() {
        MainActivity main = openNest();
        homeView(main).findViewById(R.id.mine_picture_tv).performClick();
        final View home = homeView(main);
        // The first photo cell exists only after the album has loaded.
        waitUntil(() -> home.findViewById(R.id.item_work_img_1) != null);
        home.findViewById(R.id.item_work_img_1).performClick();
        assertTrue(next(main) instanceof PhotoBrowseActivity);
    }

    @Test
    public void myCollectionsListTheBookmarkedPosts() {
        MainActivity main = openNest();
        homeView(main).findViewById(R.id.mine_collect_tv).performClick();
        final View home = homeView(main);
        // the bookmarked log, article and spot of the seed
        waitUntil(() -> {
            // rowsText binds every row, so bookmarks off screen still count.
            String list = rowsText((RecyclerView) home.findViewById(R.id.recyclerview_collect));
            return list.contains("西湖边的鸳鸯") && list.contains("春季迁徙季观鸟指南") && list.contains("北京野鸭湖湿地");
        });
    }

    @Test
    public void editedSignatureShowsAndHoldsOnReload() {
        final MainActivity main = openNest();
        homeView(main).findViewById(R.id.mine_signature_edit_btn).performClick();
        // Peeked before next takes it, because receiveResult needs the same request intent.
        Intent asked = shadowOf(main).peekNextStartedActivity();
        Activity input = next(main);
        assertTrue(input instanceof TextInputActivity);
        ((EditText) input.findViewById(R.id.text_input_et)).setText("春天去看鸻鹬");
        clickText(input.getWindow().getDecorView(), "完成");
        assertTrue(input.isFinishing());
        // Robolectric does not pass results between activities by itself, so the input's result
        // intent is handed to main here.
        shadowOf(main).receiveResult(asked, Activity.RESULT_OK, shadowOf(input).getResultIntent());
        // First the server must store the new signature, then the fragment must show it.
        waitUntil(() -> "春天去看鸻鹬".equals(profile().sign));
        waitUntil(() -> ((TextView) homeView(main).findViewById(R.id.mine_signature)).getText().toString().equals("春天去看鸻鹬"));
    }

    @Test
    public void anEmptySignatureIsRefused() {
        MainActivity main = openNest();
        homeView(main).findViewById(R.id.mine_signature_edit_btn).performClick();
        Activity input = next(main);
        ((EditText) input.findViewById(R.id.text_input_et)).setText("");
        clickText(input.getWindow().getDecorView(), "完成");
        assertEquals("输入内容不能为空", toastText());
        // Refusal keeps the input screen open.
        assertTrue(!input.isFinishing());
    }

    @Test
    public void searchWithinMyLogs() {
        MainActivity main = openNest();
        homeView(main).findViewById(R.id.mine_search).performClick();
        final Activity search = next(main);
        assertTrue(search instanceof UserArticleSearchActivity);
        ((EditText) search.findViewById(R.id.search_et)).setText("家燕");
        search.findViewById(R.id.search_btn).performClick();
        waitUntil(() -> text(search).contains("奥森的家燕回来了"));
        // The results hold only the user's own logs, so another user's name must not appear.
        assertTrue(!text(search).contains("飞羽摄影"));
    }

    @Test
    public void aSearchWithoutHitsSaysSo() {
        MainActivity main = openNest();
        homeView(main).findViewById(R.id.mine_search).performClick();
        final Activity search = next(main);
        ((EditText) search.findViewById(R.id.search_et)).setText("企鹅");
        // Reset before searching, so an older toast cannot satisfy the wait.
        ShadowToast.reset();
        search.findViewById(R.id.search_btn).performClick();
        waitUntil(() -> toastText().equals("没有找到相关日志"));
    }

    @Test
    public void footprintMapThenTheLogsOfAPlace() {
        MainActivity main = openNest();
        homeView(main).findViewById(R.id.mine_footprint).performClick();
        final Activity map = next(main);
        assertTrue(map instanceof FootprintActivity);
        // The summary with 个省 shows that the footprint data has arrived.
        waitUntil(() -> text(map).contains("个省"));
        View mapView = map.findViewById(R.id.bmapView);
        // the map moves to show the places after its animation
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // look for the place bubble on the map the way a user would: tap over the map until one opens
        for (int y = 5; y < mapView.getHeight() && shadowOf(map).peekNextStartedActivity() == null; y += 15) {
            // Taps a 15-pixel grid starting at (5,5) until a tap starts an activity; peeking
            // leaves that intent for next below.
            for (int x = 5; x < mapView.getWidth() && shadowOf(map).peekNextStartedActivity() == null; x += 15) {
                tap(mapView, x, y);
            }
        }
        final Activity logs = next(map);
        assertTrue(logs instanceof FootprintArticleActivity);
        waitUntil(() -> ((ListView) logs.findViewById(R.id.article_list)).getCount() > 0);
    }

    static void tap(View v, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart, dispatched straight to the view.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Runs the queued work so any click the tap causes is done before the caller checks for a
        // started activity.
        idle();
    }
}
