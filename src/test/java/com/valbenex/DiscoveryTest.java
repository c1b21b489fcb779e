/*
 * Robolectric tests that drive the Discovery tab of MainActivity, the search screen, the news list
 * and the leaderboards the way a user would: clicks, touch gestures and list scrolls. They then
 * check the row text, the extras of the started intents and the toasts. The private helpers build
 * on the inherited start, next, waitUntil, idle, login, screenText and toastText methods. Rows are
 * read through the list adapter rather than from the visible children, and clicks that open detail
 * screens are checked by intent only. Tests that change follow state afterwards open the screen
 * again or search again, to show the server kept the change.
 */
package com.valbenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;

import android.support.v4.view.ViewPager;

import com.valbenex.common.util.PasswordHasher;
import com.valbenex.common.widget.LoadMoreDefaultFooter;
import com.valbenex.common.widget.RecommendRankItemView;
import com.valbenex.common.widget.StringScrollPicker;
import com.valbenex.lovebird.R;
import com.valbenex.lovebird.data.DataController;
import com.valbenex.lovebird.data.RetrofitUtil;
import com.valbenex.lovebird.data.model.LoginResponse;
import com.valbenex.lovebird.data.model.UserInfo;
import com.valbenex.lovebird.ui.ArticleBirdDetailActivity;
import com.valbenex.lovebird.ui.ArticleDetailActivity;
import com.valbenex.lovebird.ui.BirdDetailActivity;
import com.valbenex.lovebird.ui.CommunityActivity;
import com.valbenex.lovebird.ui.EquipmentActivity;
import com.valbenex.lovebird.ui.MasterActivity;
import com.valbenex.lovebird.ui.MatchDetailActivity;
import com.valbenex.lovebird.ui.MatchListActivity;
import com.valbenex.lovebird.ui.NearByActivity;
import com.valbenex.lovebird.ui.PhotographDetailActivity;
import com.valbenex.lovebird.ui.RankActivity;
import com.valbenex.lovebird.ui.SearchActivity;
import com.valbenex.lovebird.ui.UserActivity;
import com.valbenex.lovebird.ui.WorkActivity;
import com.valbenex.lovebird.ui.me.adapter.InfoAdapter;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** The Discovery page, the app-wide search, the news list and the leaderboards. */
public class DiscoveryTest extends AppTestCase {

    // ---- helpers ----

    /** The main screen (Discovery tab) once its recommend answer has arrived. */
    private static MainActivity discovery() {
        final MainActivity main = start(MainActivity.class, null);
        // The null check comes first and short-circuits, so the cast and getChildCount only run
        // once the recommend container exists in the layout.
        waitUntil(() -> main.findViewById(R.id.discovery_article_recommend_content_ll) != null
                && ((ViewGroup) main.findViewById(R.id.discovery_article_recommend_content_ll)).getChildCount() > 0);
        return main;
    }

    /** Clicks a view of the given screen and builds the screen it starts. */
    private static Activity tap(Activity from, int id) {
        // The click runs synchronously, so the started intent is already queued when next reads
        // it.
        from.findViewById(id).performClick();
        return next(from);
    }

    /**
     * Clicks a view and returns the intent of the screen it asked for, without building it (a built
     * detail screen leaves a layout pass behind that breaks the next test's start).
     */
    private static Intent opened(Activity from, View v) {
        v.performClick();
        // Robolectric's getNextStartedActivity removes the intent from the queue, so each call
        // only sees the screen asked for by this click; it returns null if the click started
        // nothing.
        return shadowOf(from).getNextStartedActivity();
    }

    /** The class name of the screen a click asks for. */
    private static String target(Activity from, View v) {
        Intent intent = opened(from, v);
        // A null result lets callers assert only that some screen was asked for, without naming
        // which.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private static String text(Activity a) {
        return screenText(a.getWindow().getDecorView());
    }

