package com.elvelin.framework.customer.sale_stastic;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.elvelin.framework.achievement.TabsAdapter$TabViewHolder_ViewBinding;
import com.selberix.asdsellerapk.R;

/**
 * Adds the progress bar binding on top of the base tab holder binding.
 */
public class SaleStasticTabsAdapter$SaleStasticTabsViewHolder_ViewBinding extends TabsAdapter$TabViewHolder_ViewBinding {
  private SaleStasticTabsAdapter.SaleStasticTabsViewHolder target;

  @UiThread
  public SaleStasticTabsAdapter$SaleStasticTabsViewHolder_ViewBinding(
      SaleStasticTabsAdapter.SaleStasticTabsViewHolder target, View source) {
    // The base fields are bound first by the superclass constructor.
    super(target, source);
    this.target = target;

    target.progressBar = Utils.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
  }

  @Override
  public void unbind() {
    SaleStasticTabsAdapter.SaleStasticTabsViewHolder target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;

    // Base fields are cleared last, after this class's own field.
    super.unbind();
  }
}
