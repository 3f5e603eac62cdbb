package com.elvelin.framework.play2earn.info;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selberix.asdsellerapk.R;

/**
 * Holds the fragment between construction and unbind(); a null value means the bindings were
 * already cleared.
 */
public class StrategyDialogFragment_ViewBinding implements Unbinder {
	private StrategyDialogFragment target;

	private View closeView;

	@UiThread
	public StrategyDialogFragment_ViewBinding(final StrategyDialogFragment target, View source) {
		this.target = target;

		View view;
		// Throws if the layout has no ivTitle view of type ImageView, so the fragment never sees a
		// null or wrongly typed field.
		target.ivTitle = Utils.findRequiredViewAsType(source, R.id.ivTitle, "field 'ivTitle'", ImageView.class);
		view = Utils.findRequiredView(source, R.id.close, "method 'onClose'");
		closeView = view;
		// DebouncingOnClickListener ignores extra taps that arrive before the first click is
		// handled, so onClose is not run twice.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClose();
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		StrategyDialogFragment target = this.target;
		// A second unbind() fails loudly instead of doing nothing.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.ivTitle = null;

		// Detaches the listener so the view no longer keeps the fragment alive through the
		// anonymous class.
		closeView.setOnClickListener(null);
		closeView = null;
	}
}
