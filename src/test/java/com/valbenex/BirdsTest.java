/*
 * Walks the app's bird-finding features from the main screen's search tab against the stub
 * backend's seed data: the common-birds grid, the step-by-step search by size, shape, colour and
 * bill, taxonomy browsing, photo identification, species profiles, songs, videos and records. List
 * helpers read an adapter's rows by building each row view fresh and collecting its visible text,
 * and they skip items whose getItem is null. Navigation helpers click a view, idle the main looper
 * and build the activity that was started, waiting where the screen fills from a network answer.
 * Photo identification points the image picker at a temporary folder through a system property,
 * which is cleared after each test.
 */
package com.valbenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.valbenex.common.util.PasswordHasher;
import com.valbenex.ids.MainTabEnum;
import com.valbenex.lovebird.R;
import com.valbenex.lovebird.data.DataController;
import com.valbenex.lovebird.data.model.LoginResponse;
import com.valbenex.lovebird.data.model.UserInfo;
import com.valbenex.lovebird.ui.BirdDetailActivity;
import com.valbenex.lovebird.ui.BirdRecordActivity;
import com.valbenex.lovebird.ui.BirdSearchByClassActivity;
import com.valbenex.lovebird.ui.BirdSearchByPicActivity;
import com.valbenex.lovebird.ui.BirdSearchResultActivity;
import com.valbenex.lovebird.ui.BirdSearchShapeActivity;
import com.valbenex.lovebird.ui.BirdSearchShapeColorActivity;
import com.valbenex.lovebird.ui.BirdSearchShapeMouthActivity;
import com.valbenex.lovebird.ui.BirdSearchSizeActivity;
import com.valbenex.lovebird.ui.BirdSongListActivity;
import com.valbenex.lovebird.ui.VideoListActivity;
import com.valbenex.lovebird.ui.VideoPlayActivity;
import com.valbenex.lovebird.ui.me.adapter.BirdShapeAdapter;
import com.yuyh.library.imgsel.ui.ISListActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/** The 查鸟 tab: common birds, identification by shape and by photo, taxonomy, profile, songs, videos, records. */
public class BirdsTest extends AppTestCase {

    /**
     * Clearing the property keeps a later test's image picker from listing this test's temporary
     * photo folder.
     */
    @After
    public void forgetPhotos() {
        System.clearProperty("stub.images");
    }

    // ------------------------------------------------------------------ helpers

    /** The main screen switched to the 查鸟 tab, once its first page of common birds is shown. */
    private static MainActivity findBirdTab() {
        final MainActivity main = start(MainActivity.class, null);
        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(MainTabEnum.SEARCH.ordinal());
        idle();
        waitUntil(() -> main.findViewById(R.id.find_bird_list) != null && itemCount(main, R.id.find_bird_list) > 0);
        return main;
    }

    /** Clicks a view and builds the screen it starts. */
    private static Activity tap(Activity a, int id) {
        View v = a.findViewById(id);
        // A missing view fails with a readable message instead of a NullPointerException on the
        // click.
        assertTrue("no view to tap", v != null);
        v.performClick();
        idle();
        return next(a);
    }

    /** Items of an AdapterView that are the adapter's own rows (not headers or footers). */
    private static int itemCount(Activity a, int id) {
        AdapterView<?> list = (AdapterView<?>) a.findViewById(id);
        if (list == null || list.getAdapter() == null) return 0;
        int n = 0;
        // Items whose getItem is null are not counted; a missing list or adapter counts as 0.
        for (int i = 0; i < list.getAdapter().getCount(); i++) if (list.getAdapter().getItem(i) != null) n++;
        return n;
    }

