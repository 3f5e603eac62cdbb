package com.elvelin.framework.myself.guide.activity;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selberix.asdsellerapk.R;

/**
 * A full-screen popup showing a message. Tapping anywhere on the root layout dismisses it.
 */
public class NewAlipyPopupWindow extends PopupWindow {
    private OnDismissListener onDismissListener;
    public NewAlipyPopupWindow(final Context context, String str){
        super(context);
        // 初始化最大化PopupWindow
        View view = LayoutInflater.from(context).inflate(R.layout.new_alipy_pop,
                null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // A non-null background drawable lets the popup dismiss on outside touches and the back
        // key on older platform versions.
        setBackgroundDrawable(new BitmapDrawable());
        RelativeLayout linear_alipyparent = (RelativeLayout) view.findViewById(R.id.linear_alipyparent);
        TextView alipy_toast = (TextView) view.findViewById(R.id.alipy_toast);
        alipy_toast.setText(str);
        linear_alipyparent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
    /**
     * The custom listener is notified before the window closes, on every dismiss path that goes
     * through this override.
     */
    @Override
    public void dismiss() {
        if (this.onDismissListener != null) {
            this.onDismissListener.onDismiss();
        }
        super.dismiss();
    }
    public void setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }
    // 外部消散监听事件
    public interface OnDismissListener {
        void onDismiss();
    }
}
