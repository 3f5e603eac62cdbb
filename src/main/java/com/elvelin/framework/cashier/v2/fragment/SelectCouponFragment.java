package com.elvelin.framework.cashier.v2.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elvelin.framework.cashier.v2.response.entity.CouponDataEntity;
import com.elvelin.framework.cashier.v2.response.entity.CouponEntity;
import com.elvelin.framework.base.BaseDialogFragment2;
import com.google.android.material.tabs.TabLayout;
import com.selberix.asdsellerapk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Dialog with two tabs, usable and unusable coupons; only choosing from the usable tab reports a
 * selection and closes.
 */
public class SelectCouponFragment extends BaseDialogFragment2 {

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.pager)
    ViewPager viewPager;

    private List<String> pageTitles = new ArrayList<>();
    private List<Fragment> pageFragments = new ArrayList<>();
    /**
     * Public as well as settable through setOnSelectListener; both write the same field.
     */
    public com.elvelin.framework.cashier.v2.listener.OnSelectListener selectListener;
    private com.elvelin.framework.cashier.v2.listener.OnSelectListener usableSelectListener;

    public static SelectCouponFragment newInstance(CouponDataEntity couponDataEntity, @Nullable CouponEntity couponEntity) {
        SelectCouponFragment fragment = new SelectCouponFragment();

        Bundle args = new Bundle();
        args.putSerializable("couponDataEntity", couponDataEntity);
        // The current coupon is optional; it is left out of the arguments when null rather than
        // stored as null.
        if (couponEntity != null) {
            args.putSerializable("couponEntity", couponEntity);
        }
        fragment.setArguments(args);

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        initDialogStyle();
        getDialog().setCanceledOnTouchOutside(false);
        View view = inflater.inflate(R.layout.fragment_dialog_cashier_v2_select_coupon, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        CouponDataEntity couponDataEntity = (CouponDataEntity) getArguments().getSerializable("couponDataEntity");
        // A missing data entity falls back to an empty one so both tabs can still be built.
        if (couponDataEntity == null) couponDataEntity = new CouponDataEntity();
        CouponEntity couponEntity = null;
        // Checks the key first because the coupon is only stored when one was chosen.
        if (getArguments().containsKey("couponEntity")) {
            couponEntity = (CouponEntity) getArguments().getSerializable("couponEntity");
        }

        // 可使用的
        SelectCouponSubFragment fragment1 = SelectCouponSubFragment.newInstance(couponDataEntity.available, couponEntity, true);
        usableSelectListener = new com.elvelin.framework.cashier.v2.listener.OnSelectListener() {
            @Override
            public void onSelect(CouponEntity entity) {
                if (selectListener != null) {
                    selectListener.onSelect(entity);
                }
                // Listener is called first, then the dialog closes; the choice is delivered even
                // with no listener set.
                dismiss();
            }
        };
        fragment1.setOnSelectListener(usableSelectListener);
        pageFragments.add(fragment1);
        pageTitles.add(getString(R.string.cashier_v2_settlement_dialog_coupon_sub1));
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.cashier_v2_settlement_dialog_coupon_sub1)));

        // 不可使用的
        SelectCouponSubFragment fragment2 = SelectCouponSubFragment.newInstance(couponDataEntity.unavailable, couponEntity, false);
        pageFragments.add(fragment2);
        pageTitles.add(getString(R.string.cashier_v2_settlement_dialog_coupon_sub2));
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.cashier_v2_settlement_dialog_coupon_sub2)));

        CouponPagerAdapter adapter = new CouponPagerAdapter(getChildFragmentManager(), pageTitles, pageFragments);
        viewPager.setAdapter(adapter);
        // false stops the tab layout from re-reading the adapter titles when it changes; the
        // manually added tabs are replaced by those from the pager.
        tabLayout.setupWithViewPager(viewPager, false);
    }

    @OnClick(R.id.close)
    public void close() {
        dismiss();
    }

    public void setOnSelectListener(com.elvelin.framework.cashier.v2.listener.OnSelectListener l) {
        this.selectListener = l;
    }

    /**
     * Titles and fragments are matched by index; both lists must keep the same length and order.
     */
    private class CouponPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragments;
        private List<String> titles;

        public CouponPagerAdapter(FragmentManager fm, List<String> titles, List<Fragment> fragments) {
            super(fm);
            this.titles = titles;
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            // Fragments are created up front and reused; FragmentPagerAdapter keeps each one
            // attached by position.
            return fragments.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object item = super.instantiateItem(container, position);
            if (position == 0 && item instanceof SelectCouponSubFragment) {
                ((SelectCouponSubFragment) item).setOnSelectListener(usableSelectListener);
            }
            return item;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
}
