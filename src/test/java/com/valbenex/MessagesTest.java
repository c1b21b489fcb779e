/*
 * Exercises the message screens against the seed server: the notification hub with its
 * per-category counts, the message lists, private chat from a profile, one-off letters, and the
 * unread badge on the main screen's 鸟窝 tab. The helpers read state two ways. text, screen,
 * conversation and nestTab read it from the UI. counts and getChatList ask DataController's
 * network service directly with toBlocking, so a test can check what reading or sending changed on
 * the server. otherSideSends plays the second user by logging in as that account, sending, and
 * then restoring the saved user. Counts come back as strings, so comparisons use "2", "0" and so
 * on.
 */
package com.valbenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.valbenex.common.util.PasswordHasher;
import com.valbenex.lovebird.R;
import com.valbenex.lovebird.data.DataController;
import com.valbenex.lovebird.data.model.UserInfo;
import com.valbenex.lovebird.data.model.common.ChatInfo;
import com.valbenex.lovebird.data.model.common.MessageCountInfo;
import com.valbenex.lovebird.ui.ChatActivity;
import com.valbenex.lovebird.ui.MessageListActivity;
import com.valbenex.lovebird.ui.NotificationActivity;
import com.valbenex.lovebird.ui.SendMessageActivity;
import com.valbenex.lovebird.ui.UserActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTabHost;

import java.time.Duration;
import java.util.List;

/** Notifications by category, private chat, one-off letters. */
public class MessagesTest extends AppTestCase {

    /** What the other user does on his own phone: logs in there and sends a letter to uid. */
    private static void otherSideSends(String account, String text, String toUid) {
        // Kept so it can be put back once the other account's login has replaced it.
        UserInfo me = UserInfo.getUser();
        login(account);
        // The send goes through the network service rather than a screen; a code of 0 is what the
        // test takes as success.
        assertEquals(0, DataController.getNetworkService().sendMessage(text, toUid).toBlocking().first().code);
        // Without this restore, the rest of the test would act as the other account.
        UserInfo.saveUser(me);
    }

    private static MessageCountInfo counts() {
        // The string argument is passed as it stands. Which user's counts return follows the
        // current login, as the letter test shows by logging in as the receiver before asking.
        return DataController.getNetworkService().getMessageCount("zhanwei").toBlocking().first().data;
    }

    private static String text(Activity a, int id) {
        View v = a.findViewById(id);
        // A hidden count reads as "", so a hidden count can be told apart from one showing 0; the
        // system count turns "" once its list is read.
        return v.getVisibility() == View.VISIBLE ? ((TextView) v).getText().toString() : "";
    }

    private static Activity tap(Activity a, int id) {
        a.findViewById(id).performClick();
        // Runs the queued work after the click, so the started activity is recorded before next
        // looks for it.
        idle();
        return next(a);
    }

    /** What the screen shows once a frame has been drawn (the clock moves on, so lists lay out their rows). */
    private static String screen(Activity a) {
        // Moving the paused clock 50 ms lets posted layout passes run; without it a ListView may
        // have no child rows yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return screenText(a.getWindow().getDecorView());
    }

