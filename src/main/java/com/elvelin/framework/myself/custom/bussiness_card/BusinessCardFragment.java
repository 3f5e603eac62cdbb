package com.elvelin.framework.myself.custom.bussiness_card;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elvelin.framework.base.BaseMvpFragment;
import com.elvelin.framework.dialog.ConfirmDialog;
import com.elvelin.framework.listener.OnConfirmListener;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.myself.custom.CardPreviewActivity;
import com.elvelin.framework.myself.custom.CustomStatus;
import com.elvelin.framework.myself.custom.info.info_show.SellerInfoActivity;
import com.elvelin.framework.repository.RepositoryProvider;
import com.elvelin.framework.repository.bean.response.GetBussinessCardRes;
import com.elvelin.framework.repository.bean.response.GetShareInfoRes;
import com.elvelin.framework.util.AppInstallChecker;
import com.elvelin.framework.util.UserUtils;
import com.elvelin.framework.util.ImageLoader2;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tencent.mapsdk.raster.model.BitmapDescriptor;
import com.tencent.mapsdk.raster.model.BitmapDescriptorFactory;
import com.tencent.mapsdk.raster.model.LatLng;
import com.tencent.mapsdk.raster.model.Marker;
import com.tencent.mapsdk.raster.model.MarkerOptions;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tencentmap.mapsdk.map.MapView;
import com.tencent.tencentmap.mapsdk.map.TencentMap;
import com.selberix.asdsellerapk.MaisidiApplication;
import com.selberix.asdsellerapk.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.io.Serializable;

/**
 * Shows the seller's business card, map location and services, and starts the WeChat share flow;
 * the presenter is attached by the presenter's own constructor in onCreate.
 */
