/*
 * Binds the views of ScanCodeFragmentA by id and routes clicks on seven views to its methods. The
 * constructor runs the parent binding first, fills the fragment's fields, then installs one
 * listener per clickable view that picks the method by the clicked view's id. unbind reverses
 * this: it nulls each field, detaches the listeners and then clears the parent, and a second call
 * throws.
 */
package com.elvelin.framework.code;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.selberix.asdsellerapk.R;

/** Binds ScanCodeFragmentA's @BindView fields and @OnClick methods on top of the parent's bindings. */
public class ScanCodeFragmentA_ViewBinding extends ScanCodeFragment_ViewBinding {
    /**
     * Null after unbind, which is how a repeated unbind is detected.
     */
    private ScanCodeFragmentA target;

    /**
     * Kept so unbind can detach the listeners; it also holds the request and back views, which
     * have no fields.
     */
    private View[] clickViews;

    @UiThread
    public ScanCodeFragmentA_ViewBinding(final ScanCodeFragmentA target, View source) {
        super(target, source);
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view has another type; the
        // string only names the field in that error.
        target.input = Utils.findRequiredViewAsType(source, R.id.input, "field 'input'", EditText.class);
        target.prompt = Utils.findRequiredViewAsType(source, R.id.prompt, "field 'prompt'", TextView.class);
        target.total_count = Utils.findRequiredViewAsType(source, R.id.total_count, "field 'total_count'", TextView.class);
        target.total_amount = Utils.findRequiredViewAsType(source, R.id.total_amount, "field 'total_amount'", TextView.class);
        // These views are both fields and click targets, so they also appear in clickViews.
        target.settlement = Utils.findRequiredViewAsType(source, R.id.settlement, "field 'settlement' and method 'settlement'", TextView.class);
        target.cart = Utils.findRequiredViewAsType(source, R.id.cart, "field 'cart' and method 'cart'", ImageView.class);
        target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
        target.product = Utils.findRequiredViewAsType(source, R.id.product, "field 'product' and method 'product'", TextView.class);
        target.coupon = Utils.findRequiredViewAsType(source, R.id.coupon, "field 'coupon' and method 'coupon'", TextView.class);
        target.take = Utils.findRequiredViewAsType(source, R.id.take, "field 'take' and method 'take'", TextView.class);
        target.bottom_layout = Utils.findRequiredView(source, R.id.bottom_layout, "field 'bottom_layout'");

        // Seven views: request and back looked up by id, the other five taken from the fields just
        // set.
        clickViews = new View[]{Utils.findRequiredView(source, R.id.request, "method 'request'"),
                Utils.findRequiredView(source, R.id.back, "method 'back'"), target.product, target.coupon, target.take,
                target.cart, target.settlement};
        for (View view : clickViews) {
            // ButterKnife's DebouncingOnClickListener lets one click through until the main thread
            // has handled it, so a quick double tap calls the method once.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    // One dispatch for all seven views, chosen by id; a view with another id does
                    // nothing.
                    int id = v.getId();
                    if (id == R.id.request) {
                        target.request();
                    } else if (id == R.id.back) {
                        target.back();
                    } else if (id == R.id.product) {
                        target.product();
                    } else if (id == R.id.coupon) {
                        target.coupon();
                    } else if (id == R.id.take) {
                        target.take();
                    } else if (id == R.id.cart) {
                        target.cart();
                    } else if (id == R.id.settlement) {
                        target.settlement();
                    }
                }
            });
        }
    }

    @Override
    public void unbind() {
        // A local copy is needed because the field is cleared before the fragment's fields are.
        ScanCodeFragmentA target = this.target;
        if (target == null) {
            // Calling unbind twice is an error.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.input = null;
        target.prompt = null;
        target.total_count = null;
        target.total_amount = null;
        target.settlement = null;
        target.cart = null;
        target.line = null;
        target.product = null;
        target.coupon = null;
        target.take = null;
        target.bottom_layout = null;
        // Detaching the listeners stops the views from holding on to the fragment.
        for (View view : clickViews) {
            view.setOnClickListener(null);
        }
        clickViews = null;
        // The parent is cleared last, the reverse of construction.
        super.unbind();
    }
}
