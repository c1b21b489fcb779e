/*
 * Works out the external paths for downloaded packages and saved pictures, and handles picture
 * files. captureView draws a view into a bitmap, which saveBitmap writes as a full-quality JPEG
 * into the download dir. compressImage decodes a file at reduced size and writes it through the
 * same writeJpeg helper into compressDir. Directories are created on demand before writing.
 */
package com.valbenex.common.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import com.valbenex.common.BasicApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Download and picture files: where downloads and saved pictures go, screen captures of a view, and
 * the compressed copies made before upload.
 */
public class DownloadConfig {

    private static final String ROOT_DIR = "lovebird";

    /**
     * 安装包下载目录（版本更新），以 "/" 结尾。
     */
    public static String apkPath = Environment.getExternalStorageDirectory().getAbsolutePath()
            + "/" + ROOT_DIR + "/apk/";

    /**
     * 上传前压缩：最长边不超过此值（像素）。
     */
    private static final int MAX_IMAGE_SIDE = 1920;

    private static final int JPEG_QUALITY = 80;

    /**
     * 图片下载目录，以 "/" 结尾；目录不存在时创建。
     */
    public static String getDownloadPath() {
        // Created on every call if missing, so callers can write straight into the returned path.
        File dir = new File(Environment.getExternalStorageDirectory(), ROOT_DIR + "/download");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath() + "/";
    }

    /**
     * 把控件当前的样子画成图片（白底）。A view that was never laid out is measured and laid out
     * at its wrap-content size first. Returns null when the view has no size.
     */
    public static Bitmap captureView(View view) {
        // Example: a view built in code and never attached has width 0; measuring with UNSPECIFIED
        // gives its wrap-content size, say 300x120, and layout then makes getWidth return 300.
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            view.measure(spec, spec);
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        int width = view.getWidth();
        int height = view.getHeight();
        if (width <= 0 || height <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // White first, so transparent parts of the view come out white in the bitmap and in the
        // JPEG.
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * 保存图片到下载目录（JPEG），通知媒体库并提示结果。
     */
    public static void saveBitmap(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
            return;
        }
        File file = new File(getDownloadPath(), "lovebird_" + System.currentTimeMillis() + ".jpg");
        if (writeJpeg(bitmap, file, 100)) {
            // The scan broadcast lets the media library list the new picture.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            Toast.makeText(context, "已保存到" + file.getAbsolutePath(), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Compresses a picture for upload: decodes at most MAX_IMAGE_SIDE on the long side and writes a
     * JPEG copy into the external (else internal) cache dir. The original is never touched; the
     * caller deletes the copy after uploading. Returns the copy's path, or "" when the file cannot
     * be decoded or written. Runs off the main thread.
     */
    public static String compressImage(String path) {
        if (path == null || !new File(path).isFile()) {
            return "";
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int longSide = Math.max(options.outWidth, options.outHeight);
        if (longSide <= 0) {
            return "";
        }
        int sample = 1;
        // Picks the largest power of two that keeps the decoded long side at or above
        // MAX_IMAGE_SIDE. Example: for a 4000x3000 photo, 4000/2 = 2000 ≥ 1920 gives sample 2,
        // then 4000/4 = 1000 stops, so it decodes near 2000x1500.
        while (longSide / (sample * 2) >= MAX_IMAGE_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return "";
        }
        int max = Math.max(bitmap.getWidth(), bitmap.getHeight());
        // Continuing the example, max 2000 gives scale 0.96 and a 1920x1440 bitmap; Math.max(1, …)
        // keeps a very thin image at least one pixel wide.
        if (max > MAX_IMAGE_SIDE) {
            float scale = MAX_IMAGE_SIDE / (float) max;
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap,
                    Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
            // createScaledBitmap can return the same bitmap, which must not be recycled in that
            // case.
            if (scaled != bitmap) {
                bitmap.recycle();
                bitmap = scaled;
            }
        }
        File dir = compressDir();
        // The time plus the path's hash keeps names apart when different pictures are compressed
        // within one millisecond.
        File out = new File(dir, "upload_" + System.currentTimeMillis() + "_" + Math.abs(path.hashCode()) + ".jpg");
        boolean ok = writeJpeg(bitmap, out, JPEG_QUALITY);
        bitmap.recycle();
        return ok ? out.getAbsolutePath() : "";
    }

    /**
     * Tries the external cache dir, then the internal cache dir, then a folder on external storage
     * when there is no application context.
     */
    private static File compressDir() {
        Context context = BasicApplication.getAppContext();
        File base = null;
        if (context != null) {
            base = context.getExternalCacheDir();
            if (base == null) {
                base = context.getCacheDir();
            }
        }
        if (base == null) {
            base = new File(Environment.getExternalStorageDirectory(), ROOT_DIR + "/cache");
        }
        File dir = new File(base, "compress");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    private static boolean writeJpeg(Bitmap bitmap, File file, int quality) {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // compress reports whether encoding succeeded; an I/O failure on open or flush gives
            // false instead.
            boolean ok = bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            out.flush();
            return ok;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
