package com.elvelin.framework.cashier.v2.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elvelin.framework.cashier.v2.adapter.ECouponAdapter;
import com.elvelin.framework.cashier.v2.response.entity.ECouponEntity;
import com.elvelin.framework.base.BaseDialogFragment2;
import com.selberix.asdsellerapk.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Dialog listing a member's e-coupons; the list is marked from an earlier selection and the
 * checked entries go to selectListener when the select button is tapped.
 */
public class SelectECouponFragment extends BaseDialogFragment2 {

    @BindView(android.R.id.list)
    RecyclerView mRecyclerView;

    @BindView(R.id.select)
    TextView select;

    private String memberId;

    ECouponAdapter adapter;
    public OnSelectListener selectListener;

    public interface OnSelectListener {
        void onSelect(List<ECouponEntity> selectList);
    }

    /**
     * Empty or null lists are left out of the bundle, so onViewCreated must treat a missing key as
     * an empty list. Both lists are cast to Serializable, so the caller must pass a serializable
     * List implementation or the cast throws.
     */
    public static SelectECouponFragment newInstance(String memberId, List<ECouponEntity> list, List<ECouponEntity> selectList) {
        SelectECouponFragment fragmentExit = new SelectECouponFragment();
        Bundle b = new Bundle();
        b.putString("memberid", memberId);
        if (list != null && list.size() > 0) {
            b.putSerializable("list", (Serializable) list);
        }
        if (selectList != null && selectList.size() > 0) {
            b.putSerializable("selectList", (Serializable) selectList);
        }
        fragmentExit.setArguments(b);
        return fragmentExit;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        initDialogStyle();
        // Taps outside the dialog are ignored; it closes only through close, get or select, each
        // of which calls dismiss.
        getDialog().setCanceledOnTouchOutside(false);

        View view = inflater.inflate(R.layout.fragment_dialog_cashier_v2_select_ecoupon, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // memberId stays null when the key is absent and is then passed as is to
        // GetECouponFragment in get().
        memberId = getArguments().containsKey("memberid") ? getArguments().getString("memberid") : null;
        List<ECouponEntity> list = null;
        if (getArguments().containsKey("list")) {
            list = (List<ECouponEntity>) getArguments().getSerializable("list");
        }
        // Fallback for an absent key, so the matching loop and the adapter never see null.
        if (list == null) {
            list = new ArrayList<>();
        }

        List<ECouponEntity> selectList = null;
        if (getArguments().containsKey("selectList")) {
            selectList = (List<ECouponEntity>) getArguments().getSerializable("selectList");
        }
        if (selectList == null) {
            selectList = new ArrayList<>();
        }
        //被选中的电子券特殊处理
        for (int i = 0; i < selectList.size(); i++) {
            // Only previous selections with a nonzero useamount are marked again; an entry with
            // useamount 0 stays unselected even if its cid is in list.
            boolean isNeed = selectList.get(i).useamount != 0;
            if (!isNeed) {//没用过
                continue;
            }
            for (int j = 0; j < list.size(); j++) {
                // Matching is by cid with ==, and only the first entry in list with that cid is
                // marked, because of the break.
                if (selectList.get(i).cid == list.get(j).cid) {
                    list.get(j).selected = true;
                    break;
                }
            }
        }
        adapter = new ECouponAdapter(getActivity(), list);
        ECouponAdapter.OnSelectListener onSelectListener = new ECouponAdapter.OnSelectListener() {
            @Override
            public void onSelect() {
                // Recount on every change so the button label shows the current number of selected
                // coupons, e.g. 3 selected gives the formatted string with "3".
                List<ECouponEntity> entities = new ArrayList<>();
                for (ECouponEntity entity : adapter.getEntities()) {
                    if (entity.selected) {
                        entities.add(entity);
                    }
                }
                if (entities.size() > 0) {
                    select.setText(String.format(getString(R.string.cashier_v2_settlement_dialog_ecoupon_select), String.valueOf(entities.size())));
                } else {
                    select.setText(R.string.cashier_v2_settlement_dialog_ecoupon_select_default);
                }
            }
        };
        adapter.setOnSelectListener(onSelectListener);
        mRecyclerView.setAdapter(adapter);
        onSelectListener.onSelect();
    }

    @OnClick(R.id.close)
    public void close() {
        dismiss();
    }

    @OnClick(R.id.get)
    public void get() {
        // The get dialog is shown before this one is dismissed; both use the activity's fragment
        // manager, so getActivity() must not be null here.
        GetECouponFragment fragment = GetECouponFragment.newInstance(memberId);
        fragment.show(getActivity().getSupportFragmentManager(), GetECouponFragment.class.getName());
        dismiss();
    }

    @OnClick(R.id.select)
    public void select() {
        // With no listener the dialog still closes, and the selection is dropped.
        if (selectListener != null) {
            List<ECouponEntity> entities = new ArrayList<>();
            for (ECouponEntity entity : adapter.getEntities()) {
                if (entity.selected) {
                    entities.add(entity);
                }
            }
            selectListener.onSelect(entities);
        }
        dismiss();
    }

    public void setOnSelectListener(OnSelectListener selectListener) {
        this.selectListener = selectListener;
    }
}
