package com.elvelin.framework.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elvelin.framework.activity.req.ShanhsReq;
import com.elvelin.framework.activity.response.CheckAibaoProtocalSignalRes;
import com.elvelin.framework.activity.response.ShanhsResponse;
import com.elvelin.framework.base.BaseFragment;
import com.elvelin.framework.cashier.v2.AiBaoActivity;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.util.AsyncHttpUtils;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.ToastUtils;
import com.elvelin.framework.util.UserUtils;
import com.elvelin.framework.web.WebViewActivity;
import com.selberix.asdsellerapk.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment with two entries: one checks the protocol status before opening AiBaoActivity, the
 * other opens a web page whose address comes from the server.
 */
public class Service2Fragment extends BaseFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_service2, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
    }

    /**
     * Asks the server whether a protocol still needs to be shown. If it does, the protocol dialog
     * opens; otherwise AiBaoActivity starts directly.
     */
    @OnClick({R.id.insurance})
    public void insurance() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("seller_id", UserUtils.getUserEntity().getSeller_id());
            jsonObject.put("RewardTaskAction", "get_protocol_status");
            AsyncHttpUtils asyncHttpUtils = new AsyncHttpUtils();
            asyncHttpUtils.request2(jsonObject.toString(), ApiConstants.insuranceServiceName, ApiConstants.insuranceMethodName, new AsyncHttpUtils.OnResponseListener() {
                @Override
                public void onResponse(int code, String response, Throwable throwable) {
                    // The response is parsed before any check, so an unparseable body and a
                    // transport failure both give null and show the generic request error.
                    CheckAibaoProtocalSignalRes res = JsonUtils.fromJson(response, CheckAibaoProtocalSignalRes.class);
                    if (res == null) {
                        ToastUtils.showToast(R.string.requesterror);
                        return;
                    }
                    if (!res.isSuccess()) {
                        ToastUtils.showToast(res.Message);
                        return;
                    }
                    // With success but no Data, the click does nothing and shows no message.
                    if (res.Data == null)
                        return;

                    // The response comes back later, after the click. If the fragment is no longer
                    // resumed, showing a dialog or starting an activity is skipped, so a stale
                    // reply has no effect.
                    if (!isResumed())
                        return;

                    // The child fragment manager ties the dialog to this fragment. The class
                    // simple name is the tag.
                    if (res.Data.show()) {
                        AiBaoProtocalDialog dialog = AiBaoProtocalDialog.newInstance(res.Data.protocolHtml);
                        dialog.show(getChildFragmentManager(), AiBaoProtocalDialog.class.getSimpleName());
                    } else {
                        Service2Fragment.this.startActivity(new Intent(Service2Fragment.this.getActivity(), AiBaoActivity.class));
                    }
                }
            });
        } catch (JSONException e) {
            // Only building the JSON request can throw here. In that case no request is sent and
            // the user sees nothing.
            e.printStackTrace();
        }
    }

    /**
     * The progress dialog is shown before the request and hidden first thing in the callback, so
     * every return path below has already dismissed it.
     */
    @OnClick({R.id.recycle})
    public void recycle() {
        showProgressDialog();
        ShanhsReq req = new ShanhsReq();
        UserEntity user = UserUtils.getUserEntity();
        req.seller_id = user.getSeller_id();
        req.mobile = user.getMobile();
        // The channel value is sent exactly as written.
        req.channel = "63425";
        String json = JsonUtils.toJson(req);
        new AsyncHttpUtils().request2(json, "RetailMainService", ApiConstants.retailMethodName, new AsyncHttpUtils.OnResponseListener() {
            @Override
            public void onResponse(int code, String json, Throwable error) {
                ShanhsResponse response = JsonUtils.fromJson(json, ShanhsResponse.class);
                Service2Fragment.this.hideProgressDialog();
                // A reply counts as failed if it is null, has an empty Code, or is not successful.
                // The server's Message is shown when present, otherwise the generic request error.
                if (response == null || TextUtils.isEmpty(response.Code) || !response.isSuccess()) {
                    if (response != null && !TextUtils.isEmpty(response.Message)) {
                        Service2Fragment.this.showToast(response.Message);
                    } else {
                        Service2Fragment.this.showToast(R.string.requesterror);
                    }
                    return;
                }
                // Only an auth value of exactly "1" lets the user through. A missing Data, an
                // empty auth or any other value shows the unauthorised tip.
                if (response.Data == null || TextUtils.isEmpty(response.Data.auth) || !TextUtils.equals(response.Data.auth, "1")) {
                    showToast(R.string.cashier_home_tip_unauth);
                    return;
                }
                // The toasts above still show when the fragment is paused. Only the navigation is
                // dropped.
                if (!isResumed())
                    return;

                startActivity(new Intent(Service2Fragment.this.getActivity(), WebViewActivity.class).putExtra("url", response.Data.url));
            }
        });
    }
}
