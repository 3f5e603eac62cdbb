/*
 * Full-screen popup with a confirm button and a back button. Confirm calls the OnSQListener
 * callback, if one is set, and then dismisses. Back only dismisses. Both buttons go through the
 * overridden dismiss, which notifies this class's own OnDismissListener before the popup closes.
 */
package com.elvelin.framework.myself.guide.activity;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elvelin.framework.util.NetworkUtil;
import com.selberix.asdsellerapk.R;

public class NewWXBandPopupWindow extends PopupWindow {

    private OnDismissListener onDismissListener;

    private OnSQListener onSQListener;

    public interface OnSQListener {
        void onSQ();
    }

    public void setOnSQListener(OnSQListener onSQListener) {
        this.onSQListener = onSQListener;
    }

    public NewWXBandPopupWindow(Context mContext) {
        super(mContext);


        View view = LayoutInflater.from(mContext).inflate(R.layout.new_wxband_pop, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // A non-null background is what lets a PopupWindow react to outside touches and the back
        // key on older platform versions.
        setBackgroundDrawable(new BitmapDrawable());

        int[] screen = NetworkUtil.getScreenSize();
        int decoderHeight = screen[1];

        TextView flowText = view.findViewById(R.id.flow_text);
        TextView finish_back_txt = view.findViewById(R.id.finish_back_txt);
        TextView aft_submit_txt = view.findViewById(R.id.submit);

        aft_submit_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onSQListener != null) {
                    onSQListener.onSQ();
                }
                // The callback runs first, while the popup is still showing, and only then does
                // the dismiss listener fire.
                dismiss();
            }
        });


        finish_back_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    @Override
    public void dismiss() {
        // The listener fires before super.dismiss, so it still sees the popup as showing.
        if (onDismissListener != null) {
            onDismissListener.onDismiss();
        }

        super.dismiss();
    }

    /**
     * Takes this class's nested OnDismissListener type, which hides PopupWindow's own, so this is
     * an overload and not an override of the framework setter.
     */
    public void setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    public interface OnDismissListener {
        void onDismiss();
    }

}
