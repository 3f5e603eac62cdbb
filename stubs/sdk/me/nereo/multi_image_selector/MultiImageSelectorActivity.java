// Stand-in for multi-image-selector (a picture picker no package registry serves): the device's
// gallery and camera are not rebuilt, so the screen picks nothing and answers cancelled.
package me.nereo.multi_image_selector;

import android.app.Activity;
import android.os.Bundle;

public class MultiImageSelectorActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
