package com.elvelin.framework.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elvelin.framework.adapter.RewardTaskAppAdapter;
import com.elvelin.framework.base.BaseFragment;
import com.elvelin.framework.bounty.activity.BountyFriendPlanActivity;
import com.elvelin.framework.bounty.activity.BountyNoviceTaskActivity;
import com.elvelin.framework.bounty.activity.BountyShareActivity;
import com.elvelin.framework.bounty.response.MyBountyEntityResponse;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.myself.activity.ToMakeMoneyActivity;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.shake.activity.MyShakeActivity;
import com.elvelin.framework.task.TaskActivity;
import com.elvelin.framework.util.HttpClient2;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.NetworkUtil;
import com.elvelin.framework.util.UserUtils;
import com.selberix.asdsellerapk.MaisidiApplication;
import com.selberix.asdsellerapk.R;

import org.json.JSONObject;

public class BountypageFragment extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener {

    RewardTaskAppAdapter rewardTaskAdapter;
    private View rootView;
    private SwipeRefreshLayout swipeRefreshLayout;
    ListView listView;
    private String bountyId;
    private String typeId;
    private String taskName;
    UserEntity userEntity;

    private boolean loading;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across view re-creation, so initViews and the list adapter are
        // set up only once per fragment instance.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.reward_task_app_list, container, false);
            initViews(rootView);
        }

        // A cached rootView may still be attached to the previous container; it must be detached
        // before being returned or adding it again would throw.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }

        // The receiver is registered on every onCreateView and unregistered in onDestroyView, so
        // the two must stay paired per view lifetime.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.selberix.asdsellerapk.ACTION_BOUNTY_LOAD");
        getActivity().registerReceiver(this.refreshReceiver, intentFilter);

        return rootView;
    }

    private void initViews(View rootView) {
        userEntity= UserUtils.getUserEntity();
        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.mybounty_swipe_refresh_widget);
        swipeRefreshLayout.setColorScheme(R.color.color1, R.color.color2, R.color.color3, R.color.color4);
        swipeRefreshLayout.setOnRefreshListener(this);
        listView=(ListView)rootView.findViewById(R.id.reward_task_app_listView);
        rewardTaskAdapter=new RewardTaskAppAdapter(getActivity());
        listView.setAdapter(rewardTaskAdapter);
        initItemClick();
    }

    private void handleResponse(String data) {
        hideProgressDialog();
        // Stops the refresh spinner for both pull-to-refresh and broadcast-triggered loads.
        this.swipeRefreshLayout.setRefreshing(false);
        MyBountyEntityResponse response = JsonUtils.fromJson(data, MyBountyEntityResponse.class);
        // On an empty or unparsable response the previous list is left in place and only a toast
        // is shown.
        if (response == null || response.Data == null || response.Data.size() == 0) {
            showToast(R.string.data_error);
        }else{
            rewardTaskAdapter.getList().clear();
            rewardTaskAdapter.getList().addAll(response.Data);
        }
        rewardTaskAdapter.notifyDataSetChanged();
    }

    // Opens the screen matching the clicked task's type, or shows its notice when the task is unavailable
    private void initItemClick() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                taskName = rewardTaskAdapter.getList().get(position).task_name;
                // State "0" marks a task that cannot be opened; its notice text is shown instead
                // of navigating.
                if (rewardTaskAdapter.getList().get(position).state.equals("0")) {
                    showToast(rewardTaskAdapter.getList().get(position).notice);
                }
                else {
                    // Type ids select the target screen: "1" make-money, "2" novice task, "3"
                    // friend plan, "4" share, "5" shake, "6" task list; any other id does nothing.
                    if (rewardTaskAdapter.getList().get(position).type_id.equals("2")) {
                        Intent intent = new Intent(getActivity(), BountyNoviceTaskActivity.class);
                        intent.putExtra("UserEntity", userEntity);
                        intent.putExtra("Bountyid", rewardTaskAdapter.getList().get(position).Id);
                        intent.putExtra("Bountytype_id", rewardTaskAdapter.getList().get(position).type_id);
                        intent.putExtra("Bountytask_name", rewardTaskAdapter.getList().get(position).task_name);
                        startActivity(intent);
                    }else if (rewardTaskAdapter.getList().get(position).type_id.equals("3")) {
                        String bountyid = rewardTaskAdapter.getList().get(position).Id;
                        Intent intent = new Intent(getActivity(), BountyFriendPlanActivity.class);
                        intent.putExtra("UserEntity", userEntity);
                        // This screen reads the bounty id under the lowercase key "bountyid",
                        // unlike the "Bountyid" key used by the other screens.
                        intent.putExtra("Bountytask_name", taskName);
                        intent.putExtra("bountyid", bountyid);
                        startActivity(intent);
                    } else if (rewardTaskAdapter.getList().get(position).type_id.equals("1")) {
                        Intent intent = new Intent(getActivity(), ToMakeMoneyActivity.class);
                        intent.putExtra("UserEntity", userEntity);
                        startActivity(intent);
                    } else if (rewardTaskAdapter.getList().get(position).type_id.equals("4")) {
                        Intent intent = new Intent(getActivity(), BountyShareActivity.class);
                        intent.putExtra("UserEntity", userEntity);
                        intent.putExtra("Bountyid", rewardTaskAdapter.getList().get(position).Id);
                        intent.putExtra("Bountytype_id", rewardTaskAdapter.getList().get(position).type_id);
                        intent.putExtra("Bountytask_name",  rewardTaskAdapter.getList().get(position).task_name);
                        startActivity(intent);
                    }else if (rewardTaskAdapter.getList().get(position).type_id.equals("5")) {
                        bountyId = rewardTaskAdapter.getList().get(position).Id;
                        typeId = rewardTaskAdapter.getList().get(position).type_id;
                        Intent intent = new Intent(getActivity(), MyShakeActivity.class);
                        intent.putExtra("UserEntity", userEntity);
                        intent.putExtra("Bountyid", bountyId);
                        intent.putExtra("Bountytype_id", typeId);
                        intent.putExtra("Bountytask_name", rewardTaskAdapter.getList().get(position).task_name);
                        startActivity(intent);
                    }else if(rewardTaskAdapter.getList().get(position).type_id.equals("6")){
                        startActivity(new Intent(getActivity(),TaskActivity.class));
                    }
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        new LoadBountyTask().execute(new String[0]);
    }

    /**
     * Raw AsyncTask: doInBackground receives the String[] passed to execute and onPostExecute
     * receives the String or null returned by requestData.
     */
    public class  LoadBountyTask  extends AsyncTask{

        @Override
        protected Object doInBackground(Object[] objects) {
            return requestData((String[])objects);
        }

        @Override
        protected void onPostExecute(Object o) {
            onDataLoaded((String)o);
        }

        /**
         * Returns null when there is no network or the request throws; handleResponse then shows
         * the data-error toast.
         */
        protected String requestData(String... params) {
            String result=null;
            try {
                if (NetworkUtil.isNetworkAvailable()) {
                    JSONObject obj = new JSONObject();
                    obj.put("ActivityAction", "get_wealth_task");
                    obj.put("seller_id", userEntity.getSeller_id());

                    String _request = obj.toString();
                    HttpClient2 http = new HttpClient2();
                    result = http.post(_request, ApiConstants.ACTIVITY_URL, ApiConstants.HOST);
                } else {
                    // With no network the error message is posted through the application handler,
                    // since this runs off the main thread.
                    MaisidiApplication.getInstance().handler.obtainMessage(0, Integer.valueOf(R.string.networkerr)).sendToTarget();
                }
            }catch (Exception e){
                e.printStackTrace();
            }

            return result;
        }

        /**
         * Exceptions from handleResponse, for example if the view was already torn down, are
         * logged rather than crashing the UI thread.
         */
        protected void onDataLoaded(String resultString) {
            try{
                handleResponse(resultString);
            }catch (Exception e ){
                e.printStackTrace();
            }
        }
    }

    // Starts a load when the bounty-load broadcast arrives and no load has been started yet
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Guards against a null intent before reading its action.
            if (intent == null)
                return;

            if (intent.getAction().equals("com.selberix.asdsellerapk.ACTION_BOUNTY_LOAD")) {
                // The flag is set here and never cleared, so only the first broadcast per fragment
                // instance starts a load; pull-to-refresh in onRefresh bypasses this check.
                if (!loading) {
                    loading = true;
                    showProgressDialog(R.string.loading);
                    new LoadBountyTask().execute(new String[0]);
                }
            }
        }
    };


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            // Unregistering can throw if registration did not happen, so the exception is caught
            // and logged.
            getActivity().unregisterReceiver(refreshReceiver);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