    /** The conversation's bubbles, oldest first, one a line (the chat list's rows). */
    private static String conversation(Activity chat) {
        idle();
        ListView list = (ListView) chat.findViewById(R.id.list_view);
        StringBuilder sb = new StringBuilder();
        // Reads the adapter, not the child views, so rows off screen count too; while the list has
        // no adapter yet the result is "".
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            // Each bubble's content followed by a newline, so endsWith checks the last messages
            // and their order.
            sb.append(((ChatInfo) list.getAdapter().getItem(i)).content).append('\n');
        }
        return sb.toString();
    }

    /** The 鸟窝 tab's indicator (ShadowTabHost keeps it on the tab spec, out of the view tree). */
    private static View nestTabView(MainActivity main) {
        FragmentTabHost host = (FragmentTabHost) main.findViewById(android.R.id.tabhost);
        // Looked up by the tag 鸟窝, the same tag NestTest.home uses to find the tab's fragment.
        ShadowTabHost.ShadowTabSpec nest = Shadow.extract(shadowOf(host).getSpecByTag("鸟窝"));
        return nest.getIndicatorAsView();
    }

    /** What the 鸟窝 tab shows: its title and, when there are unread messages, the badge. */
    private static String nestTab(MainActivity main) {
        idle();
        // The text is the title, then the unread count when shown, each followed by a newline:
        // "鸟窝\n5\n" with five unread, "鸟窝\n" with none.
        return screenText(nestTabView(main));
    }

    @Test
    public void notificationsByCategoryAndTheBadgeFollowsReading() {
        login("birder");
        // The controller is kept so the activity can be paused and resumed later, which is when
        // the badge is read again.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        final MainActivity main = controller.get();
        nestTabView(main).performClick();
        // The hub button exists only after the tab has opened; the seed's unread total shows as 5.
        waitUntil(() -> main.findViewById(R.id.mine_message) != null && nestTab(main).equals("鸟窝\n5\n"));

        final Activity notifications = tap(main, R.id.mine_message);
        assertTrue(notifications instanceof NotificationActivity);
        // Opening the hub clears the tab's badge at once, while the category counts still show.
        assertEquals("鸟窝\n", nestTab(main));
        waitUntil(() -> "2".equals(text(notifications, R.id.notification_letter_count)));
        assertEquals("1", text(notifications, R.id.notification_system_count));
        assertEquals("1", text(notifications, R.id.notification_comment_count));
        assertEquals("0", text(notifications, R.id.notification_like_count));

        final Activity system = tap(notifications, R.id.notification_system_fl);
        assertTrue(system instanceof MessageListActivity);
        waitUntil(() -> screen(system).contains("春季观鸟记录大赛开始报名啦"));
        assertTrue(screen(system).contains("欢迎加入爱鸟！完善资料可获得积分。"));
        // Reading the system list hides its count on the hub, which text turns into "".
        assertEquals("", text(notifications, R.id.notification_system_count));

        // Pause then resume brings the main screen back, and the badge must now show 4, one fewer
        // for the system list just read.
        controller.pause().resume();
        waitUntil(() -> nestTab(main).equals("鸟窝\n4\n"));
        // The server agrees that no system message is unread.
        assertEquals("0", counts().sysNum);
    }

    @Test
    public void aCommentNotificationOpensThePost() {
        login("birder");
        // The list's category is chosen by the int extra extra_type; its first row must open post
        // 1001.
        final Activity comments = start(MessageListActivity.class, new Intent().putExtra("extra_type", 200));
        // Child rows exist only after layout, so this wait also makes the first row clickable.
        waitUntil(() -> ((ListView) comments.findViewById(R.id.list_view)).getChildCount() > 0);
        ((ListView) comments.findViewById(R.id.list_view)).getChildAt(0).performClick();
        // The started intent is read, not followed; only its article_id is checked.
        Intent opened = shadowOf(comments).getNextStartedActivity();
        assertEquals("1001", opened.getStringExtra("article_id"));
    }

    @Test
    public void aLetterRowOpensTheConversationAndReadingItDropsTheLetterCount() {
        login("birder");
        final Activity letters = start(MessageListActivity.class, new Intent().putExtra("extra_type", 500));
        waitUntil(() -> screen(letters).contains("早上六点，北五环见"));
        // Before the conversation opens, the server still counts two unread letters.
        assertEquals("2", counts().mailNum);
        ((ListView) letters.findViewById(R.id.list_view)).getChildAt(0).performClick();
        final Activity chat = next(letters);
        // The chat gets the other user's name in extra_text.
        assertEquals("飞羽摄影", chat.getIntent().getStringExtra("extra_text"));
        waitUntil(() -> conversation(chat).endsWith("早上六点，北五环见\n"));
        // Opening the conversation marks its letters read, so the count falls from 2 to 0.
        assertEquals("0", counts().mailNum);
    }

    @Test
    public void chatFromAUsersProfileSendsAndReceives() {
        // login returns the user's id, which otherSideSends needs later as the receiver.
        String me = login("birder");
        UserActivity profile = start(UserActivity.class, new Intent().putExtra("extra_uid", "10002"));
        waitUntil(() -> screen(profile).contains("飞羽摄影"));
        final Activity chat = tap(profile, R.id.user_letter);
        assertTrue(chat instanceof ChatActivity);
        waitUntil(() -> conversation(chat).endsWith("早上六点，北五环见\n"));
        EditText input = (EditText) chat.findViewById(R.id.chat_message_input);
        input.setText("好的，不见不散");
        chat.findViewById(R.id.chat_message_send).performClick();
        // The input clearing and the new last bubble together show that the send went through and
        // the list was refreshed.
        waitUntil(() -> input.length() == 0 && conversation(chat).endsWith("早上六点，北五环见\n好的，不见不散\n"));

        // The other account sends behind the screen; the chat is then opened afresh and must show
        // the reply and the new line in order.
        otherSideSends("13800000001", "记得带望远镜", me);
        final Activity again = tap(profile, R.id.user_letter);
        waitUntil(() -> conversation(again).endsWith("好的，不见不散\n记得带望远镜\n"));
    }

    @Test
    public void anEmptyChatMessageIsNotSent() {
        login("birder");
        final Activity chat = start(ChatActivity.class, new Intent().putExtra("extra_uid", "10003").putExtra("extra_text", "湿地守望者"));
        waitUntil(() -> screen(chat).contains("东滩鸻鹬季开始了，欢迎来"));
        ((EditText) chat.findViewById(R.id.chat_message_input)).setText("   ");
        chat.findViewById(R.id.chat_message_send).performClick();
        // The toast is read straight after the click, with no wait.
        assertEquals("输入内容不能为空", toastText());
        // The server still holds only the one seed message with 10003, so nothing was sent.
        assertEquals(1, DataController.getNetworkService().getChatList("10003").toBlocking().first().data.size());
    }

    @Test
    public void aLetterFromAUsersProfileReachesThem() {
        login("birder");
        UserActivity profile = start(UserActivity.class, new Intent().putExtra("extra_uid", "10003"));
        waitUntil(() -> screen(profile).contains("湿地守望者"));
        // This button opens the one-off letter screen, not the chat.
        final Activity letter = tap(profile, R.id.user_write_letter);
        assertTrue(letter instanceof SendMessageActivity);
        ((EditText) letter.findViewById(R.id.text_input_et)).setText("下个月一起去东滩吧");
        letter.findViewById(R.id.txt_action).performClick();
        waitUntil(() -> "发送成功".equals(toastText()));
        // The success toast comes first, then the screen finishes itself.
        waitUntil(() -> letter.isFinishing());

        // Logging in as the receiver lets the same server calls be read from the other side.
        login("13800000002");
        assertEquals("1", counts().mailNum);
        // The conversation with the sender, 10001; its first item must be the letter just sent.
        List<ChatInfo> chat = DataController.getNetworkService().getChatList("10001").toBlocking().first().data;
        assertEquals("下个月一起去东滩吧", chat.get(0).content);
        assertEquals(0, chat.get(0).type);
    }

    @Test
    public void anEmptyLetterIsRefused() {
        login("birder");
        Activity letter = start(SendMessageActivity.class, new Intent().putExtra("extra_uid", "10003"));
        // The input is left empty, so the action must be refused with a toast and the screen must
        // stay open.
        letter.findViewById(R.id.txt_action).performClick();
        assertEquals("输入内容不能为空", toastText());
        assertTrue(!letter.isFinishing());
        assertEquals(1, DataController.getNetworkService().getChatList("10003").toBlocking().first().data.size());
    }
}
