/*
 * Shows a paged list of the seller's used coupons in a fragment, fetched from the activity
 * endpoint by a background task. Data is requested in three ways: on the page's first showing
 * (mode 0), by pull-to-refresh (mode 1), and by a tap on the footer or a scroll that stops on it
 * (mode 2). loadListData cancels any running task and starts a new UsedCouponTask. That task's
 * result comes back on the main thread to getData, which replaces or extends the adapter's list
 * and then updates the footer and the empty view. The adapter list is the shared state: its size
 * sets the next page's cursor, the footer trigger and the empty message.
 */
package com.elvelin.framework.mycoupon.activity;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elvelin.framework.base.BaseFragment;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.mycoupon.adapter.MyCouponAdapter;
import com.elvelin.framework.mycoupon.entiy.MyCouponEntity;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.myself.response.MyCouponEntityResponse;
import com.elvelin.framework.util.HttpClient2;
import com.elvelin.framework.util.JsonUtils;
import com.selberix.asdsellerapk.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import org.json.JSONObject;

public class MyCouPonUsedActivity extends BaseFragment implements AbsListView.OnScrollListener,SwipeRefreshLayout.OnRefreshListener {
	// Refresh
	private PtrClassicFrameLayout mPtrFrame;
	// set once the first page has been requested for the current view
	private boolean loaded;
	/**
	 * Holds every loaded coupon; its list is cleared on a first load or refresh and appended to on
	 * load more.
	 */
	MyCouponAdapter mUnUsedAdapter;
	ListView listView;
	/**
	 * Replaced in initView by the "UserEntity" intent extra, whose seller id is sent with every
	 * request.
	 */
	UserEntity userEntity=new UserEntity();  
	// icon shown when the list is empty
	Drawable topDrawable;
	/**
	 * Position one past the last visible row, counting the footer, as recorded by onScroll.
	 */
	private int lastVisibleItem;

