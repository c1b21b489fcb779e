/*
 * Drives the competition screens through Robolectric against the test server's seed data. It
 * covers the list reached from the main screen's tile, a competition's page with its entries, menu
 * and ranking, the entry editor started from that page, and the signed-in user's own records
 * there. Each test starts an activity, waits on something visible with waitUntil, then clicks
 * views and takes the activity they launch with next. The static helpers competition and screen
 * are package-visible. competition returns only once the page's header title has text, so callers
 * can read the page at once.
 */
package com.valbenex;

import static com.valbenex.WritingTest.action;
import static com.valbenex.WritingTest.addText;
import static com.valbenex.WritingTest.clickText;
import static com.valbenex.WritingTest.header;
import static com.valbenex.WritingTest.row;
import static com.valbenex.WritingTest.typeTitle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.valbenex.lovebird.R;
import com.valbenex.lovebird.ui.ArticleDetailActivity;
import com.valbenex.lovebird.ui.ArticleEditActivity;
import com.valbenex.lovebird.ui.MatchDetailActivity;
import com.valbenex.lovebird.ui.MatchListActivity;
import com.valbenex.lovebird.ui.MatchMyRecordActivity;
import com.valbenex.lovebird.ui.MatchWorkActivity;
import com.valbenex.lovebird.ui.RankActivity;
import com.valbenex.lovebird.ui.SelectMatchActivity;

import org.junit.Test;

import java.time.Duration;

import in.srain.cube.views.ptr.PtrFrameLayout;

/** Browse competitions, view one, submit an entry to it, my records in it. */
public class MatchTest extends AppTestCase {

    /**
     * Reads the text of the whole window by passing its decor view to screenText; the tests then
     * look for phrases in that string rather than in single views.
     */
    static String screen(Activity a) {
        return screenText(a.getWindow().getDecorView());
    }

    /** The competition page of the seed's 春季观鸟记录大赛 (id 1, open) or another, once its header has arrived. */
    static MatchDetailActivity competition(String matchid) {
        // The id travels as a String extra named extra_match_id; anUnknownCompetitionSaysSo starts
        // the page directly and waits on a toast instead of on this header.
        final MatchDetailActivity page = start(MatchDetailActivity.class, new Intent().putExtra("extra_match_id", matchid));
        // The title view gaining text marks the competition's data as loaded; reading the page
        // before this would see empty views.
        waitUntil(() -> ((TextView) page.findViewById(R.id.header_match_detail_title)).length() > 0);
        return page;
    }

    @Test
    public void browseCompetitionsFromTheDiscoveryTile() {
        final MainActivity main = start(MainActivity.class, null);
        // The tile is looked up only once waitUntil has seen it, so the click never lands on a
        // null view.
        waitUntil(() -> main.findViewById(R.id.competition) != null);
        main.findViewById(R.id.competition).performClick();
        // next hands back the activity that the click on main launched, which must be the
        // competition list.
        final Activity list = next(main);
        assertTrue(list instanceof MatchListActivity);
        final ListView rows = (ListView) list.findViewById(R.id.match_list);
        // Two rows at least, because row 0 is checked and row 1 is clicked.
        waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() >= 2);
        String first = screenText(row(rows, 0));
        // The first row must name the open competition and show 4, the same count its page gives
        // as 已有4件作品参赛; the failure message is the row's whole text.
        assertTrue(first, first.contains("春季观鸟记录大赛") && first.contains("4"));
        assertTrue(screenText(row(rows, 1)).contains("城市飞羽摄影赛"));
        row(rows, 1).performClick();
        // The click only records an intent in the shadow; it is read, not followed, so only the
        // target class and the id "2" are checked.
        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals(MatchDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("2", opened.getStringExtra("extra_match_id"));
    }

    /** An answer that brings no list still ends the refresh, on the list and in the picker for a log. */
    @Test
    public void aRefreshAnsweredWithoutAListEnds() {
        // A one-element array, because a lambda may only capture effectively final locals but must
        // still count calls.
        final int[] asked = new int[1];
        server.on("match/index.php", "matchList", r -> { // until the next test's reset
            asked[0]++;
            // The handler's null result is the answer that carries no list.
            return null;
        });
        MatchListActivity list = start(MatchListActivity.class, null);
        final PtrFrameLayout listPtr = (PtrFrameLayout) list.findViewById(R.id.pull_to_refresh);
        // refreshEnded moves the paused clock each time waitUntil asks, so the list's own first
        // refresh can run to its end.
        waitUntil(() -> refreshEnded(listPtr));
        // The picker asks the same matchList call, so the counter reaching 2 means one answer went
        // to each screen.
        SelectMatchActivity select = start(SelectMatchActivity.class, null);
        final PtrFrameLayout selectPtr = (PtrFrameLayout) select.findViewById(R.id.pull_to_refresh);
        waitUntil(() -> asked[0] >= 2); // its first load, no refresh
        // a pull: the header's slide runs by the clock, which the paused main looper holds, so it is made instant
        selectPtr.setDurationToCloseHeader(0);
        // Starts a refresh by code, as a pull would, so the empty answer must also end a refresh
        // the user asked for.
        selectPtr.autoRefresh(true, 0);
        waitUntil(() -> refreshEnded(selectPtr));
    }

