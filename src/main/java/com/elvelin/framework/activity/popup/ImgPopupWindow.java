/*
 * Builds a full-screen popup that dims the screen and shows the first entry's picture above a
 * close mark. Tapping the close mark broadcasts the window's id and type, then dismisses the
 * window. The constructor does all the layout. Callers may register this class's own dismiss
 * listener, which the overridden dismiss runs before the window goes.
 */
package com.elvelin.framework.activity.popup;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ImageView;

import com.elvelin.framework.util.ImageLoader;

import com.elvelin.framework.activity.popup.entity.PopupTypeEntity;

/**
 * The picture popup: the window's picture. The close button tells the tab screen (ACTION_POPUP_CLOSE) that the window was shown.
 */
public class ImgPopupWindow extends PopupWindow {
    /**
     * Listener of this class's own interface; it stays null until set, and dismiss calls it once
     * set.
     */
    private OnDismissListener onDismissListener;

    public ImgPopupWindow(final Context context, final PopupTypeEntity entity) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setBackgroundColor(0x99000000);
        ImageView image = new ImageView(context);
        // Only the first entry's img_url is used; with no entries the picture stays empty but the
        // window still shows.
        if (entity.Data != null && !entity.Data.isEmpty()) {
            ImageLoader.getInstance().load(context, entity.Data.get(0).img_url, image, 0);
        }
        // Height 0 with weight 1 lets the picture take all the height the close mark leaves.
        layout.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        TextView close = new TextView(context);
        close.setText("×");
        close.setTextColor(Color.WHITE);
        close.setTextSize(24);
        close.setGravity(Gravity.CENTER);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The broadcast carries the window's id and type so its receiver can tell which
                // window was closed; it goes out before the dismiss.
                Intent intent = new Intent("com.selberix.asdsellerapk.ACTION_POPUP_CLOSE");
                intent.putExtra("window_type_id", entity.window_type_id);
                intent.putExtra("window_type", entity.window_type);
                context.sendBroadcast(intent);
                dismiss();
            }
        });
        layout.addView(close);
        setContentView(layout);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void dismiss() {
        // Every dismiss call, from the close mark or any other caller, reaches the listener before
        // the platform dismiss.
        if (onDismissListener != null) {
            onDismissListener.onDismiss();
        }
        super.dismiss();
    }

    public void setOnDismissListener(OnDismissListener listener) {
        this.onDismissListener = listener;
    }

    public interface OnDismissListener {
        void onDismiss();
    }
}
