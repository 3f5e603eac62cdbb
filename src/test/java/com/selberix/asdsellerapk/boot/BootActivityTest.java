package com.selberix.asdsellerapk.boot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;

import com.selberix.asdsellerapk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BootActivityTest {

    /** The launcher under the app: the boot image shows, and the signature check refuses. */
    @Test
    public void bootShowsImageAndSignatureRefusal() {
        BootActivity activity = Robolectric.buildActivity(BootActivity.class).setup().get();

        ImageView image = (ImageView) ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(R.drawable.dxm_boot, shadowOf(image.getDrawable()).getCreatedFromResId());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.dialog_msg_signature), ShadowToast.getTextOfLatestToast());
        // The refusal stops the start: no agreement value reaches the boot screen, which stays.
        assertFalse(activity.isFinishing());
    }
}
