/*
 * Draws a line chart of commission per date, requested with type "3". Nothing loads by itself.
 * After the view is created, the fragment reads the user and registers for the commission-refresh
 * broadcast. Each broadcast stores the carried CommissionEntity and starts CurrentYearLineTask,
 * which posts the request off the main thread and passes the JSON to renderTable. renderTable
 * checks the response and replaces the chart in tableContainer. The receiver is unregistered in
 * onDestroyView, so refreshes arrive only while a view exists.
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

public class MySelfCommissionTableCurrentYearFragment extends BaseFragment {

    /**
     * Holds the chart and is emptied before each new chart is added.
     */
    LinearLayout tableContainer;

    UserEntity userEntity;

    /**
     * Supplies the two series titles; each refresh broadcast sets it before the task starts.
     */
    CommissionEntity commissionEntity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.myself_commission_table, null);

        bindViews(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loaded before registering, so any broadcast that arrives afterwards finds the seller id
        // for the request.
        loadUserEntity();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.selberix.asdsellerapk.ACTION_COMMISSION_REFRESH");
        // Paired with the unregister in onDestroyView, so the receiver lives only as long as this
        // view; re-creating the view registers it again.
        getActivity().registerReceiver(refreshReceiver, filter);
    }

    @Override
    public void onDestroyView() {
        getActivity().unregisterReceiver(refreshReceiver);
        super.onDestroyView();
    }

    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent == null)
                return;

            if (intent.getAction().equals("com.selberix.asdsellerapk.ACTION_COMMISSION_REFRESH")) {
                commissionEntity = (CommissionEntity) intent.getSerializableExtra("entity");
                new CurrentYearLineTask().execute();
            }

        }
    };

    private void loadUserEntity() {
        userEntity = UserUtils.getUserEntity();
    }

    private void bindViews(View view) {
        tableContainer = (LinearLayout) view.findViewById(R.id.myself_commission_table_add);
    }

    private void renderTable(String data) {


        CommissionTableResponse commissionTableResponse = JsonUtils.fromJson(data, CommissionTableResponse.class);
        // Rendering stops when the parse gives null, Code is empty, or Code is not the one
        // compared here. The server's Message is shown when there is one.
        if (commissionTableResponse == null || TextUtils.isEmpty(commissionTableResponse.Code) || !commissionTableResponse.Code.trim().equals("0000")) {
            if (commissionTableResponse != null && !TextUtils.isEmpty(commissionTableResponse.Message))
                showToast(commissionTableResponse.Message);
            return;
        }

        // With no rows, the previous chart stays as it is.
        if (commissionTableResponse.Data == null || commissionTableResponse.Data.size() == 0)
            return;


        //填充数据
        String[] titles = {String.valueOf(commissionEntity.getP_invitation()), String.valueOf(commissionEntity.getP_sales())};
        // Each Data row becomes one x label and one point on each line. For example, three rows
        // give three labels and yValues of two arrays of three.
        String[] xValues = new String[commissionTableResponse.Data.size()];
        for (int i = 0; i < xValues.length; i++) {
            xValues[i] = commissionTableResponse.Data.get(i).dates;
        }
        // Row 0 holds invite_com and row 1 holds sales_com, in the same order as titles, so each
        // title names its own line.
        double[][] yValues = new double[2][];
        double[] value1 = new double[commissionTableResponse.Data.size()];
        for (int i = 0; i < value1.length; i++) {
            value1[i] = commissionTableResponse.Data.get(i).invite_com;
        }
        yValues[0] = value1;
        double[] value2 = new double[commissionTableResponse.Data.size()];
        for (int i = 0; i < value2.length; i++) {
            value2[i] = commissionTableResponse.Data.get(i).sales_com;
        }
        yValues[1] = value2;

        View view = ChartViewFactory.createLineChart(getActivity(), titles, yValues, xValues);
        // Removing first keeps a single chart when several refreshes arrive.
        tableContainer.removeAllViews();
        tableContainer.addView(view, 0, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }


    public class CurrentYearLineTask extends AsyncTask<Object, Object, String> {

        @Override
        protected String doInBackground(Object... params) {
            return requestLineData(params);
        }

        @Override
        protected void onPostExecute(String data) {
            handleLineData(data);
        }

        protected String requestLineData(Object... params) {
            String data = null;
            try {
                boolean isWifi = NetworkUtil.isWifiConnected();
                boolean isMN = NetworkUtil.isMobileConnected();
                // Without a connection, no request is made and null is passed on to renderTable.
                if (isWifi || isMN) {
                    JSONObject json = new JSONObject();
                    json.put("sellerAction", "get_line_date");
                    json.put("seller_id", userEntity.getSeller_id());
                    //年
                    json.put("type", "3");
                    String str = json.toString();
                    HttpClient2 httpClient2 = new HttpClient2();
                    data = httpClient2.post(str, ApiConstants.SELLER_ENDPOINT, ApiConstants.SELLER_HOST);
                } else {
                    showToast("亲，没网络哦");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return data;
        }

        protected void handleLineData(String data) {
            try {
                // Exceptions from parsing or drawing are printed and dropped, and the earlier
                // chart stays.
                renderTable(data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