    /** The header closes after its shortest showing time, which the paused main looper only reaches when it is moved on. */
    private static boolean refreshEnded(PtrFrameLayout ptr) {
        // Each call moves the clock 100 ms, so repeated calls from waitUntil step time forward
        // until the header's minimum showing time has passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return !ptr.isRefreshing();
    }

    @Test
    public void viewACompetitionWithItsEntriesMenuAndRanking() {
        // Competition 1 is the open one in the seed, so its page must offer the submit button.
        final MatchDetailActivity page = competition("1");
        String s = screen(page);
        assertTrue(s, s.contains("春季观鸟记录大赛") && s.contains("已有4件作品参赛") && s.contains("精选作品") && s.contains("参赛须知"));
        assertEquals(View.VISIBLE, page.findViewById(R.id.match_detail_submit_article).getVisibility());

        // Tapping the records area fills entries into this same page; no activity is started, so
        // the wait reads the page itself.
        page.findViewById(R.id.match_detail_record_ll).performClick();
        waitUntil(() -> screen(page).contains("金眶鸻的巢")); // the latest entry, another user's

        // The menu entry is chosen by its shown text inside the header menu view.
        clickText(page.findViewById(R.id.header_match_detail_menu), "精选作品");
        assertTrue(next(page) instanceof MatchWorkActivity);
        page.findViewById(R.id.header_match_detail_btn).performClick();
        Activity intro = next(page);
        assertTrue(intro instanceof ArticleDetailActivity);
        // Only that some article_id is passed is checked, not which article it is.
        assertTrue(intro.getIntent().getStringExtra("article_id") != null);
        page.findViewById(R.id.header_match_detail_rank).performClick();
        Activity rank = next(page);
        assertTrue(rank instanceof RankActivity);
        // The ranking receives the same match id the page was started with.
        assertEquals("1", rank.getIntent().getStringExtra("extra_match_id"));
    }

    @Test
    public void aClosedCompetitionTakesNoNewEntries() {
        MatchDetailActivity page = competition("2");
        // Competition 2 is closed in the seed; GONE and INVISIBLE both pass.
        assertTrue(page.findViewById(R.id.match_detail_submit_article).getVisibility() != View.VISIBLE);
    }

    @Test
    public void anUnknownCompetitionSaysSo() {
        // An id the seed does not hold; the page reports it with a toast, which the wait matches
        // exactly.
        start(MatchDetailActivity.class, new Intent().putExtra("extra_match_id", "99"));
        waitUntil(() -> "比赛不存在".equals(toastText()));
    }

    @Test
    public void submitANewEntryFromTheCompetition() {
        // Submitting needs a signed-in user, so the seed account logs in before the page opens.
        login("birder");
        final MatchDetailActivity page = competition("1");
        page.findViewById(R.id.match_detail_submit_article).performClick();
        final ArticleEditActivity editor = (ArticleEditActivity) next(page);
        // the editor's cover speaks of the competition
        waitUntil(() -> "春季观鸟记录大赛".contentEquals(((TextView) header(editor).findViewById(R.id.header_article_edit_cover_title)).getText()));
        // typeTitle, addText and action come from WritingTest: a title, one text block, then
        // action to send the entry.
        typeTitle(editor, "参赛：湖边的小䴙䴘");
        addText(editor, "一只小䴙䴘在湖面潜水。");
        action(editor);
        // The editor finishing marks the send as done; the page's reload is checked only after
        // that.
        waitUntil(editor::isFinishing);
        // back on the competition, which reloads on the published-entry event
        waitUntil(() -> screen(page).contains("参赛：湖边的小䴙䴘"));
    }

    @Test
    public void myRecordsInACompetition() {
        // Records are per user, so the login decides which entries count.
        login("birder");
        MatchDetailActivity page = competition("1");
        page.findViewById(R.id.header_match_detail_my_record).performClick();
        final Activity mine = next(page);
        assertTrue(mine instanceof MatchMyRecordActivity);
        // Waits first for the count header, then for the user's own entry, so the numbers read
        // below come from a loaded page.
        waitUntil(() -> ((TextView) mine.findViewById(R.id.user_log_count_tv)).length() > 0);
        waitUntil(() -> screen(mine).contains("奥森公园的早春鸟况"));
        String s = screen(mine);
        // 1 log, 4 birds and 2 pictures; trim drops any spacing around the number.
        assertEquals("1", ((TextView) mine.findViewById(R.id.user_log_count_tv)).getText().toString().trim());
        assertEquals("4", ((TextView) mine.findViewById(R.id.user_bird_count_tv)).getText().toString().trim());
        assertEquals("2", ((TextView) mine.findViewById(R.id.user_picture_count_tv)).getText().toString().trim());
        assertTrue(s, !s.contains("野鸭湖猛禽观察")); // another user's entry
    }
}
