/*
 * Renders text as a QR code Bitmap with ZXing. QRCodeWriter produces a BitMatrix, each cell is
 * mapped to black or white in a row-major int array, and that array is copied into a new ARGB_8888
 * bitmap.
 */
package com.valbenex.common.util;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

public class QrCodeEncoder {

    /**
     * Makes a QR code image: black modules on white, UTF-8, error correction H, a one-module margin.
     *
     * @throws WriterException when the content cannot be encoded (e.g. empty or too long)
     */
    public static Bitmap createQrBitmap(String content, int width, int height) throws WriterException {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // Level H can recover roughly 30% of damaged codewords, but it makes the symbol denser for
        // the same content.
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        hints.put(EncodeHintType.MARGIN, 1);
        // QRCodeWriter may return a matrix larger than the requested width and height when the
        // code needs more room, so the sizes below are read from the matrix.
        BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
        int w = matrix.getWidth();
        int h = matrix.getHeight();
        // Pixel (x, y) lies at index y * w + x, e.g. x 3, y 2 in a 200-wide matrix is index 403.
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            int offset = y * w;
            for (int x = 0; x < w; x++) {
                pixels[offset + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // A stride of w matches the row-major layout filled above.
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }
}
