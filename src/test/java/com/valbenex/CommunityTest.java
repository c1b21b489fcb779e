/*
 * Robolectric tests for the pager pages of MainActivity's community tab: the recommended, latest,
 * hot, follow and same-city feeds, the tag and category screens, the rotating notice line, and the
 * follow card. Two shadows registered in @Config replace Scroller and ViewAnimator behaviour for
 * every test in the class. Pages are found through the "android:switcher:<pager id>:<position>"
 * tags that FragmentPagerAdapter gives its fragments, and list content is read by having each
 * adapter build every row with no convertView, so no layout is needed. Clicks go through
 * clickText, which climbs to the nearest view with a click listener and then idles the looper.
 */
package com.valbenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.valbenex.common.util.PasswordHasher;
import com.valbenex.lovebird.R;
import com.valbenex.lovebird.data.DataController;
import com.valbenex.lovebird.data.model.LoginResponse;
import com.valbenex.lovebird.data.model.UserInfo;
import com.valbenex.lovebird.ui.CommonSelectActivity;
import com.valbenex.lovebird.ui.CommunityFragment;
import com.valbenex.lovebird.ui.CommunityFriendsFragment;
import com.valbenex.lovebird.ui.CommunityHotFragment;
import com.valbenex.lovebird.ui.CommunityNearbyCitySelectActivity;
import com.valbenex.lovebird.ui.CommunityNearbyFragment;
import com.valbenex.lovebird.ui.CommunityNewFragment;
import com.valbenex.lovebird.ui.CommunityRecommendFragment;
import com.valbenex.lovebird.ui.SortActivity;
import com.valbenex.lovebird.ui.TagActivity;

import android.widget.Scroller;
import android.widget.ViewAnimator;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.Reflector;
import org.robolectric.util.reflector.ForType;

import java.time.Duration;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The community tab's feeds, tags and bird categories, reached from the main screen's 社区 tab. */
@Config(shadows = {CommunityTest.FrameTimedScroller.class, CommunityTest.RealViewAnimator.class})
public class CommunityTest extends AppTestCase {

    /**
     * Pull-to-refresh pages that were laid out before they load (the pager's neighbours) move their header with a
     * Scroller stepped by View.post; with Robolectric's clock standing still while the looper idles, that scroll never
     * ends. Here each step of a Scroller lets one frame (16 ms) pass, as on a device.
     */
    @Implements(Scroller.class)
    public static class FrameTimedScroller {
        /**
         * The Scroller instance this shadow stands in for, injected by Robolectric.
         */
        @RealObject
        Scroller real;

        @Implementation
        protected boolean computeScrollOffset() {
            // Every call moves the clock one frame, so a scroll of the default 250 ms finishes by
            // the 16th call (16 × 16 = 256 ms).
            ShadowSystemClock.advanceBy(Duration.ofMillis(16));
            // Through the @Direct reflector, the framework's own computeScrollOffset runs against
            // the advanced clock; calling real.computeScrollOffset() instead would re-enter this
            // shadow without end.
            return Reflector.reflector(ScrollerReflector.class, real).computeScrollOffset();
        }

        /**
         * Declares the direct, unshadowed Scroller method that the shadow above forwards to.
         */
        @ForType(Scroller.class)
        interface ScrollerReflector {
            @Direct
            boolean computeScrollOffset();
        }
    }

    /**
     * Robolectric's own ViewAnimator shadow keeps the shown child apart from the framework's, so ViewSwitcher's
     * getNextView (which the notice line fills before showNext) hands back the child on screen. This one lets
     * the framework's code run.
     */
    @Implements(ViewAnimator.class)
    public static class RealViewAnimator extends ShadowViewGroup {
        /**
         * The ViewAnimator being shadowed; extending ShadowViewGroup keeps Robolectric's other
         * ViewGroup behaviour.
         */
        @RealObject
        ViewAnimator real;

        @Implementation
        protected int getDisplayedChild() {
            return Reflector.reflector(AnimatorReflector.class, real).getDisplayedChild();
        }

        @Implementation
        protected void setDisplayedChild(int whichChild) {
            Reflector.reflector(AnimatorReflector.class, real).setDisplayedChild(whichChild);
        }

        @Implementation
        protected View getCurrentView() {
            return Reflector.reflector(AnimatorReflector.class, real).getCurrentView();
        }

        @Implementation
        protected void showNext() {
            Reflector.reflector(AnimatorReflector.class, real).showNext();
        }

        @Implementation
        protected void showPrevious() {
            Reflector.reflector(AnimatorReflector.class, real).showPrevious();
        }

        @ForType(ViewAnimator.class)
        interface AnimatorReflector {
            @Direct
            int getDisplayedChild();

            @Direct
            void setDisplayedChild(int whichChild);

            @Direct
            View getCurrentView();

