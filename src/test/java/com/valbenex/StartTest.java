package com.valbenex;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** J01/J02: the launcher shows the splash (and the backend's launch ad), then the main screen with its tabs. */
public class StartTest extends AppTestCase {

    @Test
    public void splashGoesOnToTheMainTabs() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        final SplashActivity splash = start(SplashActivity.class, null);
        waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Activity main = next(splash);
        assertTrue(main instanceof MainActivity);
        String screen = screenText(main.getWindow().getDecorView());
        System.out.println("The main screen shows:\n" + screen);
        for (String tab : new String[]{"发现", "社区", "查鸟", "鸟窝"}) {
            assertTrue(tab + " tab missing", screen.contains(tab));
        }
    }
}
