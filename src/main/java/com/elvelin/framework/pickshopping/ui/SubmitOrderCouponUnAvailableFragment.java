package com.elvelin.framework.pickshopping.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.elvelin.framework.base.BaseFragment;
import com.elvelin.framework.base.IUserData;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.pickshopping.adapter.CouponAdapter;
import com.elvelin.framework.pickshopping.dao.ICoupon;
import com.elvelin.framework.pickshopping.ui.v2.entity.CouponEntity;
import com.elvelin.framework.pickshopping.ui.v2.entity.ProductCartInfoEntity;
import com.elvelin.framework.pickshopping.util.PriceFormatter;
import com.elvelin.framework.util.HttpClient2;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.NetworkUtil;
import com.selberix.asdsellerapk.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class SubmitOrderCouponUnAvailableFragment extends BaseFragment implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener {

    private String tag = this.getClass().getSimpleName();

    private PtrClassicFrameLayout mPtrFrame;
    private ListView mListView;
    private int lastVisibleItem;
    private CouponLoadTask task;
    Drawable topDrawable;

    CouponAdapter adapter;

    Button sureBtn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onAttach runs before onCreate, so iUserData and iCoupon are already set here.
        userEntity = iUserData.getUserData();
        totalPrice = iCoupon.getPrice();
        coupon_id = iCoupon.getCoupon_id();
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.submit_oreder_coupon_fragment, null);
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        topDrawable = getResources().getDrawable(R.drawable.ico_coupon_none);
        // setCompoundDrawables draws using the bounds it is given, so they are set from the
        // drawable's minimum size before resetListView uses it.
        topDrawable.setBounds(0, 0, topDrawable.getMinimumWidth(), topDrawable.getMinimumHeight());
        loadListData(0);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement both IUserData and ICoupon, or these casts throw
        // ClassCastException.
        iUserData = (IUserData) activity;
        iCoupon = (ICoupon) activity;
    }

    @SuppressLint("InflateParams")
    private void initView(View view) {

        mPtrFrame = view.findViewById(R.id.swipe_refresh_widget);
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.setPtrHandler(new PtrHandler() {

            @Override
            public void onRefreshBegin(PtrFrameLayout b1) {
                loadListData(REFRESH);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout b1, View b2, View b3) {
                return PtrDefaultHandler.checkContentCanBePulledDown(b1, b2, b3);
            }
        });

        mPtrFrame.disableWhenHorizontalMove(true);

        mListView = view.findViewById(android.R.id.list);
        sureBtn = view.findViewById(R.id.submit_order_coupon_fragment_surebtn);
        // The confirm button stays disabled and hidden in this fragment. resetListView keeps it
        // GONE in both branches.
        sureBtn.setEnabled(false);
        sureBtn.setVisibility(View.GONE);


        mListView.setDivider(null);
        mListView.setSelector(R.drawable.transparent);
        mListView.setOnScrollListener(this);
        mListView.setOnItemClickListener(this);
        View footerView = LayoutInflater.from(getActivity()).inflate(R.layout.footerview_new, null);
        View moreText = footerView.findViewById(R.id.more_text);
        moreText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadListData(LOAD_MORE);
            }
        });

        mListView.setFooterDividersEnabled(false);
        // The footer is added as not selectable, so tapping it does not reach onItemClick. Only
        // moreText's click listener loads more coupons.
        mListView.addFooterView(footerView, null, false);

        // This must be set before loadListData runs, because getData and LOAD_MORE read
        // adapter.getList().
        adapter = new CouponAdapter(getActivity(), false, false, false);
        mListView.setAdapter(adapter);
    }

    /**
     * All three progress and footer indicators are hidden first, so each load shows only the one
     * that fits its mode.
     */
    private void resetView() {
        getView().findViewById(R.id.progressbar).setVisibility(View.INVISIBLE);
        getView().findViewById(R.id.more_progressbar).setVisibility(View.INVISIBLE);
        getView().findViewById(R.id.more_text).setVisibility(View.INVISIBLE);
    }

    private static final int REFRESH = 1;
    private static final int LOAD_MORE = 2;

    /**
     * The mode is 0 for the first load, REFRESH for pull-to-refresh and LOAD_MORE for the footer
     * or a scroll to the end. Every call starts a new CouponLoadTask.
     */
    private void loadListData(int mode) {

        // Any running task is cancelled so that only the newest request delivers results. The pull
        // indicator is closed here unless this call is itself a refresh.
        if (task != null) {
            if (mode != REFRESH) {
                mPtrFrame.refreshComplete();
            }
            task.cancel(true);
        }

        resetView();
        // Every mode starts from offset "0". Only LOAD_MORE can replace it, with the id of the
        // last loaded coupon.
        lastcouponid = "0";
        if (mode == 0) {
            lastcouponid = "0";
            getView().findViewById(R.id.progressbar).setVisibility(View.VISIBLE);
        }
        if (mode == REFRESH) {
            lastcouponid = "0";
        }
        if (mode == LOAD_MORE) {
            getView().findViewById(R.id.more_progressbar).setVisibility(View.VISIBLE);
            int total = adapter.getList().size();
            // The offset is the last loaded coupon's Id whenever the list holds coupons, e.g. the
            // 13th coupon's Id with 13 coupons and the 20th with 20.
            if (total > 0) {
                CouponEntity cou2 = adapter.getList().get(total - 1);
                lastcouponid = String.valueOf(cou2.Id);
            }
        }
        task = new CouponLoadTask();
        task.execute(mode);
    }

    /**
     * Runs on a background thread and stores the mode in loadMode so that onPostExecute can pass
     * the same mode to getData on the UI thread.
     */
    public class CouponLoadTask extends AsyncTask<Integer, Integer, String> {

        private int loadMode;

        @Override
        protected String doInBackground(Integer... params) {
            return fetchCoupons(params);
        }


        @Override
        protected void onPostExecute(String result) {
            handleResult(result);
        }

        protected void handleResult(String result) {
            try {
                getData(loadMode, result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        protected String fetchCoupons(Integer... params) {

            loadMode = params[0];

            JSONObject data;
            try {
                boolean wifi = NetworkUtil.isWifiAvailable();
                boolean mobile = NetworkUtil.isMobileAvailable();
                // With neither wifi nor mobile data available, no request is made and null is
                // returned. getData then shows an empty list.
                if (!wifi && !mobile) {
                    showToast("亲，没网络哦");
                    return null;
                }

                data = new JSONObject();
                data.put("ActivityAction", "get_order_coupons");
                data.put("user_id", userEntity.getSeller_id());
                data.put("user_type", "0");
                data.put("amount", totalPrice);
                data.put("offset_id", lastcouponid);
                data.put("usable", 1);
                JSONArray mArray = new JSONArray();
                // The host activity must be a SubmitOrderCouponActivity, or this cast throws and
                // the request is not sent.
                for (int i = 0; i < ((SubmitOrderCouponActivity) getActivity()).product_list.size(); i++) {
                    mArray.put(((SubmitOrderCouponActivity) getActivity()).product_list.get(i));
                }
                data.put("product_list", mArray);

                // vendor_list is sent only when the host activity has a non-empty payList.
                if (((SubmitOrderCouponActivity) getActivity()).payList != null && ((SubmitOrderCouponActivity) getActivity()).payList.size() > 0) {
                    JSONArray pArray = new JSONArray();
                    for (int i = 0; i < ((SubmitOrderCouponActivity) getActivity()).payList.size(); i++) {
                        JSONObject pObject = new JSONObject();
                        pObject.put("vid", ((SubmitOrderCouponActivity) getActivity()).payList.get(i).PostageInfo.vendor_id);
                        double ii = 0;
                        // Each vendor's amount is the sum of cost_price times number over its cart
                        // items. For example, 2 items at 12.5 plus 1 item at 30 gives 55.
                        for (ProductCartInfoEntity pProductCartInfoEntity : ((SubmitOrderCouponActivity) getActivity()).payList.get(i).ProductCartInfo) {
                            ii = ii + pProductCartInfoEntity.cost_price * pProductCartInfoEntity.number;

                        }
                        pObject.put("amount", PriceFormatter.format(ii));
                        pArray.put(pObject);
                    }

                    data.put("vendor_list", pArray);
                }

            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }

            String str = null;
            try {
                HttpClient2 client = new HttpClient2();
                String param = data.toString();
                // A failed post is only logged and returns null, which getData treats like an
                // empty response.
                str = client.post(param, ApiConstants.ACTION_PATH, ApiConstants.HOST_URL);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return str;
        }
    }

    String totalPrice;//订单总金额
    UserEntity userEntity;
    CouponEntity couponEntity;
    String coupon_id;
    ICoupon iCoupon;
    IUserData iUserData;
    String lastcouponid = "0";

    @SuppressLint("InflateParams")
    private void getData(int mode, String result) {
        resetView();
        if (mode == REFRESH) {
            mPtrFrame.refreshComplete();
        }

        ArrayList<CouponEntity> list = new ArrayList<>();

        // A null or unparsable result throws here and is only logged, so list stays empty. Mode 0
        // then shows the empty list; a REFRESH keeps the rows already shown.
        try {
            JSONObject object = new JSONObject(result);
            if (object.has("Message") && object.getString("Message").equals("成功")) {
                String dataStr = object.getString("Data");

                JSONArray dataArray = new JSONArray(dataStr);
                for (int i = 0; i < dataArray.length(); i++) {
                    CouponEntity model = (CouponEntity) JsonUtils.fromJson(dataArray.getJSONObject(i).toString(), CouponEntity.class);
                    list.add(model);
                }
            } else if (object.has("Message") && object.getString("Message").equals("数据错误")) {
                showToast(object.getString("Message"));
            } else {
                showToast(object.getString("Message"));
            }

        } catch (Exception e) {
            e.printStackTrace();
            if (mode == REFRESH) {
                resetListView();
                return;
            }
        }

        // Modes 0 and REFRESH replace the list. LOAD_MORE appends to it.
        if (mode == 0 || mode == 1) {
            adapter.getList().clear();
        }

        // An empty page switches the footer text to "no more". A page with coupons restores "more".
        TextView moreText = (TextView) (getView().findViewById(R.id.more_text));
        moreText.setText(list.size() == 0 ? R.string.footerview_nomore : R.string.footerview_more);

        adapter.getList().addAll(list);
        adapter.notifyDataSetChanged();
        resetListView();

    }

    /**
     * Called after each result, it shows either the empty view with its icon or the list with its
     * footer text.
     */
    private void resetListView() {
        if (adapter.getList().size() == 0) {
            getView().findViewById(R.id.more_text).setVisibility(View.INVISIBLE);
            getView().findViewById(R.id.emptyview).setVisibility(View.VISIBLE);
            ((TextView) (getView().findViewById(R.id.emptyview_text))).setCompoundDrawables(null, topDrawable, null, null);
            ((TextView) (getView().findViewById(R.id.emptyview_text))).setText(R.string.no_coupon2);
            sureBtn.setVisibility(View.GONE);

        } else {
            getView().findViewById(R.id.more_text).setVisibility(View.VISIBLE);
            getView().findViewById(R.id.emptyview).setVisibility(View.INVISIBLE);
            sureBtn.setVisibility(View.GONE);
        }
    }

    @SuppressLint("SimpleDateFormat")
    private String getDate(String data) {
        // The input must contain a number of milliseconds between "(" and ")". Without both
        // brackets, substring or Long.valueOf throws.
        long lt = Long.valueOf(data.substring(data.indexOf("(") + 1, data.indexOf(")")));
        Date date = new Date();
        SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd");
        date.setTime(lt);
        return formater.format(date);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The footer adds one row after the coupons, so lastVisibleItem equals the list size plus
        // one only when the footer is on screen. For example, 10 coupons make 11 rows; if the
        // first visible row is 0 and 11 rows are visible, the value is 11.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                && lastVisibleItem == adapter.getList().size() + 1) {
            loadListData(LOAD_MORE);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        lastVisibleItem = firstVisibleItem + visibleItemCount;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

}