	/**
	 * The most recently started task; it stays non-null after finishing, so later loads call
	 * cancel on it, which does nothing to a finished task.
	 */
	private UsedCouponTask task;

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
        // setCompoundDrawables in resetListView draws with the drawable's own bounds, so they must
        // be set here or the icon has zero size.
        topDrawable.setBounds(0, 0, topDrawable.getMinimumWidth(),topDrawable.getMinimumHeight());
    }

    /**
     * setMenuVisibility(true) is the signal that this page is showing. loaded ensures the first
     * page is requested only once for each view of the page, however often it is shown again.
     */
    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        if(menuVisible){
            if(!loaded) {
                loaded = true;
                loadListData(0);
            }
        }
    }

    private void initView(View view){
        // Refresh
        mPtrFrame =  view.findViewById(R.id.swipe_refresh_widget);
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.setPtrHandler(new PtrHandler() {

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadListData(1);
            }

            @Override
            public boolean checkCanDoRefresh(final PtrFrameLayout frame, final View content, final View header) {
                // A pull starts a refresh only when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        mPtrFrame.disableWhenHorizontalMove(true);

        userEntity = (UserEntity) getActivity().getIntent().getSerializableExtra("UserEntity");
        listView = view.findViewById(R.id.myfriend_listView);
        View mMoreView=LayoutInflater.from(getActivity()).inflate(R.layout.footerview_new, null);
        mMoreView.findViewById(R.id.more_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadListData(2);
            }
        });
        listView.setDivider(null);
        listView.setSelector(R.drawable.transparent);
        listView.setFooterDividersEnabled(false);
        // The footer is not selectable and sits at the position equal to the number of coupons,
        // which onScrollStateChanged relies on.
        listView.addFooterView(mMoreView, null, false);
        listView.setOnScrollListener(this);
        mUnUsedAdapter = new MyCouponAdapter(getActivity(), false, false);
        // A recreated view starts with an empty list, so its first showing loads again.
        loaded = false;
        listView.setAdapter(mUnUsedAdapter);
    }

    private void resetView(){
        // Hides both footer parts; each caller then shows only what its state needs.
        getView().findViewById(R.id.more_progressbar).setVisibility(View.INVISIBLE);
        getView().findViewById(R.id.more_text).setVisibility(View.INVISIBLE);
    }

    // mode: 0 = first load, 1 = pull to refresh, 2 = load more
    private void loadListData(int mode) {
        // A cancelled AsyncTask skips onPostExecute, so only the newest request reaches getData.
        // Any other mode also ends a pull animation here, while a refresh keeps its own running
        // until its result arrives.
        if (task != null) {
            if(mode != 1){
                mPtrFrame.refreshComplete();
            }
            task.cancel(true);
        }
        resetView();
        if(mode == 0){
            showProgressDialog(R.string.loading);
        }
        if(mode == 2){
            getView().findViewById(R.id.more_progressbar).setVisibility(View.VISIBLE);
        }
        // The mode is passed as the task parameter so the result can be handled the same way.
        task = new UsedCouponTask();
        task.execute(mode);
    }

    private void getData(int mode,String result){
        hideProgressDialog();
        resetView();
        // refreshComplete
        if(mode == 1){
            mPtrFrame.refreshComplete();
        }
        // The first load and a refresh replace the list, while load more appends to it.
        MyCouponEntityResponse response = JsonUtils.fromJson(result, MyCouponEntityResponse.class);

        if(mode == 0 || mode == 1) {
            mUnUsedAdapter.getList().clear();
        }

        // A null or empty response shows the no-more text, which resetListView may still hide when
        // the list is empty.
        if(response != null && response.Data != null && response.Data.size() != 0){
            mUnUsedAdapter.getList().addAll(response.Data);
        }else{
            getView().findViewById(R.id.more_text).setVisibility(View.VISIBLE);
            ((TextView)getView().findViewById(R.id.more_text)).setText(R.string.footerview_nomore);
        }
        mUnUsedAdapter.notifyDataSetChanged();

        resetListView();
    }

    private void resetListView() {
        // Zero items shows the empty view, 1 to 9 items shows the no-more footer, and 10 or more
        // only hides the empty view.
        if (mUnUsedAdapter.getList().size() == 0) {
            getView().findViewById(R.id.more_text).setVisibility(View.GONE);
            getView().findViewById(R.id.emptyview).setVisibility(View.VISIBLE);
            ((TextView) getView().findViewById(R.id.emptyview_text)).setCompoundDrawables(null, topDrawable, null, null);
            ((TextView) getView().findViewById(R.id.emptyview_text)).setText("\u6682\u65e0\u5df2\u4f7f\u7528\u4f18\u60e0\u5238\u54e6\uff5e");
        }else if(mUnUsedAdapter.getList().size() < 10){
            getView().findViewById(R.id.emptyview).setVisibility(View.GONE);
            getView().findViewById(R.id.more_text).setVisibility(View.VISIBLE);
            ((TextView)getView().findViewById(R.id.more_text)).setText(R.string.footerview_nomore);
        } else {
            getView().findViewById(R.id.emptyview).setVisibility(View.GONE);
        }
    }


    @Override
    public void onRefresh() {
        loadListData(1);
    }

    /**
     * With 10 coupons the footer is at position 10; showing rows 5 to 10 gives lastVisibleItem 11,
     * and 11 - 1 equals the size 10, so an idle state (0) loads more.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // the footer is visible and scrolling stopped: load the next page
        if( (lastVisibleItem - 1) ==mUnUsedAdapter.getList().size() && scrollState == 0) {
            loadListData(2);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        lastVisibleItem = firstVisibleItem + visibleItemCount;
    }

    public class UsedCouponTask extends AsyncTask<Integer, Void, String> {

        /**
         * Set in doInBackground and read in onPostExecute, which AsyncTask runs afterwards on the
         * main thread.
         */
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
            mode = params[0];
            try {
                JSONObject jb = new JSONObject();
                jb.put("ActivityAction", "get_coupons");
                // Requests the used coupons ("is_use" 1) of the current seller; cid is the paging
                // cursor.
                jb.put("user_id", userEntity.getSeller_id());
                jb.put("user_type", "0");
                jb.put("is_use", "1");
                // when loading more, continue after the last loaded coupon
                if (mode == 2) {
                    int size = mUnUsedAdapter.getList().size() ;
                    // For load more, the cursor is the Id of the last loaded coupon. With an empty
                    // list this get throws, and the catch below returns a null result.
                    MyCouponEntity entity = (MyCouponEntity) mUnUsedAdapter.getList().get(size - 1);
                    jb.put("cid", entity.Id);
                } else{
                    // Cursor "0" asks for the first page.
                    jb.put("cid", "0");
                }
                String noncestr = jb.toString();
                result = new HttpClient2().request(noncestr, ApiConstants.ACTIVITY_URL,
                        ApiConstants.ACTIVITY_PATH);
            } catch (Exception e) {
                // Any failure, whether in building the request or in the HTTP call, leaves result
                // null, and getData then handles it like an empty response.
                e.printStackTrace();
            }
            return result;
        }

        protected void showResult(String result) {
            try {
                // Errors from updating the views are caught here and printed, so they do not reach
                // the main thread.
                getData(mode, result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
