package com.valbenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.valbenex.common.util.DownloadConfig;
import com.valbenex.common.util.PasswordHasher;
import com.valbenex.lovebird.R;
import com.valbenex.lovebird.data.DataController;
import com.valbenex.lovebird.data.model.LoginResponse;
import com.valbenex.lovebird.data.model.UserInfo;
import com.valbenex.lovebird.data.model.common.ArticleInfo;
import com.valbenex.lovebird.ui.ArticleBirdDetailActivity;
import com.valbenex.lovebird.ui.ArticleCommentListActivity;
import com.valbenex.lovebird.ui.ArticleDetailActivity;
import com.valbenex.lovebird.ui.BirdArticleCommentListActivity;
import com.valbenex.lovebird.ui.CommunityActivity;
import com.valbenex.lovebird.ui.EquipmentActivity;
import com.valbenex.lovebird.ui.PhotoBrowseActivity;
import com.valbenex.lovebird.ui.TravelListActivity;
import com.valbenex.lovebird.ui.VideoPlayActivity;
import com.valbenex.lovebird.ui.h5.H5Activity;
import com.valbenex.lovebird.ui.me.LoginActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Reading articles and logs, commenting, liking, collecting, sharing, photos, video, web pages. */
public class ReadingTest extends AppTestCase {

    private static final String ARTICLE = "春季迁徙季观鸟指南";      // newest 资讯 article (aid 2001)
    private static final String FLIGHT_ARTICLE = "如何拍好飞行中的鸟"; // 2002, holds a video
    private static final String LOG = "奥森公园的早春鸟况";           // recommended log 1001

    /** The 资讯 list opens an editorial article: title, rich body, related articles, likers, comments. */
    @Test
    public void articleListOpensTheArticle() {
        Activity detail = openArticle(ARTICLE);
        assertTrue(detail instanceof ArticleDetailActivity);
        String screen = waitForText(detail, "很实用的指南");
        for (String s : new String[]{"文章详情", ARTICLE, "奥森、颐和园可以看到很多林鸟。", "来源：爱鸟", FLIGHT_ARTICLE}) {
            assertTrue(s + " missing", screen.contains(s));
        }
    }

    /** The community list opens a bird log: species with counts, place, body, tags and comments. */
    @Test
    public void communityListOpensTheLog() {
        Activity detail = openLog();
        assertTrue(detail instanceof ArticleBirdDetailActivity);
        String screen = waitForText(detail, "北京市朝阳区奥林匹克森林公园");
        for (String s : new String[]{"日志详情", LOG, "麻雀12", "林子里大山雀叫个不停，终于拍到一张清楚的。"}) {
            assertTrue(s + " missing:\n" + screen, screen.contains(s));
        }
    }

    /** A comment typed on a log appears in its list; 回复 sends a reply that quotes it. */
    @Test
    public void commentAndReplyOnALog() {
        login("birder");
        Activity detail = openLog();
        waitForText(detail, LOG);
        detail.findViewById(R.id.article_comment_fl).performClick();
        publish(detail, "今天也去了，家燕回来了");
        waitForText(detail, "今天也去了，家燕回来了");
        assertEquals("评论成功", toastText());

        View mine = commentView(detail, "今天也去了，家燕回来了");
        mine.findViewById(R.id.article_comment_comment).performClick();
        assertEquals("@" + ((TextView) mine.findViewById(R.id.article_comment_name)).getText(),
                ((EditText) detail.findViewById(R.id.comment_input)).getHint().toString());
        publish(detail, "在北门看到的");
        waitForText(detail, "：今天也去了，家燕回来了");   // the reply's quote

    }

    /** A log's full comment list (from its 评论 header) lists the comments and takes a new one. */
    @Test
    public void logCommentListTakesAComment() {
        login("birder");
        Activity detail = openLog();
        waitForText(detail, LOG);
        detail.findViewById(R.id.article_detail_comment_num).performClick();
        Activity all = next(detail);
        assertTrue(all instanceof BirdArticleCommentListActivity);
        // the list holds every comment of the log (the screen shows as many rows as fit)
        final ListView comments = (ListView) all.findViewById(R.id.comment_list);
        waitUntil(() -> listed(comments, "奥森鸟况不错") && listed(comments, "麻雀拍得很有精神！"));
        publish(all, "在北门看到的");
        waitUntil(() -> "评论成功".equals(toastText()));
        all.finish();
        waitForText(openLog(), "在北门看到的");
    }

    /** The article's full comment list (from its 评论 header) lists the comments and takes a new one. */
    @Test
    public void articleCommentListTakesAComment() {
        login("birder");
        Activity detail = openArticle(ARTICLE);
        waitForText(detail, "很实用的指南");
        detail.findViewById(R.id.article_detail_comment_num).performClick();
        Activity all = next(detail);
        assertTrue(all instanceof ArticleCommentListActivity);
        waitForText(all, "很实用的指南");
        publish(all, "收藏了，周末去奥森");
        waitUntil(() -> "评论成功".equals(toastText()));
        all.finish();
        Activity again = openArticle(ARTICLE);
        waitForText(again, "收藏了，周末去奥森");
    }

