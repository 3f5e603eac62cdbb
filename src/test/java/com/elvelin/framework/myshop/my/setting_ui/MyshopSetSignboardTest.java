/*
 * Drives the signboard screen through picking a gallery picture, receiving the crop result and
 * saving. The test answers each started-for-result intent itself, with JPEG files it writes, so
 * the activity reads real files. The second test saves without any picture and checks that the
 * seller's paper_img stays empty.
 */
package com.elvelin.framework.myshop.my.setting_ui;

import static com.elvelin.framework.co_user.CoUserTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.elvelin.framework.co_user.CoUserTestSupport;
import com.elvelin.framework.myshop.util.ImagePickerUtil;
import com.elvelin.framework.util.UserUtils;
import com.selberix.asdsellerapk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

import backend.BackendServer;

/** The shop's signboard: a picture from the gallery, cropped, made small and uploaded as the seller's paper_img. */
@RunWith(RobolectricTestRunner.class)
public class MyshopSetSignboardTest {

    /**
     * Writes a blank 60 × 20 JPEG at quality 90, creating the parent directories first, so the
     * picker and crop results point at a decodable file.
     */
    private static void jpeg(File file) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(60, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    private static MyshopSetSignboard signboard() {
        // An empty "Signboard" extra means the seller has no current signboard.
        Intent intent = new Intent().putExtra("Signboard", "").putExtra("UserEntity", UserUtils.getUserEntity());
        return Robolectric.buildActivity(MyshopSetSignboard.class, intent).setup().get();
    }

    @Test
    public void aPickedPictureCroppedIsUploadedAsTheSignboard() throws Exception {
        String sellerId = CoUserTestSupport.signIn();
        MyshopSetSignboard signboard = signboard();
        signboard.findViewById(R.id.myshop_set_shop_signboard_pick_photo_RelativeLayout).performClick();
        // The gallery pick is started for a result, and is answered with a file URI of the written
        // picture.
        Intent pick = shadowOf(signboard).getNextStartedActivityForResult().intent;
        File picked = new File(signboard.getCacheDir(), "picked.jpg");
        jpeg(picked);
        shadowOf(signboard).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        // the crop screen writes the 3:1 picture where it was told
        Intent crop = shadowOf(signboard).getNextStartedActivityForResult().intent;
        // The crop target is whatever ImagePickerUtil.cropUri holds after the pick; the test
        // writes the cropped picture there, then answers the crop with an empty result intent.
        jpeg(new File(ImagePickerUtil.cropUri.getPath()));
        shadowOf(signboard).receiveResult(crop, Activity.RESULT_OK, new Intent());
        // compressing, it has the picture; the preview reads it from cropUri again, which
        // Robolectric's legacy graphics can't decode from a file
        ImagePickerUtil.cropUri = null;
        // imgbase is set only once compression has finished, and saving needs it.
        waitUntil(() -> signboard.imgbase != null);

        signboard.findViewById(R.id.option_text).performClick();
        waitUntil(signboard::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(signboard).getResultCode());
        synchronized (BackendServer.store()) {
            // optString gives "" when paper_img is absent, so endsWith fails unless an upload
            // stored a .jpg URL.
            String url = BackendServer.store().seller(sellerId).optString("paper_img");
            assertTrue(url, url.endsWith(".jpg"));
        }
    }

    @Test
    public void withoutAPictureNothingIsSent() throws Exception {
        String sellerId = CoUserTestSupport.signIn();
        MyshopSetSignboard signboard = signboard();
        signboard.findViewById(R.id.option_text).performClick();
        // Checked without waiting: with no picture, the save finishes the screen at once, without
        // a request.
        assertTrue(signboard.isFinishing());
        synchronized (BackendServer.store()) {
            // paper_img must still read empty, showing that nothing was uploaded.
            assertEquals("", BackendServer.store().seller(sellerId).optString("paper_img"));
        }
    }
}
