package com.elvelin.framework.myshop.ui;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.myshop.response.VendorInfoResponse;
import com.elvelin.framework.myshop.response.entity.VendorInfoEntity;
import com.elvelin.framework.util.ImageLoader2;
import com.elvelin.framework.util.HttpClient2;
import com.elvelin.framework.util.JsonUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.selberix.asdsellerapk.R;

import org.json.JSONObject;

/**
 * 厂商店铺详情页
 */
public class ShopDetailActivity extends SuperActivity implements View.OnClickListener {
    
    private UserEntity userEntity;
    private long vid;
    
    private SimpleDraweeView logo;
    private TextView name;
    private TextView goods_num;
    private TextView summary;
    private TextView address;
    private TextView website;
    private TextView telephone;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.activity_shop_detail);
        
        //将ActionBar替换为Toolbar
        setSupportActionBar((Toolbar) findViewById(com.luck.picture.lib.R.id.toolbar));
        getSupportActionBar().show();
        
        ActionBar.LayoutParams layout = new ActionBar.LayoutParams(
        		ActionBar.LayoutParams.MATCH_PARENT,
        		ActionBar.LayoutParams.MATCH_PARENT,Gravity.CENTER);
        View v = getLayoutInflater().inflate(R.layout.actionbar_view, null);
        getSupportActionBar().setCustomView(v, layout);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        
        ((TextView) findViewById(R.id.actionbar_title)).setText(R.string.shop_detail_title);
        findViewById(R.id.actionbar_back).setOnClickListener(this);
        
        logo = (SimpleDraweeView) findViewById(R.id.logo);
        name = (TextView) findViewById(R.id.name);
        goods_num = (TextView) findViewById(R.id.goods_num);
        summary = (TextView) findViewById(R.id.summary);
        address = (TextView) findViewById(R.id.address);
        website = (TextView) findViewById(R.id.website);
        telephone = (TextView) findViewById(R.id.telephone);
        
        userEntity = com.elvelin.framework.util.UserUtils.getUserEntity();
        // Without the "vid" extra this is 0, and the request is still sent with that value.
        vid = getIntent().getLongExtra("vid", 0);
        
        showProgressDialog(R.string.loading);
        // The progress dialog stays up until parseVendorInfo runs on the main thread.
        new VendorInfoTask().execute();
    }
    
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.actionbar_back) {
            finish();
        }
    }
    
    // 获取厂商信息
    private class VendorInfoTask extends AsyncTask<String, Integer, String> {
        
        @Override
        protected String doInBackground(String... params) {
            // Stays null if building the request or posting it throws; the exception is only
            // printed.
            String result = null;
            
            try {
                JSONObject object = new JSONObject();
                object.put("ActionName", "get_vendor_info");
                object.put("seller_id", userEntity.getSeller_id());
                object.put("vid", vid);
                String data = object.toString();
                
                result = new HttpClient2().post(data, "MainPage", ApiConstants.SERVICE_URL);
            } catch (Exception e) {
                e.printStackTrace();
            }
            
            return result;
        }
        
        @Override
        protected void onPostExecute(String result) {
            // Any exception from parsing or binding is printed and dropped, so a bad response
            // leaves the page blank with no toast.
            try {
                parseVendorInfo(result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    
    /**
     * Runs on the main thread. The dialog is hidden first, so it is dismissed even when the parse
     * below throws.
     */
    private void parseVendorInfo(String result) throws Exception {
        hideProgressDialog();
        VendorInfoResponse response = JsonUtils.fromJson(result, VendorInfoResponse.class);
        // Only Code "0000" counts as success. Any other code, or no response at all, goes to the
        // toast branch.
        if (response != null && !TextUtils.isEmpty(response.Code) && response.Code.equals("0000")) {
            // A success with empty DATA changes nothing on screen. Only the first entry is shown.
            if (response.DATA != null && response.DATA.size() != 0) {
                VendorInfoEntity vendor = response.DATA.get(0);
                ImageLoader2.loadImage(logo, vendor.logo);
                name.setText(vendor.name);
                // The count is inserted through the format string in shop_detail_goods_num.
                goods_num.setText(String.format(getString(R.string.shop_detail_goods_num), vendor.goods_num));
                summary.setText(vendor.summary);
                address.setText(vendor.address);
                website.setText(vendor.website);
                telephone.setText(vendor.telephone);
            }
        } else {
            // A server Message is preferred. The generic request error is shown only when there is
            // none.
            if (response != null && !TextUtils.isEmpty(response.Message)) {
                showToast(response.Message);
            } else {
                showToast(R.string.requesterror);
            }
        }
    }
}
