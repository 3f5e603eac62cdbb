package com.elvelin.framework.red_envelope;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selberix.asdsellerapk.R;

/**
 * Binds the list screen's back button, title and list view, all required ids.
 */
public class SendListActivity_ViewBinding implements Unbinder {
    private SendListActivity target;

    private View actionbarBackView;

    @UiThread
    public SendListActivity_ViewBinding(SendListActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.actionbar_back, "field 'actionbar_back' and method 'actionbar_back'");
        target.actionbar_back = Utils.castView(view, R.id.actionbar_back, "field 'actionbar_back'", ImageView.class);
        actionbarBackView = view;
        // Debounced so repeated taps give one back action.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.actionbar_back();
            }
        });

        target.actionbar_title = Utils.findRequiredViewAsType(source, R.id.actionbar_title, "field 'actionbar_title'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SendListActivity target = this.target;
        // A second unbind throws rather than running again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.actionbar_back = null;
        target.actionbar_title = null;
        target.mRecyclerView = null;

        // Detaches the listener so the retained view no longer reaches the activity.
        actionbarBackView.setOnClickListener(null);
        actionbarBackView = null;
    }
}
