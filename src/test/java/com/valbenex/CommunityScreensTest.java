/*
 * Robolectric tests that open MainActivity's Discovery tab and follow its tiles and "more" links
 * into the works, photographers, tours, photo-spot, nearby-map and community screens, then check
 * what each screen shows or starts. Most tests follow the same pattern: discovery() waits for the
 * recommend content, tap clicks a header view and builds the activity it started, and a wait
 * helper polls until the expected text or rows appear. ListView rows are forced into existence by
 * showRow's explicit measure and layout and are then clicked through clickRow. The map tests steer
 * the location fix through the stub.location system property, which clearLocation removes after
 * every test. Tests that follow someone first log in as EDITOR so that nothing starts out
 * followed.
 */
package com.valbenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.valbenex.common.util.PasswordHasher;

import com.valbenex.lovebird.R;
import com.valbenex.lovebird.data.DataController;
import com.valbenex.lovebird.data.model.LoginResponse;
import com.valbenex.lovebird.data.model.common.ArticleInfo;
import com.valbenex.lovebird.data.model.common.BirdInfo;
import com.valbenex.lovebird.data.model.common.CityInfo;
import com.valbenex.lovebird.data.model.UserInfo;
import com.valbenex.lovebird.ui.ArticleBirdDetailActivity;
import com.valbenex.lovebird.ui.ArticleDetailActivity;
import com.valbenex.lovebird.ui.CityPickActivity;
import com.valbenex.lovebird.ui.CommunityActivity;
import com.valbenex.lovebird.ui.CommunitySectionActivity;
import com.valbenex.lovebird.ui.h5.H5Activity;
import com.valbenex.lovebird.ui.MasterActivity;
import com.valbenex.lovebird.ui.MatchDetailActivity;
import com.valbenex.lovebird.ui.MatchWorkActivity;
import com.valbenex.lovebird.ui.NearByActivity;
import com.valbenex.lovebird.ui.PhotoBrowseActivity;
import com.valbenex.lovebird.ui.PhotographDetailActivity;
import com.valbenex.lovebird.ui.PhotographerLocationListActivity;
import com.valbenex.lovebird.ui.TravelDetailActivity;
import com.valbenex.lovebird.ui.TravelListActivity;
import com.valbenex.lovebird.ui.WorkActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

/** Works, photographers, tours, photo spots, the nearby map and the community screen. */
public class CommunityScreensTest extends AppTestCase {

    /** A seed user (爱鸟编辑部) who follows nobody. */
    private static final String EDITOR = "13800000004";

    /**
     * Runs after each test even when it fails, so a location set by one nearby test never carries
     * into the next test's map.
     */
    @After
    public void clearLocation() {
        System.clearProperty("stub.location");
    }

    /** The main screen (Discovery tab) once its recommend answer has arrived. */
    private static MainActivity discovery() {
        // The start intent is null here; communityStripWorksPageShowsPhotos passes an explicit
        // intent with a start index instead.
        final MainActivity main = start(MainActivity.class, null);
        // Both conditions are needed: the works tile can exist before the recommend answer
        // arrives, and the 更多 text only appears once that answer is on screen, which is what the
        // "more" links tapped by later tests depend on.
        waitUntil(() -> main.findViewById(R.id.work) != null && screenText(main.getWindow().getDecorView()).contains("更多"));
        return main;
    }

    /** Clicks a view of the Discovery header and builds the screen it starts. */
    private static Activity tap(MainActivity main, int id) {
        View v = main.findViewById(id);
        // Fails with a readable message instead of a NullPointerException when the id is not in
        // the Discovery header.
        assertTrue("no view to tap", v != null);
        v.performClick();
        // next comes from AppTestCase and returns the activity that the click started, so callers
        // can check its type with instanceof.
        return next(main);
    }

    private static String text(Activity a) {
        return screenText(a.getWindow().getDecorView());
    }