    /** The row view of the index-th item (headers and footers skipped), as the list would show it. */
    private static View row(Activity a, int id, int index) {
        AdapterView<?> list = (AdapterView<?>) a.findViewById(id);
        ListAdapter adapter = (ListAdapter) list.getAdapter();
        // seen counts non-null items from -1, so the first real item has index 0. Example: items
        // [null, A, B] with index 1: i=0 is skipped, i=1 makes seen 0, and i=2 makes seen 1 and
        // returns B's row.
        int seen = -1;
        for (int i = 0; i < adapter.getCount(); i++) {
            // getView gets no recycled view, so each call builds a fresh row that reflects the
            // adapter's current state.
            if (adapter.getItem(i) != null && ++seen == index) return adapter.getView(i, null, list);
        }
        throw new AssertionError("no row " + index);
    }

    /** Position in the adapter of the first item whose row shows the text. */
    private static int position(Activity a, int id, String text) {
        AdapterView<?> list = (AdapterView<?>) a.findViewById(id);
        ListAdapter adapter = (ListAdapter) list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Returns the adapter position, headers included, and not the index among real items.
            // performItemClick needs this position.
            if (adapter.getItem(i) != null && screenText(adapter.getView(i, null, list)).contains(text)) return i;
        }
        throw new AssertionError("no row showing " + text);
    }

    /** The row view of the first item that shows the text. */
    private static View rowShowing(Activity a, int id, String text) {
        AdapterView<?> list = (AdapterView<?>) a.findViewById(id);
        return ((ListAdapter) list.getAdapter()).getView(position(a, id, text), null, list);
    }

    /** What all the rows of a list show. */
    private static String rowsText(Activity a, int id) {
        StringBuilder sb = new StringBuilder();
        AdapterView<?> list = (AdapterView<?>) a.findViewById(id);
        ListAdapter adapter = (ListAdapter) list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i) != null) sb.append(screenText(adapter.getView(i, null, list)));
        }
        return sb.toString();
    }

    /** A step of the shape search: waits for the server's possible options, taps the one named, goes on. */
    private static Activity choose(Activity step, int gridId, String option) {
        // The options come from the server after the step opens, so the grid is read only once it
        // has rows. The chosen row is clicked before 下一步 continues.
        waitUntil(() -> itemCount(step, gridId) > 0);
        row(step, gridId, indexOf(step, gridId, option)).performClick();
        idle();
        return tap(step, R.id.next);
    }

    /** Index (headers skipped) of the first option that shows the text. */
    private static int indexOf(Activity a, int gridId, String text) {
        AdapterView<?> list = (AdapterView<?>) a.findViewById(gridId);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (screenText(row(a, gridId, i)).contains(text)) return i;
        }
        throw new AssertionError("no option " + text);
    }

    /** Taps "完成" in the title bar and builds the screen it starts. */
    private static Activity done(Activity step) {
        View action = null;
        for (View v : step.getWindow().getDecorView().getTouchables()) {
            // The title-bar action is found among the touchable views by its text; when several
            // match, the last one wins.
            if (v instanceof TextView && "完成".contentEquals(((TextView) v).getText())) action = v;
        }
        assertTrue("no 完成", action != null);
        action.performClick();
        idle();
        return next(step);
    }

    private static Activity results(Activity result) {
        assertTrue(result instanceof BirdSearchResultActivity);
        // Results load after the screen opens; the helper returns only once at least one row is
        // shown.
        waitUntil(() -> itemCount(result, R.id.bird_result_list) > 0);
        return result;
    }

    /** The profile of the species tapped in the 查鸟 grid, once its answer is shown. */
    private static Activity profile(String name) {
        MainActivity main = findBirdTab();
        rowShowing(main, R.id.find_bird_list, name).performClick();
        final Activity detail = next(main);
        assertTrue(detail instanceof BirdDetailActivity);
        // The name view fills from the detail answer, so its text length shows that the profile
        // has loaded.
        waitUntil(() -> ((TextView) detail.findViewById(R.id.bird_name)).length() > 0);
        return detail;
    }

    /** Opens 拍照识鸟 from the 查鸟 tab and picks the given picture in the image picker. */
    private static Activity identify(String seedPicture) throws Exception {
        // The seed picture is copied into a new temporary folder as photo.png. The property points
        // the image picker at that folder, so it is the first and only image listed.
        File dir = Files.createTempDirectory("photos").toFile();
        Files.copy(new File("stubs/server/files/" + seedPicture).toPath(), new File(dir, "photo.png").toPath(),
                StandardCopyOption.REPLACE_EXISTING);
        System.setProperty("stub.images", dir.getAbsolutePath());
        final Activity pic = tap(findBirdTab(), R.id.find_bird_by_img);
        assertTrue(pic instanceof BirdSearchByPicActivity);
        Activity picker = tap(pic, R.id.bird_search_pic_btn);
        assertTrue(picker instanceof ISListActivity);
        // Position 0 picks the first image in the picker's list; picking finishes the picker.
        find(picker.getWindow().getDecorView()).performItemClick(null, 0, 0);
        assertTrue(picker.isFinishing());
        // The picker's result is handed back to the photo screen by hand, as if the picker had
        // returned it. This makes the screen compress, upload and identify the photo.
        shadowOf(pic).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        return pic;
    }

    private static AdapterView<?> find(View v) {
        // Depth-first search that returns the first AdapterView under the view, or null when there
        // is none.
        if (v instanceof AdapterView) return (AdapterView<?>) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                AdapterView<?> f = find(((ViewGroup) v).getChildAt(i));
                if (f != null) return f;
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ one test a job

    @Test
    public void commonBirdsGridOpensASpecies() {
        MainActivity main = findBirdTab();
        String grid = rowsText(main, R.id.find_bird_list);
        assertTrue(grid.contains("麻雀") && grid.contains("作者：飞羽摄影"));
        // The grid shows only common birds, so a seeded species that is not common must not
        // appear.
        assertFalse("not a common bird", grid.contains("大天鹅"));
        rowShowing(main, R.id.find_bird_list, "喜鹊").performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(BirdDetailActivity.class.getName(), opened.getComponent().getClassName());
        // Clicking a species opens the detail screen with the species' code in the bird_code
        // extra.
        assertEquals("B0002", opened.getStringExtra("bird_code"));
    }

    @Test
    public void identifyBySizeShapeColourAndBill() {
        Activity size = tap(findBirdTab(), R.id.find_bird_by_shape);
        assertTrue(size instanceof BirdSearchSizeActivity);
        // Size 4 is chosen by tapping its image; the steps that follow show only options that are
        // possible for that size.
        size.findViewById(R.id.bird_size_4_iv).performClick();
        Activity shape = tap(size, R.id.next);
        assertTrue(shape instanceof BirdSearchShapeActivity);
        Activity colour = choose(shape, R.id.bird_shape_gv, "鹤形");
        assertTrue(colour instanceof BirdSearchShapeColorActivity);
        Activity bill = choose(colour, R.id.bird_shape_color_gv, "红色");
        assertTrue(bill instanceof BirdSearchShapeMouthActivity);
        Activity result = results(choose(bill, R.id.bird_shape_mouth_gv, "≤2比1"));
        String shown = rowsText(result, R.id.bird_result_list);
        // Size, crane shape, red colour and the ≤2比1 bill leave exactly one species, whose row
        // opens B0022.
        assertEquals(1, itemCount(result, R.id.bird_result_list));
        assertTrue(shown.contains("丹顶鹤") && shown.contains("Grus japonensis"));
        row(result, R.id.bird_result_list, 0).performClick();
        assertEquals("B0022", shadowOf(result).getNextStartedActivity().getStringExtra("bird_code"));
    }

    @Test
    public void lookUpByOrderFamilyAndGenus() {
        Activity orders = tap(findBirdTab(), R.id.find_bird_by_class);
        assertTrue(orders instanceof BirdSearchByClassActivity);
        Activity families = pick(orders, "鹤形目");
        // only the families of that order
        assertEquals(1, itemCount(families, R.id.bird_class_grid));
        final Activity genera = pick(families, "鹤科");
        waitUntil(() -> itemCount(genera, R.id.bird_class_grid) > 0);
        ((AdapterView<?>) genera.findViewById(R.id.bird_class_grid))
                .performItemClick(null, position(genera, R.id.bird_class_grid, "鹤属"), 0);
        waitUntil(() -> shadowOf(genera).peekNextStartedActivity() != null);
        Activity result = results(next(genera));
        String shown = rowsText(result, R.id.bird_result_list);
        assertEquals(2, itemCount(result, R.id.bird_result_list));
        assertTrue(shown.contains("灰鹤") && shown.contains("丹顶鹤"));
    }

    /** Taps a taxon of one level and returns the next level's screen with its answer shown. */
    private static Activity pick(final Activity level, String name) {
        waitUntil(() -> itemCount(level, R.id.bird_class_grid) > 0);
        ((AdapterView<?>) level.findViewById(R.id.bird_class_grid))
                .performItemClick(null, position(level, R.id.bird_class_grid, name), 0);
        final Activity nextLevel = next(level);
        assertTrue(nextLevel instanceof BirdSearchByClassActivity);
        waitUntil(() -> itemCount(nextLevel, R.id.bird_class_grid) > 0);
        return nextLevel;
    }

    @Test
    public void identifyFromAPhoto() throws Exception {
        // The user is logged in first, before the photo is uploaded.
        login("birder");
        // the photo, compressed and uploaded by the app; a candidate row opens its species
        final Activity pic = identify("bird4.png");
        // Candidate rows show a percentage, so a % in the rows' text means the identification
        // answer has arrived.
        waitUntil(() -> rowsText(pic, R.id.bird_result_list).contains("%"));
        row(pic, R.id.bird_result_list, 0).performClick();
        assertTrue(next(pic) instanceof BirdDetailActivity);
    }

    @Test
    public void speciesProfile() {
        Activity detail = profile("麻雀");
        String screen = screenText(detail.getWindow().getDecorView());
        // Each expected piece of the seeded profile must appear somewhere in the screen's visible
        // text.
        for (String shown : new String[]{"by：飞羽摄影", "Passer montanus", "ma que", "鸟纲 雀形目 雀科 麻雀属", "LC", "三有保护", "1种", "1条"}) {
            assertTrue(shown + " missing", screen.contains(shown));
        }
        // the seed gives 麻雀 a distribution map and a drawing, 喜鹊 neither
        assertEquals(View.VISIBLE, detail.findViewById(R.id.bird_detail_region_ll).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.bird_detail_hand_draw).getVisibility());
        Activity other = profile("喜鹊");
        assertEquals(View.GONE, other.findViewById(R.id.bird_detail_region_ll).getVisibility());
        assertEquals(View.GONE, other.findViewById(R.id.bird_detail_hand_draw).getVisibility());
    }

    @Test
    public void songsAndVideos() {
        // Every media source reports a 3000 ms duration, so the shadow media player can prepare
        // and play the seeded songs.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        Activity detail = profile("麻雀");
        // the speaker plays the first song and turns into a stop button, which stops it
        ImageView voice = (ImageView) detail.findViewById(R.id.bird_voice);
        voice.performClick();
        // The speaker's drawable resource id shows its state: the stop icon while playing, and the
        // speaker icon again after the second click.
        assertEquals(R.drawable.bird_voice_stop, shadowOf(voice.getDrawable()).getCreatedFromResId());
        voice.performClick();
        assertEquals(R.drawable.bird_voice, shadowOf(voice.getDrawable()).getCreatedFromResId());
        Activity songs = tap(detail, R.id.bird_song_fl);
        assertTrue(songs instanceof BirdSongListActivity);
        assertTrue(rowsText(songs, R.id.list_view).contains("Recorded by 飞羽摄影"));
        row(songs, R.id.list_view, 0).findViewById(R.id.bird_song_play_icon).performClick();
        idle();
        // Playing a song in the list makes that row's progress area visible; the row is rebuilt to
        // read its current state.
        assertEquals(View.VISIBLE, row(songs, R.id.list_view, 0).findViewById(R.id.bird_song_progress_ll).getVisibility());

        Activity videos = tap(detail, R.id.bird_video_ll);
        assertTrue(videos instanceof VideoListActivity);
        assertEquals(1, itemCount(videos, R.id.list_view));
        row(videos, R.id.list_view, 0).performClick();
        Activity play = next(videos);
        assertTrue(play instanceof VideoPlayActivity);
        // The play screen shows the video's file name in its visible text.
        assertTrue(screenText(play.getWindow().getDecorView()).contains("video1.mp4"));
    }

    @Test
    public void recordsOfASpecies() {
        final Activity records = tap(profile("麻雀"), R.id.bird_obs_record_fl);
        assertTrue(records instanceof BirdRecordActivity);
        waitUntil(() -> screenText(records.getWindow().getDecorView()).contains("奥森公园的早春鸟况"));
    }

    // ------------------------------------------------------------------ rules, branches, errors

    /** Each step of the identification narrows the species left: 完成 on every step lists fewer. */
    @Test
    public void eachShapeStepNarrowsTheResults() {
        Activity size = tap(findBirdTab(), R.id.find_bird_by_shape);
        size.findViewById(R.id.bird_size_4_iv).performClick();
        // done on the size step opens a result screen while the size screen stays usable, so the
        // test continues from it with 下一步. Each later step is counted the same way.
        int bySize = itemCount(results(done(size)), R.id.bird_result_list);
        Activity shape = tap(size, R.id.next);
        Activity colour = choose(shape, R.id.bird_shape_gv, "鹤形");
        int byShape = itemCount(results(done(shape)), R.id.bird_result_list);
        choose(colour, R.id.bird_shape_color_gv, "红色");
        int byColour = itemCount(results(done(colour)), R.id.bird_result_list);
        // The counts must fall strictly at each step and stay above zero; the message shows all
        // three numbers when they do not.
        assertTrue(bySize + " > " + byShape + " > " + byColour, bySize > byShape && byShape > byColour && byColour > 0);
    }

    /** A shape that no bird of the chosen size has is greyed out and can't be chosen. */
    @Test
    public void impossibleShapeCannotBeChosen() {
        Activity size = tap(findBirdTab(), R.id.find_bird_by_shape);
        // Size 1 is chosen, and the test expects it to rule out the crane shape.
        size.findViewById(R.id.bird_size_1_iv).performClick();
        final Activity shape = tap(size, R.id.next);
        waitUntil(() -> itemCount(shape, R.id.bird_shape_gv) > 0);
        View crane = row(shape, R.id.bird_shape_gv, indexOf(shape, R.id.bird_shape_gv, "鹤形"));
        assertFalse(crane.findViewById(R.id.item_bird_shape_img).isEnabled());
        crane.performClick();
        // Clicking the disabled option leaves the adapter's selected code at 0, so nothing was
        // chosen.
        assertEquals(0, ((BirdShapeAdapter) ((AdapterView<?>) shape.findViewById(R.id.bird_shape_gv)).getAdapter()).getSelectedCode());
        assertTrue(row(shape, R.id.bird_shape_gv, indexOf(shape, R.id.bird_shape_gv, "麻雀形"))
                .findViewById(R.id.item_bird_shape_img).isEnabled());
        // 其他 goes on from the series' last code: the kingfisher of this size has it
        assertTrue(row(shape, R.id.bird_shape_gv, indexOf(shape, R.id.bird_shape_gv, "其他"))
                .findViewById(R.id.item_bird_shape_img).isEnabled());
    }

    /** A photo like no bird's picture: the screen says no bird was detected. */
    @Test
    public void photoOfNoBirdFindsNoCandidate() throws Exception {
        login("birder");
        // The seeded avatar picture is used as the photo; the rows then show the message that no
        // bird was detected.
        final Activity pic = identify("avatar1.png");
        waitUntil(() -> rowsText(pic, R.id.bird_result_list).contains("未检测到鸟类"));
    }
}
