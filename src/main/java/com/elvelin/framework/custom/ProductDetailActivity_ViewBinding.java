package com.elvelin.framework.custom;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selberix.asdsellerapk.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

/**
 * Binds the activity's views by id and routes their clicks to its handler methods; unbind undoes
 * this.
 */
public class ProductDetailActivity_ViewBinding implements Unbinder {

    private ProductDetailActivity target;

    /**
     * Each clickable view is kept so unbind can remove its listener.
     */
    private View todayView2131300341;
    private View yesterdayView2131300657;
    private View last_seven_dayView2131297861;
    private View last_thirty_dayView2131297862;
    private View actionbar_backView2131296359;
    private View date_selectView2131297005;
    private View more_layoutView2131298387;

    @UiThread
    public ProductDetailActivity_ViewBinding(ProductDetailActivity target, View source) {
        this.target = target;
        target.actionbar_title = Utils.findRequiredViewAsType(source, R.id.actionbar_title, "field 'actionbar_title'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.today, "field 'today' and method 'today'");
        target.today = Utils.castView(view, R.id.today, "field 'today'", TextView.class);
        this.todayView2131300341 = view;
        // The debouncing listener ignores a rapid repeat tap, so one press starts one date switch.
        this.todayView2131300341.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.today();
            }
        });
        view = Utils.findRequiredView(source, R.id.yesterday, "field 'yesterday' and method 'yesterday'");
        target.yesterday = Utils.castView(view, R.id.yesterday, "field 'yesterday'", TextView.class);
        this.yesterdayView2131300657 = view;
        this.yesterdayView2131300657.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.yesterday();
            }
        });
        view = Utils.findRequiredView(source, R.id.last_seven_day, "field 'last_seven_day' and method 'last_seven_day'");
        target.last_seven_day = Utils.castView(view, R.id.last_seven_day, "field 'last_seven_day'", TextView.class);
        this.last_seven_dayView2131297861 = view;
        this.last_seven_dayView2131297861.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.last_seven_day();
            }
        });
        view = Utils.findRequiredView(source, R.id.last_thirty_day, "field 'last_thirty_day' and method 'last_thirty_day'");
        target.last_thirty_day = Utils.castView(view, R.id.last_thirty_day, "field 'last_thirty_day'", TextView.class);
        this.last_thirty_dayView2131297862 = view;
        this.last_thirty_dayView2131297862.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.last_thirty_day();
            }
        });
        target.date_select_txt = Utils.findRequiredViewAsType(source, R.id.date_select_txt, "field 'date_select_txt'", TextView.class);
        target.date_select_ico = Utils.findRequiredViewAsType(source, R.id.date_select_ico, "field 'date_select_ico'", ImageView.class);
        target.date_filter = Utils.findRequiredViewAsType(source, R.id.date_filter, "field 'date_filter'", TextView.class);
        target.count_icon = Utils.findRequiredViewAsType(source, R.id.count_icon, "field 'count_icon'", ImageView.class);
        target.count_text = Utils.findRequiredViewAsType(source, R.id.count_text, "field 'count_text'", TextView.class);
        target.mPtrFrame = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_widget, "field 'mPtrFrame'", PtrClassicFrameLayout.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
        target.topList = Utils.findRequiredViewAsType(source, R.id.topList, "field 'topList'", RecyclerView.class);
        target.detailList = Utils.findRequiredViewAsType(source, R.id.detailList, "field 'detailList'", RecyclerView.class);
        target.more_text = Utils.findRequiredViewAsType(source, R.id.more_text, "field 'more_text'", TextView.class);
        target.more_progressbar = Utils.findRequiredViewAsType(source, R.id.more_progressbar, "field 'more_progressbar'", ContentLoadingProgressBar.class);
        // The back, date-select and more views get click handlers only, with no field on the
        // activity.
        view = Utils.findRequiredView(source, R.id.actionbar_back, "method 'actionbar_back'");
        this.actionbar_backView2131296359 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.actionbar_back();
            }
        });
        view = Utils.findRequiredView(source, R.id.date_select, "method 'date_select'");
        this.date_selectView2131297005 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.date_select();
            }
        });
        view = Utils.findRequiredView(source, R.id.more_layout, "method 'more_layout'");
        this.more_layoutView2131298387 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.more_layout();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reads the target before clearing it, so a second unbind throws instead of running again.
        ProductDetailActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first so the bound fields and listeners below are released only once.
        this.target = null;

        target.actionbar_title = null;
        target.today = null;
        target.yesterday = null;
        target.last_seven_day = null;
        target.last_thirty_day = null;
        target.date_select_txt = null;
        target.date_select_ico = null;
        target.date_filter = null;
        target.count_icon = null;
        target.count_text = null;
        target.mPtrFrame = null;
        target.scrollView = null;
        target.topList = null;
        target.detailList = null;
        target.more_text = null;
        target.more_progressbar = null;

        // Removing each listener drops the anonymous class's hold on the activity.
        this.todayView2131300341.setOnClickListener(null);
        this.todayView2131300341 = null;
        this.yesterdayView2131300657.setOnClickListener(null);
        this.yesterdayView2131300657 = null;
        this.last_seven_dayView2131297861.setOnClickListener(null);
        this.last_seven_dayView2131297861 = null;
        this.last_thirty_dayView2131297862.setOnClickListener(null);
        this.last_thirty_dayView2131297862 = null;
        this.actionbar_backView2131296359.setOnClickListener(null);
        this.actionbar_backView2131296359 = null;
        this.date_selectView2131297005.setOnClickListener(null);
        this.date_selectView2131297005 = null;
        this.more_layoutView2131298387.setOnClickListener(null);
        this.more_layoutView2131298387 = null;
    }
}