    /** 更多 under the comments asks for the next page; past the last one it says so. */
    @Test
    public void moreCommentsEndsWithNoMore() {
        Activity detail = openArticle(ARTICLE);
        waitForText(detail, "很实用的指南");
        View more = detail.findViewById(R.id.article_detail_comment_load_more);
        assertTrue(more.isShown());
        more.performClick();
        waitForText(detail, "没有更多评论了");
        assertFalse(more.isShown());
        assertTrue(screenText(detail.getWindow().getDecorView()).contains("很实用的指南"));
    }

    /** An empty (blank) comment is refused on the page and nothing is sent. */
    @Test
    public void blankCommentIsRefused() {
        login("birder");
        Activity detail = openLog();
        waitForText(detail, LOG);
        ViewGroup comments = (ViewGroup) detail.findViewById(R.id.article_detail_comment_list);
        waitUntil(() -> comments.getChildCount() > 0);
        int before = comments.getChildCount();
        publish(detail, "   ");
        assertEquals("评论内容不能为空", toastText());
        Activity again = openLog();
        ViewGroup reloaded = (ViewGroup) again.findViewById(R.id.article_detail_comment_list);
        waitUntil(() -> reloaded.getChildCount() > 0);
        assertEquals(before, reloaded.getChildCount());
    }

    /** Liking from a 资讯 row lights the heart and adds one; both hold when the list and the article reload. */
    @Test
    public void likeFromTheListHoldsOnReload() {
        login("birder");
        EquipmentActivity list = start(EquipmentActivity.class, new Intent().putExtra("extra_type", "100"));
        ListView rows = (ListView) list.findViewById(R.id.article_list);
        row(rows, FLIGHT_ARTICLE).findViewById(R.id.article_like).performClick();
        waitUntil(() -> likeText(rows, FLIGHT_ARTICLE).equals("1"));
        assertTrue(row(rows, FLIGHT_ARTICLE).findViewById(R.id.article_like).isSelected());

        EquipmentActivity reloaded = start(EquipmentActivity.class, new Intent().putExtra("extra_type", "100"));
        ListView rows2 = (ListView) reloaded.findViewById(R.id.article_list);
        assertEquals("1", likeText(rows2, FLIGHT_ARTICLE));
        row(rows2, FLIGHT_ARTICLE).performClick();
        Activity detail = next(reloaded);
        waitForText(detail, FLIGHT_ARTICLE);
        TextView like = (TextView) detail.findViewById(R.id.article_like);
        assertTrue(like.isSelected());
        assertEquals("1", like.getText().toString());
    }

    /** A like on the detail page lights the heart; a second like is refused by the server and said so. */
    @Test
    public void likeOnTheDetailPageOnlyOnce() {
        login("birder");
        Activity detail = openLog();
        waitForText(detail, LOG);
        TextView like = (TextView) detail.findViewById(R.id.article_like);
        assertFalse(like.isSelected());
        detail.findViewById(R.id.article_like_fl).performClick();
        waitUntil(like::isSelected);
        assertEquals("点赞成功", toastText());
        detail.findViewById(R.id.article_like_fl).performClick();
        waitUntil(() -> "您已经赞过了".equals(toastText()));
    }

    /** Logged out, a like is refused with the server's message and the heart stays off. */
    @Test
    public void likeWhenLoggedOutIsRefused() {
        Activity detail = openArticle(ARTICLE);
        waitForText(detail, ARTICLE);
        detail.findViewById(R.id.article_like_fl).performClick();
        waitUntil(() -> "请先登录".equals(toastText()));
        assertFalse(detail.findViewById(R.id.article_like).isSelected());
    }

    /** 收藏 on the article toggles to 已收藏 and holds when the article is opened again. */
    @Test
    public void collectHoldsOnReload() {
        login("birder");
        Activity detail = openArticle(FLIGHT_ARTICLE);
        waitForText(detail, FLIGHT_ARTICLE);
        TextView collect = (TextView) detail.findViewById(R.id.article_collect);
        assertEquals("收藏", collect.getText().toString());
        detail.findViewById(R.id.article_collect_fl).performClick();
        waitUntil(() -> "已收藏".equals(collect.getText().toString()));
        Activity again = openArticle(FLIGHT_ARTICLE);
        waitForText(again, FLIGHT_ARTICLE);
        TextView collect2 = (TextView) again.findViewById(R.id.article_collect);
        assertTrue(collect2.isSelected());
        assertEquals("已收藏", collect2.getText().toString());
    }

