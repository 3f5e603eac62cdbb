package com.elvelin.framework.weapon;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selberix.asdsellerapk.R;

public class BottomDetailShareDialogFragment_ViewBinding implements Unbinder {
    private BottomDetailShareDialogFragment target;

    private View wechatView;
    private View timelineView;
    private View saveView;
    private View cancelView;

    @UiThread
    public BottomDetailShareDialogFragment_ViewBinding(final BottomDetailShareDialogFragment fragment, View source) {
        target = fragment;
        // findRequiredView fails at bind time when the layout lacks this id; the string names the
        // method in that error.
        wechatView = Utils.findRequiredView(source, R.id.llyt_share_wechat, "method 'llyt_share_wechat'");
        // The debouncing listener drops a second click that comes too soon, so one tap cannot
        // share or dismiss twice.
        wechatView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.llyt_share_wechat();
            }
        });
        timelineView = Utils.findRequiredView(source, R.id.llyt_share_timeline, "method 'llyt_share_timeline'");
        timelineView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.llyt_share_timeline();
            }
        });
        saveView = Utils.findRequiredView(source, R.id.llyt_share_save, "method 'llyt_share_save'");
        saveView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.llyt_share_save();
            }
        });
        cancelView = Utils.findRequiredView(source, R.id.cancel, "method 'cancel'");
        cancelView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.cancel();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // unbind may run only once; a second call throws.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // Listeners and views are cleared so the views no longer refer to a destroyed fragment.
        target = null;
        wechatView.setOnClickListener(null);
        wechatView = null;
        timelineView.setOnClickListener(null);
        timelineView = null;
        saveView.setOnClickListener(null);
        saveView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
