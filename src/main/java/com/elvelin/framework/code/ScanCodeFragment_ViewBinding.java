package com.elvelin.framework.code;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

/** ScanCodeFragment binds no views of its own; its subclasses' bindings extend this one. */
public class ScanCodeFragment_ViewBinding implements Unbinder {
    private ScanCodeFragment target;

    @UiThread
    public ScanCodeFragment_ViewBinding(ScanCodeFragment target, View source) {
        this.target = target;
    }

    @Override
    @CallSuper
    public void unbind() {
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;
    }
}
