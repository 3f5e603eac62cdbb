package com.selberix.asdsellerapk;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Lets Android's own TabHost and TabSpec run under Robolectric (robolectric.properties names these in place of
 * Robolectric's TabHost shadow, which lays every tab indicator over the others in the host instead of the tab
 * widget), so the tabs of the app's screens stand side by side, tap and show the selected one as on a phone.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

    @Implements(TabHost.TabSpec.class)
    public static class Spec {
    }
}
