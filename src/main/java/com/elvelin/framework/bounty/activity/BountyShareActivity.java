package com.elvelin.framework.bounty.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.elvelin.framework.activity.TabActivity;
import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.bounty.adapter.BountyShareAdapter;
import com.elvelin.framework.bounty.response.MyBountyShareEntityResponse;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.util.HttpClient2;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.NetworkUtil;
import com.selberix.asdsellerapk.MaisidiApplication;
import com.selberix.asdsellerapk.R;

import org.json.JSONObject;

/**
 * Screen listing the items of one bounty task, loaded from the server once in onCreate; tapping an
 * item may offer a jump to a tab of TabActivity.
 */
public class BountyShareActivity extends SuperActivity implements View.OnClickListener{

	BountyShareAdapter adapter;
	ListView listView;
	private String Bountyid,Bountytype_id,Bountytask_name;
	UserEntity userEntity;
	
	@Override 
	public void onCreate(Bundle savedInstanceState) { 
		super.onCreate(savedInstanceState); 
		setContentView(R.layout.activity_novicetask);
		Toolbar toolbar = (Toolbar) findViewById(com.luck.picture.lib.R.id.toolbar);
		setSupportActionBar(toolbar);
	    getSupportActionBar().show();
		ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,ActionBar.LayoutParams.MATCH_PARENT,Gravity.CENTER);
		View view = (getLayoutInflater()).inflate(R.layout.actionbar_view, null);
		getSupportActionBar().setCustomView(view,layoutParams);
		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		findViewById(R.id.actionbar_back).setOnClickListener(this);  
		// These extras are read without null checks; a missing Bountytype_id makes every item
		// click throw in the list listener.
		Bountyid = getIntent().getStringExtra("Bountyid");
		Bountytype_id = getIntent().getStringExtra("Bountytype_id");
		Bountytask_name = getIntent().getStringExtra("Bountytask_name");
		((TextView) findViewById(R.id.actionbar_title)).setText(Bountytask_name);
		
		// userEntity is dereferenced on the background thread when the request is built, so a
		// missing extra ends in the catch block and a null result.
		userEntity = (UserEntity) getIntent().getSerializableExtra("UserEntity");
		
