package com.elvelin.framework.myself.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.util.HttpClient2;
import com.elvelin.framework.util.NetworkUtil;
import com.elvelin.framework.util.PrefsManager;
import com.elvelin.framework.util.UserUtils;
import com.selberix.asdsellerapk.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @function   修改密码页面：输入旧密码和新密码后提交修改
 */
public class MySelfModifyPasswordActivity extends SuperActivity implements TextWatcher ,View.OnClickListener, View.OnFocusChangeListener{
	/**
	 * Holds the raw old-password input; the encrypted forms live in oldpassword and newpassword.
	 */
	private EditText mOldpwd;//旧密码
	private EditText mNewPwd1;//新密码
	private Button mModify_password_btn;//确定
	/**
	 * Set only after both inputs pass validation; sent to the server and, on success, stored under
	 * the "epwd" preference.
	 */
	private String newpassword = null;//加密后的新密码
	private String oldpassword = null;//加密后的原密码
	private Button bClearoldPwd,bClearNewPwd,mpwd1,mpwd2;//清除按钮和显示密码按钮
	private boolean isPwd=true;//密码是否隐藏显示
	private String oldPwd =null;//旧密码
	private String newPwd1 = null;//新密码1
	private LinearLayout linear_lxkf;//联系客服
	private TextView text_downline;//客服电话
	/**
	 * Replaced in initView by the current user; seller_id from it is sent with the change request.
	 */
	UserEntity    userEntity = new UserEntity();
   

