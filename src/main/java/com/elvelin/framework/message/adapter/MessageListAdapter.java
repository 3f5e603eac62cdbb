package com.elvelin.framework.message.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.income.activity.MyIncomeWealthFragment;
import com.elvelin.framework.message.MessageListActivity;
import com.elvelin.framework.message.entity.MessageEntity;
import com.elvelin.framework.mycoupon.activity.MyCouPonActivity;
import com.elvelin.framework.myred.activity.MyRedActivity;
import com.elvelin.framework.myself.activity.MyYingShouActivity;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.myshop.order.management.ui.OrderManagerDetailActivity;
import com.elvelin.framework.pickshopping.ui.v2.GoodsDetailActivity;
import com.elvelin.framework.pickshopping.ui.v2.entity.GoodsEntity;
import com.elvelin.framework.privatemonery.activity.PrivateMoneyActivity;
import com.elvelin.framework.scoreshop.activity.MyGiftFragmentActivity;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.pickshopping.util.ImageLoader2;
import com.elvelin.framework.util.DateUtils;
import com.elvelin.framework.util.HttpClient2;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.NetworkUtil;
import com.elvelin.framework.util.UserUtils;
import com.elvelin.framework.web.WebViewActivity;
import com.elvelin.framework.web.WebViewSettings;
import com.selberix.asdsellerapk.MaisidiApplication;
import com.selberix.asdsellerapk.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Binds message rows and opens a target screen when one is tapped. The context must be a
 * SuperActivity, because progress dialogs and toasts are shown through that cast.
 */