		// initView must run before the task starts, because getData writes into the adapter it
		// creates.
		initView(); 
		LoadShareTask loadShareTask = new LoadShareTask();
		loadShareTask.execute();
		// The dialog is shown after execute(), but onPostExecute runs on the main thread only
		// after onCreate returns, so hideProgressDialog always follows this call.
		showProgressDialog(R.string.loading);
	} 
	
	private void initView() {
		listView = (ListView) findViewById(R.id.reward_task_app_listView);
		adapter = new BountyShareAdapter(this);
		listView.setAdapter(adapter);
		addlistener();
	}
	
	public class LoadShareTask extends AsyncTask<String, Void, String>{

		@Override
		protected String doInBackground(String... params) {
			return fetchDetail(params);
		}

		@Override
		protected void onPostExecute(String result) {
			handleResult(result);
		}
		
		/**
		 * Returns null when there is no network or the request throws; the caller treats null like
		 * an empty response.
		 */
		protected String fetchDetail(String... params){
			String result = null;
			try
			{
				if (NetworkUtil.isNetworkAvailable()) {
					JSONObject rp = new JSONObject();
					rp.put("ActivityAction", "get_wealth_detail_task");
					rp.put("seller_id", userEntity.getSeller_id());
					rp.put("wealthTask_id", Bountyid);

					String json = rp.toString();
					HttpClient2 httpClient = new HttpClient2();
					result =  httpClient.post(json,ApiConstants.ACTIVITY_URL,ApiConstants.API_PARAMS);
					
				} else {
					// Runs on the background thread, so the network message is posted through the
					// application handler rather than shown here.
					MaisidiApplication.getInstance().handler.obtainMessage(0,
							Integer.valueOf(R.string.networkerr)).sendToTarget();
				}
			}
			catch(Exception e){
				e.printStackTrace();
			}
			return result;
		}
		
		protected void handleResult(String result){
			getData(result);
		}
	}
	
	/**
	 * Always clears the progress dialog, then appends rows; a null, unparsable or empty Data list
	 * only shows a toast and leaves the list unchanged.
	 */
	private void getData(String result) {
		hideProgressDialog();
		MyBountyShareEntityResponse response = JsonUtils.fromJson(result,
				MyBountyShareEntityResponse.class);
		if (response !=null && response.Data != null && response.Data.size() != 0) {
			
			// Appends rather than replaces, so a second load would duplicate rows.
			adapter.getList().addAll(response.Data);
			
		} else {
			showToast(R.string.data_error);
		}
		adapter.notifyDataSetChanged();
	}
	
	private void addlistener() {
	        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position,
						long id) {
					// Only task type "2" reacts to clicks; "3", "4" and any other value do
					// nothing.
					if(Bountytype_id.equals("2")){
						NewTask(position);
					}else if(Bountytype_id.equals("3")){
						// no click action for this task type
					}else if(Bountytype_id.equals("4")){
						// no click action for this task type
					}
					
				}

				// Opens the dialog only when the item is unfinished ("0"); type_id picks the
				// dialog text (tag 1-5) and tabType picks the target tab, e.g. type "4" gives
				// texts task7/task8 and tab 1.
				private void NewTask(int position) {
					if(adapter.getList().get(position).type_id.equals("1")){
						if(!adapter.getList().get(position).is_finished.equals("1")){
							if(adapter.getList().get(position).is_finished.equals("0")){
								showDialog_Layout(BountyShareActivity.this,1,"1");
							}
						}
					}else if(adapter.getList().get(position).type_id.equals("2")) {
						if(!adapter.getList().get(position).is_finished.equals("1")){
							if(adapter.getList().get(position).is_finished.equals("0")){
								showDialog_Layout(BountyShareActivity.this,2,"2");
							}
						}
						
					}else if(adapter.getList().get(position).type_id.equals("3")) {
						if(!adapter.getList().get(position).is_finished.equals("1")){
							if(adapter.getList().get(position).is_finished.equals("0")){
								showDialog_Layout(BountyShareActivity.this,3,"2");
							}
						}
						
					}else if(adapter.getList().get(position).type_id.equals("4")) {
						if(!adapter.getList().get(position).is_finished.equals("1")){
							if(adapter.getList().get(position).is_finished.equals("0")){
								showDialog_Layout(BountyShareActivity.this,4,"3");
							}
						}
						
					}else if(adapter.getList().get(position).type_id.equals("5")) {
						if(!adapter.getList().get(position).is_finished.equals("1")){
							if(adapter.getList().get(position).is_finished.equals("0")){
								showDialog_Layout(BountyShareActivity.this,5,"3");
							}
						}
						
					}
					
				}
			});
		
	}
	
	/**
	 * tag selects the two text lines; any tag outside 1-5 leaves the layout's default text.
	 * tabType selects which TabActivity tab opens.
	 */
	private void showDialog_Layout(Context context, final int tag,final String tabType) {
		View view = LayoutInflater.from(this).inflate(R.layout.dialoglayout, null);
		
		TextView tv1 = (TextView) view.findViewById(R.id.dialogtxt1);
		TextView tv2 = (TextView) view.findViewById(R.id.dialogtxt2);
		
		if(1==tag){
			tv1.setText(R.string.task1);
			tv2.setText(R.string.task2);
		}else if(2==tag){
			tv1.setText(R.string.task3);
			tv2.setText(R.string.task4);
		}else if(3==tag){
			tv1.setText(R.string.task5);
			tv2.setText(R.string.task6);
		}else if(4==tag){
			tv1.setText(R.string.task7);
			tv2.setText(R.string.task8);
		}else if(5==tag){
			tv1.setText(R.string.task9);
			tv2.setText(R.string.task10);
		}
		
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		// Not cancelable, so the dialog closes only through one of its two buttons.
		builder.setCancelable(false);			
		builder.setView(view);

		builder.setPositiveButton("立即前往", new DialogInterface.OnClickListener() {
						
			@Override
			public void onClick(DialogInterface arg0, int arg1) {	
				if(tabType.equals("1")){
					Intent intent = new Intent();
					intent.setClass(BountyShareActivity.this, TabActivity.class);
					// CLEAR_TOP brings back an existing TabActivity instead of stacking a new one;
					// this screen also finishes itself.
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("UserEntity", userEntity);
					// tabType "1" opens tab 3, "2" opens tab 0, "3" opens tab 1; any other value
					// leaves the dialog closed with no navigation.
					intent.putExtra("tabNum", 3);
					startActivity(intent);
					finish();
				}else if(tabType.equals("2")){
					Intent intent = new Intent();
					intent.setClass(BountyShareActivity.this, TabActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("UserEntity", userEntity);
					intent.putExtra("tabNum", 0);
					startActivity(intent);
					finish();
				}else if(tabType.equals("3")){
					Intent intent = new Intent();
					intent.setClass(BountyShareActivity.this, TabActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("UserEntity", userEntity);
					intent.putExtra("tabNum", 1);
					startActivity(intent);
					finish();
				}
			}
			});
					
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
						
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
			}
			}).show();
	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {
		case R.id.actionbar_back:
			finish();
			break;
		default:
			break;
		}
	}
	
}
