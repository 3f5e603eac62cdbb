package com.elvelin.framework.pickshopping.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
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

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SubmitOrderCouponAvailableFragment extends BaseFragment implements OnScrollListener {
	
	// 本类
	private String tag = getClass().getSimpleName();
	
	//listview
	private ListView mListView;
	CouponAdapter adapter;
	private int lastVisibleItem;
	
	//下拉刷新
	private PtrClassicFrameLayout mPtrFrame;
	
	// data
	Drawable topDrawable;
	IUserData iUserData;
	UserEntity userEntity;
	String totalPrice;
	ICoupon iCoupon;
	Button sureBtn;
	String coupon_id;
	CouponEntity couponEntity;
	
	private int pageSize = 10;
	
    private CouponLoadTask task;
    
	String lastcouponid = "0";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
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
		
        // setCompoundDrawables uses a drawable's own bounds, so they are set here to the
        // drawable's intrinsic minimum size, or the empty-view icon would not show.
        topDrawable = getResources().getDrawable(R.drawable.ico_coupon_none);
        topDrawable.setBounds(
				0, 0, 
				topDrawable.getMinimumWidth(), topDrawable.getMinimumHeight());
        
		IntentFilter filter = new IntentFilter();  
		filter.addAction("com.selberix.asdsellerapk.ACTION_COUPON_SUBMIT");  
        // From API 33 a receiver registered at runtime must state whether it is exported. This one
        // only takes broadcasts from inside the app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getActivity().registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().registerReceiver(receiver, filter);
        }
		
		loadListData(0);
	}
	
	/**
	 * Runs before onCreate, which reads iUserData and iCoupon. The host activity must implement
	 * both interfaces, or the casts throw ClassCastException.
	 */
	@Override
	public void onAttach(Activity context){
		super.onAttach(context);
        iUserData = (IUserData)context;
        iCoupon = (ICoupon)context;
	}
	
	@SuppressLint("InflateParams")
	private void initView(View view){
		//下拉刷新
		mPtrFrame = (PtrClassicFrameLayout) view.findViewById(R.id.swipe_refresh_widget);
		mPtrFrame.setLastUpdateTimeRelateObject(this);
		mPtrFrame.setPtrHandler(new PtrHandler() {
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				loadListData(1);
			}

			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
				return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
			}
		});
		mPtrFrame.disableWhenHorizontalMove(true);
		
		//listview
		mListView = (ListView) view.findViewById(android.R.id.list);
		
		//button
		sureBtn = (Button) view.findViewById(R.id.submit_order_coupon_fragment_surebtn);
		// The button stays hidden in every list state. showResult only enables it after the first
		// response.
		sureBtn.setEnabled(false);
		sureBtn.setVisibility(View.GONE);
		
		mListView.setDivider(null);
		mListView.setSelector(R.drawable.transparent);
		
		// footerview
		mListView.setOnScrollListener(this);
		View footerView = LayoutInflater.from(getActivity()).inflate(R.layout.footerview_new, null);
		footerView.findViewById(R.id.more_text).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				loadListData(2);
			}
		});
		mListView.setFooterDividersEnabled(false);
		// The footer is not selectable, so taps reach only its more_text view, which triggers
		// load-more.
		mListView.addFooterView(footerView, null, false);
		
		adapter = new CouponAdapter(getActivity() , true , true , true);
		mListView.setAdapter(adapter);


		sureBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// If several coupons are checked, the last one wins. If none is checked,
				// couponEntity stays null and the result carries no coupon.
				for(int i = 0 ; i < adapter.getList().size() ; i++)
				{
					if(adapter.getList().get(i).checked == true)
					{
						couponEntity = adapter.getList().get(i);
					}
				}
				
				// totalPrice must parse as a number, and a coupon is accepted only when the order
				// total reaches its meet_amount.
				if((couponEntity != null) && (Double.parseDouble(totalPrice) < couponEntity.meet_amount))
				{
					showToast("商品金额不够，不在使用范围，请重新选择");
					return;
				}
				
				Intent intent = new Intent();
				intent.putExtra("CouponEntity", couponEntity);
				getActivity().setResult(Activity.RESULT_OK, intent);
				getActivity().finish();
			}
		});

	}
	
	private void resetView() {
		getView().findViewById(R.id.progressbar).setVisibility(View.INVISIBLE);
		getView().findViewById(R.id.more_progressbar).setVisibility(View.INVISIBLE);
		getView().findViewById(R.id.more_text).setVisibility(View.INVISIBLE);
	}
	/**
	 * loadType 0 is the first load with the centre progress bar, 1 is pull-to-refresh and 2 is
	 * load-more. Any running task is cancelled first so that only the newest request fills the
	 * list.
	 */
	private void loadListData(int loadType) {
		if (task != null) {
			// A refresh (1) keeps the pull header running; its own getData ends it. Other load
			// types close any header left open by a cancelled refresh.
			if (loadType != 1) {
                mPtrFrame.refreshComplete();
            }
            task.cancel(true);
        }
		
		resetView();
		
		// Every load starts from offset "0" unless it is a load-more, which continues after the
		// last coupon shown.
		lastcouponid = "0";
		
		if(loadType == 0)
		{
			lastcouponid = "0";
			getView().findViewById(R.id.progressbar).setVisibility(View.VISIBLE);
		}
		
		if(loadType == 1)
		{
			lastcouponid = "0";
		}
		
		if(loadType == 2)
		{
			getView().findViewById(R.id.more_progressbar).setVisibility(View.VISIBLE);
			// Load-more continues after the last coupon; with an empty list it starts from "0".
			int count = adapter.getList().size();
			if (count > 0) {
				lastcouponid = String.valueOf(adapter.getList().get(count - 1).Id);
			}
		}
		task = new CouponLoadTask();
        task.execute(loadType);
	}

	@SuppressLint("InflateParams")
	private void getData(int loadType, String json) {
		resetView();
		if (loadType == 1) {
			mPtrFrame.refreshComplete();
		}

		List<CouponEntity> list = new ArrayList<>();
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(json);
			
			if (jsonObject.has("Message") && (jsonObject.getString("Message")).equals("成功")) {
				JSONArray jsonArray = new JSONArray(jsonObject.getString("Data"));
				for (int i = 0; i < jsonArray.length(); i++) {
					CouponEntity entity = JsonUtils.fromJson(jsonArray.getJSONObject(i).toString(), CouponEntity.class);
					// The coupon whose Id matches the coupon_id passed in by the host is marked
					// checked.
					if(String.valueOf(entity.Id).equals(coupon_id))
					{
						entity.checked = true;
					}
					list.add(entity);
				}
			} else if (jsonObject.has("Message") && (jsonObject.getString("Message")).equals("数据错误")) {
				showToast(jsonObject.getString("Message"));
			} else {
				showToast(jsonObject.getString("Message"));
			}
		} catch (Exception e1) {
			e1.printStackTrace();
			showToast("加载失败，请重试");
			resetListView();
			return;
		}

		// Initial load and refresh replace the list, while load-more (2) appends the new page to
		// the existing rows.
		if (loadType == 0 || loadType == 1) {
			adapter.getList().clear();
		}
		// An empty page means the server has nothing after the offset, so the footer switches to
		// the no-more text. A page with coupons restores the original text.
		if (list.size() == 0) {
			((TextView) getView().findViewById(R.id.more_text)).setText(R.string.footerview_nomore);
		} else {
			((TextView) getView().findViewById(R.id.more_text)).setText(R.string.footerview_more);
		}
		adapter.getList().addAll(list);
		adapter.notifyDataSetChanged();

		resetListView();
		
	}
	
	private void resetListView() {
		if (adapter.getList().size() == 0) {
			getView().findViewById(R.id.more_text).setVisibility(View.INVISIBLE);
			getView().findViewById(R.id.emptyview).setVisibility(View.VISIBLE);
			((TextView) getView().findViewById(R.id.emptyview_text)).setCompoundDrawables(null, topDrawable, null, null);
			((TextView) getView().findViewById(R.id.emptyview_text)).setText(R.string.no_coupon);
			sureBtn.setVisibility(View.GONE);
		} else {
			getView().findViewById(R.id.more_text).setVisibility(View.VISIBLE);
			getView().findViewById(R.id.emptyview).setVisibility(View.INVISIBLE);
			sureBtn.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Takes the digits between "(" and ")" as epoch milliseconds and formats them as yyyy-MM-dd in
	 * the device time zone. Throws if the brackets are missing or the digits are not a number.
	 */
	@SuppressLint("SimpleDateFormat")
	private String getDate(String d){
		String millisText = d.substring(d.indexOf("(")+1, d.indexOf(")"));
		long millis = Long.valueOf(millisText);
		Date date = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		date.setTime(millis);
		return sdf.format(date);
	}
	
	
	//CouponLoadTask
    public class CouponLoadTask extends AsyncTask<Integer, Integer, String> {

        private int loadType;

        @Override
        protected String doInBackground(Integer... params) {
            return fetchCoupons(params);
        }

        @Override
        protected void onPostExecute(String couponResult) {
            showResult(couponResult);
        }

        protected void showResult(String couponResult) {
            try {
            	
            	sureBtn.setEnabled(true);
            	
            	getData(loadType, couponResult);
            	
            } catch (Exception e) {
            	e.printStackTrace();
            }
        }

        protected String fetchCoupons(Integer... params) {
        	// Stored on the task so that onPostExecute, on the main thread, knows how to merge the
        	// result. It is set here, on the background thread, before the request is made.
        	loadType = params[0];
            String result = null;

            try {
                boolean isWifi = NetworkUtil.isWifi();
                boolean isConnected = NetworkUtil.isConnected();
                // With no network the task returns null, and getData then fails to parse it and
                // logs the exception.
                if (!isWifi && !isConnected) {
                	showToast("亲，没网络哦");
                    return result;
                }
                
				JSONObject obj = new JSONObject();
				obj.put("ActivityAction", "get_order_coupons");
				obj.put("user_id", userEntity.getSeller_id());
				obj.put("user_type", "0");
				obj.put("amount", totalPrice);
				obj.put("offset_id", lastcouponid);
				obj.put("usable", 0);
				
				JSONArray product_list = new JSONArray();
				for(int i = 0 ; i < ((SubmitOrderCouponActivity)getActivity()).product_list.size() ; i ++)
				{
					product_list.put(((SubmitOrderCouponActivity)getActivity()).product_list.get(i));
				}
				obj.put("product_list", product_list);
                
                JSONArray vendor_list;
                
                // vendor_list is sent only when the host has a non-empty pay list; otherwise the
                // key is left out.
                if((((SubmitOrderCouponActivity)getActivity()).payList != null) && (((SubmitOrderCouponActivity)getActivity()).payList.size() > 0))
                {
                	//支付列表
                	vendor_list = new JSONArray();
    	    		for(int j=0;j<((SubmitOrderCouponActivity)getActivity()).payList.size();j++){
    	    			JSONObject vendorObject = new JSONObject();
    	    			vendorObject.put("vid", ((SubmitOrderCouponActivity)getActivity()).payList.get(j).PostageInfo.vendor_id);
    	    			// This local total shadows the order total field and holds one vendor's
    	    			// subtotal. For example, two items costing 5.5 with number 2 give 11.0,
    	    			// which is then formatted.
    	    			double totalPrice = 0;
    	    			for(ProductCartInfoEntity info:((SubmitOrderCouponActivity)getActivity()).payList.get(j).ProductCartInfo){
    	    				totalPrice = totalPrice+info.cost_price*info.number;
    	    				
    	    			}
    	    			vendorObject.put("amount", PriceFormatter.format(totalPrice));
    	    			vendor_list.put(vendorObject);
    	    		}
    	    			obj.put("vendor_list", vendor_list);
                }
                
                String content = obj.toString();
                result = new HttpClient2().post(content, ApiConstants.ACTION_PATH, ApiConstants.BASE_URL);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }
    }
	
	
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent == null) {
				return;
			}

			// Another screen can submit a coupon by broadcast. The chosen entity is returned as
			// the result, and this activity closes just as it does on the confirm button.
			if (intent.getAction().equals("com.selberix.asdsellerapk.ACTION_COUPON_SUBMIT")) {
				Serializable entity = intent.getSerializableExtra("CouponEntity");
				intent.putExtra("CouponEntity", entity);
				getActivity().setResult(Activity.RESULT_OK, intent);
				getActivity().finish();
			}
		}
	};
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Loads the next page only when scrolling stops with the footer fully reached, i.e.
		// lastVisibleItem equals the coupon count plus the one footer row.
		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE && lastVisibleItem == adapter.getList().size() + 1) {
			loadListData(2);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Both the visible items and the footer are counted, so with 10 coupons and the footer
		// shown this becomes 11, which is list size + 1.
		lastVisibleItem = firstVisibleItem + visibleItemCount;

	}
	
	@Override
	public void onDestroyView() {
		// Pairs with the registration in onViewCreated, so the receiver does not outlive the
		// view.
		getActivity().unregisterReceiver(receiver);
		super.onDestroyView();
	}
}
