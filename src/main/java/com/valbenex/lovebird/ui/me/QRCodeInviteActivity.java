/*
 * Reads a link from the launching intent, encodes it into a square QR code with the app icon at
 * its centre, and shows the result. The work runs as an RxJava chain: createQRImage produces the
 * code bitmap, addLogo draws the icon onto a copy of it, and the subscriber shows the image or a
 * failure toast. A null bitmap passes down the chain to signal failure at any step.
 */
package com.valbenex.lovebird.ui.me;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.valbenex.common.base.BaseActivity;
import com.valbenex.lovebird.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class QRCodeInviteActivity extends BaseActivity {
    /**
     * Intent extra key under which callers pass the link to encode.
     */
    public static final String QRCODE_URL = "qrcode_url";

    ImageView imageView;
    /**
     * Edge length in pixels of the QR bitmap, read from a dimension resource and used for both
     * width and height so the code is square.
     */
    int height;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode_invite);
        setActivityTitle("当面扫");
        imageView = (ImageView) findViewById(R.id.img_qrcode);
        height = getResources().getDimensionPixelSize(R.dimen.qrcode_height);
        // Starts empty so that a missing intent and a missing extra both fall into the empty check
        // below and show a toast instead of running the chain.
        String qrcodeUrl = "";
        Intent intent = getIntent();
        if (intent != null) {
            qrcodeUrl = intent.getStringExtra(QRCODE_URL);
        }
        if (TextUtils.isEmpty(qrcodeUrl)) {
            showToast("暂无二维码链接");
        } else {
            // subscribeOn(io) runs the encoding and icon decoding on an I/O thread, and
            // observeOn(mainThread) moves delivery to the main thread, which setImageBitmap
            // requires.
            Observable.just(qrcodeUrl)
                    .map(new Func1<String, Bitmap>() {
                        @Override
                        public Bitmap call(String pageUrl) {
                            return TextUtils.isEmpty(pageUrl) ? null : createQRImage(pageUrl, height, height);
                        }
                    })
                    .map(new Func1<Bitmap, Bitmap>() {
                        @Override
                        public Bitmap call(Bitmap mBitmap) {
                            if (mBitmap != null) {
                                Bitmap logoBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
                                return addLogo(mBitmap, logoBitmap);
                            }
                            return null;
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Action1<Bitmap>() {
                        @Override
                        public void call(Bitmap bitmap) {
                            if (bitmap != null) {
                                imageView.setImageBitmap(bitmap);
                                imageView.setVisibility(View.VISIBLE);
                            } else {
                                showToast("二维码获取失败");
                            }
                        }
                    });
        }
    }

    /**
     * Encodes content as UTF-8 with error correction level H, which tolerates part of the code
     * being covered by the logo, and a two-module margin. It then copies the matrix into an
     * RGB_565 bitmap and returns null if encoding throws WriterException.
     */
    final Bitmap createQRImage(String content, int width, int height) {
        Bitmap bitmap = null;
        QRCodeWriter qrCodeWriter = new QRCodeWriter();
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        hints.put(EncodeHintType.MARGIN, 2);
        try {
            BitMatrix bitMatrix = qrCodeWriter.encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            // Row-major pixel buffer: pixel (x, y) sits at y * width + x. For example, x=5 and y=2
            // with width 300 give index 605, which matches the stride passed to createBitmap.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (bitMatrix.get(x, y)) {
                        // Set modules become 0x00000000, which RGB_565 renders as black because it
                        // has no alpha; unset modules become opaque white.
                        pixels[y * width + x] = 0x00000000;
                    } else {
                        pixels[y * width + x] = 0xffffffff;
                    }
                }
            }
            bitmap = Bitmap.createBitmap(pixels, 0, width, width, height, Bitmap.Config.RGB_565);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Draws qrBitmap onto a new ARGB_8888 bitmap of the same size. It then draws logoBitmap
     * centred, scaled down by powers of two until it fits within a third of the code's width and
     * height.
     */
    final Bitmap addLogo(Bitmap qrBitmap, Bitmap logoBitmap) {
        int qrBitmapWidth = qrBitmap.getWidth();
        int qrBitmapHeight = qrBitmap.getHeight();

        int logoBitmapWidth = logoBitmap.getWidth();
        int logoBitmapHeight = logoBitmap.getHeight();

        Bitmap blankBitmap = Bitmap.createBitmap(qrBitmapWidth, qrBitmapHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(blankBitmap);
        canvas.drawBitmap(qrBitmap, 0, 0, null);
        // Saves the canvas matrix so that restore() below undoes the scale applied for the logo.
        canvas.save(Canvas.ALL_SAVE_FLAG);
        float scaleSize = 1.0f;
        // Halves the logo until both sides fit within integer thirds. For example, a 300-pixel
        // code gives a limit of 100, so a 192-pixel logo needs scaleSize 2 to reach 96.
        while ((logoBitmapWidth / scaleSize) > (qrBitmapWidth / 3) ||
                (logoBitmapHeight / scaleSize) > (qrBitmapHeight / 3)) {
            scaleSize *= 2;
        }
        float sx = 1.0f / scaleSize;
        // Scaling about the bitmap centre keeps that point fixed, so drawing the unscaled logo at
        // the centred offset below leaves the shrunk logo centred as well.
        canvas.scale(sx, sx, qrBitmapWidth / 2, qrBitmapHeight / 2);
        canvas.drawBitmap(logoBitmap, (qrBitmapWidth - logoBitmapWidth) / 2, (qrBitmapHeight - logoBitmapHeight) / 2, null);
        canvas.restore();
        return blankBitmap;
    }
}
