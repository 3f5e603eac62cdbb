/*
 * Encodes text into a QR bitmap with ZXing and can stamp a logo over its centre. createQrCode asks
 * QRCodeWriter for a module matrix at the requested side. It uses UTF-8, error-correction level H
 * and a one-module quiet zone, then copies the matrix into an ARGB_8888 bitmap one pixel at a
 * time. addLogo copies that bitmap onto a new canvas and scales the logo into a centred square.
 * Level H is the QR level that recovers the most lost modules, which leaves room for the logo that
 * addLogo draws over the middle.
 */
package com.elvelin.framework.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

/** QR code images drawn with ZXing. */
public class QrCodeUtils {

    /** A square black-on-white QR code of the given side in pixels; null for empty text. */
    public static Bitmap createQrCode(String content, int size) {
        // Only non-empty text and a positive side reach the encoder; anything else gives null
        // without logging.
        if (content == null || content.isEmpty() || size <= 0) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix;
        try {
            // The matrix can be wider than size when the code needs more modules than there are
            // pixels, so the bitmap takes its width and height from the matrix, not from size.
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
        } catch (WriterException e) {
            LogUtil.e("QrCodeUtils", "cannot encode " + content, e);
            return null;
        }
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Row-major index that setPixels reads with a stride of width, e.g. width 200 and
                // (x 5, y 2) give 2 * 200 + 5 = 405.
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /** The code with the logo drawn in its middle at a fifth of its width. */
    public static Bitmap addLogo(Bitmap code, Bitmap logo) {
        // Returning code unchanged, null included, lets createQrCode's result be passed straight
        // in.
        if (code == null || logo == null) {
            return code;
        }
        int width = code.getWidth();
        int height = code.getHeight();
        // The logo side comes from the width only, e.g. a 300 by 300 code gives a 60 px logo at
        // left 120, top 120.
        int logoSide = width / 5;
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(code, 0, 0, null);
        int left = (width - logoSide) / 2;
        int top = (height - logoSide) / 2;
        // A null source rect draws the whole logo stretched into the square, whatever its own
        // aspect ratio.
        canvas.drawBitmap(logo, null, new Rect(left, top, left + logoSide, top + logoSide), null);
        return result;
    }
}
