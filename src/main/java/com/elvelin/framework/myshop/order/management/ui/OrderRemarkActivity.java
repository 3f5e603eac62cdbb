package com.elvelin.framework.myshop.order.management.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.myshop.entity.MyShopEntity;
import com.elvelin.framework.myshop.util.LoadingDialogUtil;
import com.elvelin.framework.util.HttpClient2;
import com.elvelin.framework.util.NetworkUtil;
import com.selberix.asdsellerapk.MaisidiApplication;
import com.selberix.asdsellerapk.R;

import org.json.JSONObject;

/**
 * Edits an order's note, capped at maxLen characters, and on server success returns it to the
 * caller as the "remark" result extra.
 */
public class OrderRemarkActivity extends SuperActivity implements View.OnClickListener {

    ImageButton imageButton;
    EditText setNameEv;
    TextView sizeTv;
    private int maxLen = 50;
    int currentSize = 0;

    String remark;
    String order_no;
    UserEntity userEntity;
    MyShopEntity myShopEntity = new MyShopEntity();

    @SuppressLint("InflateParams")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myshop_set_shop_name);
        // set actionbar
        Toolbar toolbar = (Toolbar) findViewById(com.luck.picture.lib.R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().show();
        ActionBar.LayoutParams lp = new ActionBar.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
                Gravity.CENTER);
        View mActionBarView = getLayoutInflater().inflate(R.layout.actionbar_view, null);
        getSupportActionBar().setCustomView(mActionBarView, lp);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        findViewById(R.id.actionbar_back).setOnClickListener(this);
        findViewById(R.id.option_text).setOnClickListener(this);
        findViewById(R.id.option_text).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.actionbar_title)).setText(R.string.order_manager_remark_et);
        ((TextView) findViewById(R.id.option_text)).setText(R.string.pickshopping_save);
        getData();

        initView();
        addListener();
    }

    private void getData() {
        Intent it = getIntent();
        // getExtras() has no null guard, so opening this screen without extras throws here.
        remark = it.getExtras().getString("remark");
        order_no = it.getExtras().getString("order_no");// 订单号
        userEntity = (UserEntity) it.getSerializableExtra("UserEntity");

    }

    private void initView() {
        setNameEv = (EditText) findViewById(R.id.myshop_set_shop_name_et);
        imageButton = (ImageButton) findViewById(R.id.myshop_set_shop_name_imgBtn);
        sizeTv = (TextView) findViewById(R.id.myshop_set_shop_name_tv);
        setNameEv.setHint(R.string.order_manager_remark_hint);
        if (!TextUtils.isEmpty(remark) && !"".equals(remark))
            setNameEv.setText(remark);
        // The counter starts from the prefilled note, e.g. a 12-character remark shows "12/50".
        currentSize = setNameEv.getText().length();
        sizeTv.setText(currentSize + "/" + maxLen);

    }

    private void addListener() {
        imageButton.setOnClickListener(this);

        setNameEv.addTextChangedListener(new TextWatcher() {


            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Editable mEditable = setNameEv.getText();
                currentSize = mEditable.length();


                // Typing past the limit truncates to maxLen; setText re-enters this watcher once,
                // and there the length is already within bounds, so the recursion ends.
                if (currentSize > maxLen) {

                    //这部分代码可以实现光标处输入的时候，进行截取，这样不会出现光标自动跳到最后的问题。如果不是在中间输入的，是没有问题的。
                    int selectEndIndex = Selection.getSelectionEnd(mEditable);
                    String str = mEditable.toString();
                    //截取新字符串
                    String newStr = str.substring(0, Character.isHighSurrogate(str.charAt(maxLen - 1)) ? maxLen - 1 : maxLen);
                    setNameEv.setText(newStr);
                    mEditable = setNameEv.getText();


                    //新字符串的长度
                    int newLen = mEditable.length();
                    // The cursor is clamped to the new end, e.g. typing at position 53 of 55 puts
                    // it at 50.
                    if (selectEndIndex > newLen) {
                        selectEndIndex = mEditable.length();
                    }
                    //设置新光标所在的位置
                    Selection.setSelection(mEditable, selectEndIndex);

                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Updated after every change, so the counter also follows the truncated text.
                sizeTv.setText(currentSize + "/" + maxLen);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_back:// 返回
                finish();
                break;
            case R.id.option_text:// 确定
                new UpdateNoteTask().execute(new String[0]);
                break;
            case R.id.myshop_set_shop_name_imgBtn:// 清空
                // Clearing also empties the remark field, though the value actually sent is read
                // again from the EditText on save.
                remark = "";
                setNameEv.getText().clear();

                Editable mEditable = setNameEv.getText();
                currentSize = mEditable.length();


                // Right after clear() the length is 0, so this truncation branch cannot run here.
                if (currentSize > maxLen) {

                    //这部分代码可以实现光标处输入的时候，进行截取，这样不会出现光标自动跳到最后的问题。如果不是在中间输入的，是没有问题的。
                    int selectEndIndex = Selection.getSelectionEnd(mEditable);
                    String str = mEditable.toString();
                    //截取新字符串
                    String newStr = str.substring(0, maxLen);
                    setNameEv.setText(newStr);
                    mEditable = setNameEv.getText();


                    //新字符串的长度
                    int newLen = mEditable.length();
                    if (selectEndIndex > newLen) {
                        selectEndIndex = mEditable.length();
                    }
                    //设置新光标所在的位置
                    Selection.setSelection(mEditable, selectEndIndex);

                }

                sizeTv.setText(currentSize + "/" + maxLen);
                break;
            default:
                break;
        }

    }

    public class UpdateNoteTask extends AsyncTask {

        @Override
        protected Object doInBackground(Object... param) {
            return requestUpdateNote((String[]) param);
        }

        @Override
        protected void onPostExecute(Object result) {
            onUpdateResponse((String) result);
        }

        protected String requestUpdateNote(String... param) {
            String result = null;
            try {
                boolean isAvailableNetwork = NetworkUtil.isNetworkAvailable();
                boolean isWifiNetwork = NetworkUtil.isWifiConnected();
                // Either flag allows the request. When neither is set, result stays null, and the
                // JSONObject parse of null in getUpdateOrderRemarkData throws and is caught, so
                // the screen stays open.
                if (isAvailableNetwork || isWifiNetwork) {
                    // The field is read and remark is assigned on the background thread; the same
                    // remark value is later put into the result intent.
                    remark = setNameEv.getText().toString();
                    JSONObject jsonParams = new JSONObject();
                    jsonParams.put("orderAction", "update_note");
                    jsonParams.put("order_no", order_no);
                    jsonParams.put("note", remark);
                    jsonParams.put("seller_id", userEntity.getSeller_id());
                    String params = jsonParams.toString();
                    result = new HttpClient2().post(params, ApiConstants.ORDER_ACTION, ApiConstants.ORDER_URL);
                } else {
                    // Runs on the background thread, so it relies on showToast being callable off
                    // the UI thread; any throw is caught below.
                    showToast("亲，没网络哦");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        protected void onUpdateResponse(String result) {
            getUpdateOrderRemarkData(result);
        }
    }

    private void getUpdateOrderRemarkData(String response) {
        try {
            // Called whatever the outcome, so a loading dialog shown elsewhere is always closed.
            LoadingDialogUtil.dismiss();
            JSONObject jsonObject = new JSONObject(response);
            // Only the exact "成功" message counts as success: it sets RESULT_OK with the note and
            // closes the screen. Any other message is toasted, and a missing "Message" key throws
            // and is caught with the "保存失败" toast.
            if (jsonObject.has("Message") && jsonObject.getString("Message").equals("成功")) {
                Intent result = new Intent();
                result.putExtra("remark", remark);
                setResult(RESULT_OK, result);
                MaisidiApplication.getInstance().handler.obtainMessage(0, R.string.order_manage_remark_success)
                        .sendToTarget();
                finish();
            } else if (jsonObject.has("Message") && jsonObject.getString("Message").equals("数据错误")) {
                showToast(jsonObject.getString("Message"));// "数据错误"
            } else {
                showToast(jsonObject.getString("Message"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            showToast("保存失败");
        }

    }

}