    /** 转发 opens the share panel; picking 微信 shares the link and the listener reports success. */
    @Test
    public void shareAnArticle() {
        Activity detail = openArticle(ARTICLE);
        waitForText(detail, ARTICLE);
        detail.findViewById(R.id.article_forward_fl).performClick();
        idle();
        AlertDialog panel = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull("no share panel", panel);
        assertEquals("微信", panel.getListView().getAdapter().getItem(0).toString());
        shadowOf(panel).clickOnItem(0);
        waitUntil(() -> "分享成功".equals(toastText()));
    }

    /** A photo in a log opens the full-screen browser: index, bird name, author; swipe; like the post. */
    @Test
    public void browseTheLogPhotos() {
        login("birder");
        Activity detail = openLog();
        waitForText(detail, LOG);
        firstImage((ViewGroup) detail.findViewById(R.id.article_detail_main)).performClick();
        Activity photos = next(detail);
        assertTrue(photos instanceof PhotoBrowseActivity);
        String screen = screenText(photos.getWindow().getDecorView());
        assertTrue(screen, screen.contains("1/2") && screen.contains("麻雀") && screen.contains("林间观鸟人"));
        photos.findViewById(R.id.exif_btn).performClick();
        assertTrue(screenText(photos.getWindow().getDecorView()).contains("Canon EOS R5"));
        ((ViewPager) photos.findViewById(R.id.pager)).setCurrentItem(1);
        idle();
        assertEquals("2/2", ((TextView) photos.findViewById(R.id.photo_index)).getText().toString());
        assertEquals("大山雀", ((TextView) photos.findViewById(R.id.photo_bird_name)).getText().toString());
        photos.findViewById(R.id.photo_like).performClick();
        waitUntil(() -> "点赞成功".equals(toastText()));
        photos.findViewById(R.id.photo_to_article).performClick();
        assertTrue(photos.isFinishing());
    }

