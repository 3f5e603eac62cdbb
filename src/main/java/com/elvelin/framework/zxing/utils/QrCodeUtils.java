/*
 * Turns text into a QR bitmap: ZXing encodes the content as UTF-8 into a bit matrix of at least
 * 500 by 500 with the given quiet zone, and each module becomes an opaque black or white pixel.
 */
package com.elvelin.framework.zxing.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.EnumMap;
import java.util.Map;

/**
 * The QR codes that customers scan off the screen, 500 pixels square with a quiet zone of the
 * given number of modules.
 */
public class QrCodeUtils {

    private static final int SIZE = 500;

    public static Bitmap createQrCode(String content, int margin) throws WriterException {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        hints.put(EncodeHintType.MARGIN, margin);
        // Width and height are read back from the matrix, since ZXing makes it larger than SIZE
        // when the code needs more room.
        BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, SIZE, SIZE, hints);
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Row-major layout: pixel (x, y) sits at y * width + x, which is the order
                // createBitmap reads.
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }
}
