/*
 * Shows the results of a store keyword search. onCreate reads the "keyword" extra and the current
 * user, then calls getSearchStore. That method posts get_search_store with the seller id and
 * keyword. On Code "0000" it puts a new SearchAdapter built from the response Data on the list;
 * otherwise it shows the response Message, or a generic error when there is none. Tapping a row
 * opens StoreDetailActivity with that row's item.
 */
package com.elvelin.framework.store;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.store.adapter.SearchAdapter;
import com.elvelin.framework.store.response.StoreSearchResponse;
import com.elvelin.framework.util.AsyncHttpUtils;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.UserUtils;
import com.selberix.asdsellerapk.R;

import java.io.Serializable;

import org.json.JSONObject;

public class StoreSearchActivity extends SuperActivity implements View.OnClickListener {
    private ListView mListView;
    private UserEntity userEntity;
    private String keyword;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_list);
        Toolbar toobar = (Toolbar) findViewById(com.luck.picture.lib.R.id.toolbar);
        this.setSupportActionBar(toobar);
        this.getSupportActionBar().show();
        ActionBar.LayoutParams params = new ActionBar.LayoutParams(
                android.app.ActionBar.LayoutParams.MATCH_PARENT,
                android.app.ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        View view = this.getLayoutInflater().inflate(R.layout.actionbar_view, null);
        view.setBackgroundResource(R.drawable.dot_white_line_bottom);
        this.getSupportActionBar().setCustomView(view, params);
        // Set after the custom view; with only DISPLAY_SHOW_CUSTOM, actionbar_view replaces the
        // default title and home button.
        this.getSupportActionBar().setDisplayOptions(android.app.ActionBar.DISPLAY_SHOW_CUSTOM);
        this.findViewById(R.id.actionbar_back).setOnClickListener(this);
        ((TextView) this.findViewById(R.id.actionbar_title)).setText(R.string.store_nearby_search);

        mListView = (ListView) findViewById(android.R.id.list);
        // No header views are added, so position indexes the adapter's list directly. The adapter
        // exists only after a successful response, so rows can be tapped only then.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                startActivity(new Intent(StoreSearchActivity.this,StoreDetailActivity.class)
                .putExtra("entity",(Serializable) ((SearchAdapter)mListView.getAdapter()).getList().get(position)));
            }
        });
        // May be null when the extra is missing; JSONObject.put with a null value removes the key,
        // so the body then carries no keyword.
        keyword = getIntent().getStringExtra("keyword");
        userEntity = UserUtils.getUser();
        getSearchStore();
    }
    /**
     * Called once from onCreate; there is no retry after a failure, only a toast.
     */
    private void getSearchStore(){
        try {
            showProgressDialog(R.string.loading);
            JSONObject json = new JSONObject();
            json.put("YngStoreAction", "get_search_store");
            json.put("seller_id",userEntity.getSeller_id());
            json.put("keyword",keyword);
            new AsyncHttpUtils().request2(json.toString(), ApiConstants.STORE_ACTION, ApiConstants.SERVICE_URL, new AsyncHttpUtils.OnResponseListener() {
                @Override
                public void onResponse(int i, String s, Throwable throwable) {
                    hideProgressDialog();
                    try {
                        StoreSearchResponse response = JsonUtils.parse(s,StoreSearchResponse.class);
                        if(response != null && ! TextUtils.isEmpty(response.Code) && response.Code.equals("0000")){
                            // Each success builds a fresh adapter and replaces the previous one
                            // instead of appending to it.
                            SearchAdapter adapter = new SearchAdapter(StoreSearchActivity.this,response.Data);
                            mListView.setAdapter(adapter);
                        }else{
                            if(response != null && !TextUtils.isEmpty(response.Message)){
                                showToast(response.Message);
                            }else{
                                showToast(R.string.requesterror);
                            }
                        }
                    } catch (Exception e) {e.printStackTrace();}
                }
            });
        } catch (Exception e) {e.printStackTrace();}
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.actionbar_back) {
            finish();
        }
    }
}
