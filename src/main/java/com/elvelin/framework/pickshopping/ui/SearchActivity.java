package com.elvelin.framework.pickshopping.ui;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.elvelin.framework.adapter.RecordAdapter;
import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.db.columns.RecordEntity;
import com.elvelin.framework.db.DatabaseHelper;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.pickshopping.ui.v2.GoodsListActivity;
import com.elvelin.framework.util.NetworkUtil;
import com.elvelin.framework.util.DrawableUtil;
import com.elvelin.framework.util.HttpClient2;
import com.elvelin.framework.widget.FlowLayout;
import com.selberix.asdsellerapk.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchActivity extends SuperActivity implements View.OnClickListener, AdapterView.OnItemClickListener{
	private TextView mSearch;
	private ImageView mBack;
	private EditText mEdit;
	private FlowLayout mLayout;
	private List<String> mDatas;
	private ListView mList;
	private RecordAdapter recordAdapter;
	private UserEntity userEntity;
	private String producturl;

	private String seller_type;
	private int search_type;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_activity);
		initView();
		initData();
		addListener();
	}

	private void initView(){
		mSearch = (TextView)findViewById(R.id.iv_search);
		mEdit = (EditText)findViewById(R.id.ed_search_edit);
		mBack = (ImageView)findViewById(R.id.option_icon_back);
		mList = (ListView)findViewById(R.id.record_list_view);
	}

	private void initData() {
		Intent intent = getIntent();
		// getExtras() must not be null; this screen requires a UserEntity and an int search_type,
		// which defaults to 0 and then selects the plain hint.
		userEntity = (UserEntity) intent.getExtras().getSerializable("UserEntity");
		producturl = intent.getExtras().getString("producturl");
		search_type = intent.getExtras().getInt("search_type");

		if(search_type == 1){
			mEdit.setHint(R.string.search_hint_square);
		}else{
			mEdit.setHint(R.string.search_hint);
		}

		findViewById(R.id.progressbar).setVisibility(View.VISIBLE);
		new HotSearchTask().execute();
		// The empty keyword is passed straight to getRecords, and showRecords later hands the same
		// value to the adapter.
		new RecordQueryTask().execute("");
		// The adapter is created after both tasks are started; this is fine only because their
		// onPostExecute runs on the main thread after onCreate returns.
		recordAdapter = new RecordAdapter(this);
		mList.setAdapter(recordAdapter);
		recordAdapter.notifyDataSetChanged();
	}


	private void addHotSearch(){
		mLayout = new FlowLayout(this);
		// 13dp is used for both the outer padding and the gaps between tags.
		int p = NetworkUtil.dip2px(this, 13);
		mLayout.setPadding(p, p, p, p);
		mLayout.setHorizontalSpacing(p);
		mLayout.setVerticalSpacing(p);
		int vertical = NetworkUtil.dip2px(this, 4);
		int h = NetworkUtil.dip2px(this, 7);
		int r = NetworkUtil.dip2px(this, 5);
		GradientDrawable gred_drawable = DrawableUtil.createShape(0xffcecece,0xffcecece, r); // 灰色边框
		Random random = new Random();
		for (int i = 0; i < mDatas.size();i++) {
			TextView textView = new TextView(this);// 代码new
			// The selector pairs a white fill with the shared grey drawable; both use the same
			// 0xffcecece border and r corner radius.
			textView.setBackgroundDrawable(DrawableUtil.createSelector(DrawableUtil.createShape(0xffffffff,0xffcecece, r), gred_drawable));
			final String keyword = mDatas.get(i);
			textView.setText(keyword);// 内容
			textView.setTextColor(getResources().getColor(R.color.text_default));
			textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);// 字体大小
			textView.setGravity(Gravity.CENTER);
			textView.setPadding(h, vertical, h, vertical);
			textView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					turnToSearchResult(keyword);
				}
			});
			mLayout.addView(textView);
		}
		LinearLayout mainLayout = (LinearLayout)findViewById(R.id.flow_layout);
		mainLayout.addView(mLayout);
	}

	private void addListener(){
		mSearch.setOnClickListener(this);
		mBack.setOnClickListener(this);
		mList.setOnItemClickListener(this);
		mEdit.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Returning false lets the EditText still handle the key; only ACTION_UP triggers
				// a search, so one press does not search twice.
				if (keyCode == KeyEvent.KEYCODE_ENTER) {
					if (event.getAction() == KeyEvent.ACTION_UP) {
						String keyword = mEdit.getText().toString().trim();
						if (!TextUtils.isEmpty(keyword)) {
							turnToSearchResult(keyword);
						} else {
							showToast("亲...收索关键字不能为空!");
						}
					}
				}
				return false;
			}

		});
		mEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				recordAdapter.notifyDataSetChanged();
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.option_icon_back:
			finish();
			break;
		case R.id.iv_search:
			// As in the Enter key path, the text is trimmed here, so a keyword made only of
			// spaces fails the empty check.
			String keyword = mEdit.getText().toString().trim();
			if (!TextUtils.isEmpty(keyword)) {
				turnToSearchResult(keyword);
			} else {
				showToast("亲...收索关键字不能为空!");
			}
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The list has one extra row past the records, so a click at position == size is that
		// trailing row and wipes all history, in memory first and then in the database.
		if(position == recordAdapter.getList().size()){
			recordAdapter.getList().clear();
			recordAdapter.notifyDataSetChanged();
			new RecordClearTask().execute();
		}else{
			String keyword = recordAdapter.getList().get(position).record;
			// History entries with an empty record are ignored rather than searched.
			if(TextUtils.isEmpty(keyword))return;
			mEdit.setText(keyword);
			// Puts the cursor after the last character so further typing appends to the keyword.
			mEdit.setSelection(keyword.length()); //将光标移至文字末尾
			turnToSearchResult(keyword);
		}
	}

	public void turnToSearchResult(String keyword){
		saveRecord(keyword);
		recordAdapter.notifyDataSetChanged();
		startActivity(new Intent(this, GoodsListActivity.class).putExtra("name",keyword).putExtra("search_type",search_type));
	}

	private void saveRecord(final String keyword){
		final Thread thread = new Thread(){
			@Override
			public void run() {
				// The insert runs on its own thread, so the history list refreshed right after may
				// not include this keyword yet.
				DatabaseHelper.getInstance().insertRecord("record_pickshopping",keyword);
			};
		};
		thread.start();
	}

	class HotSearchTask extends AsyncTask<Object, Void, Object>{

		@Override
		protected Object doInBackground(Object... params) {
			return fetchKeywords(params);
		}

		@Override
		protected void onPostExecute(Object result) {
			onHotDataLoaded((String) result);
		}

		/**
		 * Runs on the background thread; returns null when there is no network or the request
		 * throws, and onHotDataLoaded must cope with that.
		 */
		protected String fetchKeywords(Object...args){
			String result = null;
			try {
				boolean isNetConnected = NetworkUtil.isNetworkConnected();
				boolean isWifiConnected = NetworkUtil.isWifiConnected();
				if (isNetConnected||isWifiConnected) {
					JSONObject json = new JSONObject();
					json.put("goodAction", "get_key_words");
					// The intent must carry a non-null UserEntity, or this throws and the result
					// stays null.
					json.put("seller_id",userEntity.getSeller_id());
					String content = json.toString();
					HttpClient2 hc  = new HttpClient2();
					result = hc.post(content,ApiConstants.GOODS_ACTION,ApiConstants.BASE_URL);
				} else {
					// This toast is raised from doInBackground, off the main thread.
					showToast("亲，没网络哦");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		protected void onHotDataLoaded(String response){
			try {
				parseSearchHotData(response);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void parseSearchHotData(String response){
		// Runs on the main thread from onPostExecute; the progress bar is hidden even when the
		// response is null or malformed, so the screen never stays in a loading state.
		findViewById(R.id.progressbar).setVisibility(View.INVISIBLE);
		// The initial capacity is only a hint; any number of keywords from the response is kept.
		mDatas = new ArrayList<String>(3);
		try {
			// A null response from fetchKeywords throws here and is caught below, leaving mDatas
			// empty; addHotSearch still runs and adds an empty FlowLayout.
			JSONArray array = new JSONArray(response);
			for(int i=0; i<array.length(); i++){
				JSONObject jo = array.getJSONObject(i);
				mDatas.add(jo.getString("name2"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Each call adds a new FlowLayout to flow_layout, so calling this twice would show the hot
		// keywords twice.
		addHotSearch();
	}

	class RecordQueryTask extends AsyncTask<String, Void, List<RecordEntity>> {
		private String keyword;

		@Override
		protected List<RecordEntity> doInBackground(String... args) {
			return queryRecords(args);
		}

		@Override
		protected void onPostExecute(List<RecordEntity> result) {

			showRecords(result);
		}
		protected List<RecordEntity> queryRecords(String... args){
			keyword = args[0];

			List<RecordEntity> list = DatabaseHelper.getInstance().queryRecords("record_pickshopping", keyword);
			return list;
		}
		protected void showRecords(List<RecordEntity> result){
			recordAdapter.setKeyword(keyword);
			recordAdapter.getList().clear();
			if(result != null && result.size() > 0){
				recordAdapter.getList().addAll(result);
			}
			recordAdapter.notifyDataSetChanged();
			// The list is hidden when there is no history, which also hides the trailing clear
			// row.
			if (recordAdapter.getList().size() == 0) {
				mList.setVisibility(View.GONE);
			} else {
				mList.setVisibility(View.VISIBLE);
			}
		}
	}

	class RecordClearTask extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... args) {
			return clearRecords(args);
		}

		protected String clearRecords(String... args){
			DatabaseHelper.getInstance().deleteRecords("record_pickshopping");
			return null;
		}

	}
}
