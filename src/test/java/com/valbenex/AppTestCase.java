package com.valbenex;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valbenex.common.util.PasswordHasher;
import com.valbenex.lovebird.data.DataController;
import com.valbenex.lovebird.data.model.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

import stubserver.StubServer;

/**
 * Base of the app's tests: one backend stand-in for the whole run (the app reads its address from the
 * lovebird.base_url setting), a logged-out app before each test, and helpers to let the main looper run
 * until the app's network answers arrive.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected static StubServer server;

    @Before
    public void startBackend() {
        if (server == null) {
            server = StubServer.start(0);
            System.setProperty("lovebird.base_url", server.baseUrl());
        }
        server.reset();
        UserInfo.userInfo = null;
        freshEventBus();
    }

    /**
     * Lets the answers still on their way reach this test's screens while the app is up; one landing after
     * the test would lay out a screen of it while the next test's app is not there yet.
     */
    @After
    public void settle() throws InterruptedException {
        Thread.sleep(200);
        idle();
    }

    /**
     * Screens of earlier tests are never destroyed and stay registered on the static default EventBus;
     * a fresh default bus keeps them from hearing (and answering) this test's events.
     */
    private static void freshEventBus() {
        try {
            java.lang.reflect.Field f = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the condition holds (network answers come in on other threads). */
    protected static void waitUntil(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (!condition.call()) {
                assertTrue("timed out waiting", System.currentTimeMillis() < end);
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static <T extends Activity> T start(Class<T> activity, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(activity, intent).setup();
        return controller.get();
    }

    /** Logs a seed user in (all share the password 123456) through the app's own login call, as LoginActivity saves it; returns the uid. */
    protected static String login(String account) {
        UserInfo.saveUser(DataController.getNetworkService().login(account, PasswordHasher.hashPassword("123456"))
                .toBlocking().first().data.userInfo);
        return UserInfo.getUserId();
    }

    /** The activity that the given one started last, built and shown. */
    protected static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("no activity started", intent != null);
        try {
            Class<? extends Activity> c = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(c, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The text of the latest toast, also when it is the app's own toast view (BaseActivity.showToast);
     * "" without a toast.
     */
    protected static String toastText() {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (toast == null) {
            return "";
        }
        if (toast.getView() instanceof TextView) {
            return ((TextView) toast.getView()).getText().toString();
        }
        String text = org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
        if (text != null && !text.isEmpty()) {
            return text;
        }
        return toast.getView() == null ? "" : screenText(toast.getView()).trim();
    }

    /** What a QR code shown as a bitmap holds. */
    protected static String decodeQr(android.graphics.Bitmap qr) {
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        try {
            return new com.google.zxing.qrcode.QRCodeReader().decode(new com.google.zxing.BinaryBitmap(
                    new com.google.zxing.common.HybridBinarizer(new com.google.zxing.RGBLuminanceSource(
                            qr.getWidth(), qr.getHeight(), pixels))),
                    java.util.Collections.singletonMap(com.google.zxing.DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
        } catch (com.google.zxing.ReaderException e) {
            throw new AssertionError("no QR code in the picture", e);
        }
    }

    /** All visible text under a view, one piece a line: what the screen shows. */
    protected static String screenText(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            sb.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), sb);
            }
        }
    }
}
