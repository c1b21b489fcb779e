/*
 * Drives the app's start-up paths: the splash screen handing on to the main tabs, the nest tab
 * sending a logged-out user to login, a push notification click opening a log on top of the main
 * screen, and the update dialog downloading a package and offering it for install. Each test
 * starts its own activity through the shared test base and checks the intents that were started or
 * the text on screen, not the app's internal state.
 */
package com.valbenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.valbenex.lovebird.R;
import com.valbenex.lovebird.ui.ArticleBirdDetailActivity;
import com.umeng.message.PushAgent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/** The start, the main tabs, a push notification's target, the update offer. */
public class StartTest extends AppTestCase {

    @Test
    public void splashGoesOnToTheMainTabs() {
        // Both storage permissions are granted before the splash starts, so this test only covers
        // the path where they are already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        final SplashActivity splash = start(SplashActivity.class, null);
        // The splash does not hand on at once, so the test polls until a start is queued and only
        // then takes it.
        waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Activity main = next(splash);
        assertTrue(main instanceof MainActivity);
        String screen = screenText(main.getWindow().getDecorView());
        // Printing the collected screen text leaves a record in the test output of what the main
        // screen showed when a tab check fails.
        System.out.println("The main screen shows:\n" + screen);
        for (String tab : new String[]{"发现", "社区", "查鸟", "鸟窝"}) {
            assertTrue(tab + " tab missing", screen.contains(tab));
        }
    }

    @Test
    public void profileTabSendsALoggedOutUserToLogin() {
        MainActivity main = start(MainActivity.class, null);
        android.widget.TabHost tabHost = (android.widget.TabHost) main.findViewById(android.R.id.tabhost);
        // Clicking the tab's own indicator view, rather than switching the tab directly, lets the
        // app's click handling decide whether the tab may open.
        shadowOf(shadowOf(tabHost).getSpecByTag("鸟窝")).getIndicatorAsView().performClick();
        assertEquals("com.valbenex.lovebird.ui.me.LoginActivity",
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The tab still reads 发现, so the tap on 鸟窝 only started the login screen and never
        // switched the tab.
        assertEquals("发现", tabHost.getCurrentTabTag());
    }

    @Test
    public void pushNotificationOpensItsLog() {
        Application app = RuntimeEnvironment.getApplication();
        // The payload's pushId comes back out as the log's article_id extra, as the next
        // assertions check.
        PushAgent.getInstance(app).handleNotificationClick("{\"pushId\":\"1001\",\"view_status\":100}");
        // the latest start comes first: the log on top of the main screen
        Intent log = shadowOf(app).getNextStartedActivity();
        assertEquals(ArticleBirdDetailActivity.class.getName(), log.getComponent().getClassName());
        assertEquals("1001", log.getStringExtra("article_id"));
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void mainOffersTheNewVersionAndDownloadsIt() {
        final MainActivity main = start(MainActivity.class, null);
        // The update dialog appears only after the version check completes, so the test polls
        // until it exists and is showing.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("爱鸟3.1.0", ((TextView) dialog.findViewById(R.id.versionchecklib_version_dialog_title)).getText().toString());
        assertTrue(screenText(dialog.getWindow().getDecorView()).contains("日志支持存草稿"));
        dialog.findViewById(R.id.versionchecklib_version_dialog_commit).performClick();
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // A non-empty file at the install intent's data path shows that the download finished
        // before the install view was started.
        assertTrue(new File(install.getData().getPath()).length() > 0);
    }
}
