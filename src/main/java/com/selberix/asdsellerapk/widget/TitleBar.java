/*
 * Builds the bar in code rather than from a layout: a back text view pinned to the start and a
 * centered title view, both as tall as the bar. Clicking back calls the DismissCallback when one
 * is set, otherwise finishes the hosting activity; setBackListener replaces that click handling
 * entirely.
 */
package com.selberix.asdsellerapk.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.dialog.DismissCallback;
import com.selberix.asdsellerapk.R;

/**
 * The title bar of a screen: a back button on the left that closes the screen (or tells the
 * listener), and the title in the middle.
 */
public class TitleBar extends FrameLayout {
    public final TextView backView;
    public final TextView titleView;
    public DismissCallback listener;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 48 dp converted to pixels for this display, e.g. 96 px at density 2; used as the bar's
        // minimum height and the back button's minimum width.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
        setMinimumHeight(height);
        backView = new TextView(context);
        backView.setText("<");
        backView.setTextSize(20);
        backView.setGravity(Gravity.CENTER);
        backView.setMinWidth(height);
        // With the shared close id, a lookup of R.id.close finds this back view.
        backView.setId(R.id.close);
        backView.setOnClickListener(v -> back());
        addView(backView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.START));
        titleView = new TextView(context);
        titleView.setTextSize(17);
        titleView.setTextColor(Color.BLACK);
        titleView.setGravity(Gravity.CENTER);
        // attrs is null when the bar is built in code; from XML the title starts as the
        // android:text attribute's value, or empty if it is absent.
        if (attrs != null) {
            titleView.setText(attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "text"));
        }
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public void setTitle(int resId) {
        titleView.setText(resId);
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setListner(DismissCallback listener) {
        this.listener = listener;
    }

    /** The back button's own click handler, in place of the default back (id close). */
    public void setBackListener(View.OnClickListener listener) {
        // Clicks then no longer reach back(), so neither the setListner callback nor finish()
        // runs.
        backView.setOnClickListener(listener);
    }

    private void back() {
        // If there is no listener and the context is not an Activity, the click does nothing.
        if (listener != null) {
            listener.onCancel();
        } else if (getContext() instanceof Activity) {
            ((Activity) getContext()).finish();
        }
    }
}
