package com.elvelin.framework.myshop.util;

import android.graphics.Bitmap;

import com.google.zxing.WriterException;

import com.elvelin.framework.util.NetworkUtil;
import com.elvelin.framework.util.QrCodeUtils;

/** QR codes of links, 245dp wide, with or without a logo in the middle. */
public class QrCodeGenerator {

    private static int size() {
        return (int) (245 * NetworkUtil.getDensity());
    }

    public static Bitmap createQrCode(String content) {
        return QrCodeUtils.createQrCode(content, size());
    }

    public static Bitmap encode(String content, Bitmap logo) throws WriterException {
        return QrCodeUtils.addLogo(createQrCode(content), logo);
    }
}
