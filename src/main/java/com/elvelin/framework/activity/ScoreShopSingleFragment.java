package com.elvelin.framework.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.elvelin.framework.adapter.AdsenseAdapter;
import com.elvelin.framework.base.BaseFragment;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.entry.AdvertEntity;
import com.elvelin.framework.lottery.activity.LotteryDrawActivity;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.myself.response.MyAdvertEntityResponse;
import com.elvelin.framework.pickshopping.util.ImageLoader2;
import com.elvelin.framework.scoreshop.activity.EarnScoreAcitivity;
import com.elvelin.framework.scoreshop.activity.ScoreShopActivity;
import com.elvelin.framework.scoreshop.activity.ScoreShopCouponListAcitivity;
import com.elvelin.framework.scoreshop.activity.ScoreShopSearchActivity;
import com.elvelin.framework.scoreshop.activity.ScoreShoppingActivity;
import com.elvelin.framework.scoreshop.adapter.ScoreShopGoodsAdapter;
import com.elvelin.framework.scoreshop.entry.ScoreShopButtonEntry;
import com.elvelin.framework.scoreshop.response.ScoreShopButtonEntityResponse;
import com.elvelin.framework.scoreshop.response.ScoreShopGoodsEntityResponse;
import com.elvelin.framework.util.HttpClient2;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.NetworkUtil;
import com.elvelin.framework.util.PrefsManager;
import com.elvelin.framework.util.UserUtils;
import com.elvelin.framework.widget.UnScrollViewPager;
import com.selberix.asdsellerapk.MaisidiApplication;
import com.selberix.asdsellerapk.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ScoreShopSingleFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, ViewPager.OnPageChangeListener, UnScrollViewPager.OnViewPagerTouchListener{

    private PtrClassicFrameLayout refreshLayout;
    private RecyclerView recyclerView;
    private LinearLayoutManager linearLayoutManager;
    private GridLayoutManager gridLayoutManager;

    private ScoreShopGoodsAdapter goodsAdapter;
    private UserEntity user;
    private int lastVisiblePosition;
    private int firstVisiblePosition;
    private View headerView;
    private View footerView;
    private RelativeLayout bannerContainer;
    private UnScrollViewPager bannerPager;
    private AdsenseAdapter bannerAdapter;
    private LinearLayout dotsLayout;
    String categoryId;
	private int pageSize = 10;
	private LinearLayout buttonsLayout;
    ScoreshoppingFragment fragment ;
    GoodsTask goodsTask ;
    private CountDownTimer bannerTimer;

    // Handles the search action and the list/grid switch for the current category
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }

            if (intent.getAction().equals("com.selberix.asdsellerapk.ACTION_SCORE_SEARCH")) {
                String productUrl = PrefsManager.getInstance().getSharedPreferences().getString("produbasecturl", null);
                getActivity().startActivity(new Intent(getActivity(), ScoreShopSearchActivity.class)
                        .putExtra("UserEntity", user)
                        .putExtra("producturl", productUrl)
                        .putExtra("parentid", categoryId));
            }

            // The switch action carries the category id as a suffix. Only the fragment registered
            // for that category reacts to it.
            if (intent.getAction().equals("com.selberix.asdsellerapk.ACTION_SCORE_SWITCH" + categoryId)) {
                boolean isGrid = intent.getBooleanExtra("isGrid", false);
                goodsAdapter.setGridMode(isGrid);

                if (isGrid) {
                    recyclerView.setLayoutManager(gridLayoutManager);
                } else {
                    recyclerView.setLayoutManager(linearLayoutManager);
                }

                // Setting the adapter again after changing the layout manager makes the rows
                // rebind in the new mode. The scroll then goes back to the first visible item
                // recorded in onScrolled.
                recyclerView.setAdapter(goodsAdapter);
                recyclerView.scrollToPosition(firstVisiblePosition);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragment =  new ScoreshoppingFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_scoreshop, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        refreshLayout = (PtrClassicFrameLayout) view.findViewById(R.id.swipe_refresh_widget);
        refreshLayout.setLastUpdateTimeRelateObject(this);
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                ScoreShopSingleFragment.this.loadData(1,categoryId);
                new AdvertTask().execute();
                new ButtonTask().execute();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        refreshLayout.disableWhenHorizontalMove(true);

        recyclerView = (RecyclerView) view.findViewById(android.R.id.list);

        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Loads the next page only once scrolling stops with the last adapter position in
                // view. That last position is the footer, so it is counted in getItemCount.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && (lastVisiblePosition + 1 == goodsAdapter.getItemCount())) {
                    loadData(2,categoryId);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if (goodsAdapter.isGridMode()) {
                    firstVisiblePosition = gridLayoutManager.findFirstVisibleItemPosition();
                    lastVisiblePosition = gridLayoutManager.findLastVisibleItemPosition();
                } else {
                    firstVisiblePosition = linearLayoutManager.findFirstVisibleItemPosition();
                    lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition();
                }
            }
        });

        initLayoutManagers();

        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(linearLayoutManager);

        user = UserUtils.getCurrentUser();

        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.activity_scoreshop_header, null);
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.footerview_new, null);

        goodsAdapter = new ScoreShopGoodsAdapter(getActivity(), user, headerView, footerView);
        goodsAdapter.setGridMode(false);

        recyclerView.setAdapter(goodsAdapter);

        buttonsLayout = (LinearLayout) headerView.findViewById(R.id.Scorebutton_Layout);
        bannerPager = (UnScrollViewPager) headerView.findViewById(R.id.pager);
        dotsLayout = (LinearLayout) headerView.findViewById(R.id.llyt_dots);
        bannerContainer = (RelativeLayout) headerView.findViewById(R.id.score_pager_parent);
        bannerPager.addOnPageChangeListener(ScoreShopSingleFragment.this);
        bannerPager.setOnViewPagerTouchListener(this);

        int screenWidth = NetworkUtil.getScreenSize()[0];

        // Sets the banner height from the screen width at a 720:290 ratio. For example, a 1080 px
        // wide screen gives a height of 435 px.
        bannerContainer.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, screenWidth * 290 / 720));
        bannerAdapter = new AdsenseAdapter(getActivity());
        bannerPager.setAdapter(bannerAdapter);

        // Auto-advance the banner every 5 seconds
        bannerTimer = new CountDownTimer(Long.MAX_VALUE, 5000) {
        	
            @Override
            public void onTick(long millisUntilFinished) {
                bannerPager.setCurrentItem(bannerPager.getCurrentItem() + 1, true);
            }

            @Override
            public void onFinish() {
            }
        }.start();
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);

        // Runs each time this page becomes visible. It reads the current category, with "0" when
        // none is set, and registers the receiver for that category. It then reloads goods,
        // adverts and buttons.
        if (menuVisible) {
            categoryId = ScoreShoppingActivity.currentId();

            if (TextUtils.isEmpty(categoryId)) {
                categoryId = "0";
            }

            IntentFilter localIntentFilter = new IntentFilter();
            localIntentFilter.addAction("com.selberix.asdsellerapk.ACTION_SCORE_SEARCH");
            localIntentFilter.addAction("com.selberix.asdsellerapk.ACTION_SCORE_SWITCH" + categoryId);
            // Registration happens on every visible transition, so any earlier registration is
            // removed first. onDestroy removes the last one.
            try {
                getActivity().unregisterReceiver(receiver);
            } catch (IllegalArgumentException e) {
                // not registered yet
            }
            getActivity().registerReceiver(receiver, localIntentFilter);

            loadData(0,this.categoryId);
            new AdvertTask().execute();
            new ButtonTask().execute();
        }
    }

    @Override
    public void onDestroyView() {
        if (bannerTimer != null) {
            bannerTimer.cancel();
            bannerTimer = null;
        }

        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // The receiver may never have been registered if the page was never shown. An unregister
        // failure is therefore caught and logged.
        try {
            getActivity().unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onDestroy();
    }

    private void initLayoutManagers() {
        linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Position 0 is the header and the last position is the footer. Both span the full
                // two columns, and every goods cell takes one column.
                if (position == 0 || (position + 1) == goodsAdapter.getItemCount()) {
                    return 2;
                }

                return 1;
            }
        });
    }
    
    private void hideFooterLoading() {
    	footerView.findViewById(R.id.more_progressbar).setVisibility(View.INVISIBLE);
        footerView.findViewById(R.id.more_text).setVisibility(View.INVISIBLE);
	}
    
    /**
     * mode 0 is the first load and shows a progress dialog, mode 1 is pull-to-refresh, and mode 2
     * loads the next page. Starting a new load cancels any earlier GoodsTask so two responses
     * never race into the same list. startIndex is sent as parent_id, not as an offset.
     */
    public void loadData(int mode, String startIndex){
        if (goodsTask != null) {
            // A refresh (mode 1) leaves the pull header running, because its own response
            // completes it in handleGoodsResponse. Other modes close the header here, since the
            // cancelled task will never reach its onPostExecute.
            if (mode != 1) {
                refreshLayout.refreshComplete();
            }

            goodsTask.cancel(true);
        }

        hideFooterLoading();

        if (mode == 0) {
            showProgressDialog(R.string.loading);
        }

        int pageIndex = 1;

        if (mode == 2) {
            footerView.findViewById(R.id.more_progressbar).setVisibility(View.VISIBLE);

            int count = goodsAdapter.getItems().size();

            // Next page number based on the items already loaded
            pageIndex = count % pageSize > 0 ? (count / pageSize + 2) : (count / pageSize + 1);
        }

        goodsTask = new GoodsTask();
        goodsTask.execute(mode, pageIndex,startIndex);
    }
    
    private void handleGoodsResponse(int mode, String result) {

        hideProgressDialog();

        hideFooterLoading();

        if (mode == 1) {
            refreshLayout.refreshComplete();
        }

        ScoreShopGoodsEntityResponse response = JsonUtils.parse(result, ScoreShopGoodsEntityResponse.class);

        // The first load and a refresh replace the list. Paging (mode 2) appends to what is
        // already loaded.
        if (mode == 0 || mode == 1) {
            goodsAdapter.getItems().clear();
        }

        if (response == null || TextUtils.isEmpty(response.Code) || !response.Code.equals("0000")) {
            showToast(R.string.data_error);
        } else if (response.Data != null) {
            if (response.Data != null) {
                goodsAdapter.getItems().addAll(response.Data);
            }
        }

        goodsAdapter.notifyDataSetChanged();

        updateFooterState();

        // An empty or failed page switches the footer to "no more". This also happens when earlier
        // pages are still on screen.
        if (response == null || response.Data == null || response.Data.size() == 0) {
        	footerView.findViewById(R.id.more_text).setVisibility(View.VISIBLE);
            footerView.findViewById(R.id.more_progressbar).setVisibility(View.INVISIBLE);
            ((TextView)footerView.findViewById(R.id.more_text)).setText(R.string.footerview_nomore);
        }
    }
    
    private void updateFooterState() {
        if (goodsAdapter.getItems().size() == 0) {
        	footerView.findViewById(R.id.more_text).setVisibility(View.VISIBLE);
            ((TextView)footerView.findViewById(R.id.more_text)).setText(R.string.footerview_nomore);
        } else if (goodsAdapter.getItems().size() < 10) {
        	footerView.findViewById(R.id.more_text).setVisibility(View.VISIBLE);
            ((TextView)footerView.findViewById(R.id.more_text)).setText(R.string.footerview_nomore);
        }
    }
    
    private void showAdvertDots(List<AdvertEntity> adverts) {
        try {
            dotsLayout.removeAllViews();

            for (int i = 0; i < adverts.size(); i++) {
                ImageView dot = (ImageView) getActivity().getLayoutInflater().inflate(R.layout.adsense_dot_item, null);
                dot.setEnabled(true);
                dotsLayout.addView(dot);
            }

            ((ImageView) dotsLayout.getChildAt(0)).setEnabled(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRefresh() {
    	 loadData(1,categoryId);
         new AdvertTask().execute();
         new ButtonTask().execute();
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int position) {
        try {
            if (bannerAdapter.getItems().size() == 0) {
                return;
            }

            // The position can go past the item count because the pager keeps advancing. The
            // modulo wraps it, so with 3 adverts position 7 lights dot 1.
            int index = position % bannerAdapter.getItems().size();

            for (int i = 0; i < dotsLayout.getChildCount(); i++) {
                ((ImageView) dotsLayout.getChildAt(i)).setEnabled(true);
            }

            ((ImageView) dotsLayout.getChildAt(index)).setEnabled(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    @Override
    public void onTouch(boolean handled) {
    	handleViewPagerTouch(handled);
    }
    
    private void handleViewPagerTouch(boolean handled) {
    }
    
    public class AdvertTask extends AsyncTask<String, String, String> {
        private String result = null;

        @Override
        protected String doInBackground(String[] params) {
            try {
                JSONObject obj = new JSONObject();
                // Requests the adverts for position "2". The response fills the banner pager and
                // its dots.
                obj.put("addressAction", "get_advertising");
                obj.put("seller_id", user.getSeller_id());
                obj.put("position_id", "2");
                HttpClient2 client = new HttpClient2();
                result = client.request(obj.toString(), ApiConstants.apiUrl, ApiConstants.apiKey);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                applyAdverts(result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void applyAdverts(String result) {
            MyAdvertEntityResponse response = JsonUtils.parse(result, MyAdvertEntityResponse.class);

            if (response == null) {
                return;
            }

            if (!response.Code.equals("0000")) {
                return;
            }      
            // An empty advert list returns early, which keeps the previous banner items and their
            // visibility unchanged.
            if(response.Data.size()==0){
            	return;
            }else{
            	bannerContainer.setVisibility(View.VISIBLE);
            	  bannerAdapter.getItems().clear();
                  bannerAdapter.getItems().addAll(response.Data);
                  bannerAdapter.notifyDataSetChanged();

                  showAdvertDots(response.Data);
            }
        }
    }
    
    public class ButtonTask extends AsyncTask<String, String, String> {
        private String result = null;

        @Override
        protected String doInBackground(String[] params) {
            try {
                JSONObject obj = new JSONObject();
                // Requests the custom buttons for location "1". The response rebuilds the row of
                // buttons in the header.
                obj.put("addressAction", "get_diy_button");
                obj.put("seller_id", user.getSeller_id());
                obj.put("location", "1");
                HttpClient2 client = new HttpClient2();
                result = client.request(obj.toString(), ApiConstants.apiUrl, ApiConstants.apiKey);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                buildButtons(result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void buildButtons(String result) throws Exception {
            // The goods task may have shown the progress dialog, and it is dismissed here as well
            // as in handleGoodsResponse. Whichever response arrives first closes it.
            hideProgressDialog();

            ScoreShopButtonEntityResponse response = JsonUtils.parse(result, ScoreShopButtonEntityResponse.class);

            if (response == null || TextUtils.isEmpty(response.Code) || !response.Code.equals("0000")) {
                showToast(R.string.data_error);
            } else if (response.Data != null) {
                if (response.Data != null) {
                	  buttonsLayout.removeAllViews();
                	  
                	  for (int i = 0; i < response.Data.size(); i++) {
                		  final ScoreShopButtonEntry entry = response.Data.get(i);
                      View localView = getActivity().getLayoutInflater().inflate(R.layout.activity_scoreshop_button_guidview,null);
             
                      // Zero width with weight 1 gives each button an equal share of the row.
                      LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
                      localView.setLayoutParams(localLayoutParams);
                      ImageLoader2.display(getActivity(), entry.img, (ImageView) localView.findViewById(R.id.scoreshop_but_img));
                      ((TextView) localView.findViewById(R.id.scoreshop_but_text)).setText(entry.name);
                      localView.findViewById(R.id.scoreshop_but_linear).setOnClickListener(new View.OnClickListener(){
                          @Override
                          public void onClick(View v){
                              // The button type chooses the screen to open. Types 1 to 4 are
                              // handled, and any other type does nothing when tapped.
                              switch (entry.type) {
								case 1:
									 Intent localIntent = new Intent(getActivity(), EarnScoreAcitivity.class);
				                        getActivity().startActivity(localIntent);
									break;
								case 2:
									 localIntent = new Intent(getActivity(), ScoreShopActivity.class);
				                     localIntent.putExtra("UserEntity", user);
				                    getActivity().startActivity(localIntent);
									break;
								case 3:
                                    localIntent = new Intent(getActivity(), LotteryDrawActivity.class);
                                    localIntent.putExtra("UserEntity", user);
                                    getActivity().startActivity(localIntent);
									break;
								case 4:
									 localIntent = new Intent(getActivity(), ScoreShopCouponListAcitivity.class);
				                        localIntent.putExtra("UserEntity", user);
				                       getActivity().startActivity(localIntent);
									break;

								default:
									break;
								}

                          }
                      });
                      buttonsLayout.addView(localView);
                      }
                  }
  

            }

        }
    }
    
    public class GoodsTask extends AsyncTask<Object, String, String> {
    	
        private int mode;
		private String tag = getClass().getSimpleName();

        @Override
        protected String doInBackground(Object[] params) {
            return requestGoods(params);
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                handleGoodsResponse(mode, result);
              
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // params: load mode, page index, parent category id
        protected String requestGoods(Object... params) {
            // The mode is saved on the task so that onPostExecute, which only receives the result,
            // can pass it on to handleGoodsResponse.
            mode = (Integer) params[0];

            String result = null;

            try {
                if (NetworkUtil.isNetworkAvailable()) {
                    JSONObject obj = new JSONObject();
                    obj.put("goodAction",  "get_IntegralGoods");
                    obj.put("seller_id", user.getSeller_id());
                    // params[1] is the page index worked out in loadData, sent as "offset". The
                    // "rows" value of 10 matches pageSize.
                    obj.put("offset", params[1]);
                    obj.put("rows",  "10");
                    obj.put("parent_id", params[2]);
                    String request = obj.toString();
                    HttpClient2 client = new HttpClient2();
                    result = client.request(request, ApiConstants.goodsUrl, ApiConstants.goodsKey);
                } else {
                    // With no network the result stays null. handleGoodsResponse then shows the
                    // data error toast and the "no more" footer.
                    MaisidiApplication.getInstance().handler.obtainMessage(0, "亲，没网络哦").sendToTarget();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return result;
        }
    }
    
}
