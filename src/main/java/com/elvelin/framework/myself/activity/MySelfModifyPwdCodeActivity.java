package com.elvelin.framework.myself.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.util.AsyncHttpUtils;
import com.elvelin.framework.util.HttpClient2;
import com.elvelin.framework.util.NetworkUtil;
import com.elvelin.framework.util.UserUtils;
import com.selberix.asdsellerapk.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends an SMS code to the user's registered mobile, verifies it, then opens the password change
 * page.
 */
public class MySelfModifyPwdCodeActivity extends SuperActivity  implements TextWatcher, View.OnClickListener{
	private EditText mNew_phoneCode;//新手机验证码框
	private Button mModify_btn_mobile,mGetmobcode,mModify_clearcode;//下一步、获取验证码和清除
	private String      getCode;//验证码
	private TextView    mOld_phone;//旧手机号
	private TextView modify_phone_show;//手机号
	private CodeCountDownTimer      time;
	private LinearLayout linear_lxkf;//联系客服
	private TextView text_downline;//客服电话
	/**
	 * Message 0 starts the resend countdown; it is posted from processResponse after a send
	 * attempt.
	 */
	private Handler handler = new Handler(){
        public void handleMessage(Message msg) {
            if(msg.what == 0) {
                time.start();
            }
        }
    };
    UserEntity userEntity = new UserEntity();

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_modifycode_pwd);

        //标题栏
    	Toolbar toolbar = (Toolbar) this.findViewById(com.luck.picture.lib.R.id.toolbar);
        this.setSupportActionBar(toolbar);
        this.getSupportActionBar().show();
        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,Gravity.CENTER);
        View view = getLayoutInflater().inflate(R.layout.actionbar_view, null);
        view.setBackgroundResource(R.drawable.dot_white_line_bottom);
        this.getSupportActionBar().setCustomView(view, layoutParams);
        this.getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        
        TextView tvTitle = ((TextView)this.findViewById(R.id.actionbar_title));
        tvTitle.setText(R.string.modify_pwd_title);
        
        //标题栏返回上个页面
        this.findViewById(R.id.actionbar_back).setOnClickListener(this);
		
		initView();
        initEvent();
        // 60000 ms total with 1000 ms ticks gives a 60 second countdown that updates once a
        // second.
        time = new CodeCountDownTimer(60000, 1000);
	}

	@Override
	protected void onDestroy() {
		if (time != null) {
			time.cancel();
		}
		super.onDestroy();
	}
	private void initEvent() {
		  mGetmobcode.setOnClickListener(this);
		  mModify_btn_mobile.setOnClickListener(this);
		  mModify_clearcode.setOnClickListener(this);
		  mNew_phoneCode.addTextChangedListener(this);
		  linear_lxkf.setOnClickListener(this);
		  
	}
	
	private void initView() {
		  userEntity = UserUtils.getCurrentUser();
		  mNew_phoneCode = (EditText) findViewById(R.id.mnewpcode);
		  mModify_btn_mobile = (Button) findViewById(R.id.modify_btn_mobile);//下一步
		  mGetmobcode = (Button) findViewById(R.id.getmobcode);//获取验证码
		  mModify_clearcode = (Button) findViewById(R.id.modify_clearcode);
		  modify_phone_show= (TextView) findViewById(R.id.modify_phone_show);
		// Masks the middle digits, for example 13812345678 becomes 138****5678; this requires a
		// mobile number of at least 11 characters.
		if (!TextUtils.isEmpty(userEntity.getMobile())) {
			String phone1 = userEntity.getMobile().substring(0, 3);
			String phone2 = userEntity.getMobile().substring(7, 11);
			modify_phone_show.setText(getString(R.string.modify_phone1) + phone1 + "****" + phone2 + getString(R.string.modify_phone2));

		}
		linear_lxkf= (LinearLayout) findViewById(R.id.linear_lxkf);//联系客服
		text_downline= (TextView) findViewById(R.id.text_downline);
		text_downline.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		
	}

	public void onClick(View view) {
		  switch (view.getId()) {
		   case R.id.modify_btn_mobile:
                  // The progress dialog is dismissed in the callback's processResponse.
                  showProgressDialog(R.string.loading);
			      checkCode();
			  break;
		   case R.id.getmobcode:
			   oldGetCode();
			  break;
		   case R.id.modify_clearcode:
			   mNew_phoneCode.setText("");
			   break;
		   case R.id.actionbar_back:
			   this.finish();
			   break;
            case R.id.linear_lxkf:
		    	Intent intentToHelp = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:" +"000-0000000"));
		    	startActivity(intentToHelp);
			   break;
		  }
	}
	/**
	 * Requests a code for the stored mobile number; without a network only a toast is shown.
	 */
	private void oldGetCode(){
		 if(NetworkUtil.isNetworkAvailable()){
			  new SendCodeTask().execute();
			  this.showProgressDialog(R.string.loading);
		  }else{
			  this.showToast(R.string.networkerr);
		  }
	}
	//根据验证码是否为空设置清除按钮和下一步按钮的状态
	public void afterTextChanged(Editable editable) {
        // The next button is enabled exactly when the code field is non-empty, and the clear
        // button is visible under the same condition.
        if(TextUtils.isEmpty(mNew_phoneCode.getText().toString())) {
        	mModify_clearcode.setVisibility(View.INVISIBLE);
        	mModify_btn_mobile.setEnabled(false);
        	mModify_btn_mobile.setBackgroundResource(R.drawable.btn_round_conner_gray);
		}else {
			mModify_clearcode.setVisibility(View.VISIBLE);
			mModify_btn_mobile.setEnabled(true);
			mModify_btn_mobile.setBackgroundResource(R.drawable.btn_round_conner_orange);	
		}
		}
	
	private void checkCode(){
		try {
			JSONObject sendData = new JSONObject();
			sendData.put("mobile", userEntity.getMobile());
			// The code is sent as typed, without trimming.
			sendData.put("checkcode", mNew_phoneCode.getText().toString());
            String data = sendData.toString();
    		// The listener ignores the status code and error and parses only the response body; a
    		// JSON parse failure only logs.
    		new AsyncHttpUtils().request2(data, ApiConstants.CHECK_CODE, ApiConstants.SERVER, new AsyncHttpUtils.OnResponseListener() {
    			@Override
    			public void onResponse(int code,String response, Throwable error) {
    				try {
    					processResponse(response);
                    }catch(Exception e){
    					e.printStackTrace();
                    }
    			}

				private void processResponse(String response) {
					hideProgressDialog();
					try {
	                    JSONObject result = new JSONObject(response);
	                    String code = result.getString("Code");
	                    // On success the password page is opened and this page finishes, so going
	                    // back skips the code step.
	                    if (code.equals("0000")) {
							startActivity(new Intent(MySelfModifyPwdCodeActivity.this, MySelfModifyPasswordActivity.class));
							MySelfModifyPwdCodeActivity.this.finish();
	                    }else {
	                		showToast(result.getString("Message"));
						}
	                    
	                } catch (JSONException e) {
	                	e.printStackTrace();
	                }
					
				}
    		});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 访问接口获取验证码 
	 */
	public class SendCodeTask extends AsyncTask<String, Integer, String>{
		private String result = null;
		@Override
		protected String doInBackground(String... params) {
			return request(params);
		}
		@Override
		protected void onPostExecute(String result) {
			onResult(result);
		}

		protected String request(String... params) {
			try {
				JSONObject json = new JSONObject();
				json.put("mobile", userEntity.getMobile());
				String data = json.toString();
				 result = new HttpClient2().send(data,ApiConstants.SEND_CODE,ApiConstants.SERVER);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return result;
		}

    protected void onResult(String result){
		   MySelfModifyPwdCodeActivity.this.processResponse(result);
		}
}

   private void processResponse(String response) {
      hideProgressDialog();
      try {
          if(response != null) {
        	  JSONObject result = new JSONObject(response);
              String code = result.getString("Code");
              String msg=result.getString("Message");
              if(!code.equals("0000")) {
            	  this.showToast(msg);
              } else {
                  handler.sendEmptyMessage(0);
              }
          }else {
        	  this.showToast(R.string.data_error);
          }
      }  catch (JSONException e) {
          e.printStackTrace();
      }
  }
   //定时器
   class CodeCountDownTimer extends CountDownTimer {
       public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
           super(millisInFuture, countDownInterval);
       }
       @Override
       public void onFinish() {
           mGetmobcode.setTextColor(getResources().getColor(R.color.black_custom4));
           mGetmobcode.setText(R.string.code_restart);
           mGetmobcode.setClickable(true);
       }
       @Override
       public void onTick(long millisUntilFinished) {
           // The button shows the remaining whole seconds, for example 59000 ms remaining shows
           // 59.
           mGetmobcode.setClickable(false);
           mGetmobcode.setTextColor(getResources().getColor(R.color.orange_red));
           mGetmobcode.setText(MySelfModifyPwdCodeActivity.this.getString(R.string.task_detail_left)+ millisUntilFinished/1000 + "秒");
       }
   }
   @Override
   public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

   }

   
   @Override
   public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
  	 
      }
}
