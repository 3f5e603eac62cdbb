/*
 * Shows a bottom-anchored dialog with a write row, an album row and a cancel row. Any tap closes
 * it, and only the two choice rows are passed on to the listener, which tells them apart by the
 * tapped view's id.
 */
package com.elvelin.framework.moments;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.elvelin.framework.base.BaseDialogFragment2;
import com.selberix.asdsellerapk.R;

/** The choice of how to publish a moment: write a text, or start from the album. */
public class PublishFragment extends BaseDialogFragment2 implements View.OnClickListener {
    private OnClickListener onClickListener;

    public static PublishFragment newInstance() {
        return new PublishFragment();
    }

    public void setOnClickListener(OnClickListener listener) {
        onClickListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The no-title feature is requested on the dialog before the dialog is given this view as
        // its content.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.moments_dialog_publish, container, false);
        view.findViewById(R.id.llyt_write).setOnClickListener(this);
        view.findViewById(R.id.llyt_album).setOnClickListener(this);
        view.findViewById(R.id.cancel).setOnClickListener(this);
        // Moving the window's gravity to the bottom makes the dialog sit at the bottom edge
        // instead of the centre.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        window.setAttributes(layoutParams);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Every tap, cancel included, dismisses the dialog first.
        dismiss();
        // Cancel stops here. The write and album rows go on to the listener when one is set.
        if (v.getId() != R.id.cancel && onClickListener != null) {
            onClickListener.onClick(v);
        }
    }

    /**
     * The listener receives the tapped row, so R.id.llyt_write and R.id.llyt_album can be told
     * apart.
     */
    public interface OnClickListener {
        void onClick(View v);
    }
}