public class BusinessCardFragment extends BaseMvpFragment implements BusinessCardContract.View {
    @BindView(R.id.swipeRefreshLayout)
    PtrClassicFrameLayout swipeRefreshLayout;
    @BindView(R.id.sv)
    ScrollView sv;
    @BindView(R.id.img)
    SimpleDraweeView img;
    @BindView(R.id.edit)
    View edit;
    @BindView(R.id.view)
    TextView view;
    @BindView(R.id.good)
    TextView good;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.job)
    TextView job;
    @BindView(R.id.layout2)
    ViewGroup layout2;
    @BindView(R.id.services)
    GridView services;
    @BindView(R.id.shopname)
    TextView shopname;
    @BindView(R.id.shopName)
    TextView shopName;
    @BindView(R.id.tel)
    TextView tel;
    @BindView(R.id.manager)
    TextView manager;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.bmapView)
    MapView mMapView;
    @BindView(R.id.share)
    ImageView share;
    @BindView(R.id.temp)
    ViewGroup temp;

    BusinessCardContract.Presenter presenter;
    UserEntity userEntity;
    ServicesAdapter servicesAdapter;
    TencentMap tencentMap;

    /**
     * Number of loads in progress; the progress dialog hides only when this returns to zero, so
     * every showLoading needs a matching stopLoading.
     */
    int loadingCount;

    BussinessCard card;

    private IWXAPI wxApi;

    int selectedChoice;
    /**
     * Used for both the single-choice list and the confirm button: a non-negative which is a list
     * row, while the positive button arrives as a negative constant and applies the stored choice.
     */
    DialogInterface.OnClickListener choiceListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (which >= 0) {
                selectedChoice = which;
            } else {
                // 1: 本地数据, 2: 调式帐号, 0: 正常
                if (selectedChoice == 1) {
                    CustomStatus.useDebugData = true;
                    CustomStatus.debugDataType = 1;
                } else if (selectedChoice == 2) {
                    CustomStatus.useDebugData = true;
                    CustomStatus.debugDataType = 2;
                } else if (selectedChoice == 0) {
                    CustomStatus.useDebugData = false;
                }
                loadData();
            }
        }
    };

    @Override
    public Object getPresenter() {
        return getBoundPresenter();
    }

    @Override
    public void setPresenter(Object presenter) {
        bindPresenter((BusinessCardContract.Presenter) presenter);
    }

    public void bindPresenter(BusinessCardContract.Presenter presenter) {
        this.presenter = presenter;
    }

    public BusinessCardContract.Presenter getBoundPresenter() {
        return presenter;
    }

    /**
     * The presenter is created here but never stored locally; its constructor is expected to call
     * setPresenter on this view.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new BusinessCardPresenter(this, RepositoryProvider.getRepository(getContext()));
        userEntity = UserUtils.getUser();
        servicesAdapter = new ServicesAdapter();
        // The app id passed here is used as it stands; sharing in onGotShareInfo goes through this
        // instance.
        wxApi = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WX_APP_ID", false);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.business_card_2, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * The map view gets each lifecycle call forwarded here, and the null check covers callbacks
     * that run before binding or after unbinding.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mMapView != null)
            mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mMapView != null)
            mMapView.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mMapView != null)
            mMapView.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mMapView != null)
            mMapView.onDestroyView();
    }

    /**
     * setupViews must run before loadData, because data callbacks use tencentMap, which is set in
     * setupViews.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews();
        loadData();
    }

    public void setupViews() {
        swipeRefreshLayout.setLastUpdateTimeRelateObject(this);
        swipeRefreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // refreshComplete is called at once rather than when the data arrives, so the pull
                // header closes while the request is still running.
                loadData();
                swipeRefreshLayout.refreshComplete();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        swipeRefreshLayout.disableWhenHorizontalMove(true);
        services.setAdapter(servicesAdapter);
        services.setFocusable(false);
        tencentMap = mMapView.getMap();
        // Starts at the highest zoom, so the centered pin shows street-level detail.
        tencentMap.setZoom(tencentMap.getMaxZoomLevel());
        mMapView.getUiSettings().setAnimationEnabled(true);
        mMapView.getUiSettings().setLogoPosition(2);
        mMapView.getUiSettings().setLogoScale(0.7F);
        mMapView.getUiSettings().setScaleControlsEnabled(false);
        // The debug entry is looked up by id rather than bound, and is shown only when
        // CustomStatus.showDebug is set.
        View debug = getView().findViewById(R.id.debug);
        if (debug != null) {
            debug.setVisibility(CustomStatus.showDebug ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Debug type 1 shows local sample data with no request; type 2 loads a fixed seller id;
     * otherwise the logged-in seller's id is used. A debug type other than 1 or 2 loads nothing.
     */
    public void loadData() {
        if (CustomStatus.useDebugData) {
            if (CustomStatus.debugDataType == 1) {
                onGotBussinessCardData(BussinessCard.createExample());
            } else if (CustomStatus.debugDataType == 2) {
                presenter.getData("3081715");
            }
        } else {
            presenter.getData(userEntity.getSeller_id());
        }
    }

    @OnClick(R.id.edit)
    public void edit() {
        startActivityForResult(new Intent(getContext(), SellerInfoActivity.class), EDIT);
    }

    @OnClick(R.id.btn_edit)
    public void btn_edit() {
        startActivityForResult(new Intent(getContext(), SellerInfoActivity.class), EDIT);
    }

    @OnClick(R.id.btn_preview)
    public void btn_preview() {
        startActivity(new Intent(getContext(), CardPreviewActivity.class));
    }

    /**
     * The share tag is set in onGotBussinessCardData and is true only when the card has a WeChat
     * union id; until then, including before any card loads, a tap asks the user to verify
     * instead.
     */
    @OnClick(R.id.share)
    public void share() {
        if (share.getTag() != null && share.getTag() instanceof Boolean && (Boolean) share.getTag()) {
            // Share info is requested only when the WeChat package is installed; if not, a message
            // goes through the application handler.
            if (AppInstallChecker.isInstalled("com.tencent.mm")) {
                presenter.getShareInfo(userEntity.getSeller_id());
            } else {
                MaisidiApplication.getInstance().handler.obtainMessage(0, R.string.noweixin).sendToTarget();
            }
        }else {
            ConfirmDialog confirmDialog = ConfirmDialog.newInstance("提示", "需要完成微信ID认证后才能分享名片", "前往认证", "取消");
            confirmDialog.setOnConfirmListener(new OnConfirmListener() {
                @Override
                public void onConfirm() {
                    startActivityForResult(new Intent(getContext(),SellerInfoActivity.class), EDIT);
                }
            });
            confirmDialog.show(getActivity().getSupportFragmentManager(),ConfirmDialog.class.getName());
        }
    }

    @OnClick(R.id.debug)
    public void debug() {
        new AlertDialog.Builder(getContext()).setTitle("调式模式").setSingleChoiceItems(new String[]{"正常", "本地数据", "调式帐号"}, selectedChoice, choiceListener).setPositiveButton(R.string.confirm, choiceListener).setNegativeButton(R.string.cancel, null).show();
    }

    @OnClick(R.id.close)
    public void onFinish() {
        getActivity().finish();
    }

    /**
     * Every call raises the counter, even while a dialog is already showing; only the dialog text
     * depends on the code.
     */
    @Override
    public void showLoading(int code) {
        loadingCount++;
        if (code == GENERTATE_CARD){
            showProgressDialog("正在生成名片");
        }else {
            showProgressDialog(getString(R.string.loading));
        }
    }

    @Override
    public void stopLoading(int code) {
        loadingCount--;
        if (loadingCount == 0) {
            hideProgressDialog();
        }
    }

    /**
     * Stores the card for later sharing and fills every field. It is called with the sample card
     * too, so it must not depend on a server response.
     */
    @Override
    public void onGotBussinessCardData(final BussinessCard card) {
        this.card = card;
        share.setTag(!TextUtils.isEmpty(card.wxUnionId));
        ImageLoader2.load(img, card.img);
        view.setText(card.view + "浏览");
        good.setText(card.good + "点赞");
        name.setText(card.name);
        // When the job text matches no tier, both the drawable and the color stay 0. Color 0 is
        // fully transparent, so that text would not be visible.
        int jobImg = 0;
        int jobColor = 0;
        // Tiers are checked in this order, so a title containing two tier words takes the first
        // match.
        if (card.job == null) {
            // no job title, so no grade icon or color
        } else if (card.job.contains("白银")) {
            jobImg = R.drawable.new_good_detail_gbaiyin;
            jobColor = 0xffdedfe0;
        } else if (card.job.contains("铂金")) {
            jobImg = R.drawable.new_good_detail_gbojin;
            jobColor = 0xffd8af78;
        } else if (card.job.contains("金牌")) {
            jobImg = R.drawable.new_good_detail_gjinpai;
            jobColor = 0xffb6986e;
        } else if (card.job.contains("钻石")) {
            jobImg = R.drawable.new_good_detail_gzuanshi;
            jobColor = 0xff1d1d1d;
        }
        job.setCompoundDrawablesRelativeWithIntrinsicBounds(jobImg, 0, 0, 0);
        job.setText(card.job);
        job.setTextColor(jobColor);
        job.setVisibility(TextUtils.isEmpty(card.job) ? View.GONE : View.VISIBLE);

        // The contact rows are rebuilt on each load, so they are cleared first to avoid duplicates
        // on refresh.
        layout2.removeAllViews();

        LayoutInflater layoutInflater = getLayoutInflater();

        layout2.addView(createCardItemView(layoutInflater, layout2, R.drawable.dxm_ico_assistant_phone, card.phone));
        layout2.addView(createCardItemView(layoutInflater, layout2, R.drawable.dxm_ico_assistant_wechat, card.wxname));
        // The signature row is added only when a signature is present; phone and WeChat rows are
        // always added, even when empty.
        if (!TextUtils.isEmpty(card.sign)) {
            TextView sign = (TextView) layoutInflater.inflate(R.layout.item2_bussiness_card, layout2, false);
            sign.setText(card.sign);
            layout2.addView(sign);
        }
        servicesAdapter.setData(card.services);

        shopName.setText(card.shopName);
        shopname.setText(card.shopName);
        manager.setText(card.manager);
        tel.setText(card.tel);
        address.setText(card.address);
        // A marker is added on every load and earlier ones are never removed, so refreshing places
        // another pin at the same spot.
        LatLng latLng = new LatLng(card.latitude, card.longitude);
        addPinMarker(latLng);
        centerMap(latLng);
    }

    /**
     * Inflates with attachToRoot false; the caller adds the returned row itself.
     */
    public static View createCardItemView(LayoutInflater layoutInflater, ViewGroup layout2, int resId, String text) {
        View view = layoutInflater.inflate(R.layout.item_bussiness_card, layout2, false);
        ImageView img = (ImageView) view.findViewById(R.id.img);
        TextView tv = (TextView) view.findViewById(R.id.tv);
        img.setImageResource(resId);
        tv.setText(text);
        return view;
    }

    /**
     * 在腾讯地图坐标点添加一个 marker锚点
     */
    private Marker addPinMarker(LatLng latLng) {
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.ico_nearby_pin);
        MarkerOptions markerOptions = new MarkerOptions().position(latLng)
                .icon(bitmap);
        return tencentMap.addMarker(markerOptions);
    }


    private void centerMap(LatLng latLng) {
        tencentMap.setCenter(latLng);
    }

    /**
     * Builds the share image only when the response has both user_name and password_path and a
     * card has loaded. A null response does nothing, and a null card does nothing without any
     * message.
     */
    @Override
    public void onGotShareInfo(final GetShareInfoRes.Data data) {
        if (data!=null){
            if (!TextUtils.isEmpty(data.user_name)&&!TextUtils.isEmpty(data.password_path)){
                if (card != null) {
                    // The matching stopLoading runs inside the render callback, so if rendering
                    // never calls back, the dialog stays open.
                    showLoading(GENERTATE_CARD);
                    // The card is drawn into the hidden temp container; the resulting bitmap is
                    // saved and then shared as a mini program.
                    BussinessCardUtils.renderCard(getContext(), temp, card, new BussinessCardUtils.OnGenerateBussinessCard() {
                        @Override
                        public void on(Bitmap bitmap) {
                            BussinessCardUtils.saveBitmap(getContext(), bitmap);
                            BussinessCardUtils.shareMiniProgram(wxApi, data, bitmap);
                            stopLoading(GENERTATE_CARD);
                        }
                    });
                }
            }else {
                showMsg("缺少用户参数");
            }
        }
    }

    /**
     * A refresh happens only when the edit screen returns RESULT_OK under the EDIT code; the super
     * call is not made here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == EDIT&&resultCode == Activity.RESULT_OK){
            loadData();
        }
    }

    /**
     * Serializable so a service list can be passed through an Intent or Bundle.
     */
    public static class Service implements Serializable {
        public String img;
        public String name;

        public Service(String img, String name) {
            this.img = img;
            this.name = name;
        }

        /**
         * A null entry gives a Service with null img and name instead of throwing.
         */
        public Service(GetBussinessCardRes.Entrancedata data) {
            if (data == null) {
                return;
            }
            this.img = data.img_url;
            this.name = data.title;
        }
    }
}
