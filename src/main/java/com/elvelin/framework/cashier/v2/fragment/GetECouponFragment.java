package com.elvelin.framework.cashier.v2.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.base.BaseDialogFragment2;
import com.elvelin.framework.cashier.v2.adapter.GetECouponAdapter;
import com.elvelin.framework.cashier.v2.response.ECouponLogResponse;
import com.elvelin.framework.cashier.v2.response.entity.ECouponLogEntity;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.http.BaseResponse;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.util.AsyncHttpUtils;
import com.elvelin.framework.util.ToastUtils;
import com.elvelin.framework.util.UserUtils;
import com.elvelin.framework.util.JsonUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.ShopSession;

import java.util.ArrayList;
import java.util.List;

/**
 * Dialog that looks up a member's e-coupons by mobile number and exchanges the selected ones for
 * that member.
 */
public class GetECouponFragment extends BaseDialogFragment2 {

    @BindView(android.R.id.list) RecyclerView mRecyclerView;
    @BindView(R.id.llyt_mobile) LinearLayout llyt_mobile;
    @BindView(R.id.mobile) EditText mobile;
    @BindView(R.id.get) TextView get;

    private String memberId;
    private UserEntity user;

    public static GetECouponFragment newInstance(String memberId) {
        GetECouponFragment fragment = new GetECouponFragment();
        Bundle bundle = new Bundle();
        bundle.putString("memberid", memberId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        user = UserUtils.getUser();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialog_cashier_v2_get_ecoupon, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // memberId stays null when the argument is missing, and it is sent as memberno in the
        // exchange request.
        memberId = getArguments().containsKey("memberid") ? getArguments().getString("memberid") : null;

        GetECouponAdapter getECouponAdapter = new GetECouponAdapter(getActivity());
        getECouponAdapter.setOnSelectListener(new GetECouponAdapter.OnSelectListener() {
            @Override
            public void onSelect() {
                // The button label shows how many coupons are selected, or the default text when
                // none are selected.
                List<ECouponLogEntity> selectedEcoupons = getSelectedECoupons();
                get.setText(selectedEcoupons.size() > 0 ? String.format(getString(R.string.cashier_v2_settlement_dialog_ecoupon_get), String.valueOf(selectedEcoupons.size())) : getString(R.string.cashier_v2_settlement_dialog_ecoupon_get_default));
            }
        });
        mRecyclerView.setAdapter(getECouponAdapter);
    }

    @OnClick(R.id.close)
    public void close() {
        dismiss();
    }

    @OnClick(R.id.get)
    void get() {
        // While the mobile input is shown, query coupons by mobile; otherwise exchange the selected ones
        if (llyt_mobile.isShown()) {
            String mobileNumber = mobile.getText().toString().trim();
            // A blank mobile number is ignored without any feedback.
            if (TextUtils.isEmpty(mobileNumber)) return;
            queryByMobile(mobileNumber);
        } else {
            List<ECouponLogEntity> selectedEcoupons = getSelectedECoupons();
            if (selectedEcoupons.size() == 0) {
                ToastUtils.show(R.string.cashier_v2_settlement_dialog_ecoupon_get_tip);
                return;
            }
            exchangeCoupons(selectedEcoupons);
        }
    }

    /**
     * Returns a new list each time; it is empty when there is no GetECouponAdapter, and null
     * entries are skipped.
     */
    private List<ECouponLogEntity> getSelectedECoupons() {
        List<ECouponLogEntity> selectedEcoupons = new ArrayList<>();
        if (mRecyclerView.getAdapter() != null && mRecyclerView.getAdapter() instanceof GetECouponAdapter) {
            GetECouponAdapter adapter = (GetECouponAdapter) mRecyclerView.getAdapter();
            for (ECouponLogEntity entity : adapter.getEntities()) {
                if (entity != null && entity.selected) {
                    selectedEcoupons.add(entity);
                }
            }
            return selectedEcoupons;
        }
        return selectedEcoupons;
    }

    private void queryByMobile(String mobile) {
        ((SuperActivity) getActivity()).showProgressDialog();

        JsonObject jo = new JsonObject();
        jo.addProperty("AccountAction", "get_elcc_mob");
        jo.addProperty("seller_id", user.seller_id);
        jo.addProperty("mobile", mobile);

        new AsyncHttpUtils().request2(jo.toString(), "AccountMainService", ApiConstants.API_URL, new AsyncHttpUtils.OnResponseListener() {
            @Override
            public void onResponse(int url, String response, Throwable error) {
                try {
                    // Any exception while handling the response is only printed, so the progress
                    // dialog can stay open if the failure happens before it is hidden.
                    handleResponse(response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            private void handleResponse(String response) {
                ((SuperActivity) getActivity()).hideProgressDialog();
                ECouponLogResponse rep = JsonUtils.fromJson(response, ECouponLogResponse.class);
                // The request counts as failed when there is no response, the code is empty, or
                // the response is not a success; the server's message is shown when it has one.
                if (rep == null || TextUtils.isEmpty(rep.Code) || !rep.isSuccess()) {
                    if (rep != null && !TextUtils.isEmpty(rep.Message))
                        ((SuperActivity) getActivity()).showToast(rep.Message);
                    else ((SuperActivity) getActivity()).showToast(R.string.requesterror);
                    return;
                }
                if (rep.Data == null || rep.Data.size() == 0) {
                    ToastUtils.show(R.string.cashier_v2_settlement_dialog_ecoupon_null);
                    return;
                }
                // INVISIBLE rather than GONE keeps the row's space in the layout, and isShown()
                // then returns false, which switches get() to exchange mode.
                llyt_mobile.setVisibility(View.INVISIBLE);
                mRecyclerView.setVisibility(View.VISIBLE);
                get.setText(R.string.cashier_v2_settlement_dialog_ecoupon_get_default);
                if (rep.Data == null) return;
                if (mRecyclerView.getAdapter()!=null && mRecyclerView.getAdapter() instanceof GetECouponAdapter) {
                    GetECouponAdapter adapter = (GetECouponAdapter) mRecyclerView.getAdapter();
                    // The results are appended to the adapter's list, not substituted for it.
                    adapter.getEntities().addAll(rep.Data);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void exchangeCoupons(List<ECouponLogEntity> coupons) {
        ((SuperActivity) getActivity()).showProgressDialog();

        JsonObject jo = new JsonObject();
        jo.addProperty("AccountAction", "set_elcc_exchange");
        jo.addProperty("seller_id", user.seller_id);
        jo.addProperty("memberno", memberId);
        // The shop and sales fields fall back to an empty string when the session has no value.
        jo.addProperty("shop", ShopSession.getShop().getValue() != null ? ShopSession.getShop().getValue().shopkeeperid : "");
        jo.addProperty("sales", ShopSession.getSaleShop().getValue() != null ? ShopSession.getSaleShop().getValue().id : "");

        JsonArray jsonArray = new JsonArray();
        for (ECouponLogEntity coupon : coupons) {
            // Only the log ids of non-null coupons are sent.
            if (coupon != null) jsonArray.add(coupon.logid);
        }
        jo.add("logIds", jsonArray);

        new AsyncHttpUtils().request2(jo.toString(), "AccountMainService", ApiConstants.API_URL, new AsyncHttpUtils.OnResponseListener() {
            @Override
            public void onResponse(int url, String response, Throwable error) {
                try {
                    handleResponse(response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            private void handleResponse(String response) {
                ((SuperActivity) getActivity()).hideProgressDialog();
                BaseResponse rep = JsonUtils.fromJson(response, BaseResponse.class);
                if (rep == null || TextUtils.isEmpty(rep.Code) || !rep.isSuccess()) {
                    if (rep != null && !TextUtils.isEmpty(rep.Message))
                        ((SuperActivity) getActivity()).showToast(rep.Message);
                    else ((SuperActivity) getActivity()).showToast(R.string.requesterror);
                    return;
                }
                // Other screens are told through a broadcast to refresh their e-coupon data before
                // this dialog closes.
                getActivity().sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_ECOUPON_REFRESH"));
                dismiss();
            }
        });
    }
}
