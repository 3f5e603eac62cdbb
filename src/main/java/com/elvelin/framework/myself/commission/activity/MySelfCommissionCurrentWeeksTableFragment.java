/*
 * Draws a line chart of weekly commission data inside the commission screen. It registers for the
 * commission refresh broadcast when its view is created and unregisters when the view is
 * destroyed; each broadcast stores the sent entity and starts a background request for chart data.
 * A successful response becomes x-axis labels and two series, invitation and sales commission,
 * which replace any chart already shown. The user comes from UserUtils.getUser rather than from
 * the activity's Intent.
 */
package com.elvelin.framework.myself.commission.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.elvelin.framework.base.BaseFragment;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.myself.commission.entity.CommissionEntity;
import com.elvelin.framework.myself.commission.entity.response.CommissionTableResponse;
import com.elvelin.framework.util.ChartViewFactory;
import com.elvelin.framework.util.HttpClient2;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.NetworkUtil;
import com.elvelin.framework.util.UserUtils;
import com.selberix.asdsellerapk.R;

import org.json.JSONObject;

public class MySelfCommissionCurrentWeeksTableFragment extends BaseFragment {

	CommissionEntity commissionEntity;
	UserEntity userEntity;
	LinearLayout addLayout;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// With no parent passed to inflate, the root element's own layout parameters are not
		// applied.
		View view = inflater.inflate(R.layout.myself_commission_table, null);
		initViews(view);
		return view;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		loadUser();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.selberix.asdsellerapk.ACTION_COMMISSION_REFRESH");
		// The receiver is registered on the host activity and tied to the view lifecycle; the
		// unregister in onDestroyView keeps each registration paired with one removal.
		getActivity().registerReceiver(commissionReceiver, filter);
	}
	
	@Override
	public void onDestroyView() {
		getActivity().unregisterReceiver(commissionReceiver);
		super.onDestroyView();
	}

	private void loadUser() {
		userEntity = UserUtils.getUser();
	}
	
	private void initViews(View mView) {
		addLayout = (LinearLayout) mView.findViewById(R.id.myself_commission_table_add);
	}
	
	/**
	 * Each broadcast replaces commissionEntity and starts a new fetch; the entity is stored first
	 * because showWeekTable reads it for the series titles.
	 */
	private BroadcastReceiver commissionReceiver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent == null) return;
			if(intent.getAction().equals("com.selberix.asdsellerapk.ACTION_COMMISSION_REFRESH")){
				commissionEntity = (CommissionEntity) intent.getSerializableExtra("entity");
				new LoadWeekDatesTask().execute();
			}
		}
	};
	
	public class LoadWeekDatesTask extends AsyncTask<Object, Object, String> {
		
		@Override
		protected String doInBackground(Object... params) {
			return fetchWeekDates(params);
		}

		@Override
		protected void onPostExecute(String json) {
			onWeekDatesFetched(json);
		}

		protected String fetchWeekDates(Object... params) {
			// Returns null when neither network check passes or when the request throws, and the
			// null is still handed to onWeekDatesFetched.
			String json = null;
			try {
				boolean isLocalOk = NetworkUtil.isLocalNetworkOk();
				boolean isInternetOk = NetworkUtil.isInternetOk();
				if (!isLocalOk && !isInternetOk) {
					showToast("亲，没网络哦");
					return json;
				}
				JSONObject jsonObject = new JSONObject();
				// Same seller endpoint as the summary request, with action get_line_date, the
				// seller id and a type field.
				jsonObject.put("sellerAction", "get_line_date");
				jsonObject.put("seller_id", userEntity.getSeller_id());
				jsonObject.put("type", "1");
				String jsonDataString = jsonObject.toString();
				HttpClient2 hc = new HttpClient2();
				json = hc.post(jsonDataString, ApiConstants.SELLER_URL, ApiConstants.SELLER_PATH);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return json;
		}

		protected void onWeekDatesFetched(String json) {
			try {
				// JsonUtils.fromJson and chart errors are caught and only printed, leaving the old
				// chart in place.
				showWeekTable(json);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	private void showWeekTable(String json) {
        CommissionTableResponse response = JsonUtils.fromJson(json,CommissionTableResponse.class);
        // Success means a non-empty Code equal to "0000" after trimming; anything else shows a
        // non-empty Message as a toast.
        if(response!=null && !TextUtils.isEmpty(response.Code) && response.Code.trim().equals("0000")){
			// An empty or missing Data list returns early and leaves the previous chart untouched.
			if(response.Data==null || response.Data.size()==0)
				return;
            // The series titles are the two income figures as text, e.g. p_invitation 12.5 becomes
            // "12.5".
            String[] titles = new String[]{""+commissionEntity.getP_invitation(),""+commissionEntity.getP_sales()};
			String[] xLables = new String[response.Data.size()];
			for (int i = 0; i < xLables.length; i++) {
				xLables[i] = response.Data.get(i).dates;
			}

			// Series 0 holds invite_com and series 1 holds sales_com; every array has one slot per
			// Data entry, so index i in each lines up with the i-th date. Three entries give three
			// labels and two arrays of three values.
			double[][] datas = new double[2][];
			double[] d0 = new double[response.Data.size()];
			for (int i = 0; i < d0.length; i++) {
				d0[i] = response.Data.get(i).invite_com;
			}
			datas[0] = d0;

			double[] d1 = new double[response.Data.size()];
			for (int i = 0; i < d1.length; i++) {
				d1[i] = response.Data.get(i).sales_com;
			}
			datas[1] = d1;

			View line = ChartViewFactory.createLineChart(getActivity(), titles, datas, xLables);
			// Old views are removed first so only the newest chart is shown.
			addLayout.removeAllViews();
			addLayout.addView(line, 0, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }else{
            if(response!=null && !TextUtils.isEmpty(response.Message))
                showToast(response.Message);
        }
    }
}
