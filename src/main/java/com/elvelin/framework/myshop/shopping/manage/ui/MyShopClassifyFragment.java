package com.elvelin.framework.myshop.shopping.manage.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.elvelin.framework.base.BaseFragment;
import com.selberix.asdsellerapk.R;

/**
 * Shows only an inflated layout and has no logic of its own.
 */
public class MyShopClassifyFragment extends BaseFragment {

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view;
        // If inflation fails, null is returned, and the fragment then has no view.
        try {
            view = inflater.inflate(R.layout.goods_manager_newest_goods_fragment, null);
        } catch (Exception e) {
            e.printStackTrace();
            view = null;
        }
        return view;
    }
}