    /** 下载 (storage allowed) saves the shown photo into the app's download folder. */
    @Test
    public void downloadAPhoto() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity detail = openLog();
        waitForText(detail, LOG);
        firstImage((ViewGroup) detail.findViewById(R.id.article_detail_main)).performClick();
        Activity photos = next(detail);
        photos.findViewById(R.id.photo_download).performClick();
        waitUntil(() -> "下载成功".equals(toastText()));
        File saved = new File(DownloadConfig.getDownloadPath(), "bird1.jpg");
        assertTrue(saved + " missing", saved.length() > 0);
    }

    /** The video in an article opens the player, which plays it; the back button closes it. */
    @Test
    public void watchTheArticleVideo() {
        Activity detail = openArticle(FLIGHT_ARTICLE);
        waitForText(detail, FLIGHT_ARTICLE);
        ViewGroup body = (ViewGroup) detail.findViewById(R.id.article_detail_main);
        View video = null;
        for (int i = 0; i < body.getChildCount(); i++) {
            if (body.getChildAt(i) instanceof ImageView) video = body.getChildAt(i);   // the last picture is the video
        }
        video.performClick();
        Activity player = next(detail);
        assertTrue(player instanceof VideoPlayActivity);
        idle();
        assertTrue(screenText(player.getWindow().getDecorView()).contains("video1.mp4"));
        player.findViewById(R.id.back_btn).performClick();
        assertTrue(player.isFinishing());
    }

    /** A tour opens its web page; the page's title arrives through the JS bridge; valbenex://login logs in and comes back. */
    @Test
    public void webPageTitleAndLoginThroughTheBridge() throws Exception {
        TravelListActivity tours = start(TravelListActivity.class, null);
        ListView rows = (ListView) tours.findViewById(R.id.travel_list);
        waitUntil(() -> rows.getAdapter() != null
                && rows.getAdapter().getCount() > rows.getHeaderViewsCount() + rows.getFooterViewsCount());
        rows.performItemClick(row(rows, 0), rows.getHeaderViewsCount(), 0);
        Activity page = next(tours);
        assertTrue(page instanceof H5Activity);
        WebView web = (WebView) page.findViewById(R.id.webview);
        ShadowWebView shadow = shadowOf(web);
        String url = shadow.getLastLoadedUrl();
        assertTrue(url, url.startsWith(server.baseUrl()) && url.contains("travel1.html"));

        // What the page's script does once loaded: the bridge is injected, the page queues its title and calls lovebird.
        shadow.getWebViewClient().onPageFinished(web, url);
        idle();
        assertTrue(shadow.getLastEvaluatedJavascript().contains("WebViewJavascriptBridge"));
        Matcher m = Pattern.compile("callHandler\\('setViewPageTitle', '([^']*)'\\)").matcher(fetch(url));
        assertTrue(m.find());
        Object lovebird = shadow.getJavascriptInterface("lovebird");
        lovebird.getClass().getMethod("flushQueue").invoke(lovebird);
        idle();
        shadow.getLastEvaluatedJavascriptCallback().onReceiveValue(
                "[{\"handlerName\":\"setViewPageTitle\",\"data\":\"" + m.group(1) + "\"}]");
        assertTrue(screenText(page.getWindow().getDecorView()).contains("活动报名"));

        // The page's 登录后报名 link: the app asks the user to log in, then loads the page again.
        boolean handled = shadow.getWebViewClient().shouldOverrideUrlLoading(web,
                "valbenex://login?fromUrl=" + java.net.URLEncoder.encode(url, "utf-8"));
        Intent loginIntent = shadowOf(page).peekNextStartedActivity();
        Activity login = next(page);
        assertTrue(handled && login instanceof LoginActivity);
        ((EditText) login.findViewById(R.id.edt_phone)).setText("birder");
        ((EditText) login.findViewById(R.id.edt_pwd)).setText("123456");
        login.findViewById(R.id.edt_pwd).requestFocus();
        shadowOf(login).setCurrentFocus(login.findViewById(R.id.edt_pwd));
        login.findViewById(R.id.btn_login).performClick();
        waitUntil(login::isFinishing);
        assertTrue(UserInfo.isLogin());
        web.loadUrl("about:blank");
        shadowOf(page).receiveResult(loginIntent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        idle();
        assertEquals(url, shadow.getLastLoadedUrl());

        // A map link with no map app to open it is taken and dropped; the page stays.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web, "geo:0,0?q=bird"));
        assertTrue(!page.isFinishing());
    }

    // ---------------------------------------------------------------------------------------------

    /** 资讯 (Main tile "information" with type 100) → the article with the given title. */
    private static Activity openArticle(String title) {
        EquipmentActivity list = start(EquipmentActivity.class, new Intent().putExtra("extra_type", "100"));
        row((ListView) list.findViewById(R.id.article_list), title).performClick();
        return next(list);
    }

    /** Discovery "社区" (CommunityActivity, tab 最新) → the log LOG. */
    private static boolean listed(ListView list, String content) {
        for (int i = 0; i < list.getCount(); i++) {
            Object item = list.getItemAtPosition(i);
            if (item instanceof com.valbenex.lovebird.data.model.common.CommentInfo
                    && content.equals(((com.valbenex.lovebird.data.model.common.CommentInfo) item).content)) {
                return true;
            }
        }
        return false;
    }

    private static Activity openLog() {
        CommunityActivity community = start(CommunityActivity.class, null);
        row((ListView) community.findViewById(R.id.article_list), LOG).performClick();
        return next(community);
    }

    /** The row view the list's own adapter builds for the article with the subject (waits for it). */
    private static View row(ListView list, String subject) {
        waitUntil(() -> position(list, subject) >= 0);
        return row(list, position(list, subject));
    }

    private static int position(ListView list, String subject) {
        ListAdapter a = list.getAdapter();
        for (int i = 0; a != null && i < a.getCount(); i++) {
            Object item = a.getItem(i);
            if (item instanceof ArticleInfo && subject.equals(((ArticleInfo) item).subject)) return i;
        }
        return -1;
    }

    private static View row(ListView list, int position) {
        idle();
        View v = list.getChildAt(position - list.getFirstVisiblePosition());
        return v != null ? v : list.getAdapter().getView(position, null, list);
    }

    private static String likeText(ListView list, String subject) {
        return ((TextView) row(list, subject).findViewById(R.id.article_like)).getText().toString();
    }

    private static void publish(Activity screen, String text) {
        ((EditText) screen.findViewById(R.id.comment_input)).setText(text);
        screen.findViewById(R.id.comment_publish).performClick();
    }

    private static View commentView(Activity detail, String content) {
        ViewGroup list = (ViewGroup) detail.findViewById(R.id.article_detail_comment_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View c = list.getChildAt(i);
            if (content.equals(((TextView) c.findViewById(R.id.article_comment_content)).getText().toString())) return c;
        }
        throw new AssertionError("no comment " + content);
    }

    private static View firstImage(ViewGroup body) {
        for (int i = 0; i < body.getChildCount(); i++) {
            if (body.getChildAt(i) instanceof ImageView) return body.getChildAt(i);
        }
        throw new AssertionError("no picture in the body");
    }

    private static String fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return s.next();
        }
    }

    private static String waitForText(final Activity activity, final String text) {
        try {
            waitUntil(() -> screenText(activity.getWindow().getDecorView()).contains(text));
        } catch (AssertionError e) {
            throw new AssertionError("no \"" + text + "\" on " + activity.getClass().getSimpleName() + " (last toast: "
                    + toastText() + ") which shows:\n" + screenText(activity.getWindow().getDecorView()));
        }
        return screenText(activity.getWindow().getDecorView());
    }
}