public class MessageListAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<MessageEntity> list;
	private int width;
	private int height;
	private UserEntity userEntity;

	public List<MessageEntity> getList() {
		return this.list;
	}

	public MessageListAdapter(Context context, int width) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		// image spans the given width minus a 20dp margin on each side, at half that height
		this.width = width - (int) (20 * 2 * NetworkUtil.getDensity());
		this.height = this.width * 1 / 2;
		this.list = new ArrayList<MessageEntity>();
		// Captured once at construction; OverviewTask sends this user's seller id. Click handlers
		// instead read the current user at tap time.
		this.userEntity = UserUtils.getCurrentUser();
	}

	@Override
	public int getCount() {
		return this.list.size();
	}

	@Override
	public Object getItem(int position) {
		return this.list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		if (view == null) {
			holder = new ViewHolder();
			view = this.inflater.inflate(R.layout.list_item_message, null);
			holder.timeView = (TextView) view.findViewById(R.id.time);
			holder.contentLayout = (LinearLayout) view
					.findViewById(R.id.contentlayout);
			holder.titleView = (TextView) view.findViewById(R.id.title);
			holder.dateView = (TextView) view.findViewById(R.id.date);
			holder.imageView = (ImageView) view.findViewById(R.id.imgcontent);
			holder.webView = (WebView) view.findViewById(R.id.content);
			holder.actionView = (TextView) view.findViewById(R.id.action);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		final MessageEntity message = this.list.get(position);

		// Rows are recycled, so the listener is replaced on every bind to capture this position's
		// message.
		holder.contentLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UserEntity user = UserUtils.getCurrentUser();
				// The type selects a screen group and the flag selects the screen within it.
				// Combinations not listed here do nothing on tap.
				switch (message.type) {
				case 1:
					if (message.flag == 0) {
						if (!TextUtils.isEmpty(message.link)) {
							context.startActivity(new Intent(context,
									WebViewActivity.class).putExtra("url",
									message.link));
						}
					}
					break;
				case 2:
					if (message.flag == 0) {
						if (!TextUtils.isEmpty(message.link)) {
							context.startActivity(new Intent(context,
									WebViewActivity.class).putExtra("url",
									message.link));
						}
					}
					break;
				case 3:
					if (message.flag == 0) {
						if (!TextUtils.isEmpty(message.link)) {
							context.startActivity(new Intent(context,
									WebViewActivity.class).putExtra("url",
									message.link));
						}
					} else if (message.flag == 1) {
						// The goods JSON only gates the navigation; the detail screen receives the
						// whole message, not the parsed goods.
						GoodsEntity goods = JsonUtils.fromJson(message.entity,
								GoodsEntity.class);
						if (goods != null) {
							context.startActivity(new Intent(context,
									GoodsDetailActivity.class).putExtra(
									"entity", message));
						}
					}
					break;
				case 4:
					if (message.flag == 0) {
						Intent intent = new Intent(context,
								OrderManagerDetailActivity.class);
						Bundle bundle = new Bundle();
						// This branch reads the user from MessageListActivity when that is the context.
						bundle.putSerializable("UserEntity",
								context instanceof MessageListActivity ? ((MessageListActivity) context).userEntity : user);
						bundle.putString("order_state", message.state);
						bundle.putString("order_no", message.id);
						intent.putExtras(bundle);
						context.startActivity(intent);
					} else if (message.flag == 5) {
						context.startActivity(new Intent(context,
								MyGiftFragmentActivity.class).putExtra(
								"UserEntity",
								user));
					}
					break;
				case 5:
					if (message.flag == 1) {
						context.startActivity(new Intent(context,
								MyRedActivity.class).putExtra(
								"UserEntity",
								user).putExtra("index", 1));
					} else if (message.flag == 2) {
						context.startActivity(new Intent(context,
								MyCouPonActivity.class).putExtra("UserEntity",
								user));
					} else if (message.flag == 3) {
						// "2" opens the income screen once the overview has loaded
						((SuperActivity) context)
								.showProgressDialog(R.string.loading);
						new OverviewTask().execute("2");
					} else if (message.flag == 4) {
						// "1" opens the receivables screen with the loaded overview data
						((SuperActivity) context)
								.showProgressDialog(R.string.loading);
						new OverviewTask().execute("1");
					} else if (message.flag == 5) {
						context.startActivity(new Intent(context,
								MyGiftFragmentActivity.class).putExtra("UserEntity",
								user));
					} else if (message.flag == 9) {
						context.startActivity(new Intent(context,
								PrivateMoneyActivity.class).putExtra("UserEntity",
								user));
					} 
					break;
				default:
					break;
				}
			}
		});

		holder.titleView.setText(message.title);

		// Set on every bind so a recycled row always gets the computed size, even when the image
		// is then hidden.
		holder.imageView.setLayoutParams(new LinearLayout.LayoutParams(
				this.width, this.height));
		// Visibility is set in both branches because a recycled row may keep the state of its last
		// item.
		if (TextUtils.isEmpty(message.imgurl)) {
			holder.imageView.setVisibility(View.GONE);
		} else {
			holder.imageView.setVisibility(View.VISIBLE);
			ImageLoader2.display(this.context, message.imgurl,
					holder.imageView, R.drawable.transparent,
					R.drawable.transparent, R.drawable.transparent,0);
		}

		if (TextUtils.isEmpty(message.content)) {
			holder.webView.setVisibility(View.GONE);
		} else {
			holder.webView.setVisibility(View.VISIBLE);
			WebViewSettings.apply(holder.webView);
			// A null base URL means the HTML is loaded with no origin of its own.
			holder.webView.loadDataWithBaseURL(null, message.content,
					"text/html", "utf-8", null);
		}

		holder.timeView.setText(message.timestamp);
		// The same timestamp is shown twice, raw and formatted.
		holder.dateView.setText(DateUtils.formatTime(message.timestamp));
		holder.actionView.setText(message.action);
		
		return view;
	}

	class ViewHolder {

		TextView timeView;
		LinearLayout contentLayout;
		TextView titleView;
		TextView dateView;
		ImageView imageView;
		WebView webView;
		TextView actionView;
	}

	/**
	 * Loads the seller overview and then opens the screen chosen by the action code passed to
	 * execute.
	 */
	public class OverviewTask extends AsyncTask<Object, Double, String> {

		private String response = null;
		String actionType = null;

		@Override
		protected String doInBackground(Object... params) {
			return fetchOverview(params);
		}

		@Override
		protected void onPostExecute(String r) {
			showResult(r);
		}

		protected String fetchOverview(Object... params) {
			// Stored in a field because onPostExecute receives only the response. The first
			// parameter must be a String.
			actionType = (String) params[0];
			try {
				if (NetworkUtil.isNetworkAvailable()) {
					JSONObject json = new JSONObject();
					json.put("sellerAction", "seller_get_overview");
					json.put("seller_id", userEntity.getSeller_id());
					String requestParams = json.toString();
					HttpClient2 client = new HttpClient2();
					response = client.post(requestParams,
							ApiConstants.SELLER_OVERVIEW_URL,
							ApiConstants.API_URL);
				} else {
					MaisidiApplication
							.getInstance()
							.handler.obtainMessage(0, R.string.networkerr)
							.sendToTarget();
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			return response;
		}

		protected void showResult(String result) {
			try {
				handleOverview(result, actionType);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * The progress dialog shown before execute is hidden first, whatever the outcome.
		 */
		private void handleOverview(String response, String actionType) {

			((SuperActivity) context).hideProgressDialog();

			// A null response means the task was offline or the request failed, and is shown as a
			// data error.
			if (response != null) {
				try {
					JSONObject json = new JSONObject(response);
					// Both Code and Message must be present. A missing key throws, and that
					// exception is only logged, with no toast.
					String replyCode = json.getString("Code");
					String replyMsg = json.getString("Message");
					if (replyCode.equals("0000")) {
						if (actionType.equals("1")) {
							Intent intent = new Intent(context,
									MyYingShouActivity.class);
							intent.putExtra("UserEntity", userEntity);
							// Data is passed on as its raw JSON string for the receivables screen
							// to parse.
							intent.putExtra("YingShou", json.getString("Data"));
							context.startActivity(intent);
						} else if (actionType.equals("2")) {
							// Action code "2" only navigates; the overview data is not forwarded.
							context.startActivity(new Intent(context,
									MyIncomeWealthFragment.class));
						}

					} else {
						((SuperActivity) context).showToast(replyMsg);
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				((SuperActivity) context).showToast(R.string.dataerr);
			}
		}
	}

}
