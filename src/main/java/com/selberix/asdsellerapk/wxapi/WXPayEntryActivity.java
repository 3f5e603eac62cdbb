package com.selberix.asdsellerapk.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.elvelin.framework.util.LogUtil;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;
import com.selberix.asdsellerapk.R;

/**
 * Receives WeChat payment results and rebroadcasts them as app-level success, fail or cancel
 * actions.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";
	
	private IWXAPI api;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_result);
        
        // The app id passed here must match the one the app registered with the WeChat SDK, or
        // handleIntent will not deliver results.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
    }

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so later getIntent() calls see the new payment result, not
		// the one that first created the activity.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
    public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		LogUtil.log( TAG, "onPayFinish, errCode = " + resp.errCode);
		
		if(resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX){

			// Error codes 0, -1 and -2 map to success, failure and cancel; any other code
			// broadcasts nothing but still finishes the activity.
			if(resp.errCode == 0){
				Intent intent = new Intent("com.selberix.asdsellerapk.ACTION_SUCCESS");
				sendBroadcast(intent);
			}else if(resp.errCode == -1){
				Intent intent = new Intent("com.selberix.asdsellerapk.ACTION_FAIL");
				sendBroadcast(intent);
			}else if(resp.errCode == -2){
				Intent intent = new Intent("com.selberix.asdsellerapk.ACTION_CANCEL");
				sendBroadcast(intent);
			}
	
			// Only pay responses close the screen; other response types leave it open.
			finish();
		}
	}

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
		// Paired with a.b in onPause, matching the MobclickAgent resume and pause calls.
		TCAgent.onResume(this);

    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
		TCAgent.onPause(this);

    }
}
