/*
 * Covers four screens that stand on their own: photo edit saving an image, the QR invite and its
 * missing-url case, and the Web shell with its download. Inputs are fetched from the test server's
 * files/ path. Results are checked on disk, in a QR bitmap decoded back to text, or through
 * Robolectric shadows. The download test plays the system's part itself: it builds
 * DownloadService, registers its binder for bindService, and fires the WebView's download listener
 * by hand.
 */
package com.valbenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.valbenex.common.util.DownloadConfig;
import com.valbenex.lovebird.R;
import com.valbenex.lovebird.ui.me.PhotoEditActivity;
import com.valbenex.lovebird.ui.me.QRCodeInviteActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/** Photo edit, the face-to-face QR invite, the web shell and its download. */
public class MiscTest extends AppTestCase {

    @Test
    public void photoEditSavesTheFrameAsAnImage() {
        PhotoEditActivity edit = start(PhotoEditActivity.class,
                new Intent().putExtra("extra_url", server.baseUrl() + "files/bird1.png"));
        // findText searches the window for an exact text match; if there is none the click fails
        // on null.
        TextView done = findText(edit.getWindow().getDecorView(), "完成");
        done.performClick();
        String toast = toastText();
        assertTrue(toast, toast.startsWith("已保存到"));
        // The toast gives the saved path after the prefix 已保存到. Cutting the prefix off yields the
        // file, which must be non-empty and sit directly in the download folder.
        File saved = new File(toast.substring("已保存到".length()));
        assertTrue(saved.length() > 0);
        // Going through new File(...).getPath() drops any trailing slash the configured path has.
        assertTrue(saved.getParent().equals(new File(DownloadConfig.getDownloadPath()).getPath()));
    }

    @Test
    public void qrInviteShowsTheCodeOfTheUrl() {
        final QRCodeInviteActivity invite = start(QRCodeInviteActivity.class,
                new Intent().putExtra(QRCodeInviteActivity.QRCODE_URL, server.baseUrl() + "files/share.html"));
        final ImageView code = (ImageView) invite.findViewById(R.id.img_qrcode);
        // The drawable becomes a BitmapDrawable once the code is drawn, which ends the wait.
        waitUntil(() -> code.getDrawable() instanceof BitmapDrawable);
        // decodeQr reads the bitmap back, and it must give exactly the url passed in.
        assertEquals(server.baseUrl() + "files/share.html", decodeQr(((BitmapDrawable) code.getDrawable()).getBitmap()));
    }

    @Test
    public void qrInviteWithoutUrlSaysSo() {
        start(QRCodeInviteActivity.class, new Intent());
        // With no url extra, the toast shows as the page starts.
        assertEquals("暂无二维码链接", toastText());
    }

    @Test
    public void webShellLoadsItsPageAndDownloadsThroughTheService() {
        String page = server.baseUrl() + "files/about.html";
        Web web = start(Web.class, new Intent().putExtra("url", page));
        WebView webView = (WebView) web.findViewById(R.id.webview11);
        // The shell loads the url given in the extra named url.
        assertEquals(page, shadowOf(webView).getLastLoadedUrl());

        // apkPath is fixed when DownloadConfig loads, and Robolectric gives each test another external storage
        DownloadConfig.apkPath = new File(android.os.Environment.getExternalStorageDirectory(), "lovebird/apk") + "/";
        // the system's part: binding the app's DownloadService hands its binder to the web shell
        String apk = server.baseUrl() + "files/lovebird-3.1.0.apk";
        Intent bind = new Intent(web, DownloadService.class).putExtra("download_url", apk);
        // create() runs onCreate; onBind then supplies the binder that Robolectric returns when
        // the shell binds that component.
        DownloadService service = Robolectric.buildService(DownloadService.class, bind).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(web, DownloadService.class), service.onBind(bind));
        // Calls the listener the shell set on its WebView, as a link to the apk would; the last
        // argument is the content length.
        shadowOf(webView).getDownloadListener().onDownloadStart(apk, "test", "", "application/vnd.android.package-archive", 120);
        idle();
        // A dialog shows while the download runs; once it stops showing, the apk should be in
        // apkPath.
        assertNotNull(ShadowDialog.getLatestDialog());
        final File dir = new File(DownloadConfig.apkPath);
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        File[] files = dir.listFiles();
        // Exactly one file, because this test's fresh storage starts with an empty folder.
        assertEquals(1, files.length);
        assertTrue(files[0].length() > 0);
    }

    /**
     * Depth-first search for the first TextView whose text equals the given text. Unlike
     * NestTest.findText, it also searches hidden views. Returns null when nothing matches.
     */
    private static TextView findText(android.view.View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((android.view.ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
