package com.elvelin.framework.co_user.agent_for_client.other.client_account_balance;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the balance screen's views and its close button, and releases them in unbind.
 */
public class ClientAccountBalanceActivity_ViewBinding implements Unbinder {
    private ClientAccountBalanceActivity target;

    private View viewClose;

    @UiThread
    public ClientAccountBalanceActivity_ViewBinding(final ClientAccountBalanceActivity target, View source) {
        this.target = target;

        View view;
        // The title id comes from the butterknife R class, while the other ids come from the app's
        // R class.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.progress = Utils.findRequiredView(source, com.selberix.asdsellerapk.R.id.progress, "field 'progress'");
        target.lv = Utils.findRequiredViewAsType(source, com.selberix.asdsellerapk.R.id.lv, "field 'lv'", ExpandableListView.class);
        view = Utils.findRequiredView(source, com.selberix.asdsellerapk.R.id.close, "method 'close'");
        viewClose = view;
        // The debouncing listener ignores rapid repeat taps, so finish is called only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.close();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ClientAccountBalanceActivity target = this.target;
        // Calling unbind a second time throws, because target has already been cleared.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.title = null;
            target.progress = null;
            target.lv = null;
            // The listener is removed so the view no longer points back to the finished activity.
            viewClose.setOnClickListener(null);
            viewClose = null;
        }
    }
}
