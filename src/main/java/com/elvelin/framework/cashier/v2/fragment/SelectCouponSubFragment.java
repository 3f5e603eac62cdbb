package com.elvelin.framework.cashier.v2.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elvelin.framework.base.BaseFragment;
import com.elvelin.framework.cashier.v2.adapter.CouponAdapter;
import com.elvelin.framework.cashier.v2.response.entity.CouponEntity;
import com.selberix.asdsellerapk.R;

import java.io.Serializable;
import java.util.List;

/**
 * One coupon tab; marks the incoming selection in the list and forwards taps to selectListener.
 */
public class SelectCouponSubFragment extends BaseFragment {

    @BindView(android.R.id.list)
    RecyclerView mRecyclerView;

    public com.elvelin.framework.cashier.v2.listener.OnSelectListener selectListener;

    public static SelectCouponSubFragment newInstance(List<CouponEntity> list, @Nullable CouponEntity couponEntity, boolean isAvailable) {
        SelectCouponSubFragment fragment = new SelectCouponSubFragment();

        Bundle args = new Bundle();
        // The list is cast to Serializable, so callers must pass a List implementation that is
        // serializable.
        args.putSerializable("list", (Serializable) list);
        args.putBoolean("isAvailable", isAvailable);
        if (couponEntity != null) {
            args.putSerializable("couponEntity", couponEntity);
        }
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialog_cashier_v2_select_coupon_sub, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // recycler view
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        @SuppressWarnings("unchecked")
        List<CouponEntity> list = (List) getArguments().getSerializable("list");
        CouponEntity selectedCouponEntity = null;
        if (getArguments().containsKey("couponEntity")) {
            selectedCouponEntity = (CouponEntity) getArguments().getSerializable("couponEntity");
        }
        boolean isAvailable = getArguments().getBoolean("isAvailable");

        // Only the first coupon whose card_code equals the selected one is flagged; empty codes
        // never match.
        if (selectedCouponEntity != null) {
            for (int i = 0; i < list.size(); i++) {
                if (!TextUtils.isEmpty(selectedCouponEntity.card_code) &&
                        !TextUtils.isEmpty(list.get(i).card_code) &&
                        TextUtils.equals(selectedCouponEntity.card_code, list.get(i).card_code)) {
                    // Flags the shared entity in place, so the selection stays on that object.
                    list.get(i).selected = true;
                    break;
                }
            }
        }

        CouponAdapter mAdapter = new CouponAdapter(getActivity(), list, isAvailable);
        mAdapter.setOnSelectListener(new com.elvelin.framework.cashier.v2.listener.OnSelectListener() {
            @Override
            public void onSelect(CouponEntity entity) {
                if (selectListener != null) {
                    // Every tap from the adapter is forwarded; the adapter decides when taps
                    // happen.
                    selectListener.onSelect(entity);
                }
            }
        });
        mRecyclerView.setAdapter(mAdapter);
    }

    public void setOnSelectListener(com.elvelin.framework.cashier.v2.listener.OnSelectListener l) {
        this.selectListener = l;
    }
}