    /**
     * Toolbar setup must run before initView, because the custom action bar view supplies
     * actionbar_title and actionbar_back.
     */
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_myself_modifypassword);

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
        tvTitle.setText(R.string.myset_modfpass);

        //标题栏返回上个页面
        this.findViewById(R.id.actionbar_back).setOnClickListener(this);
	    // initView must run before initEvent, since initEvent attaches listeners to the fields
	    // initView looks up.
	    initView();
	    initEvent();
	}
	
	/**
	 * One activity instance serves as click, text and focus listener for every control, so onClick
	 * and onFocusChange branch on view id.
	 */
	private void initEvent() {
		  mModify_password_btn.setOnClickListener(this);
		  mpwd1.setOnClickListener(this);
		  mpwd2.setOnClickListener(this);
		  mOldpwd.addTextChangedListener(this);
		  mNewPwd1.addTextChangedListener(this);
		  bClearoldPwd.setOnClickListener(this);
		  bClearNewPwd.setOnClickListener(this);
		  mOldpwd.setOnFocusChangeListener(this);
		  mNewPwd1.setOnFocusChangeListener(this);
		  linear_lxkf.setOnClickListener(this);
	}
	
	/**
	 * Reads the current user first so later requests can use its seller id.
	 */
	private void initView() {
		  userEntity = UserUtils.getCurrentUser();
		  mOldpwd = (EditText) findViewById(R.id.oldpwd);//旧密码
		  mNewPwd1 = (EditText) findViewById(R.id.newpwd);//新密码
		  bClearoldPwd = (Button) findViewById(R.id.clearoldPwd);//清除旧密码
		  bClearNewPwd = (Button) findViewById(R.id.clearNewPwd1);//清除新密码
		  mModify_password_btn = (Button) findViewById(R.id.myself_modifypwd_btn);//确定
		  mpwd1 = (Button) findViewById(R.id.mpwd1);//旧密码小眼睛
		  mpwd2 = (Button) findViewById(R.id.mpwd2);//新密码小眼睛
		  linear_lxkf= (LinearLayout) findViewById(R.id.linear_lxkf);//联系客服
		  text_downline= (TextView) findViewById(R.id.text_downline);
		  // Underlines the customer service phone text to show it can be tapped.
		  text_downline.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
	}

	/**
	 * Each case is keyed by view id; ids not listed here are ignored.
	 */
	public void onClick(View view) {
		  switch (view.getId()) {
		   case R.id.myself_modifypwd_btn:
			     modifyPassSuc();
			   break;
		   case R.id.clearoldPwd:
			   mOldpwd.setText("");
			   bClearoldPwd.setVisibility(View.INVISIBLE);
				   break;
		   case R.id.clearNewPwd1:
			   mNewPwd1.setText("");
			   bClearNewPwd.setVisibility(View.INVISIBLE);
				   break;
		   // Toggles between plain and masked display; the background drawable shows which mode is
		   // active.
		   case R.id.mpwd1://设置小眼睛是否可见
		   if(isPwd){
			   isPwd=false;
			   // HideReturnsTransformationMethod shows the characters as typed, while
			   // PasswordTransformationMethod masks them.
			   mOldpwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());  
			   mpwd1.setBackgroundResource(R.drawable.pw_show_true);
		   }else if(!isPwd){
			   isPwd=true;  
			   mOldpwd.setTransformationMethod(PasswordTransformationMethod.getInstance());  
			   mpwd1.setBackgroundResource(R.drawable.pw_show_false);
		    }
				   break;
		   case R.id.mpwd2:
			   if(isPwd){
				   isPwd=false;
				   mNewPwd1.setTransformationMethod(HideReturnsTransformationMethod.getInstance());  
				   mpwd2.setBackgroundResource(R.drawable.pw_show_true);
			   }else if(!isPwd){
				   isPwd=true;  
				   mNewPwd1.setTransformationMethod(PasswordTransformationMethod.getInstance());  
				   mpwd2.setBackgroundResource(R.drawable.pw_show_false);
			    }
					   break;
		   case R.id.actionbar_back:
			   this.finish();
				   break;
           // Opens the dialer with the number filled in; ACTION_DIAL needs no call permission
           // because the user still has to place the call.
           case R.id.linear_lxkf:
		    	Intent intentToHelp = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:" +"000-0000000"));
		    	startActivity(intentToHelp);
			   break;
		  }
	}
	//校验旧密码和新密码长度，加密后提交给后台
	private void modifyPassSuc(){
		   oldPwd = mOldpwd.getText().toString().trim();
           newPwd1 = mNewPwd1.getText().toString().trim();
           // Inputs are trimmed first, so "  12345 " counts as 5 characters and is rejected; the
           // minimum is 6.
           if (!NetworkUtil.isNotBlank(oldPwd)||oldPwd.length()<6) {
			showToast(R.string.passwordyuan);
		}else if (!NetworkUtil.isNotBlank(newPwd1)||newPwd1.length()<6) {
				showToast(R.string.passwordnew);
	    }else{
	    	  try {
				// Both passwords are encrypted before any network check, so only encrypted values
				// ever reach the request task.
				newpassword = NetworkUtil.encrypt(newPwd1);
				oldpassword = NetworkUtil.encrypt(oldPwd);
				if(NetworkUtil.isNetworkAvailable()){
					  // The progress dialog is dismissed in processResponse, which runs on the UI
					  // thread after the task finishes.
					  new ModifyPasswordTask().execute();
					  this.showProgressDialog(R.string.loading);
				  }else{
					  this.showToast(R.string.networkerr);
				  }
		      } catch (Exception e) {
				  e.printStackTrace();
		      } 
         }
	}
	//任一密码为空时禁用确定按钮，两者都不为空时启用
	public void afterTextChanged(Editable editable) {
		String pwd = mOldpwd.getText().toString().trim();
		String newpwd = mNewPwd1.getText().toString().trim();
		// Only the focused field can disable the button or reveal its clear button, so typing in
		// one field leaves the other's clear button alone.
		if(mOldpwd.hasFocus()){
			if(TextUtils.isEmpty(pwd)){
				  mModify_password_btn.setEnabled(false);
				  mModify_password_btn.setBackgroundResource(R.drawable.btn_round_conner_gray);
				}else{
					bClearoldPwd.setVisibility(View.VISIBLE);
				   }
			}
		if(mNewPwd1.hasFocus()){
			if(TextUtils.isEmpty(newpwd)){
				mModify_password_btn.setEnabled(false);
				mModify_password_btn.setBackgroundResource(R.drawable.btn_round_conner_gray);
			}else{
				bClearNewPwd.setVisibility(View.VISIBLE);
			  }
			}
		// Re-enables the button only when both trimmed inputs are non-empty; the length rule is
		// enforced separately at submit time.
		if(!pwd.equals("") && !newpwd.equals("")){
			 mModify_password_btn.setEnabled(true);
		     mModify_password_btn.setBackgroundResource(R.drawable.btn_round_conner_orange);
		 }
		
	}

	public void onFocusChange(View view, boolean hasFoucs) {
		switch (view.getId()) {
	    case R.id.oldpwd:
		   // Showing one field's clear button hides the other's, so at most one clear button is
		   // visible.
		   if (hasFoucs && !TextUtils.isEmpty(mOldpwd.getText().toString())) {
			bClearoldPwd.setVisibility(View.VISIBLE);
			bClearNewPwd.setVisibility(View.INVISIBLE);
		   } else {
			bClearoldPwd.setVisibility(View.INVISIBLE);
		   }
		   break;
	    case R.id.newpwd:
		   if (hasFoucs && !TextUtils.isEmpty(mNewPwd1.getText().toString())) {
			 bClearNewPwd.setVisibility(View.VISIBLE);
			 bClearoldPwd.setVisibility(View.INVISIBLE);
		   } else
			 bClearNewPwd.setVisibility(View.INVISIBLE);
		   break;
		}
	}
	
	/**
	 * 访问接口提交修改密码
	 */
	public class ModifyPasswordTask extends AsyncTask<String, Integer, String>{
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
                json.put("seller_id", userEntity.getSeller_id());
				json.put("old_pwd",oldpassword);
				json.put("new_pwd", newpassword);
				String data = json.toString();
				// Stays null if building the JSON fails; processResponse treats null as a failed
				// change.
				result = new HttpClient2().send(data,ApiConstants.MODIFY_PASSWORD,ApiConstants.SERVER);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return result;
		}

    protected void onResult(String result){
		   MySelfModifyPasswordActivity.this.processResponse(result);
		}
	}

    private void processResponse(String response) {
    	hideProgressDialog();
        try {
            // A null response covers both a JSON build failure and a missing server reply.
            if(response == null) {
            	this.showToast(R.string.modifynew_pwdfalse);
                return;
            }
            JSONObject result = new JSONObject(response);
            String code = result.getString("Code");
            String msg = result.getString("Message");
            // "0000" is the success code; any other code shows the server's Message text.
            if(code.equals("0000")) {
            	 PrefsManager prefMana= PrefsManager.getInstance();
                 // The stored encrypted password is updated only after the server accepts the
                 // change.
                 prefMana.putString("epwd", newpassword);
            	 showReleaseDialog();
            }else {
            	this.showToast(msg);
            }
        } catch (JSONException e) {
        	e.printStackTrace();
        }
      }

  //修改密码成功后弹出提示框，确认后关闭页面
  private void showReleaseDialog(){
		final AlertDialog dialog = new AlertDialog.Builder(MySelfModifyPasswordActivity.this).create();
		// show() must come before setContentView on the window, otherwise the dialog replaces the
		// custom layout with its own.
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.activity_user_modifypwd_dialog);
		TextView text_dialog = (TextView) window.findViewById(R.id.text_dialog);
		text_dialog.setText(getResources().getString(R.string.modify_pwd_dialog));
		TextView text_dialog2 = (TextView) window.findViewById(R.id.text_dialog2);
		text_dialog2.setText(getResources().getString(R.string.modify_pwd_dialog2));
		View confirmView =window.findViewById(R.id.dialog_confirm);
		confirmView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

                // Closing the dialog also finishes the activity, so the user leaves this page
                // after a successful change.
                dialog.dismiss();
                MySelfModifyPasswordActivity.this.finish();
			}
		});
	}
	
  @Override
  public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

  }

  @Override
  public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

  }
}
