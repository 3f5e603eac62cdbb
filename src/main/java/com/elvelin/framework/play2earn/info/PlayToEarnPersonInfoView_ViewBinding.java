package com.elvelin.framework.play2earn.info;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the fragment's fields to views in the inflated layout. Every lookup is required, so a
 * missing id or a wrong widget type throws at bind time.
 */
public class PlayToEarnPersonInfoView_ViewBinding implements Unbinder {
  private PlayToEarnPersonInfoView target;

  private View closeView;

  @UiThread
  public PlayToEarnPersonInfoView_ViewBinding(final PlayToEarnPersonInfoView target, View source) {
    this.target = target;

    View view;
    // The title id comes from butterknife's R, not the app's R, matching the @BindView on the
    // field.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tvTitle'", TextView.class);
    target.sv = Utils.findRequiredViewAsType(source, com.selberix.asdsellerapk.R.id.sv, "field 'sv'", ScrollView.class);
    target.ivTop = Utils.findRequiredViewAsType(source, com.selberix.asdsellerapk.R.id.ivTop, "field 'ivTop'", ImageView.class);
    target.portrait = Utils.findRequiredViewAsType(source, com.selberix.asdsellerapk.R.id.portrait, "field 'portrait'", ImageView.class);
    target.ivUserType = Utils.findRequiredViewAsType(source, com.selberix.asdsellerapk.R.id.ivUserType, "field 'ivUserType'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, com.selberix.asdsellerapk.R.id.tvName, "field 'tvName'", TextView.class);
    target.gradeLayout = Utils.findRequiredViewAsType(source, com.selberix.asdsellerapk.R.id.gradeLayout, "field 'gradeLayout'", ViewGroup.class);
    target.tvFlavorNum = Utils.findRequiredViewAsType(source, com.selberix.asdsellerapk.R.id.tvFlavorNum, "field 'tvFlavorNum'", TextView.class);
    // ivFlavor is declared as a plain View, so no type cast is checked for it.
    target.ivFlavor = Utils.findRequiredView(source, com.selberix.asdsellerapk.R.id.ivFlavor, "field 'ivFlavor'");
    target.otherLayout = Utils.findRequiredViewAsType(source, com.selberix.asdsellerapk.R.id.otherLayout, "field 'otherLayout'", ViewGroup.class);
    target.tvOtherGoodFriends = Utils.findRequiredViewAsType(source, com.selberix.asdsellerapk.R.id.tvOtherGoodFriends, "field 'tvOtherGoodFriends'", TextView.class);
    target.tvOtherGeneralFriends = Utils.findRequiredViewAsType(source, com.selberix.asdsellerapk.R.id.tvOtherGeneralFriends, "field 'tvOtherGeneralFriends'", TextView.class);
    target.myLayout = Utils.findRequiredViewAsType(source, com.selberix.asdsellerapk.R.id.myLayout, "field 'myLayout'", ViewGroup.class);
    target.tvBenfitFromFriends = Utils.findRequiredViewAsType(source, com.selberix.asdsellerapk.R.id.tvBenfitFromFriends, "field 'tvBenfitFromFriends'", TextView.class);
    target.tvMyGoodFriends = Utils.findRequiredViewAsType(source, com.selberix.asdsellerapk.R.id.tvMyGoodFriends, "field 'tvMyGoodFriends'", TextView.class);
    target.tvMyGeneralFriends = Utils.findRequiredViewAsType(source, com.selberix.asdsellerapk.R.id.tvMyGeneralFriends, "field 'tvMyGeneralFriends'", TextView.class);
    target.tvTotalBenefit = Utils.findRequiredViewAsType(source, com.selberix.asdsellerapk.R.id.tvTotalBenefit, "field 'tvTotalBenefit'", TextView.class);
    target.grdvActEntries = Utils.findRequiredViewAsType(source, com.selberix.asdsellerapk.R.id.grdvActEntries, "field 'grdvActEntries'", GridView.class);
    view = Utils.findRequiredView(source, com.selberix.asdsellerapk.R.id.close, "method 'onFinish'");
    // Kept so unbind can detach the click listener. Otherwise the view would hold a reference back
    // to the fragment.
    closeView = view;
    // DebouncingOnClickListener drops a repeated tap that arrives before the current click has
    // been handled, so onFinish does not run twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFinish();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayToEarnPersonInfoView target = this.target;
    // unbind may be called only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so a second unbind hits the guard above.
    this.target = null;

    target.tvTitle = null;
    target.sv = null;
    target.ivTop = null;
    target.portrait = null;
    target.ivUserType = null;
    target.tvName = null;
    target.gradeLayout = null;
    target.tvFlavorNum = null;
    target.ivFlavor = null;
    target.otherLayout = null;
    target.tvOtherGoodFriends = null;
    target.tvOtherGeneralFriends = null;
    target.myLayout = null;
    target.tvBenfitFromFriends = null;
    target.tvMyGoodFriends = null;
    target.tvMyGeneralFriends = null;
    target.tvTotalBenefit = null;
    target.grdvActEntries = null;

    closeView.setOnClickListener(null);
    closeView = null;
  }
}
