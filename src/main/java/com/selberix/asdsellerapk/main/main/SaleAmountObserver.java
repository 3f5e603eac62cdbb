package com.selberix.asdsellerapk.main.main;

import androidx.lifecycle.Observer;

/**
 * Shows the sales totals; a null value leaves the previous figures on screen.
 */
public final class SaleAmountObserver implements Observer {
    public final HomeFragment2 fragment;

    public SaleAmountObserver(HomeFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        SaleAmountRes.Data it = (SaleAmountRes.Data) obj;
        if (it == null) {
            return;
        }
        this.fragment.statFirst.setText(it.today_sales);
        this.fragment.statSecond.setText(it.week_sales);
        this.fragment.statThird.setText(it.history_sales);
    }
}
