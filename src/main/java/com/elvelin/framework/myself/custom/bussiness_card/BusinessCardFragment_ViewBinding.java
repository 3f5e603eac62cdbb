package com.elvelin.framework.myself.custom.bussiness_card;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tencent.tencentmap.mapsdk.map.MapView;
import com.selberix.asdsellerapk.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

/**
 * Binds the fragment's views and click handlers; each click uses DebouncingOnClickListener, which
 * drops repeated taps that come in quick succession.
 */
public class BusinessCardFragment_ViewBinding implements Unbinder {

    private BusinessCardFragment target;

    private View editView;

    private View shareView;

    private View btnEditView;

    private View btnPreviewView;

    private View debugView;

    private View closeView;

    /**
     * Every lookup is required, so a layout without one of these ids fails here with the quoted
     * field or method name.
     */
    @UiThread
    public BusinessCardFragment_ViewBinding(final BusinessCardFragment fragment, View source) {
        target = fragment;
        fragment.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'",
                PtrClassicFrameLayout.class);
        fragment.sv = Utils.findRequiredViewAsType(source, R.id.sv, "field 'sv'", ScrollView.class);
        fragment.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", SimpleDraweeView.class);
        View view;
        // This view is both a field and a click target, so the reference is kept for unbinding.
        fragment.edit = view = Utils.findRequiredView(source, R.id.edit, "field 'edit' and method 'edit'");
        editView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.edit();
            }
        });
        fragment.view = Utils.findRequiredViewAsType(source, R.id.view, "field 'view'", TextView.class);
        fragment.good = Utils.findRequiredViewAsType(source, R.id.good, "field 'good'", TextView.class);
        fragment.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        fragment.job = Utils.findRequiredViewAsType(source, R.id.job, "field 'job'", TextView.class);
        fragment.layout2 = Utils.findRequiredViewAsType(source, R.id.layout2, "field 'layout2'", ViewGroup.class);
        fragment.services = Utils.findRequiredViewAsType(source, R.id.services, "field 'services'", GridView.class);
        fragment.shopName = Utils.findRequiredViewAsType(source, R.id.shopName, "field 'shopName'", TextView.class);
        fragment.shopname = Utils.findRequiredViewAsType(source, R.id.shopname, "field 'shopname'", TextView.class);
        fragment.tel = Utils.findRequiredViewAsType(source, R.id.tel, "field 'tel'", TextView.class);
        fragment.manager = Utils.findRequiredViewAsType(source, R.id.manager, "field 'manager'", TextView.class);
        fragment.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
        fragment.mMapView = Utils.findRequiredViewAsType(source, R.id.bmapView, "field 'mMapView'", MapView.class);
        // Found as a plain View first, then cast, so the cast error can name the field.
        view = Utils.findRequiredView(source, R.id.share, "field 'share' and method 'share'");
        fragment.share = Utils.castView(view, R.id.share, "field 'share'", ImageView.class);
        shareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.share();
            }
        });
        fragment.temp = Utils.findRequiredViewAsType(source, R.id.temp, "field 'temp'", ViewGroup.class);
        // These buttons have only click handlers and no fields; the references kept here exist
        // only to clear the listeners.
        view = Utils.findRequiredView(source, R.id.btn_edit, "method 'btn_edit'");
        btnEditView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.btn_edit();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_preview, "method 'btn_preview'");
        btnPreviewView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.btn_preview();
            }
        });
        // The debug view must be in the layout even when hidden, because this lookup is required;
        // setupViews only changes its visibility.
        view = Utils.findRequiredView(source, R.id.debug, "method 'debug'");
        debugView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.debug();
            }
        });
        view = Utils.findRequiredView(source, R.id.close, "method 'onFinish'");
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.onFinish();
            }
        });
    }

    /**
     * Unbinding twice throws. After this, every bound field is null, which is why the fragment's
     * map lifecycle calls check for null.
     */
    @CallSuper
    @Override
    public void unbind() {
        BusinessCardFragment target = this.target;
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // The target is cleared first, so a second unbind call hits the exception above.
            this.target = null;
            target.swipeRefreshLayout = null;
            target.sv = null;
            target.img = null;
            target.edit = null;
            target.view = null;
            target.good = null;
            target.name = null;
            target.job = null;
            target.layout2 = null;
            target.services = null;
            target.shopName = null;
            target.shopname = null;
            target.tel = null;
            target.manager = null;
            target.address = null;
            target.mMapView = null;
            target.share = null;
            target.temp = null;
            // Clearing the listeners drops their references to the fragment, so the views no
            // longer keep it in memory.
            editView.setOnClickListener(null);
            editView = null;
            shareView.setOnClickListener(null);
            shareView = null;
            btnEditView.setOnClickListener(null);
            btnEditView = null;
            btnPreviewView.setOnClickListener(null);
            btnPreviewView = null;
            debugView.setOnClickListener(null);
            debugView = null;
            closeView.setOnClickListener(null);
            closeView = null;
        }
    }
}
