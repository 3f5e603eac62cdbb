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
 * Shows only the shared list layout. No data is loaded and no listeners are attached.
 */
public class ShoppingSampleFragment3 extends BaseFragment
    {
        @SuppressLint("InflateParams")
        @Override
        public View onCreateView(LayoutInflater inflater,  @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            return inflater.inflate(R.layout.fragment_list_refresh_shopping_manager,null);
        }
    }
