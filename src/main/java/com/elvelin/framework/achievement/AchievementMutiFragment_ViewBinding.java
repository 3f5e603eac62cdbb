package com.elvelin.framework.achievement;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.asdsellerapk.R;

/**
 * Assigns and clears the fragment's pager and dot views for ButterKnife.
 */
public class AchievementMutiFragment_ViewBinding implements Unbinder {
    private AchievementMutiFragment target;

    @UiThread
    public AchievementMutiFragment_ViewBinding(AchievementMutiFragment target, View source) {
        this.target = target;

        // Throws if the layout lacks a view with this id or the view has the wrong type.
        target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
        target.dotsLayout = Utils.findRequiredViewAsType(source, R.id.dotsLayout, "field 'dotsLayout'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        AchievementMutiFragment target = this.target;
        // A second unbind is an error rather than a no-op.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vp = null;
        target.dotsLayout = null;
    }
}