            @Direct
            void showNext();

            @Direct
            void showPrevious();
        }
    }

    @Test
    public void recommendedFeedShowsHeaderAndRecommendedLogs() {
        // Position 1 of the community pager is expected to be the recommended feed.
        Fragment page = page(communityTab(), 1);
        assertTrue(page instanceof CommunityRecommendFragment);
        // waitForList polls until the text appears and then returns the text of every row, headers
        // included, for the checks below.
        String screen = waitForList(page, "可能感兴趣的人");
        assertTrue(screen.contains("春季观鸟记录大赛"));
        assertTrue(screen.contains("水鸟"));
        assertTrue(screen.contains("奥森公园的早春鸟况"));
        assertFalse("not recommended", screen.contains("颐和园看鸟"));
        // the interested-users card is the third row of the list
        assertTrue(rowText(page, 2).startsWith("可能感兴趣的人"));
    }

    @Test
    public void latestAndHotListsLoadMoreAtTheBottom() {
        CommunityFragment community = communityTab();
        // Clicking 最新 on the strip must move the pager to page 2; tap returns the fragment created
        // for that page.
        Fragment latest = tap(community, "最新", 2);
        assertTrue(latest instanceof CommunityNewFragment);
        waitForList(latest, "颐和园看鸟");
        // Row 0 is the first data row after any header rows, and in this feed it holds the newest
        // post.
        assertTrue(rowText(latest, 0).contains("奥森的家燕回来了"));
        // Reaching the end of the list must trigger a load of the next page, whose post is waited
        // for below.
        scrollToBottom(latest);
        waitForList(latest, "红隼的捕食瞬间");
        // rows rebuilds every row, so this check also covers the rows added by the second page.
        assertFalse("drafts are not posts", rows(latest).contains("草稿"));

        Fragment hot = tap(community, "热门", 3);
        assertTrue(hot instanceof CommunityHotFragment);
        waitForList(hot, "西湖边的鸳鸯");
        // most liked and commented first, not newest
        assertTrue(rowText(hot, 0).contains("奥森公园的早春鸟况"));
    }

    @Test
    public void followFeedShowsFollowedUsersPosts() {
        // A user who follows others, so the follow feed has content to show.
        login("birder");
        Fragment follow = tap(communityTab(), "关注", 0);
        assertTrue(follow instanceof CommunityFriendsFragment);
        String screen = waitForList(follow, "西湖边的鸳鸯");
        assertTrue(screen.contains("南汇东滩的鸻鹬季"));
        assertFalse("own posts are not in the follow feed", screen.contains("奥森公园的早春鸟况"));
    }

