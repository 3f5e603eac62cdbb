package com.elvelin.framework.cashier.v2.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.asdsellerapk.R;

/**
 * Binds the combined-payment row fields to views by id; every id must exist in the inflated row
 * layout.
 */
public class CombinePayAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private CombinePayAdapter.ItemViewHolder target;

  @UiThread
  public CombinePayAdapter$ItemViewHolder_ViewBinding(CombinePayAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
    target.select = Utils.findRequiredViewAsType(source, R.id.select, "field 'select'", CheckBox.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.input = Utils.findRequiredViewAsType(source, R.id.input, "field 'input'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CombinePayAdapter.ItemViewHolder target = this.target;
    // A second unbind throws rather than being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the views be released along with the row.
    target.layout = null;
    target.select = null;
    target.icon = null;
    target.name = null;
    target.input = null;
  }
}
