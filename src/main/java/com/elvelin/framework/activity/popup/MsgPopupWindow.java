/*
 * Builds a full-screen dimmed popup that shows the first entry's title and content in a padded
 * white text box, with a close mark below it. Tapping the close mark broadcasts the window's id
 * and type and dismisses the window. The overridden dismiss runs this class's own listener, when
 * one is set, before the window goes.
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

import com.elvelin.framework.activity.popup.entity.PopupTypeEntity;

/**
 * The message popup (PW2_2): the title and text of the window. The close button tells the tab screen (ACTION_POPUP_CLOSE) that the window was shown.
 */
public class MsgPopupWindow extends PopupWindow {
    private OnDismissListener onDismissListener;

    public MsgPopupWindow(final Context context, final PopupTypeEntity entity) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setBackgroundColor(0x99000000);
        TextView message = new TextView(context);
        message.setBackgroundColor(Color.WHITE);
        // Padding is in pixels, 32 on each side.
        message.setPadding(32, 32, 32, 32);
        if (entity.Data != null && !entity.Data.isEmpty()) {
            // Title and content are joined by a newline; a null one shows as the text "null", and
            // with no entries the box stays empty.
            message.setText(entity.Data.get(0).title + "\n" + entity.Data.get(0).content);
        }
        layout.addView(message);
        TextView close = new TextView(context);
        close.setText("×");
        close.setTextColor(Color.WHITE);
        close.setTextSize(24);
        close.setGravity(Gravity.CENTER);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The receiver gets the window's id and type before the window is dismissed.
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
        // Reached by every dismiss call, whether from the close mark or elsewhere.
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
