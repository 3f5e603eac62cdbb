package com.elvelin.framework.themestreet;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selberix.asdsellerapk.R;

/**
 * ButterKnife binder for HeaderHolder: finds each required view, or fails straight away if one is
 * missing, and wires the four tab clicks.
 */
public class ThemeStreetContentView$HeaderHolder_ViewBinding implements Unbinder {
  private ThemeStreetContentView.HeaderHolder target;

  private View viewGeneralSortTab;

  private View viewSellAmountSortTab;

  private View viewPriceSortTab;

  private View viewFilterTab;

  @UiThread
  public ThemeStreetContentView$HeaderHolder_ViewBinding(final ThemeStreetContentView.HeaderHolder target, View source) {
    this.target = target;

    View view;
    target.bannerImg = Utils.findRequiredViewAsType(source, R.id.bannerImg, "field 'bannerImg'", ImageView.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    target.dotsLayout = Utils.findRequiredViewAsType(source, R.id.dotsLayout, "field 'dotsLayout'", LinearLayout.class);
    target.bannerLayout = Utils.findRequiredViewAsType(source, R.id.bannerLayout, "field 'bannerLayout'", ViewGroup.class);
    target.servicesLayout = Utils.findRequiredViewAsType(source, R.id.servicesLayout, "field 'servicesLayout'", ViewGroup.class);
    target.img1 = Utils.findRequiredViewAsType(source, R.id.img1, "field 'img1'", ImageView.class);
    target.img2 = Utils.findRequiredViewAsType(source, R.id.img2, "field 'img2'", ImageView.class);
    target.img3 = Utils.findRequiredViewAsType(source, R.id.img3, "field 'img3'", ImageView.class);
    target.img4 = Utils.findRequiredViewAsType(source, R.id.img4, "field 'img4'", ImageView.class);
    target.classGrdv = Utils.findRequiredViewAsType(source, R.id.classGrdv, "field 'classGrdv'", GridView.class);
    target.floatHeaderLayout = Utils.findRequiredViewAsType(source, R.id.floatHeaderLayout, "field 'floatHeaderLayout'", ViewGroup.class);
    target.floatHeader = Utils.findRequiredView(source, R.id.floatHeader, "field 'floatHeader'");
    view = Utils.findRequiredView(source, R.id.header_complex, "field 'generalSortTab' and method 'onGernalSortTabClick'");
    target.generalSortTab = view;
    viewGeneralSortTab = view;
    // DebouncingOnClickListener drops repeated clicks that arrive in quick succession, which
    // limits duplicate sort or filter requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGernalSortTabClick();
      }
    });
    target.tvGeneralSortTabText = Utils.findRequiredViewAsType(source, R.id.header_complex_txt, "field 'tvGeneralSortTabText'", TextView.class);
    target.ivGeneralSortTabSelected = Utils.findRequiredViewAsType(source, R.id.header_complex_icon, "field 'ivGeneralSortTabSelected'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.header_sales, "field 'sellAmountSortTab' and method 'onSaleAmountTabClick'");
    target.sellAmountSortTab = view;
    viewSellAmountSortTab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaleAmountTabClick();
      }
    });
    target.tvSellAmountSortTabText = Utils.findRequiredViewAsType(source, R.id.header_sales_txt, "field 'tvSellAmountSortTabText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.header_price, "field 'priceSortTab' and method 'onPriceTabClick'");
    target.priceSortTab = view;
    viewPriceSortTab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPriceTabClick();
      }
    });
    target.tvPriceSortTabText = Utils.findRequiredViewAsType(source, R.id.header_price_txt, "field 'tvPriceSortTabText'", TextView.class);
    target.ivPriceSortTabStatus = Utils.findRequiredViewAsType(source, R.id.header_price_icon, "field 'ivPriceSortTabStatus'", ImageView.class);
    // The filter tab has only a click handler and no field, so only the listener is kept so that
    // unbind can clear it.
    view = Utils.findRequiredView(source, R.id.header_filter, "method 'onFilterTabClick'");
    viewFilterTab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFilterTabClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ThemeStreetContentView.HeaderHolder target = this.target;
    // Calling unbind a second time throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bannerImg = null;
    target.vp = null;
    target.dotsLayout = null;
    target.bannerLayout = null;
    target.servicesLayout = null;
    target.img1 = null;
    target.img2 = null;
    target.img3 = null;
    target.img4 = null;
    target.classGrdv = null;
    target.floatHeaderLayout = null;
    target.floatHeader = null;
    target.generalSortTab = null;
    target.tvGeneralSortTabText = null;
    target.ivGeneralSortTabSelected = null;
    target.sellAmountSortTab = null;
    target.tvSellAmountSortTabText = null;
    target.priceSortTab = null;
    target.tvPriceSortTabText = null;
    target.ivPriceSortTabStatus = null;

    // Listeners are cleared so the views stop holding the target after unbinding.
    viewGeneralSortTab.setOnClickListener(null);
    viewGeneralSortTab = null;
    viewSellAmountSortTab.setOnClickListener(null);
    viewSellAmountSortTab = null;
    viewPriceSortTab.setOnClickListener(null);
    viewPriceSortTab = null;
    viewFilterTab.setOnClickListener(null);
    viewFilterTab = null;
  }
}
