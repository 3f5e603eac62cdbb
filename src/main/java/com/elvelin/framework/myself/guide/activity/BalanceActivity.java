/*
 * Shows the seller's balance and a list of balance entries. onCreate builds a custom orange-red
 * action bar and shows the current user's cached balance_amount right away. It then requests
 * Get_Account_Detail for that seller, and the response listener appends the parsed entries to
 * BalanceAdapter's list, the ListView's only data source. The request runs once per onCreate, with
 * a progress dialog shown until the response handler hides it. The back arrow finishes the
 * activity.
 */
package com.elvelin.framework.myself.guide.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.myself.guide.entry.BalanceEntity;
import com.elvelin.framework.myself.response.BalanceResponse;
import com.elvelin.framework.pickshopping.util.PriceFormatter;
import com.elvelin.framework.util.AsyncHttpUtils;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.UserUtils;
import com.google.gson.JsonObject;
import com.selberix.asdsellerapk.R;

import java.util.ArrayList;
import java.util.List;

/**销售员余额
 */
public class BalanceActivity extends SuperActivity implements View.OnClickListener {

	private UserEntity userEntity;
	private BalanceAdapter adapter;
	private ListView mListView;
	private TextView amount;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_balance);
		Toolbar toolbar = findViewById(com.luck.picture.lib.R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().show();

		ActionBar.LayoutParams params = new ActionBar.LayoutParams(
				ActionBar.LayoutParams.FILL_PARENT, ActionBar.LayoutParams.FILL_PARENT,
				Gravity.CENTER);
		View customview = getLayoutInflater().inflate(
				R.layout.actionbar_view, null);
		// The custom view replaces the default title, so the title text and the back arrow are
		// found afterwards by their ids from actionbar_view.
		getSupportActionBar().setCustomView(customview, params);
		getSupportActionBar().setDisplayOptions(
				ActionBar.DISPLAY_SHOW_CUSTOM);
		((TextView) findViewById(R.id.actionbar_title))
				.setText("账户余额");
		findViewById(R.id.actionbar_back).setOnClickListener(this);
		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.orange_red)));
		((TextView) findViewById(R.id.actionbar_title)).setTextColor(getResources().getColor(R.color.white));
		((ImageView) findViewById(R.id.actionbar_back)).setImageResource(R.drawable.ic_menu_back_red);
		
		amount = (TextView) findViewById(R.id.amount);
	    mListView = findViewById(android.R.id.list);
		adapter = new BalanceAdapter(BalanceActivity.this);
		mListView.setAdapter(adapter);
		userEntity = UserUtils.getCurrentUser();
	    // Shows the stored balance without waiting for the request below, which fills only the
	    // list.
	    amount.setText(PriceFormatter.format(userEntity.balance_amount));
	    Get_Account_Detail();
	}

	private void Get_Account_Detail()
	{
		showProgressDialog(R.string.loading);

		JsonObject object = new JsonObject();
		// The server picks the operation from ActivityAction, and seller_id limits the entries to
		// the current seller.
		object.addProperty("ActivityAction", "Get_Account_Detail");// 操作类型
		object.addProperty("seller_id", userEntity.getSeller_id());

		new AsyncHttpUtils().request2(object.toString(), ApiConstants.ACTIVITY_SERVICE, ApiConstants.ACTIVITY_BASE_URL, new AsyncHttpUtils.OnResponseListener()
		{
			@Override
			public void onResponse(int statusCode, String response, Throwable error)
			{
				try
				{
					// Any exception from parsing is logged and reported with the generic
					// request-error toast; statusCode and error are never inspected.
					mParseResponse(response);
				}
				catch (Exception e)
				{
					e.printStackTrace();
					showToast(R.string.requesterror);
				}
			}

			private void mParseResponse(String result) throws Exception
			{
				// Hidden first so the dialog goes away on every path, including an exception
				// thrown while parsing, which onResponse logs and reports.
				hideProgressDialog();
				BalanceResponse response = JsonUtils.fromJson(result, BalanceResponse.class);
				// A response counts as failed when it did not parse, has no Code, or isSuccess is
				// false; the server Message is shown when present, otherwise the generic error
				// string.
				if (response == null || TextUtils.isEmpty(response.Code) || !response.isSuccess())
				{
					if (response != null && !TextUtils.isEmpty(response.Message))
						showToast(response.Message);
					else
					{
						showToast(R.string.requesterror);
					}
					return;
				}

				// Entries are appended rather than replacing earlier ones; with no entries the
				// method returns before notifying, so the list stays as it was.
				if (response.Data != null && response.Data.size() != 0)
				{
					adapter.getList().addAll(response.Data);
				}
				else
				{
					return;
				}
			 
				adapter.notifyDataSetChanged();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.actionbar_back:
			finish();
			break;
		case R.id.self_guide : 
			startActivity(new Intent(this, MySelfGuideActivity.class));
			break;
		}
	}
	
	/**
	 * Holds the rows in a list that starts empty and is filled from outside through getList, so
	 * whoever changes it must then call notifyDataSetChanged.
	 */
	private class BalanceAdapter extends BaseAdapter
	{
		private Context context;

		private LayoutInflater inflater;

		private List<BalanceEntity> list;

		public List<BalanceEntity> getList() {
			return list;
		}

		public BalanceAdapter(Context context) {
			this.context = context;
			inflater = LayoutInflater.from(this.context);
			list = new ArrayList<BalanceEntity>();
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position serves as the row id.
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder;
			// A row is inflated only when there is none to recycle; the ViewHolder stored as the
			// tag saves repeated findViewById calls on reused rows.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(
						R.layout.activity_balance_item, null);
				holder.nameView = (TextView) convertView.findViewById(R.id.name);
				holder.amountView = (TextView) convertView.findViewById(R.id.amount); 
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.nameView.setText(list.get(position).Name);
			// Adds a ￥ prefix to the amount formatted by PriceFormatter.
			holder.amountView.setText("￥" + PriceFormatter.format(list.get(position).Amount));

			return convertView;
		}

		class ViewHolder
		{
			TextView nameView;
			TextView amountView;
		}
	}

}
