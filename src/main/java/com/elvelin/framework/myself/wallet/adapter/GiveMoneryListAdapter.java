package com.elvelin.framework.myself.wallet.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;
import android.widget.Toast;

import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.myself.wallet.enty.GiveMoneryListEnty;
import com.elvelin.framework.util.HttpClient2;
import com.elvelin.framework.util.NetworkUtil;
import com.elvelin.framework.util.PrefsManager;
import com.selberix.asdsellerapk.MaisidiApplication;
import com.selberix.asdsellerapk.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * 提现额度领取列表
 */
public class GiveMoneryListAdapter extends BaseAdapter implements
		SectionIndexer, StickyListHeadersAdapter {
	private Context context;
	private LayoutInflater mInflater;
	private List<GiveMoneryListEnty> olocations;
	private int[] mSectionIndices;
	private String[] mSectionLetters;

	public GiveMoneryListAdapter(Context context) {
		this.context = context;
		mInflater = LayoutInflater.from(context);
		olocations = new ArrayList<GiveMoneryListEnty>();
	}

	public List<GiveMoneryListEnty> getList() {
		return this.olocations;
	}

	@Override
	public void notifyDataSetChanged() {
		init();
		super.notifyDataSetChanged();
	}

	private void init() {
		mSectionIndices = getSectionIndices();
		mSectionLetters = getSectionLetters();
	}

	/**
	 * Records the first index of each run of equal month strings. For months "5","5","4" this
	 * gives {0, 2}. Months that repeat after a gap start new sections.
	 */
	private int[] getSectionIndices() {
		// Returns null on an empty list, so the indexer methods must not be called until data is
		// present.
		if (olocations == null || olocations.size() == 0)
			return null;
		ArrayList<Integer> sectionIndices = new ArrayList<Integer>();
		String lastFirstName = olocations.get(0).month;
		sectionIndices.add(0);
		for (int i = 1; i < olocations.size(); i++) {
			if (!olocations.get(i).month.equals(lastFirstName)) {
				lastFirstName = olocations.get(i).month;

				sectionIndices.add(i);
			}
		}
		int[] sections = new int[sectionIndices.size()];
		for (int i = 0; i < sectionIndices.size(); i++) {
			sections[i] = sectionIndices.get(i);
		}
		return sections;
	}

	private String[] getSectionLetters() {
		if (olocations == null || olocations.size() == 0) {
			return null;
		}
		// Relies on mSectionIndices having been built first from the same list, as init() does.
		String[] letters = new String[mSectionIndices.length];
		for (int i = 0; i < mSectionIndices.length; i++) {
			letters[i] = olocations.get(mSectionIndices[i]).month;
		}
		return letters;
	}

	@Override
	public int getCount() {
		return olocations.size();
	}

	@Override
	public Object getItem(int position) {
		return olocations.get(position).month;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemViewHolder holder = null;
		if (convertView == null) {
			holder = new ItemViewHolder();
			convertView = mInflater.inflate(R.layout.activity_givemonery_item,
					parent, false);
			holder.image = (ImageView) convertView.findViewById(R.id.give_img);
			holder.button = (TextView) convertView.findViewById(R.id.give_btn);
			holder.date = (TextView) convertView.findViewById(R.id.give_date);
			holder.amount = (TextView) convertView
					.findViewById(R.id.give_amount);
			convertView.setTag(holder);
		} else {
			holder = (ItemViewHolder) convertView.getTag();
		}
		final GiveMoneryListEnty entity = olocations.get(position);

		holder.image.setImageResource(R.drawable.ico_withdraw_deposit);
		holder.date.setText("领取有效期" + NetworkUtil.formatDate(entity.end_date));
		holder.amount.setText("提现额度" + NetworkUtil.formatAmount(entity.amount, 2) + "元");
		// State 0 can still be claimed, 1 is already claimed and 2 has expired. Any other value
		// keeps whatever look the recycled view last had.
		if (entity.state == 0) {
			holder.button.setText("立即领取");
			holder.button.setTextColor(Color.RED);
			holder.button.setBackgroundResource(R.drawable.box_round_kong_redz);
		} else if (entity.state == 1) {
			holder.button.setText("已领取");
			holder.button.setBackgroundResource(R.drawable.box_round_shi_gray);
			holder.button.setTextColor(Color.WHITE);
		} else if (entity.state == 2) {
			holder.button.setText("已失效");
			holder.button.setBackgroundResource(R.drawable.box_round_shi_gray);
			holder.button.setTextColor(Color.WHITE);
		}
		// A new listener is set on every bind, so a recycled view acts on the entity of its
		// current row. Only state 0 sends a request. The row state is not changed locally, so
		// repeated taps send repeated requests until the list is reloaded.
		holder.button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (entity.state == 0) {
					new ReceiveTask().execute(new String[]{entity.lid});
				}
			}
		});
		return convertView;
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		HeaderViewHolder holder;
		if (convertView == null) {
			holder = new HeaderViewHolder();
			convertView = mInflater.inflate(R.layout.header, parent, false);
			holder.title = (TextView) convertView.findViewById(R.id.text1);
			convertView.setTag(holder);
		} else {
			holder = (HeaderViewHolder) convertView.getTag();
		}
		// Compares the month string against the current calendar month, 1-based, so "本月" needs an
		// exact match such as "7".
		if (String.valueOf((Calendar.getInstance().get(Calendar.MONTH) + 1))
				.equals(olocations.get(position).month)) {
			holder.title.setText("本月");
		} else {
			holder.title.setText(olocations.get(position).month + "月");
		}
		return convertView;
	}

	@Override
	public long getHeaderId(int position) {
		// one header per distinct month string
		return olocations.get(position).month.hashCode();
	}

	@Override
	public int getPositionForSection(int section) {
		// An empty index array maps every section to position 0.
		if (mSectionIndices.length == 0) {
			return 0;
		}

		if (section >= mSectionIndices.length) {
			section = mSectionIndices.length - 1;
		} else if (section < 0) {
			section = 0;
		}
		return mSectionIndices[section];
	}

	@Override
	public int getSectionForPosition(int position) {
		// With starts {0, 2}, position 1 gives section 0 and position 3 gives section 1.
		for (int i = 0; i < mSectionIndices.length; i++) {
			if (position < mSectionIndices[i]) {
				return i - 1;
			}
		}
		return mSectionIndices.length - 1;
	}

	@Override
	public Object[] getSections() {
		return mSectionLetters;
	}

	/**
	 * Sets empty arrays; the base notifyDataSetChanged() skips init(), so they are not replaced with null.
	 */
	public void clear() {
		if (olocations != null) {
			olocations.clear();
		}
		mSectionIndices = new int[0];
		mSectionLetters = new String[0];
		super.notifyDataSetChanged();
	}

	class ItemViewHolder {
		public TextView button, date, amount;
		public ImageView image;
	}

	class HeaderViewHolder {
		TextView title;
	}

	/**
	 * 领取
	 */
	public class ReceiveTask extends AsyncTask<Object, Integer, Object> {
		private String response = null;

		@Override
		protected Object doInBackground(Object... params) {
			return postRequest((String[]) params);
		}

		@Override
		protected void onPostExecute(Object result) {
			handleResult((String) result);
		}

		/**
		 * Returns null when there is no network or the post throws. With no network, the error
		 * message goes to the application handler instead.
		 */
		protected String postRequest(String... args) {
			try {
				if (NetworkUtil.isNetworkAvailable()) {
					JSONObject param = new JSONObject();

					param.put("ActivityAction", "receive_limit");
					param.put(
							"seller_id",
							PrefsManager.getInstance().getPreferences()
									.getString("userid", ""));
					param.put("lid", args[0]);
					String json = param.toString();
					HttpClient2 hc = new HttpClient2();
					response = hc.post(json, ApiConstants.WALLET_ACTION, ApiConstants.SERVER_URL);
				} else {
					MaisidiApplication.getInstance().handler
							.obtainMessage(0, R.string.networkerr)
							.sendToTarget();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return response;
		}

		protected void handleResult(String result) {
			processResponse(result);
		}

		private void processResponse(String response) {
			// A null result means no request was made or it failed, so nothing is shown.
			if (response == null) {
				return;
			}
			try {
				JSONObject body = new JSONObject(response);
				// Code "0000" marks success. Only then is the broadcast sent so that listeners can
				// refresh. Any other code just shows the server's Message.
				if (body.getString("Code").equals("0000")) {
					Toast.makeText(context, body.getString("Message"),
							Toast.LENGTH_SHORT).show();
					context.sendBroadcast(new Intent(
							"com.selberix.asdsellerapk.ACTION_GIVE_ACCOUNT"));
				} else {
					Toast.makeText(context, body.getString("Message"),
							Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}
}