    private static int rowCount(ListView list) {
        // The adapter count includes header and footer views, so they are subtracted: 2 headers,
        // 10 rows and 1 load-more footer give 13 − 2 − 1 = 10. A list with no adapter yet counts
        // as 0.
        return list.getAdapter() == null ? 0
                : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** Waits until the list shows rows beyond its headers; returns the list. */
    private static ListView rows(Activity a, int listId) {
        return rows((ListView) a.findViewById(listId));
    }

    private static ListView rows(final ListView list) {
        // The list is captured final so the condition can re-read its adapter each time it is
        // checked.
        waitUntil(() -> rowCount(list) > 0);
        return list;
    }

    /** The row view the list's adapter makes for a position (with its own click listeners). */
    private static View row(ListView list, int position) {
        // Passing a null convertView makes the adapter build a fresh view from its current data.
        // Callers that wait for a change therefore call row again inside the condition instead of
        // keeping an old view.
        return list.getAdapter().getView(list.getHeaderViewsCount() + position, null, list);
    }

    /** The text of every row, one row a line. */
    private static String allRows(ListView list) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < rowCount(list); i++) {
            // Newlines inside a row are flattened to spaces so each row stays on one line of the
            // dump used in assertion messages.
            sb.append(screenText(row(list, i)).replace('\n', ' ')).append('\n');
        }
        return sb.toString();
    }

    /** Index of the first row whose text contains {@code s}. */
    private static int rowWith(ListView list, String s) {
        for (int i = 0; i < rowCount(list); i++) {
            if (screenText(row(list, i)).contains(s)) {
                return i;
            }
        }
        // Failing with the full row dump shows what the list did hold when the expected text is
        // absent.
        throw new AssertionError("no row with " + s + " in\n" + allRows(list));
    }

    /** The user flings to the end of the list: the last row shows, then the scroll comes to rest. */
    private static void flingToEnd(ListView list) {
        // The last adapter position is the footer if there is one, so the list is scrolled right
        // to its end.
        list.setSelection(list.getAdapter().getCount() - 1);
        idle();
        // setSelection alone reports no scroll-state change, so the list's own listener is read
        // from AbsListView's private field and told directly that scrolling has stopped. That is
        // the event the load-more logic reacts to.
        AbsListView.OnScrollListener scroll = ReflectionHelpers.getField(list, "mOnScrollListener");
        scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    /** The list of the leaderboard page at index 0 (鸟种), 1 (日志) or 2 (积分). */
    private static ListView rankList(RankActivity rank, int page) {
        ViewPager pager = (ViewPager) rank.findViewById(R.id.viewpager);
        // Each pager page is a fragment whose view holds a list_view; the same lookup works for
        // any index despite the variable's name.
        View page0 = ((InfoAdapter) pager.getAdapter()).getItem(page).getView();
        return rows((ListView) page0.findViewById(R.id.list_view));
    }

    /** The search screen, opened from the Discovery search box, after searching for {@code keyword}. */
    private static SearchActivity search(String keyword) {
        // Tapping the Discovery search box opens SearchActivity, which has its own search_et for
        // the keyword.
        SearchActivity search = (SearchActivity) tap(discovery(), R.id.search_et);
        ((EditText) search.findViewById(R.id.search_et)).setText(keyword);
        // The results are not awaited here; each caller waits for its own rows or toast.
        search.findViewById(R.id.search_btn).performClick();
        return search;
    }

    /** The first card of a rail. */
    private static View first(Activity a, int containerId) {
        ViewGroup g = (ViewGroup) a.findViewById(containerId);
        // An empty rail fails here with a clear message rather than returning null to the caller.
        assertTrue("empty rail", g.getChildCount() > 0);
        return g.getChildAt(0);
    }

    /** The first view of the given class under a view group. */
    private static View findView(ViewGroup g, Class<?> type) {
        // Depth-first and pre-order: a child that matches is returned before its own subtree is
        // searched, and null comes back only when nothing in the whole tree matches.
        for (int i = 0; i < g.getChildCount(); i++) {
            View v = g.getChildAt(i);
            if (type.isInstance(v)) {
                return v;
            }
            if (v instanceof ViewGroup) {
                View found = findView((ViewGroup) v, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A finger drags the view down by half a screen and lets go. */
    private static void pullDown(View v) {
        // All events share the down time t, and each event time grows with y, so the gesture moves
        // forward in time.
        long t = android.os.SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        // Thirty moves of 20 px each, from y 20 to 600, carry the finger 590 px below the
        // touch-down point at y 10.
        for (int y = 20; y <= 600; y += 20) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // The up event lands where the last move ended, so no extra distance is added on release.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, x, 600, 0));
        // idle lets the refresh the gesture started run before the caller checks the list.
        idle();
    }

    /** A finger drags the view down by {@code dy} pixels, holds still, and lets go. */
    private static void dragBy(View v, int dy) {
        long t = android.os.SystemClock.uptimeMillis();
        // The drag starts from the centre of the view.
        float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The finger reaches its end point at 50 ms.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, y + dy, 0));
        // It then stays on the same spot until 1000 ms, so the release follows a long pause with
        // no fresh motion.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, x, y + dy, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 1050, MotionEvent.ACTION_UP, x, y + dy, 0));
        idle();
    }

    // ---- one test a job ----

    @Test
    public void discoveryShowsRailsAndFeaturedLogsAndOpensAnArticle() {
        final MainActivity main = discovery();
        String screen = text(main);
        // These strings come from the banner, the rails, the rank column and the featured logs, so
        // one check covers every section the recommend answer fills.
        for (String s : new String[]{"春季迁徙季观鸟指南", "麻雀", "野鸭湖冬季观鸟一日游", "日志排行", "北京野鸭湖湿地"}) {
            assertTrue(s + " missing:\n" + screen, screen.contains(s));
        }
        // The featured logs fill in on their own, after the rails; this waits for them too.
        rows(main, R.id.article_list);
        // The first card of the recommended-articles rail is expected to open article 2001.
        Intent detail = opened(main, first(main, R.id.discovery_article_recommend_content_ll));
        assertEquals(ArticleDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("2001", detail.getStringExtra("article_id"));
    }

    @Test
    public void searchFromDiscoveryListsMatchingArticlesAndOpensOne() {
        SearchActivity search = search("迁徙");
        ListView list = rows(search, R.id.search_list);
        assertTrue(allRows(list), allRows(list).contains("春季迁徙季观鸟指南"));
        // The row is found by its text, not by position, so the order of the search results does
        // not matter.
        Intent detail = opened(search, row(list, rowWith(list, "春季迁徙季观鸟指南")));
        assertEquals(ArticleDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("2001", detail.getStringExtra("article_id"));
    }

    @Test
    public void newsTileListsArticleCardsAndOpensOne() {
        // The 资讯 tile opens EquipmentActivity, which shows the news list.
        Activity news = tap(discovery(), R.id.information);
        assertTrue(news instanceof EquipmentActivity);
        ListView list = rows(news, R.id.article_list);
        assertTrue(text(news).contains("资讯"));
        assertTrue(allRows(list), allRows(list).contains("春季迁徙季观鸟指南"));
        assertEquals(ArticleDetailActivity.class.getName(), target(news, row(list, 0)));
    }

    @Test
    public void rankingsShowRankedUsersAndFollowTogglesAndHolds() {
        // Following needs a signed-in user, so the test logs in before opening the leaderboard.
        login("birder");
        RankActivity rank = (RankActivity) tap(discovery(), R.id.rankings);
        // Page 0 counts species (种) and page 2 counts points (分).
        ListView birds = rankList(rank, 0);
        assertTrue(allRows(birds).contains("种"));
        final ListView credits = rankList(rank, 2);
        assertTrue(allRows(credits).contains("分"));
        // 飞羽摄影 is followed by the seed user: 已关注 → tap → 关注
        final int i = rowWith(credits, "飞羽摄影");
        assertTrue(screenText(row(credits, i)).contains("已关注"));
        row(credits, i).findViewById(R.id.item_rank_follow_tv).performClick();
        // The index stays fixed while the row is rebuilt on each check, so the wait ends once the
        // adapter data shows the new state.
        waitUntil(() -> !screenText(row(credits, i)).contains("已关注"));
        assertEquals("已取消关注", toastText());
        // a fresh leaderboard shows the same
        RankActivity again = start(RankActivity.class, null);
        // A new RankActivity loads its data again, so the unfollowed state here must come from the
        // server, not from the earlier screen.
        ListView fresh = rankList(again, 2);
        assertFalse(screenText(row(fresh, rowWith(fresh, "飞羽摄影"))).contains("已关注"));
        // a row opens the user
        row(fresh, rowWith(fresh, "飞羽摄影")).performClick();
        Activity user = next(again);
        assertTrue(user instanceof UserActivity);
        assertEquals("10002", user.getIntent().getStringExtra("extra_uid"));
    }

    // ---- rules, branches and error paths ----

    @Test
    public void discoveryTilesAndBannerOpenTheirScreens() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = discovery();
        // Each target call takes its own intent off the queue, so a tile that started nothing
        // fails with a null instead of matching an earlier click.
        assertEquals(NearByActivity.class.getName(), target(main, main.findViewById(R.id.nearby)));
        assertEquals(CommunityActivity.class.getName(), target(main, main.findViewById(R.id.community)));
        assertEquals(MasterActivity.class.getName(), target(main, main.findViewById(R.id.intelligent)));
        assertEquals(WorkActivity.class.getName(), target(main, main.findViewById(R.id.work)));
        assertEquals(EquipmentActivity.class.getName(), target(main, main.findViewById(R.id.information)));
        assertEquals(MatchListActivity.class.getName(), target(main, main.findViewById(R.id.competition)));
        assertEquals(RankActivity.class.getName(), target(main, main.findViewById(R.id.rankings)));
        assertEquals(SearchActivity.class.getName(), target(main, main.findViewById(R.id.search_et)));
        // "更多" of the recommended articles: the news list with type 100
        main.findViewById(R.id.discovery_article_recommend_more).performClick();
        // The "更多" link starts the news list with extra_type 100.
        assertEquals("100", shadowOf(main).getNextStartedActivity().getStringExtra("extra_type"));
        // banner pages: view_status 200 → article 2001, 400 → match 1
        ViewPager pager = (ViewPager) findView((ViewGroup) main.findViewById(R.id.banner), ViewPager.class);
        // The banner's ViewPager is the first one anywhere under the banner view.
        assertEquals(2, pager.getAdapter().getCount());
        StringBuilder opened = new StringBuilder();
        // Each pager child is clicked in turn, and the intents are joined with their extras; a
        // missing extra prints as "null".
        for (int c = 0; c < pager.getChildCount(); c++) {
            pager.getChildAt(c).performClick();
            Intent it = shadowOf(main).getNextStartedActivity();
            opened.append(it.getComponent().getShortClassName()).append(it.getStringExtra("article_id"))
                    .append(it.getStringExtra("extra_match_id")).append(' ');
        }
        // The check uses contains, not equals, because the order of the pager children is not
        // fixed and getShortClassName may add a package prefix. "ArticleDetailActivity2001null"
        // means article 2001 and no match id.
        assertTrue(opened.toString(), opened.toString().contains("ArticleDetailActivity2001null"));
        assertTrue(opened.toString(), opened.toString().contains("MatchDetailActivitynull1"));
    }

    @Test
    public void discoveryRailsAdAndFeaturedLogsOpenTheirItems() {
        MainActivity main = discovery();
        assertEquals(BirdDetailActivity.class.getName(), target(main, first(main, R.id.discovery_bird_recommend_content_ll)));
        assertEquals(MatchDetailActivity.class.getName(), target(main, first(main, R.id.discovery_match_recommend_content_ll)));
        assertEquals(PhotographDetailActivity.class.getName(), target(main, first(main, R.id.discovery_point_recommend_content_ll)));
        // For the activities rail, the test only checks that some screen is asked for.
        assertTrue(target(main, first(main, R.id.discovery_activity_recommend_content_ll)) != null);
        // The rank column item is searched for by class, because its view id is not known.
        View rankItem = findView((ViewGroup) main.findViewById(R.id.discovery_rank_recommend_article_column), RecommendRankItemView.class);
        assertEquals(UserActivity.class.getName(), target(main, rankItem));
        View ad = main.findViewById(R.id.discovery_ad_iv);
        // The ad image must be shown before its click is checked.
        assertEquals(View.VISIBLE, ad.getVisibility());
        assertEquals(MatchDetailActivity.class.getName(), target(main, ad));
        ListView list = rows(main, R.id.article_list);
        // A featured-log row opens ArticleBirdDetailActivity, not the plain article screen.
        assertEquals(ArticleBirdDetailActivity.class.getName(), target(main, row(list, 0)));
    }

    @Test
    public void discoveryFeaturedLogsLoadMoreFromTheHotList() {
        MainActivity main = discovery();
        final ListView list = rows(main, R.id.article_list);
        // This count is the size of the first page, taken before any load-more runs.
        final int first = rowCount(list);
        flingToEnd(list);
        waitUntil(() -> rowCount(list) > first);
    }

    @Test
    public void discoveryPullToRefreshStartsTheFeaturedLogsAgainWithoutDoublingTheRails() {
        MainActivity main = discovery();
        final ListView list = rows(main, R.id.article_list);
        final int first = rowCount(list);
        // The rail size before refresh is kept so the refresh can be checked for appending the
        // rails a second time.
        final int rail = ((ViewGroup) main.findViewById(R.id.discovery_bird_recommend_content_ll)).getChildCount();
        flingToEnd(list);
        waitUntil(() -> rowCount(list) > first);
        // The list returns to its top first so that the pull gesture reaches the refresh control.
        list.setSelection(0);
        idle();
        pullDown(main.findViewById(R.id.pull_to_refresh));
        // Returning to the first page's size shows the refresh replaced the loaded pages instead
        // of adding to them.
        waitUntil(() -> rowCount(list) == first);
        assertEquals(rail, ((ViewGroup) main.findViewById(R.id.discovery_bird_recommend_content_ll)).getChildCount());
    }

    @Test
    public void newsListEndsQuietlyAfterTheLastPage() {
        Activity news = tap(discovery(), R.id.information);
        final ListView list = rows(news, R.id.article_list);
        final int all = rowCount(list);
        // For the footer position the adapter hands back the footer view itself, so its visibility
        // tracks the live footer.
        final View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        assertTrue(footer instanceof LoadMoreDefaultFooter);
        flingToEnd(list);
        // Right after the fling, the footer shows that page 2 is loading.
        assertEquals("page 2 is loading", View.VISIBLE, footer.getVisibility());
        waitUntil(() -> footer.getVisibility() == View.GONE);
        idle();
        // A footer that hides with no toast and no new rows means the empty last page ends the
        // list quietly.
        assertEquals(null, org.robolectric.shadows.ShadowToast.getLatestToast());
        assertEquals(all, rowCount(list));
    }

    @Test
    public void searchRefusesABlankKeyword() {
        SearchActivity search = search("   ");
        idle();
        // A keyword of spaces only is refused with a toast, and no request fills the list.
        assertEquals("请输入搜索内容", toastText());
        assertEquals(0, rowCount((ListView) search.findViewById(R.id.search_list)));
    }

    @Test
    public void searchSwitchesToUsersWithTheSameKeywordAndFollows() {
        login("birder");
        SearchActivity search = search("湿地");
        // 湿地 matches no articles, so the first tab reports nothing found.
        waitUntil(() -> "没有找到相关内容".equals(toastText()));
        // The users tab searches again with the same keyword still in the box.
        search.findViewById(R.id.search_tab_user).performClick();
        final ListView users = (ListView) search.findViewById(R.id.search_list);
        waitUntil(() -> rowCount(users) > 0 && allRows(users).contains("湿地守望者"));
        final int i = rowWith(users, "湿地守望者");
        // The starting state is recorded, so the test passes whether the seed user starts out
        // followed or not.
        final boolean followed = screenText(row(users, i)).contains("已关注");
        row(users, i).findViewById(R.id.follow).performClick();
        waitUntil(() -> screenText(row(users, i)).contains("已关注") != followed);
        // the server holds it: the birds tab and back searches anew
        search.findViewById(R.id.search_tab_bird).performClick();
        search.findViewById(R.id.search_tab_user).performClick();
        waitUntil(() -> rowCount(users) > 0);
        assertEquals(!followed, screenText(row(users, rowWith(users, "湿地守望者"))).contains("已关注"));
    }

    @Test
    public void searchLogsAndBirdsTabsOpenTheirItems() {
        SearchActivity search = search("麻雀");
        final ListView list = (ListView) search.findViewById(R.id.search_list);
        // The first search is given time to finish, with either a toast or rows, so its answer
        // cannot overwrite the logs tab.
        waitUntil(() -> "没有找到相关内容".equals(toastText()) || rowCount(list) > 0);
        search.findViewById(R.id.search_tab_bird_article).performClick();
        waitUntil(() -> list.getAdapter() != null && rowCount(list) > 0);
        assertEquals(ArticleBirdDetailActivity.class.getName(), target(search, row(list, 0)));
        search.findViewById(R.id.search_tab_bird).performClick();
        waitUntil(() -> allRows(list).contains("麻雀"));
        row(list, rowWith(list, "麻雀")).performClick();
        Intent bird = shadowOf(search).getNextStartedActivity();
        assertEquals(BirdDetailActivity.class.getName(), bird.getComponent().getClassName());
        // The bird row passes the species code B0001 to the detail screen.
        assertEquals("B0001", bird.getStringExtra("bird_code"));
    }

    @Test
    public void competitionLeaderboardHidesTheToggleAndCountsOnlyEntries() {
        MatchDetailActivity match = start(MatchDetailActivity.class, new Intent().putExtra("extra_match_id", "1"));
        // The rank link only becomes visible after the match detail has loaded.
        waitUntil(() -> match.findViewById(R.id.header_match_detail_rank) != null
                && match.findViewById(R.id.header_match_detail_rank).getVisibility() == View.VISIBLE);
        RankActivity rank = (RankActivity) tap(match, R.id.header_match_detail_rank);
        assertEquals("1", rank.getIntent().getStringExtra("extra_match_id"));
        // A leaderboard for one match has no all-time toggle.
        assertEquals(View.GONE, rank.findViewById(R.id.rank_toggle).getVisibility());
        ListView logs = rankList(rank, 1);
        RankActivity all = start(RankActivity.class, null);
        ListView allLogs = rankList(all, 1);
        // The match's log page must differ from the global one, which shows it counts only this
        // match's entries.
        assertTrue(allRows(logs) + "\nvs\n" + allRows(allLogs), !allRows(logs).equals(allRows(allLogs)));
    }

    @Test
    public void leaderboardYearPickerAndAllTimeToggleChangeTheCounts() {
        RankActivity rank = (RankActivity) tap(discovery(), R.id.rankings);
        final ListView logs = rankList(rank, 1);
        // 飞羽摄影 has two logs this year and one from last year
        assertTrue(screenText(row(logs, rowWith(logs, "飞羽摄影"))).contains("2\n篇"));
        StringScrollPicker years = (StringScrollPicker) rank.findViewById(R.id.rank_year_select);
        assertEquals(View.VISIBLE, years.getVisibility());
        // Dragging by one item height moves the picker one year, to last year: 1 log.
        dragBy(years, years.getItemSize());
        waitUntil(() -> screenText(row(logs, rowWith(logs, "飞羽摄影"))).contains("1\n篇"));
        rank.findViewById(R.id.rank_toggle).performClick();
        // All-time mode hides the year picker and adds both years: 2 + 1 = 3 logs.
        assertEquals(View.GONE, years.getVisibility());
        waitUntil(() -> screenText(row(logs, rowWith(logs, "飞羽摄影"))).contains("3\n篇"));
    }
}
