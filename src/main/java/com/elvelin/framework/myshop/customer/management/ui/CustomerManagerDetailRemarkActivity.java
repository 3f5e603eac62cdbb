package com.elvelin.framework.myshop.customer.management.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.myshop.entity.CustomerManagerEntity;
import com.elvelin.framework.myshop.util.LoadingDialogUtil;
import com.elvelin.framework.util.HttpClient2;
import com.elvelin.framework.util.NetworkUtil;
import com.selberix.asdsellerapk.R;

import org.json.JSONObject;

/**
 * CRM模块
 */
public class CustomerManagerDetailRemarkActivity extends SuperActivity implements View.OnClickListener {

    TextView limit_tv;
    EditText eText;
    ImageButton delButton;
    String remark;// 备注
    UserEntity userEntity;
    CustomerManagerEntity customerManagerEntity;
    String remarkReturn;//完成使用的备注
    private int maxLen = 50;
    int currentSize = 0;

    @SuppressLint("InflateParams")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.customer_manager_detail_remark);
        Toolbar toolbar = (Toolbar) findViewById(com.luck.picture.lib.R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().show();
        ActionBar.LayoutParams layout = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        View mActionBarView = getLayoutInflater().inflate(R.layout.actionbar_view, null);
        getSupportActionBar().setCustomView(mActionBarView, layout);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        findViewById(R.id.actionbar_back).setOnClickListener(this);
        findViewById(R.id.option_text).setOnClickListener(this);
        findViewById(R.id.option_text).setVisibility(View.VISIBLE);
        TextView title = (TextView) findViewById(R.id.actionbar_title);
        title.setText("客户详情");
        ((TextView) findViewById(R.id.option_text)).setText("完成");
        getData();
        initView();
        addlistener();
    }


    /**
     * 获取传递过来的参数
     */
    private void getData() {
        Intent intent = getIntent();
        // Both entities must be in the extras. The submit task reads the seller id and the user id
        // from them.
        customerManagerEntity = (CustomerManagerEntity) intent.getExtras().getSerializable("CustomerManagerEntity");
        userEntity = (UserEntity) intent.getExtras().getSerializable("UserEntity");
        remark = intent.getStringExtra("remark");
    }

    /**
     * 初始化界面
     */
    private void initView() {
        eText = (EditText) findViewById(R.id.customer_manager_detail_remark_et);
        delButton = (ImageButton) findViewById(R.id.customer_manager_detail_remark_imgBtn);
        limit_tv = (TextView) findViewById(R.id.customer_manager_detail_remark_et_Limit);
        // The field is filled only when a non-empty remark was passed in; otherwise it keeps the
        // layout's initial text.
        if (!TextUtils.isEmpty(remark) && !("").equals(remark)) {
            eText.setText(remark);
        }
        // The counter starts from the field's real length, so an incoming remark of 12 characters
        // shows "12/50".
        currentSize = eText.getText().length();
        limit_tv.setText(currentSize + "/" + maxLen);
    }

    /**
     * 添加控件监听事件
     */
    private void addlistener() {
        delButton.setOnClickListener(this);
        eText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Editable editable = eText.getText();
                currentSize = editable.length();
                // Pasted or typed text past the limit is cut back to the first maxLen characters,
                // or one less when a surrogate pair would be split. With maxLen 50 and 55
                // characters, the last 5 are dropped.
                if (currentSize > maxLen) {
                    // The cursor end is read before setText, because setText replaces the buffer
                    // and moves the cursor.
                    int selEndIndex = Selection.getSelectionEnd(editable);
                    String str = editable.toString();
                    //截取新字符串   
                    String newStr = str.substring(0, Character.isHighSurrogate(str.charAt(maxLen - 1)) ? maxLen - 1 : maxLen);
                    eText.setText(newStr);
                    // The buffer is fetched again, since setText installs a new Editable and the
                    // old reference no longer reflects the field.
                    editable = eText.getText();
                    //新字符串的长度   
                    int newLen = editable.length();
                    //旧光标位置超过字符串长度   
                    if (selEndIndex > newLen) {
                        selEndIndex = editable.length();
                    }
                    //设置新光标所在的位置   
                    Selection.setSelection(editable, selEndIndex);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter is updated here, after the watcher has finished, so it shows the
                // length left after any truncation, for example "50/50".
                limit_tv.setText(currentSize + "/" + maxLen);
            }
        });

    }

    @SuppressLint("NewApi")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            /** 后退 */
            case R.id.actionbar_back:
                finish();
                break;
            case R.id.customer_manager_detail_remark_imgBtn:
                // Clears the cached remark as well as the field, so the field and the cached value
                // stay empty together.
                remark = "";
                eText.getText().clear();
                Editable editable = eText.getText();
                // After clear() the length is 0, so the limit check below finds nothing over
                // maxLen, and the counter shows "0/50".
                currentSize = editable.length();
                // 如果长度大于字数最大限制的内容
                if (currentSize > maxLen) {
                    int selEndIndex = Selection.getSelectionEnd(editable);
                    String str = editable.toString();
                    //截取新字符串   
                    String newStr = str.substring(0, maxLen);
                    eText.setText(newStr);
                    editable = eText.getText();
                    //新字符串的长度   
                    int newLen = editable.length();
                    //旧光标位置超过字符串长度   
                    if (selEndIndex > newLen) {
                        selEndIndex = editable.length();
                    }
                    //设置新光标所在的位置   
                    Selection.setSelection(editable, selEndIndex);
                }
                limit_tv.setText(currentSize + "/" + maxLen);
                break;
            case R.id.option_text:
                // The text is read on the UI thread into a field. The background task then sends
                // this value rather than reading the view.
                remarkReturn = eText.getText().toString();
                // The literal text "null" is sent as an empty note, so a blank note and a typed
                // "null" both reach the server as "".
                if (remarkReturn.isEmpty() || (("null")).equals(remarkReturn))
                    remarkReturn = "";
                // This case falls through to default, which only breaks.
                new SubmitRemarkTask().execute();
            default:
                break;
        }
    }

    /**
     * 提交备注
     */
    private void getSubmitCustomerRemarkTask(String data) {
        try {
            // The loading dialog is dismissed before parsing, so it also closes when the response
            // cannot be parsed.
            LoadingDialogUtil.dismiss();
            // A null response from the task (no network, or a failed request) makes this
            // constructor throw. The exception is caught below, and no result is set.
            JSONObject jsonObject = new JSONObject(data);
            if (jsonObject.has("Message") && jsonObject.getString("Message").equals("成功")) {
                // 回传给主界面修改备注
                Intent intent = new Intent();
                intent.putExtra("remark", remarkReturn);
                setResult(Activity.RESULT_OK, intent);
                finish();
                // The broadcast uses the action that the rank list registers for. On receiving it,
                // the list reloads page 1, so the new note appears there too.
                Intent updateRemarkresult = new Intent("com.selberix.asdsellerapk.ACTION_REMARK_SUCCESS");
                updateRemarkresult.putExtra("remark", remarkReturn);
                sendBroadcast(updateRemarkresult);
                showToast("备注成功");
                LoadingDialogUtil.dismiss();
            } else if (jsonObject.has("Message") && jsonObject.getString("Message").equals("数据错误")) {
                showToast(jsonObject.getString("Message"));
            } else {
                showToast(jsonObject.getString("Message"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            showToast("备注失败");
        }
    }

    /**
     * 异步提交备注
     */
    public class SubmitRemarkTask extends AsyncTask<Integer, Integer, String> {
        @Override
        protected String doInBackground(Integer[] params) {
            return sendRemark(params);
        }

        @Override
        protected void onPostExecute(String s) {
            handleResult(s);
        }

        protected void handleResult(String result) {
            getSubmitCustomerRemarkTask(result);
        }

        protected String sendRemark(Integer... params) {
            String result = null;
            try {
                // The request is sent only over Wi-Fi or a mobile data connection. Otherwise null
                // is returned, and the result handler gets null.
                boolean isWifi = NetworkUtil.isWifiConnected();
                boolean isGPRS = NetworkUtil.isGprsConnected();
                if (isWifi || isGPRS) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("seller_id", userEntity.getSeller_id());
                    // userAction selects the note-setting operation. The body also carries
                    // seller_id, user_id and note.
                    jsonObject.put("userAction", "set_user_note");
                    jsonObject.put("user_id", customerManagerEntity.getUser_id());
                    jsonObject.put("note", remarkReturn);
                    String dataList = jsonObject.toString();
                    HttpClient2 httpClient = new HttpClient2();
                    result = httpClient.request(dataList, ApiConstants.REMARK_API, ApiConstants.REMARK_URL);
                } else {
                    showToast("亲，没网络哦");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }
    }
}
