package com.elvelin.framework.pickshopping.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.elvelin.framework.adapter.ClassifyAdapter;
import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.pickshopping.response.ClassifyResponse;
import com.elvelin.framework.pickshopping.response.ClassifyResponse.ClassifyEntity;
import com.elvelin.framework.util.NetworkUtil;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.HttpClient2;
import com.selberix.asdsellerapk.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Filter screen for pick shopping: price range, profit and checked categories. The choice leaves
 * the screen as a broadcast, not as an activity result.
 */
public class ClassifyActivity extends SuperActivity implements View.OnClickListener,AdapterView.OnItemClickListener{
	private ListView mListView;
	private ClassifyAdapter adapter;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.pickshopping_classify);
		
		Toolbar tb = (Toolbar) this.findViewById(com.luck.picture.lib.R.id.toolbar);
		this.setSupportActionBar(tb);
		this.getSupportActionBar().show();
		
		ActionBar.LayoutParams lp = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        View mActionBarView = getLayoutInflater().inflate(R.layout.actionbar_view, null);
        this.getSupportActionBar().setCustomView(mActionBarView,lp);
        this.getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		
        ((TextView)this.findViewById(R.id.actionbar_title)).setText(R.string.myshop_shoppingManage_classify);
        this.findViewById(R.id.actionbar_back).setOnClickListener(this);
        
        mListView = (ListView)this.findViewById(android.R.id.list);
        mListView.setOnItemClickListener(this);
        
        adapter = new ClassifyAdapter(this);
        mListView.setAdapter(adapter);
        
        // Values passed in are restored, so reopening the filter shows the previous choice.
        if(this.getIntent().hasExtra("price_min")){
        	((EditText)this.findViewById(R.id.price_min)).setText(this.getIntent().getStringExtra("price_min"));
        }
        if(this.getIntent().hasExtra("price_max")){
        	((EditText)this.findViewById(R.id.price_max)).setText(this.getIntent().getStringExtra("price_max"));
        }
        if(this.getIntent().hasExtra("price_profit")){
        	((EditText)this.findViewById(R.id.price_profit)).setText(this.getIntent().getStringExtra("price_profit"));
        }
        // A category list passed in keeps its checked flags and is shown as is. The server is
        // asked only when no list came with the intent.
        List<ClassifyEntity> list = null;
        if(this.getIntent().hasExtra("list")){
			list = (List<ClassifyEntity>)this.getIntent().getSerializableExtra("list");
		}
        if(list==null) new CategoryTask().execute();
        else{
        	this.adapter.addAll(list);
        	this.adapter.notifyDataSetChanged();
        }
        
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.actionbar_back:
			this.finish();
			break;
		// Clear resets the fields and all checks but leaves the screen open.
		case R.id.clear:
			((EditText)this.findViewById(R.id.price_min)).setText(null);
			((EditText)this.findViewById(R.id.price_max)).setText(null);
			((EditText)this.findViewById(R.id.price_profit)).setText(null);
			for(int i=0;i<this.adapter.getList().size();i++){
				this.adapter.getList().get(i).checked = false;
			}
			this.adapter.notifyDataSetChanged();
			break;
		case R.id.classify:
			String price_min = ((EditText)this.findViewById(R.id.price_min)).getText().toString();
			String price_max = ((EditText)this.findViewById(R.id.price_max)).getText().toString();
			String price_profit = ((EditText)this.findViewById(R.id.price_profit)).getText().toString();
			// Collects the ids of checked categories in list order, then copies them to an int
			// array for the intent.
			List<Integer> listcomid = new ArrayList<Integer>();
			List<ClassifyEntity> list = this.adapter.getList();
			for(int i=0;i<list.size();i++){
				ClassifyEntity entity = list.get(i);
				if(entity.checked){
					listcomid.add(entity.id);
				}
			}
			int[] comid = new int[listcomid.size()];
			for(int i=0;i<listcomid.size();i++){
				comid[i] = listcomid.get(i);
			}
			// Both the ids and the whole list are sent, so the list with its checked flags can be
			// handed back on the next open. Price strings may be empty when the fields were left
			// blank.
			this.sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_PICKSHOPPING_FILTER")
				.putExtra("comid", comid)
				.putExtra("list", (Serializable)list)
				.putExtra("price_min", price_min)
				.putExtra("price_max", price_max)
				.putExtra("price_profit", price_profit));
			this.finish();
			break;
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		((ClassifyAdapter.ClassifyItemHolder)view.getTag()).checkBox.toggle();
	}

	 public class CategoryTask extends AsyncTask<String, Void, String>{
	    	private String className = this.getClass().getSimpleName();

			@Override
			protected String doInBackground(String... params) {
				return requestCategories(params);
			}
	    	
			@Override
			protected void onPostExecute(String result) {
				handleCategories(result);
			}
			
			protected String requestCategories(String... params){
				String json = null;
		    	try {
		    		// With no network json stays null and the handler leaves the list untouched.
		    		boolean networkAvailable = NetworkUtil.isNetworkAvailable();
		    		if(networkAvailable){
		    			JSONObject jsonObject = new JSONObject();
			        	jsonObject.put("goodAction", "get_category");				
			        	String param = jsonObject.toString();
			        	HttpClient2 httpclient2 = new HttpClient2();
			    		json = httpclient2.request(param, ApiConstants.GOODS_ENDPOINT, ApiConstants.GOODS_BASE_URL);
		    		}
		    	} catch (Exception e) {
		    		e.printStackTrace();
		    	}
				return json;
			}
			
			protected void handleCategories(String result){
				if(TextUtils.isEmpty(result)){
					return;
				}
				ClassifyResponse categoryResponse = JsonUtils.fromJson(result, ClassifyResponse.class);
				if(categoryResponse==null){
					return;
				}
				// Only a "0000" reply with non-empty Data replaces the list. Any other reply keeps
				// the current entries.
				if(!TextUtils.isEmpty(categoryResponse.Code) 
						&& categoryResponse.Code.equals("0000")){
					if(categoryResponse.Data==null || categoryResponse.Data.size()==0){
						return;
					}
					adapter.getList().clear();
					adapter.addAll(categoryResponse.Data);
					adapter.notifyDataSetChanged();
				}
			}
	    }
}