    @Test
    public void sameCityShowsFirstCityAndSwitchesCity() {
        CommunityFragment community = communityTab();
        Fragment nearby = tap(community, "同城", 5);
        assertTrue(nearby instanceof CommunityNearbyFragment);
        String screen = waitForList(nearby, "野鸭湖猛禽观察");
        assertTrue(screen.contains("北京"));
        assertFalse(screen.contains("西湖边的鸳鸯"));

        // 更换城市 starts the city picker for a result through MainActivity.
        clickText(nearby.getView(), "更换城市");
        FragmentActivity main = community.getActivity();
        // peek records the request without removing it, so next(main) below can still build the
        // picker and request.intent can be used when the result is returned.
        ShadowActivity.IntentForResult request = shadowOf(main).peekNextStartedActivityForResult();
        Activity picker = next(main);
        assertTrue(picker instanceof CommunityNearbyCitySelectActivity);
        final AdapterView<?> grid = (AdapterView<?>) picker.findViewById(R.id.group_gv);
        waitUntil(() -> grid.getAdapter().getCount() > 0);
        // The adapter builds each cell's view to find the one showing 杭州; the last match wins, and
        // -1 remains when none is found, which makes the getView call below fail.
        int hangzhou = -1;
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (screenText(grid.getAdapter().getView(i, null, grid)).contains("杭州")) hangzhou = i;
        }
        grid.performItemClick(grid.getAdapter().getView(hangzhou, null, grid), hangzhou, hangzhou);
        // The picker must finish itself right after a city is chosen.
        assertTrue(picker.isFinishing());
        // Robolectric does not deliver the result by itself, so the picker's code and intent are
        // passed back against the original request.
        shadowOf(main).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        screen = waitForList(nearby, "西湖边的鸳鸯");
        assertTrue(screen.contains("杭州"));
        assertFalse(screen.contains("野鸭湖猛禽观察"));
    }

    @Test
    public void tagPageShowsRecommendedThenLatestPostsOfTheTag() {
        CommunityFragment community = communityTab();
        clickText(community.getView(), "标签");
        Activity tags = next(community.getActivity());
        assertTrue(tags instanceof TagActivity);
        // pagerPage waits until the pager has created the page fragment, because the tag screen
        // builds its pages after it has started.
        Fragment first = pagerPage((FragmentActivity) tags, 0);
        String screen = waitForList(first, "南汇东滩的鸻鹬季");
        assertTrue(screenText(tags.getWindow().getDecorView()).contains("觅食"));
        assertTrue(screen.contains("鸟儿展翅的瞬间"));
        assertFalse("only recommended", screen.contains("奥森的家燕回来了"));

        // The header's "new" switch must replace the tag's recommended posts with its latest
        // posts, still limited to that tag.
        first.getView().findViewById(R.id.header_community_tag_new).performClick();
        waitForList(first, "奥森的家燕回来了");
        assertFalse("only the tag's posts", rows(first).contains("西湖边的鸳鸯"));
    }

    @Test
    public void tagOnAPostOpensTheTagPageAtThatTag() {
        Fragment recommend = page(communityTab(), 1);
        waitForList(recommend, "奥森公园的早春鸟况");
        ListView list = list(recommend);
        // The first data row is built at index getHeaderViewsCount(), and the tag text is clicked
        // inside that freshly built row.
        clickText(list.getAdapter().getView(list.getHeaderViewsCount(), null, list), "新手记录");
        Activity tags = next(recommend.getActivity());
        assertTrue(tags instanceof TagActivity);
        final ViewPager pager = (ViewPager) tags.findViewById(R.id.viewpager);
        // The tag screen must open on the pager page of the tapped tag, here page 8, once its
        // adapter is set.
        waitUntil(() -> pager.getAdapter() != null && pager.getCurrentItem() == 8);
        String screen = waitForList(pagerPage((FragmentActivity) tags, 8), "奥森公园的早春鸟况");
        assertTrue(screen.contains("第一次观鸟的记录"));
    }

    @Test
    public void noticeLineMovesOnEveryFiveSeconds() {
        Fragment recommend = page(communityTab(), 1);
        waitForList(recommend, "春季观鸟记录大赛");
        View notice = recommend.getView().findViewById(R.id.header_community_notice);
        assertTrue(screenText(notice).startsWith("春季观鸟记录大赛"));
        // Five seconds of looper clock is one step of the notice line; this only works because
        // RealViewAnimator lets the ViewSwitcher show the view it has just filled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(screenText(notice).startsWith("文明观鸟"));
        // Ten more seconds is two more steps; ending on the first notice shows that the line wraps
        // around after its last one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue("back to the first after the last", screenText(notice).startsWith("春季观鸟记录大赛"));
    }

    @Test
    public void birdCategoryTileOpensItsCategoryPosts() {
        Fragment recommend = page(communityTab(), 1);
        waitForList(recommend, "奥森公园的早春鸟况");
        // Clicking a category tile on the recommend page opens SortActivity for that category.
        clickText(recommend.getView(), "猛禽");
        Activity sorts = next(recommend.getActivity());
        assertTrue(sorts instanceof SortActivity);
        final ViewPager pager = (ViewPager) sorts.findViewById(R.id.viewpager);
        // the chosen category is selected once the categories have come in
        waitUntil(() -> pager.getAdapter() != null && pager.getCurrentItem() == 1);
        Fragment raptors = pagerPage((FragmentActivity) sorts, 1);
        String screen = waitForList(raptors, "野鸭湖猛禽观察");
        assertFalse(screen.contains("西湖边的鸳鸯"));
    }

    @Test
    public void moreOnTheTagStripReturnsTheChosenPage() {
        CommunityFragment community = communityTab();
        community.getView().findViewById(R.id.community_tag_more_iv).performClick();
        FragmentActivity main = community.getActivity();
        ShadowActivity.IntentForResult request = shadowOf(main).peekNextStartedActivityForResult();
        Activity select = next(main);
        assertTrue(select instanceof CommonSelectActivity);
        ListView options = (ListView) select.findViewById(R.id.common_select_list);
        int hot = -1;
        for (int i = 0; i < options.getAdapter().getCount(); i++) {
            // Options are compared as strings, so 热门's position is found by its adapter item; -1
            // means it is not among the options.
            if ("热门".equals(options.getAdapter().getItem(i))) hot = i;
        }
        options.performItemClick(options.getAdapter().getView(hot, null, options), hot, hot);
        // Delivers the select screen's result to MainActivity by hand; the idle that follows lets
        // the community fragment act on it.
        shadowOf(main).receiveResult(request.intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        idle();
        ViewPager pager = (ViewPager) community.getView().findViewById(R.id.viewpager);
        // 3 is the pager position of 热门, the same position the strip tap leads to in
        // latestAndHotListsLoadMoreAtTheBottom.
        assertEquals(3, pager.getCurrentItem());
    }

    @Test
    public void followingFromThePeopleCardHoldsOnReload() {
        login("birder");
        Fragment page = page(communityTab(), 1);
        waitForList(page, "可能感兴趣的人");
        String before = rowText(page, 2);
        // The card lists each user's name with a follow button below it, so the name and +关注 are
        // separated by a newline.
        assertTrue(before.contains("小麻雀\n+关注"));
        // This view is built directly by the adapter and never attached to the list; the same
        // instance is kept so the wait below can watch it change to 已关注.
        View row = list(page).getAdapter().getView(2 + list(page).getHeaderViewsCount(), null, list(page));
        clickText(row, "+关注");
        waitUntil(() -> screenText(row).contains("小麻雀\n已关注"));
        // the server keeps the follow: the reloaded card no longer offers that user
        ((CommunityRecommendFragment) page).refresh();
        // The waits rebuild row 2 on each poll, so they see the card as it stands after the
        // reload.
        waitUntil(() -> !rowText(page, 2).contains("小麻雀"));
    }

    // ------------------------------------------------------------------ helpers

    private static CommunityFragment communityTab() {
        // Index 1 opens MainActivity on the community tab; that tab's fragment is registered under
        // the tag 社区.
        MainActivity main = start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(MainActivity.EXTRA_START_IDX, 1));
        // Lets pending main-thread work, including the fragment transaction, run before the
        // fragment is looked up by its tag.
        idle();
        return (CommunityFragment) main.getSupportFragmentManager().findFragmentByTag("社区");
    }

    /** The community pager's page at a position, after moving the pager there. */
    private static Fragment page(CommunityFragment community, int position) {
        ViewPager pager = (ViewPager) community.getView().findViewById(R.id.viewpager);
        // The pager creates the page fragment on idle; the returned fragment can be null if the
        // page was never created.
        pager.setCurrentItem(position);
        idle();
        return community.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + position);
    }

    /** Taps a tag on the community strip and returns the page it shows. */
    private static Fragment tap(CommunityFragment community, String tag, int position) {
        // Strip tags are clicked by their text inside community_htv; the position argument only
        // chooses which page fragment is returned.
        clickText(community.getView().findViewById(R.id.community_htv), tag);
        idle();
        return community.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + position);
    }

    private static Fragment pagerPage(FragmentActivity activity, int position) {
        // The lookup is repeated after the wait because waitUntil does not return the fragment it
        // found.
        waitUntil(() -> activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + position) != null);
        return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + position);
    }

    private static ListView list(Fragment page) {
        return (ListView) page.getView().findViewById(R.id.article_list);
    }

    /** Waits until the page's list shows the text; returns what the list's rows show. */
    private static String waitForList(Fragment page, String text) {
        // The adapter is null until the page has set it up, so it is checked first to avoid a
        // NullPointerException.
        waitUntil(() -> list(page).getAdapter() != null && rows(page).contains(text));
        return rows(page);
    }

    /** What every row of the page's list shows (header rows included), as the adapter builds them. */
    private static String rows(Fragment page) {
        ListView list = list(page);
        StringBuilder sb = new StringBuilder();
        // Every row, headers included, is built with a null convertView and read without layout;
        // rows the adapter returns as null are skipped.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (row != null) sb.append(screenText(row));
        }
        return sb.toString();
    }

    /** What the n-th data row (after the header rows) shows. */
    private static String rowText(Fragment page, int n) {
        ListView list = list(page);
        // Data row n sits after the list's header rows, so row 2 with one header is adapter index
        // 3.
        return screenText(list.getAdapter().getView(n + list.getHeaderViewsCount(), null, list));
    }

    /** The user scrolls the list to its end and lets go. */
    private static void scrollToBottom(Fragment page) {
        ListView list = list(page);
        // Selects the last item and lays the list out at 480 by 800 px so that its visible range
        // ends at the bottom, as it would after a real scroll.
        list.setSelection(list.getAdapter().getCount() - 1);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        // No real fling happens, so the list's scroll listener is read from AbsListView's private
        // field and told that scrolling has stopped; it must have been set, or this call fails.
        AbsListView.OnScrollListener listener = ReflectionHelpers.getField(list, "mOnScrollListener");
        listener.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        idle();
    }

    // Unlike find in the screen tests, this search does not skip invisible views; it returns the
    // first exact match, depth-first.
    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Clicks the view showing the text, or the nearest clickable view holding it. */
    private static void clickText(View root, String text) {
        View view = findText(root, text);
        assertTrue("no view shows " + text, view != null);
        // Climbs to the nearest ancestor with a click listener; if there is none, the climb stops
        // at the top view of the tree, and clicking that view has no effect.
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        // Idles after the click so that the listener's posted work, such as page changes or
        // started activities, has run before the test continues.
        idle();
    }
}
