package com.elvelin.framework.myshop.customer.management.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selberix.asdsellerapk.R;

/**
 * Drop-down order filter menu; the matching row is highlighted from the type string, and clicks go
 * to the caller's listener.
 */
public class OrderPopupWindow extends PopupWindow {

    private View mMenuView;

    private LinearLayout makemonery_popupWindow;
    private LinearLayout linear_order_all;
    private LinearLayout linear_order_hf;
    private LinearLayout linear_order_group;
    private LinearLayout linear_order_rebate;
    private LinearLayout linear_orderc;
    private TextView order_all;
    private LinearLayout linear_order_cancel;
    private CheckBox check_all;
    private TextView order_group;
    private CheckBox check_group;
    private TextView order_rebate;
    private CheckBox check_rebate;

    private LinearLayout linear_shop_order;

    @SuppressLint("InflateParams")
    public OrderPopupWindow(Activity context,
                            View.OnClickListener itemsOnClick, String type) {
        super(context);

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.orderdetail_menu, null);

        makemonery_popupWindow = (LinearLayout) mMenuView
                .findViewById(R.id.orderdetail_linear);
        linear_order_all = (LinearLayout) mMenuView
                .findViewById(R.id.linear_order_all);
        linear_order_hf = (LinearLayout) mMenuView
                .findViewById(R.id.linear_order_hf);
        linear_order_group = (LinearLayout) mMenuView
                .findViewById(R.id.linear_order_group);
        linear_order_rebate = (LinearLayout) mMenuView
                .findViewById(R.id.linear_order_rebate);
        linear_orderc = (LinearLayout) mMenuView
                .findViewById(R.id.linear_orderc);
        order_all = (TextView) mMenuView.findViewById(R.id.order_all);
        linear_order_cancel = (LinearLayout) mMenuView
                .findViewById(R.id.linear_order_cancel);
        check_all = (CheckBox) mMenuView.findViewById(R.id.check_all);
        order_group = (TextView) mMenuView.findViewById(R.id.order_group);
        check_group = (CheckBox) mMenuView.findViewById(R.id.check_group);
        order_rebate = (TextView) mMenuView.findViewById(R.id.order_rebate);
        check_rebate = (CheckBox) mMenuView.findViewById(R.id.check_rebate);
        linear_shop_order = (LinearLayout) mMenuView
                .findViewById(R.id.linear_shop_order);

        // type is compared with localized string resources, so callers must pass the same resource
        // text; any other or empty value leaves the layout defaults.
        if (!TextUtils.isEmpty(type)
                && type.equals(context.getString(R.string.order_manage))) {
            order_all.setTextColor(context.getResources().getColor(
                    R.color.orange_red));
            check_all.setChecked(true);

            order_group.setTextColor(context.getResources().getColor(
                    R.color.black_custom4));
            check_group.setChecked(false);

        } else if (!TextUtils.isEmpty(type)
                && type.equals(context.getString(R.string.order_group))) {
            order_all.setTextColor(context.getResources().getColor(
                    R.color.black_custom4));
            check_all.setChecked(false);

            order_group.setTextColor(context.getResources().getColor(
                    R.color.orange_red));
            check_group.setChecked(true);
        } else if (!TextUtils.isEmpty(type)
                && type.equals(context.getString(R.string.order_rebate))) {
            // In rebate mode the group row is not reset, so it keeps its layout default.
            order_all.setTextColor(context.getResources().getColor(
                    R.color.black_custom4));
            check_all.setChecked(false);

            order_rebate.setTextColor(context.getResources().getColor(
                    R.color.orange_red));
            check_rebate.setChecked(true);
        }

        linear_order_all.setOnClickListener(itemsOnClick);
        linear_order_hf.setOnClickListener(itemsOnClick);
        linear_order_group.setOnClickListener(itemsOnClick);
        linear_order_rebate.setOnClickListener(itemsOnClick);
        linear_orderc.setOnClickListener(itemsOnClick);
        linear_order_cancel.setOnClickListener(itemsOnClick);
        linear_shop_order.setOnClickListener(itemsOnClick);
        this.setContentView(mMenuView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable so the window takes back presses and outside touches and can be dismissed.
        this.setFocusable(true);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        this.setBackgroundDrawable(dw);
        this.mMenuView.setOnTouchListener(new View.OnTouchListener() {

            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Measured on each touch, because the menu's top is only known after layout.
                int height = mMenuView
                        .findViewById(R.id.makemonery_popupWindow_pop_layout)
                        .getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // A release above the menu panel, on the dimmed area, closes the window;
                    // touches inside the panel are consumed and do nothing here.
                    if (y < height) {
                        dismiss();
                    }
                }
                return true;

            }
        });

    }

}
