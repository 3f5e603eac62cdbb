/*
 * Lists the partners of the seller named in the launching intent, in a pull-to-refresh list that
 * fetches further pages from its footer. Every load goes through loadListData with a key: 0 for
 * the first load with a progress dialog, 1 for a pull refresh, 2 for the next page.
 * FriendsLoadTask sends the request off the main thread and passes the reply to getData. getData
 * parses the reply, replaces or extends the adapter's list and sets the footer text. Each new load
 * cancels the task before it, so only the newest reply reaches the list.
 */
package com.elvelin.framework.myself.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.myself.activity.entiy.MyFriendsEntity;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.myself.adapter.MyFriendsItemAdapter;
import com.elvelin.framework.util.HttpClient2;
import com.elvelin.framework.util.NetworkUtil;
import com.selberix.asdsellerapk.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyFriendsItemActivity extends SuperActivity implements View.OnClickListener,  AbsListView.OnScrollListener, SwipeRefreshLayout.OnRefreshListener{
	private PtrClassicFrameLayout mPtrFrame;
	/**
	 * Shown in the title as the name followed by 的伙伴; frienditmMobile is used instead when this is
	 * empty.
	 */
	private String frienditmeN;
	/**
	 * Sent as get_down_id to choose whose partners the server returns.
	 */
	private String frienditmid;
	private String frienditmMobile;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myfrienditem);
		setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
		getSupportActionBar().show(); // 显示actionbar
		ActionBar.LayoutParams lp = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,
				ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
		View v = getLayoutInflater().inflate(R.layout.actionbar_view, null);
		v.setBackgroundResource(R.drawable.dot_white_line_bottom);
		getSupportActionBar().setCustomView(v, lp);
		getSupportActionBar().setDisplayOptions(
				getSupportActionBar().DISPLAY_SHOW_CUSTOM);
		((TextView) findViewById(R.id.actionbar_title))
				.setText(R.string.myself_partner);
		findViewById(R.id.actionbar_back).setOnClickListener(this);
		initView();
		addListener();
	}

	/**
	 * Replaced in initView by the UserEntity extra; its seller id goes into every request.
	 */
	UserEntity userEntity = new UserEntity();
	private void initView() {
		mPtrFrame = (PtrClassicFrameLayout) findViewById(R.id.swipe_refresh_widget);
		mPtrFrame.setLastUpdateTimeRelateObject(this);
		// A pull starts a key 1 load, and PtrDefaultHandler only lets it begin while the content
		// cannot scroll further up.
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

		userEntity = (UserEntity) getIntent().getSerializableExtra("UserEntity");
		frienditmeN = getIntent().getStringExtra("frienditme");
		frienditmid = getIntent().getStringExtra("frienditmid");
		// 获取下手机号码
		frienditmMobile = getIntent().getStringExtra("frienditmMobile");
		if (!TextUtils.isEmpty(frienditmeN)) {
			((TextView) findViewById(R.id.actionbar_title)).setText(frienditmeN
					+ "的伙伴"); // 和actionbar同一个位置
		} else {
			((TextView) findViewById(R.id.actionbar_title)).setText(frienditmMobile + "的伙伴"); // 和actionbar同一个位置
		}
		listView = (ListView)findViewById(R.id.myfriend_listView);
		View footview = LayoutInflater.from(this).inflate(R.layout.footerview_new,
				null);
		// Loads the next page. After a failed load, getData writes a retry message into this same
		// view, so the tap also serves as the retry.
		footview.findViewById(R.id.more_text).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						loadListData(2);
					}
				});
		listView.setFooterDividersEnabled(false);
		listView.addFooterView(footview, null, false);
		listView.setOnScrollListener(this);
		adapter = new MyFriendsItemAdapter(this);
		listView.setAdapter(adapter);
		loadListData(0);
	}

	private void resetView() {
		findViewById(R.id.more_progressbar).setVisibility(View.INVISIBLE);
		findViewById(R.id.more_text).setVisibility(View.INVISIBLE);
	}

	private FriendsLoadTask task;

	/**
	 * Cancelling keeps a stale reply out, since a cancelled AsyncTask never reaches onPostExecute.
	 * A cancelled pull refresh would then never close its header, so keys 0 and 2 close it here.
	 * Key 1 leaves it open for the new reply's getData to close.
	 */
	private void loadListData(int key) {
		if (task != null) {
			if(key != 1){
				mPtrFrame.refreshComplete();
			}
			task.cancel(true);
		}
		resetView();

		if (key == 0) {// 初始化加载
			showProgressDialog(R.string.loading);
		}
		if (key == 2) {// 加载更多
			findViewById(R.id.more_progressbar).setVisibility(View.VISIBLE);
		}
		task = new FriendsLoadTask();
		// Passing an Integer[] makes doInBackground's varargs array an Integer[] at run time, so
		// its cast succeeds.
		task.execute(new Integer[]{key});
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.actionbar_back) {
			finish();
		}

	}

	MyFriendsItemAdapter adapter;
	ListView listView;

	private void addListener() {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

			}
		});
	}

	/**
	 * Gets the reply on the main thread, or null when the request threw or no network was found. A
	 * null reply keeps the current rows and shows a retry message. A reply whose Message is not
	 * the success text shows a toast and also keeps them.
	 */
	private void getData(int key, String jsonString) {
		hideProgressDialog();
		resetView();
		if(key == 1){
			mPtrFrame.refreshComplete();
		}
		if (jsonString == null) {
			findViewById(R.id.more_text).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.more_text)).setText("加载失败，点击重试");
			return;
		}
		ArrayList<MyFriendsEntity> data = new ArrayList<MyFriendsEntity>();
		try {
			JSONObject jsonObject_one = new JSONObject(jsonString);
			if (jsonObject_one.has("Message")
					&& jsonObject_one.getString("Message").equals("成功")) {

				String tempString = jsonObject_one.getString("Data");
				JSONArray array = new JSONArray(tempString);

				// A row missing a field throws out of the loop, but rows parsed before it are
				// still shown. An unparseable reply ends up as an empty page.
				for (int i = 0; i < array.length(); i++) {
					JSONObject object = array.getJSONObject(i);
					MyFriendsEntity info = new MyFriendsEntity();
					info.setDownNums(object.getString("downNums"));
					info.setLevel(object.getString("level"));
					info.setRank(object.getString("rank"));// 推广等级
					info.setReg_time(NetworkUtil.formatTime(object
							.getString("reg_time")));
					info.setSeller_id(object.getString("seller_id"));
					info.setSeller_name(object.getString("seller_name"));
					info.setShopName(object.getString("shopName"));
					info.setMobile(object.getString("mobile"));// 手机号码
					info.setLogo_url(object.getString("logo_url"));
					info.setLeveldis(object.getString("leveldis"));
					data.add(info);
				}
			} else {
				showToast(R.string.dataerr);
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Keys 0 and 1 replace the rows and key 2 appends. A refresh that parsed no rows leaves
		// the list empty, and resetListView then swaps the end-of-list text for the empty text.
		if (key == 0 || key == 1)
			adapter.getList().clear();
		if (data.size() == 0) {
			findViewById(R.id.more_text).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.more_text))
					.setText(R.string.footerview_nomore);
		} else {
			adapter.getList().addAll(data);
		}
		adapter.notifyDataSetChanged();
		resetListView();
	}

	/**
	 * Sets the footer from the total row count: none shows the empty text, fewer than 10 shows end
	 * of list, and 10 or more keeps what getData chose. After one page of 8 rows the footer reads
	 * end of list; with 25 rows and a non-empty last page it stays hidden.
	 */
	private void resetListView() {
		if (adapter.getList().size() == 0) {
			findViewById(R.id.more_text).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.more_text))
					.setText(R.string.noshouru);
		} else if (adapter.getList().size() < 10) {
			findViewById(R.id.more_text).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.more_text))
					.setText(R.string.footerview_nomore);
		}
	}

	public class FriendsLoadTask extends AsyncTask<Object, Object, String> {

		private int key;

		@Override
		protected String doInBackground(Object... params) {
			return requestPage((Integer[]) params);
		}

		@Override
		protected void onPostExecute(String result) {
			applyResult(result);
		}

		/**
		 * Builds the request on the background thread. Keys 0 and 1 send down_id 0; key 2 sends
		 * the seller_id of the last row shown, so the server continues after it. No network, or
		 * any exception, leaves the result null.
		 */
		protected String requestPage(Integer... params) {
			this.key = params[0];
			String tempResult = null;
			try {
				if (NetworkUtil.isNetworkAvailable()) {


					JSONObject jobject = new JSONObject();
					jobject.put("sellerAction", "seller_get_2downsellers");
					jobject.put("seller_id", userEntity.getSeller_id());
					jobject.put("get_down_id", frienditmid);
					String down_id = "0";

					if(key == 2){
						int size = adapter.getList().size();

						if(size > 0){
							down_id = adapter.getList().get(size-1).getSeller_id();
						}
					}
					jobject.put("down_id", down_id);

					String s = jobject.toString();

					HttpClient2 httpClient = new HttpClient2();
					tempResult = httpClient.post(s, ApiConstants.SELLER_ACTION_URL,ApiConstants.HOST_URL);

				} else {
					showProgressDialog(R.string.networkerr);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return tempResult;
		}

		protected void applyResult(String result) {
			try {
				getData(key, result);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Position one past the last visible row, kept by onScroll.
	 */
	private int lastVisibleItem;
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// The footer's position equals the row count, so this fires when scrolling stops with the
		// footer as the last visible row. With 20 rows and positions 15 to 20 visible,
		// lastVisibleItem is 15 + 6 = 21, and 21 - 1 equals 20.
		if(lastVisibleItem-1==adapter.getList().size() && scrollState==AbsListView.OnScrollListener.SCROLL_STATE_IDLE){
			loadListData(2);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		lastVisibleItem=firstVisibleItem+visibleItemCount;

	}

	/**
	 * Starts the same key 1 load as a pull on mPtrFrame.
	 */
	@Override
	public void onRefresh() {
		loadListData(1);
	}
}
