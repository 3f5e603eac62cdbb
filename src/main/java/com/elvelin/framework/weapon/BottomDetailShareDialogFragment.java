package com.elvelin.framework.weapon;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elvelin.framework.base.BaseDialogFragment2;
import com.selberix.asdsellerapk.R;

/**
 * Bottom share menu without its own image; each choice passes a type code to the listener and then
 * closes the dialog.
 */
public class BottomDetailShareDialogFragment extends BaseDialogFragment2 {
    private OnShareListener shareListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Not cancelable, so back presses and outside taps do nothing; the menu closes only
        // through one of its buttons.
        setCancelable(false);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.AppTheme);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = null;
        // Transparent window background lets the layout draw its own panel; the soft keyboard is
        // kept hidden.
        getDialog().getWindow().setBackgroundDrawableResource(R.drawable.transparent);
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        view = inflater.inflate(R.layout.fragment_dialog_weapon_bottom_detail_share, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    @OnClick(R.id.llyt_share_wechat)
    public void llyt_share_wechat() {
        // Type 1 is the wechat button. With no listener set, the dialog still closes.
        if (shareListener != null)
            shareListener.onShare(1);
        dismiss();
    }

    @OnClick(R.id.llyt_share_timeline)
    public void llyt_share_timeline() {
        // Type 2 is the timeline button.
        if (shareListener != null)
            shareListener.onShare(2);
        dismiss();
    }

    @OnClick(R.id.llyt_share_save)
    public void llyt_share_save() {
        // Type 3 is the save button.
        if (shareListener != null)
            shareListener.onShare(3);
        dismiss();
    }

    @OnClick(R.id.cancel)
    public void cancel() {
        dismiss();
    }


    public void setOnShareListener(OnShareListener shareListener) {
        this.shareListener = shareListener;
    }

    public interface OnShareListener {
        void onShare(int type);
    }
}