    /** Like waitUntil, but lets the clock run too (pull-to-refresh starts its load after an animation). */
    private static void waitTimed(Callable<Boolean> condition) {
        waitUntil(() -> {
            // Each poll first moves the main looper's clock 50 ms, so delayed posts and animation
            // frames run between checks; without this the clock stays still and the
            // pull-to-refresh load never starts.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return condition.call();
        });
    }

    private static void waitFor(final Activity a, final String shown) {
        try {
            waitTimed(() -> text(a).contains(shown));
        } catch (AssertionError e) {
            // The original AssertionError is kept as the cause, and the message adds the full
            // screen text so a failing wait shows what was on screen instead.
            throw new AssertionError("\"" + shown + "\" not shown; the screen shows:\n" + text(a), e);
        }
    }

    /** The first visible TextView under root showing exactly the text. */
    private static TextView find(View root, String text) {
        // Both GONE and INVISIBLE subtrees are skipped as a whole, so a hidden view holding the
        // same text is never returned and then clicked.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // contentEquals compares the characters of any CharSequence, so styled text (spans) still
        // matches; the match is exact, so "关注" does not match "已关注" or "+关注".
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        // The search is depth-first in child order, so when several rows show the same text, the
        // one nearest the top of the layout wins; the result is null when nothing matches.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView t = find(((ViewGroup) root).getChildAt(i), text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** Waits for the list to hold at least n rows, then scrolls the row at pos into view. */
    private static ListView showRow(Activity a, int listId, int n, int pos) {
        final ListView list = (ListView) a.findViewById(listId);
        // Rows arrive asynchronously, so this waits with the clock running until at least n items
        // exist; for example, showRow(tours, travel_list, 3, 2) waits for three tours and then
        // selects the third.
        waitTimed(() -> list.getCount() >= n);
        list.setSelection(pos);
        // setSelection only records the position; measuring at the list's current size and laying
        // it out again makes the ListView create child views starting at pos, and without this
        // step find would see no rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        return list;
    }

    /** Clicks the list row that holds the view: the row's own listener or the list's item listener. */
    private static void clickRow(View v) {
        // Climbs from the clicked text until it reaches either a view with its own click listener
        // or a direct child of an AdapterView, which is a list row; v must lie under one of these.
        while (!v.hasOnClickListeners() && !(v.getParent() instanceof AdapterView)) {
            v = (View) v.getParent();
        }
        if (!v.hasOnClickListeners()) {
            AdapterView<?> list = (AdapterView<?>) v.getParent();
            // Rows without their own listener are clicked the way a real tap on a list row is,
            // with the row's adapter position and item id passed to the list's item listener.
            int pos = list.getPositionForView(v);
            list.performItemClick(v, pos, list.getItemIdAtPosition(pos));
        } else {
            v.performClick();
        }
    }

    @Test
    public void worksTileShowsPhotosThatOpenTheViewer() {
        final Activity work = tap(discovery(), R.id.work);
        assertTrue(work instanceof WorkActivity);
        final RecyclerView list = (RecyclerView) work.findViewById(R.id.recyclerview_work);
        waitUntil(() -> list.getAdapter().getItemCount() > 0);
        // A fixed 1080 by 4000 px size is used because the RecyclerView binds no rows until it is
        // measured and laid out; after layout, findViewById returns the first bound row's image
        // view.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        list.findViewById(R.id.item_work_img_1).performClick();
        assertTrue(next(work) instanceof PhotoBrowseActivity);
    }

    @Test
    public void photographersTileListsMastersAndFollowHolds() {
        // EDITOR follows nobody, so the screen must not show 已关注 before the click.
        login(EDITOR);
        final Activity masters = tap(discovery(), R.id.intelligent);
        assertTrue(masters instanceof MasterActivity);
        waitFor(masters, "+关注");
        String before = text(masters);
        assertTrue(before, before.contains("飞羽摄影") && before.contains("湿地守望者") && !before.contains("已关注"));
        // Clicks the first visible +关注 button in layout order.
        find(masters.getWindow().getDecorView(), "+关注").performClick();
        waitFor(masters, "已关注");
        // A fresh MasterActivity reloads the list, so 已关注 can only come from the follow that was
        // stored by the earlier click, not from the first screen's state.
        final Activity again = start(MasterActivity.class, null);
        waitFor(again, "已关注");
    }

    @Test
    public void toursMoreListsToursFollowsLeaderAndOpensTourPage() {
        login(EDITOR);
        final Activity tours = tap(discovery(), R.id.discovery_activity_recommend_more);
        assertTrue(tours instanceof TravelListActivity);
        ListView list = showRow(tours, R.id.travel_list, 3, 0);
        assertTrue(text(tours).contains("野鸭湖冬季观鸟一日游") && text(tours).contains("¥298/人"));
        // Because the match is exact, this clicks the first leader button still showing 关注 and
        // cannot hit one that already shows 已关注.
        find(list, "关注").performClick();
        waitFor(tours, "已关注");
        clickRow(find(list, "野鸭湖冬季观鸟一日游"));
        // This tour opens a web page, so the test checks the started intent rather than building
        // the activity: the page URL travels in the "url" entry of the "extras" bundle.
        Intent page = shadowOf(tours).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getBundleExtra("extras").getString("url").endsWith("files/travel1.html"));
    }

