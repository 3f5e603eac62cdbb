package app.task;

import android.view.View;
import android.widget.OverScroller;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

/**
 * An app bar behavior whose fling is driven frame by frame by DispatchTask kind 6: the scroller
 * gives the offset the bar is moved to.
 */
public class FlingBehavior extends AppBarLayout.Behavior {
    public OverScroller scroller;

    public final void setTopOffset(CoordinatorLayout parent, View layout, int offset) {
        setTopAndBottomOffset(offset);
    }
}
