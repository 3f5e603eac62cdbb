/*
 * Full-screen popup with two tappable areas. linear_gogzh only dismisses. linear_goyng launches
 * the launcher activity of the com.tencent.mm package as a new task, then dismisses. Like
 * NewWXBandPopupWindow, it overrides dismiss so its own OnDismissListener is notified before the
 * popup closes.
 */
package com.elvelin.framework.myself.guide.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.selberix.asdsellerapk.R;

public class NewWXGZHPopupWindow extends PopupWindow {

    private OnDismissListener onDismissListener;

    public NewWXGZHPopupWindow(final Context context) {
        super(context);
        // The layout is inflated with no parent, since a PopupWindow supplies its own container.
        View view = LayoutInflater.from(context).inflate(R.layout.new_gowx_gzh, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new BitmapDrawable());

        RelativeLayout linear_gogzh=view.findViewById(R.id.linear_gogzh);
        LinearLayout  linear_goyng=view.findViewById(R.id.linear_goyng);

        linear_gogzh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               dismiss();
            }
        });
        linear_goyng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                // An explicit ComponentName together with MAIN and LAUNCHER opens that app's entry
                // screen directly, without a chooser.
                ComponentName name = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                intent.setAction(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                // Needed because the popup holds only a Context, and starting an activity from a
                // Context that is not an Activity requires a new task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setComponent(name);
                context.startActivity(intent);
                // Dismissed after the launch call, so the dismiss listener fires once the other
                // app has been asked to start.
                dismiss();
            }
        });

    }

    @Override
    public void dismiss() {
        // The listener fires before super.dismiss, whichever area triggered the close.
        if (onDismissListener != null) {
            onDismissListener.onDismiss();
        }

        super.dismiss();
    }

    public void setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    public interface OnDismissListener {
        void onDismiss();
    }

}
