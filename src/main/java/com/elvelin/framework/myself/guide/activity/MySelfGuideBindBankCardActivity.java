/*
 * Lets a seller bind a bank card: it loads a bank list into a spinner, requests a verification
 * code for the entered card number, then submits the card, bank and code to the seller service. On
 * creation BankInfoLoadTask fetches the list off the main thread and fills the spinner, whose
 * listener stores the chosen bank's value in spinnerID. The code button runs setCode, which
 * validates the input and starts FetchCodeTask; on success that task messages the handler, which
 * starts the 60-second CodeCountDownTimer. The submit button runs BindBankCardTask, which on
 * success returns the UserEntity to the caller and finishes. The TextWatcher methods keep the
 * clear buttons and the submit button in step with the two fields.
 */
package com.elvelin.framework.myself.guide.activity;

import android.content.Intent;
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.myself.guide.entry.MyGuideSpinnerEntity;
import com.elvelin.framework.util.HttpClient2;
import com.elvelin.framework.util.NetworkUtil;
import com.selberix.asdsellerapk.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @File MySelfGuideBindBankCardActivity.java
 * @ 增加银行卡
 */

public class MySelfGuideBindBankCardActivity extends SuperActivity implements TextWatcher, View.OnClickListener{
	private EditText mBankcard;
	private EditText mEditcode;
	private Button mBankcard_btn;
	private Button mBtn_code;
	private Spinner mSpinnerbindbank;
	private Button mbank_clearname;
	private Button mbank_clearcode;
	/**
	 * Trimmed card text as typed, which may still hold spaces.
	 */
	private String bankcard;
	private String cardNum;
	/**
	 * Card number with all spaces removed. setCode and the submit click set it, and
	 * BindBankCardTask reads it, so it must be set before that task runs.
	 */
	private String replaceBank;
	/**
	 * Value of the selected bank. It is null until a real bank is picked, because the placeholder
	 * entry carries a null value.
	 */
	private String spinnerID;

	
	/**
	 * Replaced in initView by the "UserEntity" intent extra. Its seller id and mobile go into both
	 * seller requests.
	 */
	UserEntity userEntity = new UserEntity();
	ArrayAdapter<MyGuideSpinnerEntity> spinAdapter;
	/**
	 * Spinner items. Index 0 is always the "请选择银行" placeholder, followed by the banks in server
	 * order.
	 */
	List<MyGuideSpinnerEntity> spinList;
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myself_bindbankcard);	
		// The toolbar id comes from the picture library's R class, not the app's.
		setSupportActionBar((Toolbar)findViewById(com.luck.picture.lib.R.id.toolbar));
		getSupportActionBar().show();

		ActionBar.LayoutParams lp = new ActionBar.LayoutParams(
				ActionBar.LayoutParams.MATCH_PARENT,
				ActionBar.LayoutParams.MATCH_PARENT,
				Gravity.CENTER);
		View view = getLayoutInflater().inflate(R.layout.actionbar_view, null);
		view.setBackgroundResource(R.drawable.dot_white_line_bottom);

		getSupportActionBar().setCustomView(view, lp);
		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

		((TextView) findViewById(R.id.actionbar_title)).setText(R.string.bindcard);
		findViewById(R.id.actionbar_back).setOnClickListener(this);
		
		initView();
		initEvent();
		
		// Passing a String[] matters: the tasks' doInBackground casts the varargs array to
		// String[], and that cast succeeds only because the array really is a String[].
		new BankInfoLoadTask().execute(new String[0]);
	}

	@Override
	protected void onDestroy() {
		// time is null until the code button is first pressed.
		if (time != null) {
			time.cancel();
		}
		// Drops a pending start message so the timer cannot be started after the screen is gone.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
		
	
	private void initEvent() {
		mBankcard_btn.setOnClickListener(this);
		mbank_clearcode.setOnClickListener(this);
		mbank_clearname.setOnClickListener(this);
		mBtn_code.setOnClickListener(this);
		mBankcard.addTextChangedListener(this);
		mEditcode.addTextChangedListener(this);
	}
	private void initView() {
		// Overwrites the default instance built at field initialisation.
		userEntity = (UserEntity) getIntent().getSerializableExtra("UserEntity");
		mBankcard = (EditText) findViewById(R.id.bankcard);
		NetworkUtil.addBankCardFormat(mBankcard);
		mEditcode = (EditText) findViewById(R.id.editcode);
		mBankcard_btn = (Button) findViewById(R.id.bankcard_btn);
		mBtn_code = (Button) findViewById(R.id.btn_code);
		mSpinnerbindbank = (Spinner) findViewById(R.id.bindbank);
		mbank_clearname = (Button) findViewById(R.id.bank_clearname);
		mbank_clearcode = (Button) findViewById(R.id.bank_clearcode);	
	}


	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.actionbar_back:
			// Returns the guide result code with no data intent.
			setResult(ApiConstants.GUIDE_RESULT_CODE);
			finish();
			break;
		case R.id.btn_code: //验证码
			setCode();
		      break;			
		case R.id.bankcard_btn:
			// Recomputed here so the submitted number matches the current text, even if it changed
			// after the code was requested.
			replaceBank = mBankcard.getText().toString().trim().replaceAll(" ", "");
			new BindBankCardTask().execute(new String[0]);
			break;
		case R.id.bank_clearname://银行卡输入框
			mBankcard.setText("");
			break;
		case R.id.bank_clearcode:     //验证码输入框
			mEditcode.setText("");
			break;
		default:
			break;
		}
	}

	

	private CodeCountDownTimer time;
	/**
	 * Runs on the main thread; message 0, sent by FetchCodeTask on success, starts the countdown.
	 */
	private Handler handler=new Handler(){
    	@Override
    	public void handleMessage(Message msg){
    		if(msg.what == 0)
    			time.start();
    	}  	
    };
	
	private void setCode() {
		// A fresh timer is built on every press, even when validation fails below; it only starts
		// after the server accepts the code request.
		time = new CodeCountDownTimer(60000,1000);
		bankcard = mBankcard.getText().toString().trim();
		replaceBank = bankcard.replaceAll(" ", "");
		// A missing bank counts the same as an empty card number, since spinnerID stays null while
		// the placeholder is selected.
		if (bankcard.equals("") || spinnerID == null) {
    		showToast(R.string.banknull);
		}
		else if(NetworkUtil.isBankCardNo(replaceBank)){
    		new FetchCodeTask().execute(new String[0]);

    	}else{
    		showToast(R.string.iscard);
    	}
	}
	
	/**
	 * Fetches the bank list in the background, then builds the spinner items on the main thread.
	 */
	public class BankInfoLoadTask extends AsyncTask<Object, String, Object> {
		private String result = null;
		@Override
		protected Object doInBackground(Object... params) {

			return requestBankList((String[]) params);
		}

		@Override
		protected void onPostExecute(Object result) {
			deliverResult((String)result);
		}
		
		protected  String requestBankList(String... params) {

			try {
				JSONObject token_data = new JSONObject();
				token_data.put("basicAction", "get_bank_info");
				String json=token_data.toString();
				HttpClient2 client = new HttpClient2();
				// result keeps whatever post returns; it stays null if building the JSON throws.
				result = client.post(json, ApiConstants.BASIC_ACTION_URL, ApiConstants.BASIC_SERVICE);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return result;
		}
		
		
		protected  void deliverResult(String result) {

			parseBankList(result);
		}


		private void parseBankList(String result) {
			try {
				JSONObject resJson = new JSONObject(result);
				// Only Code "0000" fills the spinner; Data holds a JSON array string of objects
				// with value and name.
				if (resJson.has("Code")&&resJson.getString("Code").equals("0000")) {					
					String str= resJson.getString("Data");
					JSONArray arr=new JSONArray(str);
					spinList = new ArrayList<MyGuideSpinnerEntity>();
					// Placeholder with a null value, so choosing it resets spinnerID to null.
					spinList.add(MyGuideSpinnerEntity.create(null, "请选择银行"));
					for(int i=0;i<arr.length();i++){
						JSONObject js = arr.getJSONObject(i);	
						spinList.add(MyGuideSpinnerEntity.create(js.getString("value"), js.getString("name")));

					}
					adapter();
				} else if (resJson.getString("Response").equals("0")) {
					showToast(R.string.data_error);
				}
			} catch (Exception e) {
				e.printStackTrace();
				showToast(R.string.data_error);

			}
		}
		
	}
	

	private void adapter() {
	   // ArrayAdapter shows each entity's toString in the layout's text view.
	   spinAdapter = new ArrayAdapter<MyGuideSpinnerEntity>(getApplicationContext(), R.layout.activity_binkbank_spinner, spinList);
	   spinAdapter.setDropDownViewResource(R.layout.activity_binkbank_spinner_item);
	   mSpinnerbindbank.setAdapter(spinAdapter);
       // The listener is attached only after the adapter exists, so it never reads from an empty
       // spinner.
       spinnerListener();	   
	}
	
    /**
     * Disables the code button while counting down and re-enables it, relabelled, when time runs
     * out.
     */
    class CodeCountDownTimer extends CountDownTimer {
		public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}
		@Override
		public void onFinish() {
			mBtn_code.setText("重新验证");
			mBtn_code.setClickable(true);
		}
		@Override
		public void onTick(long millisUntilFinished) {
			mBtn_code.setClickable(false);
			// Integer division: 59000 ms left shows "59秒", and 999 ms shows "0秒".
			mBtn_code.setText(millisUntilFinished / 1000 + "秒");
		}

	}
    
    private void spinnerListener() {
    	mSpinnerbindbank.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0,
					View arg1, int arg2, long arg3) {

				// Reads the value through the spinner's current item rather than the position
				// argument; both name the same entry.
				spinnerID = ((MyGuideSpinnerEntity) mSpinnerbindbank.getSelectedItem()).getValue();

			}
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
	}

    /**
     * Asks the seller service for a verification code tied to the seller's id and mobile.
     */
    public class FetchCodeTask extends AsyncTask<Object, String, Object> {
		private String result = null;

		@Override
		protected Object doInBackground(Object... params) {

			return requestCode((String[]) params);
		}

		@Override
		protected void onPostExecute(Object result) {
			deliverResult((String)result);
		}
		
		protected  String requestCode(String... params) {

			try {
				JSONObject token_data = new JSONObject();
				token_data.put("sellerAction", "getcode_seller_buildbank");
				token_data.put("seller_id",userEntity.getSeller_id());
				token_data.put("mobile",userEntity.getMobile());
				String json=token_data.toString();
				HttpClient2 client = new HttpClient2();
				result = client.post(json, ApiConstants.SELLER_ACTION_URL, ApiConstants.SELLER_SERVICE);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return result;
		}
		
		
		protected  void deliverResult(String result) {

			parseCodeResult(result);
		}


		private void parseCodeResult(String result) {
			if (result == null) {
				showToast(R.string.data_error);
				return;
			}
			try {

				JSONObject resJson = new JSONObject(result);
					// Both Code and Message must be present. If either is missing, the
					// JSONException is only logged, so nothing is shown and the countdown does not
					// start.
					String code = resJson.getString("Code");
					String message = resJson.getString("Message");
					if (code.equals("0000")) {
						// Starts the countdown through the handler.
						MySelfGuideBindBankCardActivity.this.handler.sendEmptyMessage(0);
						String str = resJson.getString("Data");
						// The server's Data string is put into the code field and also shown as a
						// toast.
						mEditcode.setText(str);
						showToast(str);
						
					} else {
						showToast(message);
					}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
    	
    }
      
    /**
     * Submits bank id, space-free card number, typed code and mobile; success hands the UserEntity
     * back to the caller.
     */
    public class BindBankCardTask extends AsyncTask<Object, String, Object> {
		private String result=null;

		@Override
		protected Object doInBackground(Object... params) {
			
			return submitBinding((String[]) params);
		}

		@Override
		protected void onPostExecute(Object result) {			
			
			deliverResult((String)result);
		}
		
		protected  String submitBinding(String... params) {

			// Reads the code field at send time, so edits made after the code arrived are what
			// gets submitted.
			String editcode = mEditcode.getText().toString().trim();
			try {
				JSONObject token_data=new JSONObject();
				token_data.put("sellerAction","set_seller_buildbank");
				token_data.put("seller_id",userEntity.getSeller_id());
				token_data.put("bankid", spinnerID);
				token_data.put("bankno",replaceBank);
				token_data.put("checkcode",editcode);
				token_data.put("mobile",userEntity.getMobile());
				String json=token_data.toString();
				HttpClient2 client=new HttpClient2();
				result=client.post(json,ApiConstants.SELLER_ACTION_URL,ApiConstants.SELLER_SERVICE);
			} catch (JSONException e) {
				e.printStackTrace();
			}		
			return result;
		}
		
		
		protected  void deliverResult(String result) {
			
			parseBindResult(result);
		}
		
		

		private void parseBindResult(String result) {
			try {
			if(null == result) {
				showToast(R.string.data_error);
			}else {
				JSONObject resJson=new JSONObject(result);
				String code = resJson.getString("Code"); //0000
				String message = resJson.getString("Message");//错误信息
				if(code.equals("0000")) {
					// This intent only carries the result data back to the caller; it is not
					// started here.
					Intent intent = new Intent(getApplicationContext(), MySelfGuideAccountActivity.class);
					intent.putExtra("UserEntity", userEntity);
					setResult(ApiConstants.GUIDE_RESULT_CODE, intent);
					finish();
				}else{
					showToast(message);
				}
			
				}
			} catch (JSONException e) {
				e.printStackTrace();
				showToast(R.string.data_error);
			}
		}

	
    }
    

	@Override
	public void afterTextChanged(Editable arg0) {
      // Shared by both fields. An empty card field hides its clear button and greys out and
      // disables submit.
      if(TextUtils.isEmpty(mBankcard.getText().toString())){
			mbank_clearname.setVisibility(View.GONE);
			mBankcard_btn.setEnabled(false);
			mBankcard_btn.setBackgroundResource(R.drawable.btn_round_conner_gray);
		}else{
			mbank_clearname.setVisibility(View.VISIBLE);
		  }
      // Same rule for the code field. With card "6222" and an empty code, this branch disables
      // submit and the last check is skipped.
      if(TextUtils.isEmpty(mEditcode.getText().toString())){
    		mbank_clearcode.setVisibility(View.GONE);
			mBankcard_btn.setEnabled(false);
			mBankcard_btn.setBackgroundResource(R.drawable.btn_round_conner_gray);
		}else{
			mbank_clearcode.setVisibility(View.VISIBLE);
		      }
      // Submit turns orange and enabled only when both fields are non-empty, which undoes the
      // greying above.
      if(!TextUtils.isEmpty(mBankcard.getText().toString()) && !TextUtils.isEmpty(mEditcode.getText().toString())){
			mBankcard_btn.setEnabled(true);
			 mBankcard_btn.setBackgroundResource(R.drawable.btn_round_conner_orange);
		}
		
		
	}

	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
			int arg3) {

		
	}

	@Override
	public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

	}
	
	
	
}
