package com.elvelin.framework.mycoupon.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elvelin.framework.activity.TabActivity;
import com.elvelin.framework.base.BaseFragment;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.couponcenter.activity.CouponCenterActivity;
import com.elvelin.framework.mycoupon.adapter.MyCouponAdapter;
import com.elvelin.framework.mycoupon.entiy.MyCouponEntity;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.myself.response.MyCouponEntityResponse;
import com.elvelin.framework.pickshopping.ui.v2.GoodsListActivity;
import com.elvelin.framework.recharge.activity.NewRechargeAndFlowActivity;
import com.elvelin.framework.themestreet.ThemeStreetActivity;
import com.elvelin.framework.util.AsyncHttpUtils;
import com.elvelin.framework.util.HttpClient2;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.NetworkUtil;
import com.elvelin.framework.util.UserUtils;
import com.selberix.asdsellerapk.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment listing the user's unused coupons (is_use "0"), loaded as soon as its view is created.
 * It pages by coupon Id through UsableCouponTask.
 */
public class MyCouPonUsableActivity extends BaseFragment implements 
		AbsListView.OnScrollListener,SwipeRefreshLayout.OnRefreshListener {
	
	// Refresh
	private PtrClassicFrameLayout mPtrFrame;
	private MyCouponAdapter mUsedAdapter;
	private ListView listView;
	private int lastVisibleItem;

	private UserEntity userEntity=new UserEntity();

	private UsableCouponTask task;

	// icon shown when the list is empty
	private Drawable topDrawable;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_red,container,false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        // listview icon
        topDrawable = getResources().getDrawable(R.drawable.ico_coupon_none);
        // setCompoundDrawables draws a drawable only within its bounds, so the bounds are fixed
        // here to the icon's intrinsic minimum size.
        topDrawable.setBounds(0, 0, topDrawable.getMinimumWidth(),topDrawable.getMinimumHeight());

        // The first page is requested right away. Mode 0 is the only mode that shows the blocking
        // progress dialog.
        loadListData(0);
    }

    private void initView(View view) {
        // Refresh
        mPtrFrame = view.findViewById(R.id.swipe_refresh_widget);
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.setPtrHandler(new PtrHandler() {

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadListData(1);
            }

            @Override
            public boolean checkCanDoRefresh(final PtrFrameLayout frame, final View content, final View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        mPtrFrame.disableWhenHorizontalMove(true);


        userEntity= UserUtils.getUserEntity();
        listView = view.findViewById(R.id.myfriend_listView);

        // The footer below is 49 times the density, so 2.75 gives 2.75 * 49 = 134 px after
        // truncation to whole pixels.
        float divider = NetworkUtil.getDensity();
        View moreView = LayoutInflater.from(getActivity()).inflate(
                R.layout.activity_couponcenter_more, null);
        LinearLayout moreLl = moreView.findViewById(R.id.more_parent);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, (int) (divider * 49));
        moreLl.setLayoutParams(layoutParams);
        moreView.findViewById(R.id.linear_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), CouponCenterActivity.class).putExtra(
                        "tab", 5));
            }
        });

        listView.setDivider(null);
        listView.setSelector(R.drawable.transparent);
        listView.setFooterDividersEnabled(false);
        // The footer is added as non-selectable, so taps on it reach only its own click listener,
        // never onItemClick. There is no header, so list positions equal adapter indices.
        listView.addFooterView(moreView, null, false);
        listView.setOnScrollListener(this);

        mUsedAdapter = new MyCouponAdapter(getActivity(), true, true);
        listView.setAdapter(mUsedAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view,
                                    int position, long l) {
                MyCouponEntity item = (MyCouponEntity) mUsedAdapter.getItem(position);
                // scope chooses the screen to open, with scope_value passed as the vendor, brand,
                // goods or theme key. Any other scope value does nothing.
                switch (item.scope) {
                    case 0:
                        startActivity(new Intent(getContext(), TabActivity.class).putExtra("tabNum", 0));
                        break;
                    case 1:
                        startActivity(new Intent(getContext(), GoodsListActivity.class).putExtra("vendor_id", item.scope_value));
                        break;
                    case 2:
                        startActivity(new Intent(getContext(), GoodsListActivity.class).putExtra("brand_id", item.scope_value));
                        break;
                    case 3:
                        startActivity(new Intent(getContext(), GoodsListActivity.class).putExtra("goods_id", item.scope_value));
                        break;
                    case 4:
                        startActivity(new Intent(getContext(), NewRechargeAndFlowActivity.class).putExtra("UyouRecharge", "0").putExtra("FlowRecharge", "1"));
                        break;
                    case 5:
                        startActivity(new Intent(getContext(), NewRechargeAndFlowActivity.class).putExtra("UyouRecharge", "1").putExtra("FlowRecharge", "0"));
                        break;
                    case 6:
                        startActivity(new Intent(getContext(), ThemeStreetActivity.class).putExtra("STATE", item.scope_value).putExtra("TITLE", item.title));
                        break;
                }
            }
        });

    }

    // mode: 0 = first load, 1 = pull to refresh, 2 = load more
    private void loadListData(int mode) {
        // Only one task runs at a time. A cancelled task never reaches onPostExecute, so its
        // result is dropped. For modes other than 1 a pull-to-refresh may still be showing, so it
        // is closed here. In mode 1 the header stays open until the new result arrives.
        if (task != null) {
            if(mode != 1){
                mPtrFrame.refreshComplete();
            }
            task.cancel(true);
        }
        if(mode == 0){
            showProgressDialog(R.string.loading);
        }
        task = new UsableCouponTask();
        task.execute(mode);
    }
    /**
     * Runs on the main thread with the raw response, which is null if the request failed. Modes 0
     * and 1 replace the list and mode 2 appends. A null or empty response after mode 0 or 1
     * therefore leaves the list empty.
     */
    private void getData(int mode, String result) {
        hideProgressDialog();
        // Only a pull-to-refresh opened the header, so only mode 1 closes it here.
        if (mode == 1) {
            mPtrFrame.refreshComplete();
        }
        MyCouponEntityResponse response = JsonUtils.fromJson(result, MyCouponEntityResponse.class);

        if (mode == 0 || mode == 1) {
            mUsedAdapter.getList().clear();
        }
        if (response != null && response.Data != null
                && response.Data.size() != 0) {
            mUsedAdapter.getList().addAll(response.Data);
        }
        mUsedAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        loadListData(1);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // the footer is visible and scrolling stopped: load the next page
        if ((lastVisibleItem - 1) == mUsedAdapter.getList().size() && scrollState ==
                0) {
            loadListData(2);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // Exclusive end: one past the last visible position, footer included.
        lastVisibleItem = firstVisibleItem + visibleItemCount;
    }

    private void getStatrtProduct(String id) {
        try {
            JSONObject jb = new JSONObject();
            jb.put("goodAction", "get_goods_list_all");
            jb.put("seller_id", userEntity.getSeller_id());
            jb.put("sort", 0);
            jb.put("offset", 1);
            jb.put("rows", "10");
            jb.put("vendor_id", id);
            String noncestr = jb.toString();
            AsyncHttpUtils util = new AsyncHttpUtils();
            util.request2(noncestr, ApiConstants.GOODS_PATH, ApiConstants.GOODS_URL,
                    new AsyncHttpUtils.OnResponseListener() {

                        @Override
                        public void onResponse(int statusCode, String result, Throwable error) {
                            try {
                                loadString(result);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        private void loadString(String str) {
                            hideProgressDialog();
                            if (str != null) {
                                try {
                                    JSONObject jb = new JSONObject(str);
                                    String Code = jb.getString("Code");
                                    String Message = jb.getString("Message");
                                    if (Code.equals("0000")) {
                                        JSONObject Data = new JSONObject(jb
                                                .getString("Data"));
                                    } else {
                                        showToast(Message);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                showToast(R.string.dataerr);
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches one page of unused coupons off the main thread and hands the string to getData. mode
     * is written in doInBackground and read in onPostExecute. AsyncTask makes that write visible
     * to the main thread.
     */
    public class UsableCouponTask extends AsyncTask<Integer, Void, String> {

        private int mode;
        @Override
        protected String doInBackground(Integer... params) {
            return fetchCoupons(params);
        }

        @Override
        protected void onPostExecute(String result) {
            showResult(result);
        }

        protected String fetchCoupons(Integer... params) {
            String result = null;
            // Kept so that showResult knows whether to replace or append.
            mode = params[0];
            try {
                JSONObject jb = new JSONObject();
                jb.put("ActivityAction", "get_coupons");
                jb.put("user_id", userEntity.getSeller_id());
                jb.put("user_type", "0");
                jb.put("is_use", "0");

                // when loading more, continue after the last loaded coupon
                if (mode == 2) {
                    // In mode 2 the cursor is the Id of the last loaded coupon. If the list is
                    // empty, get(-1) throws. The catch below then returns null, and getData
                    // appends nothing.
                    int size = mUsedAdapter.getList().size() ;
                    MyCouponEntity entity = (MyCouponEntity) mUsedAdapter.getList().get(size - 1);
                    jb.put("cid", entity.Id);
                } else{
                    // "0" as the cursor asks for the first page.
                    jb.put("cid", "0");
                }
                String noncestr = jb.toString();
                result = new HttpClient2().request(noncestr, ApiConstants.ACTIVITY_URL,
                        ApiConstants.ACTIVITY_PATH);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        protected void showResult(String result) {
            try {
                getData(mode, result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