    @Test
    public void spotsMoreListsSpotsAndOpensOne() {
        final Activity spots = tap(discovery(), R.id.discovery_point_recommend_more);
        assertTrue(spots instanceof PhotographerLocationListActivity);
        ListView list = showRow(spots, R.id.article_list, 2, 0);
        // The row is clicked through clickRow so the list's item listener receives the row's
        // position.
        clickRow(find(list, "北京野鸭湖湿地"));
        final Activity spot = next(spots);
        assertTrue(spot instanceof PhotographDetailActivity);
        // The detail screen loads asynchronously, so the test waits for the spot's transport
        // directions text to appear.
        waitFor(spot, "北京北站乘市郊铁路S2线至延庆站，换乘公交。");
    }

    @Test
    public void nearbyMapShowsSightingsAClusterListsItsBirdsAndOneBirdOpensItsLog() {
        // The value holds a latitude, a longitude and a city name separated by commas; the search
        // test later adds two more fields to it.
        System.setProperty("stub.location", "40.42,115.83,北京市");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        final Activity map = tap(discovery(), R.id.nearby);
        assertTrue(map instanceof NearByActivity);
        // markerList is read by reflection from the activity; it is non-empty once the sightings
        // have been loaded and placed on the map.
        final List<?> markers = ReflectionHelpers.getField(map, "markerList");
        waitUntil(() -> !markers.isEmpty());
        // Lets 400 ms of clock pass so that delayed map work finishes before the touch is sent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        View mapView = map.findViewById(R.id.bmapView);
        float x = mapView.getWidth() / 2f, y = mapView.getHeight() / 2f - 5;
        long t = SystemClock.uptimeMillis();
        // A DOWN and an UP at the same point 50 ms apart make a tap, not a drag or a long press;
        // the touch lands 5 px above the map view's centre.
        mapView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        mapView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // getLatestDialog on its own could return some other dialog; requiring the count view
        // makes sure the dialog found is the bird list.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_bird_list_count) != null);
        Dialog birds = ShadowDialog.getLatestDialog();
        assertEquals("已选择4种鸟", ((TextView) birds.findViewById(R.id.dialog_bird_list_count)).getText().toString());
        ListView list = (ListView) birds.findViewById(R.id.dialog_bird_list_listview);
        StringBuilder names = new StringBuilder();
        // Names are joined in list order with a separator, so the assertion below checks both
        // which birds are shown and the order they appear in.
        for (int i = 0; i < list.getCount(); i++) {
            names.append(((BirdInfo) list.getItemAtPosition(i)).name).append('|');
        }
        assertEquals("普通鵟|黑鸢|红隼|大天鹅|", names.toString());

        // a point with one bird (广州的红领绿鹦鹉) opens its log
        System.setProperty("stub.location", "23.13,113.28,广州市");
        final Activity one = tap(discovery(), R.id.nearby);
        final List<?> oneMarkers = ReflectionHelpers.getField(one, "markerList");
        waitUntil(() -> !oneMarkers.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        mapView = one.findViewById(R.id.bmapView);
        x = mapView.getWidth() / 2f;
        y = mapView.getHeight() / 2f - 5;
        t = SystemClock.uptimeMillis();
        mapView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        mapView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // A point holding a single bird skips the list dialog and starts the bird log directly,
        // carrying its id in the "article_id" extra.
        Activity log = next(one);
        assertTrue(log instanceof ArticleBirdDetailActivity);
        assertEquals("1012", log.getIntent().getStringExtra("article_id"));
        waitFor(log, "广州的红领绿鹦鹉");
    }

    @Test
    public void communityTileShowsFeedAndSectionPicker() {
        final Activity community = tap(discovery(), R.id.community);
        assertTrue(community instanceof CommunityActivity);
        final ListView feed = (ListView) community.findViewById(R.id.article_list);
        // The feed is waited for with titles(), which reads the adapter's items, so the check
        // works without any layout.
        waitUntil(() -> titles(feed).contains("红隼的捕食瞬间"));
        community.findViewById(R.id.community_filter_btn).performClick();
        final Activity section = next(community);
        assertTrue(section instanceof CommunitySectionActivity);
        waitFor(section, "水鸟");
        find(section.getWindow().getDecorView(), "水鸟").performClick();
        // Clicking a section must finish that screen with RESULT_OK and put the section name in
        // "extra_text"; these checks read the result directly from the picker.
        assertEquals(Activity.RESULT_OK, shadowOf(section).getResultCode());
        assertEquals("水鸟", shadowOf(section).getResultIntent().getStringExtra("extra_text"));
        // the 最新 feed reloads with the water birds' logs only
        shadowOf(community).receiveResult(new Intent(community, CommunitySectionActivity.class),
                Activity.RESULT_OK, shadowOf(section).getResultIntent());
        waitUntil(() -> titles(feed).contains("野鸭湖猛禽观察") && !titles(feed).contains("红隼的捕食瞬间"));
    }

    private static String titles(ListView feed) {
        StringBuilder all = new StringBuilder();
        for (int i = 0; i < feed.getCount(); i++) {
            // Rows that are not ArticleInfo items, such as headers, are skipped; for example, two
            // logs give "A|B|".
            if (feed.getItemAtPosition(i) instanceof ArticleInfo) {
                all.append(((ArticleInfo) feed.getItemAtPosition(i)).subject).append('|');
            }
        }
        return all.toString();
    }

    /** Opens the nearby map from the Discovery tile, with the location fix at the given setting. */
    private static NearByActivity nearby(String location) {
        System.setProperty("stub.location", location);
        // The storage permissions are granted before the tap, so NearByActivity already holds them
        // when it starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return (NearByActivity) tap(discovery(), R.id.nearby);
    }

    @Test
    public void searchingAPlaceRecentresTheMapAndReloadsItsSightings() {
        final NearByActivity map = nearby("30.88,121.95,上海市");
        final List<?> markers = ReflectionHelpers.getField(map, "markerList");
        waitUntil(() -> !markers.isEmpty());
        // Only the property is changed at this point; the map keeps its Shanghai markers until the
        // search result is picked, this time with province, city and district fields added to the
        // fix.
        System.setProperty("stub.location", "40.42,115.83,北京市,北京市,延庆区");
        AutoCompleteTextView search = (AutoCompleteTextView) map.findViewById(R.id.map_edittext);
        // Text is typed in two steps, each followed by idle, so that both filter passes run; the
        // final text must yield exactly one suggestion.
        search.setText("延庆");
        idle();
        search.setText("延庆区");
        idle();
        assertEquals(1, search.getAdapter().getCount());
        search.showDropDown();
        // The item listener is called directly for position 0 with a null parent and view, which
        // bypasses the dropdown's own views.
        search.getOnItemClickListener().onItemClick(null, null, 0, 0);
        // markers is the list object read once at start, so the wait only succeeds if the activity
        // refills that same list; a first marker at 40.425 passes (0.005 < 0.01), while a Shanghai
        // one at 30.88 does not.
        waitTimed(() -> {
            if (markers.isEmpty()) return false;
            Object marker = markers.get(0);
            return Math.abs(((LatLng) ReflectionHelpers.getField(marker, "position")).latitude - 40.42) < 0.01;
        });
    }

    @Test
    public void newNearbyPostPopsUpAndOpensTheLog() {
        final NearByActivity map = nearby("40.42,115.83,北京市");
        final View banner = map.findViewById(R.id.nearby_inform_new_fl);
        assertEquals(View.GONE, banner.getVisibility());
        // Runs 21 seconds of looper clock so that the timed check for new nearby posts gets the
        // chance to fire and show the banner.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        waitUntil(() -> banner.getVisibility() == View.VISIBLE);
        // Passes only when the banner text holds a full-width colon.
        assertTrue(text(map), text(map).contains("："));
        banner.performClick();
        Intent log = shadowOf(map).getNextStartedActivity();
        assertEquals(ArticleBirdDetailActivity.class.getName(), log.getComponent().getClassName());
        assertTrue(log.getStringExtra("article_id") != null);
    }

    @Test
    public void tourWithoutArticleOrPageOpensItsDetailAndFollowsTheLeader() {
        login(EDITOR);
        final Activity tours = tap(discovery(), R.id.discovery_activity_recommend_more);
        // Waits for three tours and scrolls to the third row, which holds the tour without an
        // article or a page.
        ListView list = showRow(tours, R.id.travel_list, 3, 2);
        // Clicking this row opens the native detail screen, not H5Activity as the first tour does.
        clickRow(find(list, "成都望江楼红嘴蓝鹊拍摄半日游"));
        final Activity tour = next(tours);
        assertTrue(tour instanceof TravelDetailActivity);
        waitFor(tour, "出团日期：每月第一个周六");
        assertTrue(text(tour).contains("鹤舞成都") && text(tour).contains("¥99/人"));
        TextView follow = (TextView) tour.findViewById(R.id.travel_follow);
        assertEquals("关注", follow.getText().toString());
        follow.performClick();
        waitFor(tour, "已关注");
        // After a follow, the button shows 已关注 and is disabled, so it cannot be pressed a second
        // time.
        assertTrue(!follow.isEnabled());
    }

    @Test
    public void communityStripWorksPageShowsPhotos() {
        // EXTRA_START_IDX 1 makes MainActivity open on its second tab, the one whose strip shows
        // 佳作.
        final MainActivity main = start(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra(MainActivity.EXTRA_START_IDX, 1));
        waitFor(main, "佳作");
        find(main.getWindow().getDecorView(), "佳作").performClick();
        waitTimed(() -> {
            // The works list is looked up again on every poll, because the page holding it may not
            // exist yet on the first check.
            RecyclerView works = (RecyclerView) main.findViewById(R.id.recyclerview_work);
            return works != null && works.getAdapter().getItemCount() > 0;
        });
    }

    @Test
    public void cityLabelOpensTheCityPicker() {
        final NearByActivity map = nearby("40.42,115.83,北京市");
        map.findViewById(R.id.nearby_city_fl).performClick();
        final Activity pick = next(map);
        assertTrue(pick instanceof CityPickActivity);
        final ListView provinces = (ListView) pick.findViewById(R.id.city_pick_province_list);
        waitUntil(() -> provinces.getCount() > 0);
        // getChildAt only returns laid-out children, so this relies on the province list having
        // been laid out while the wait above ran; clickRow then sends the first row's click.
        clickRow(provinces.getChildAt(0));
        final ListView cities = (ListView) pick.findViewById(R.id.city_pick_city_list);
        waitUntil(() -> cities.getCount() > 0);
        // Picking the first province must fill the city list, whose first entry is checked by its
        // CityInfo name.
        assertEquals("北京市", ((CityInfo) cities.getItemAtPosition(0)).name);
    }
}
