package com.elvelin.framework.pickshopping.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.http.response.IntegerResponse;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.pickshopping.entity.AddressEntity;
import com.elvelin.framework.util.HttpClient2;
import com.elvelin.framework.util.IdCardValidator;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.NetworkUtil;
import com.elvelin.framework.widget.CityPicker;
import com.elvelin.framework.widget.UISwitchButton;
import com.selberix.asdsellerapk.MaisidiApplication;
import com.selberix.asdsellerapk.R;

import org.json.JSONObject;

/**
 * Screen for adding a new delivery address. The result is returned to the caller through setResult
 * with the saved AddressEntity.
 */
public class EdtAddAddressActivity extends SuperActivity implements View.OnClickListener {

    TextView address_provinceTv;
    Button submitBtn;
    EditText addressee_nameEv;
    EditText addressee_phoneEv;
    EditText detailadressEv;
    EditText addressee_sfzEv;
    UserEntity userEntity;
    /**
     * Region codes and names from the city picker, in province, city, area order. They are
     * replaced as whole arrays on each picker confirm.
     */
    String[] citycodes = new String[3];
    String[] citystrings = new String[3];
    /**
     * Sent to the server as the "default" flag: "1" or "0". It starts as "0" to match the switch,
     * which initView sets unchecked.
     */
    String isDefault = "0";
    IdCardValidator idcardValidator = new IdCardValidator();
    private CityPicker cityPicker;
    private boolean isglobal;

    UISwitchButton mySelfSwitchButton;

    @SuppressLint("InflateParams")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edt_address_activity);

        Toolbar toolbar = findViewById(com.luck.picture.lib.R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().show();
        // The custom title view fills the action bar and replaces its standard display, so back
        // and title come from actionbar_view.
        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        View mTitleView = this.getLayoutInflater().inflate(R.layout.actionbar_view, null);
        this.getSupportActionBar().setCustomView(mTitleView, layoutParams);
        this.getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        this.findViewById(R.id.actionbar_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.actionbar_title)).setText(R.string.pickshopping_order_new_user_address);

        initView();

        addlistener();
    }

    /**
     * Saves the address off the main thread. The result string is null when there is no network or
     * the request throws.
     */
    public class SaveAddressTask extends AsyncTask<String, String, String> {

        private AddressEntity addressEntity;

        @Override
        protected String doInBackground(String... params) {

            return saveAddress(params);
        }

        @Override
        protected void onPostExecute(String result) {

            handleSaveResult(result);
        }

        /**
         * params are expected in the order name, phone, region text, detailed address, as passed
         * from the submit button; index 3 is the detailed address.
         */
        protected String saveAddress(String... params) {

            addressEntity = new AddressEntity();
            addressEntity.accept_name = params[0];
            addressEntity.mobile = params[1];
            // The codes must be numeric strings. They come from the picker's confirm button, which
            // is also what fills the region text that submit requires to be non-empty.
            addressEntity.province = Integer.parseInt(citycodes[0]);
            addressEntity.city = Integer.parseInt(citycodes[1]);
            addressEntity.area = Integer.parseInt(citycodes[2]);
            addressEntity.province_name = citystrings[0];
            addressEntity.city_name = citystrings[1];
            addressEntity.area_name = citystrings[2];
            addressEntity.address = params[3];

            String result = null;
            try {

                boolean hasMobileNetwork = NetworkUtil.hasMobileNetwork();
                boolean hasWifi = NetworkUtil.hasWifi();
                if (!hasMobileNetwork && !hasWifi) {
                    // This runs on a background thread, so the notice is posted through the
                    // application handler rather than shown directly. Returning null makes
                    // handleSaveResult only close the progress dialog.
                    MaisidiApplication.getInstance().handler.obtainMessage(0, "亲，没网络哦").sendToTarget();
                    return result;
                }

                JSONObject jsonObject = new JSONObject();
                jsonObject.put("addressAction", "adduser_address");
                // user_id is sent both at the top level and inside the Address object, using the
                // seller id in both places.
                jsonObject.put("user_id", userEntity.getSeller_id());

                JSONObject address = new JSONObject();
                address.put("user_id", userEntity.getSeller_id());
                address.put("accept_name", params[0]);

                address.put("zip", 1);
                address.put("telphone", 1);
                address.put("country", 1);
                address.put("province", citycodes[0]);
                address.put("city", citycodes[1]);
                address.put("area", citycodes[2]);
                address.put("address", params[3]);
                address.put("mobile", params[1]);
                // The string value taken from isDefault at the moment the task runs, so a switch
                // change after submit may still be picked up.
                address.put("default", isDefault);
                jsonObject.put("Address", address);

                String parameter = jsonObject.toString();
                // The JSON text is posted as is.
                String encrypt = parameter;

                HttpClient2 client = new HttpClient2();
                result = client.post(encrypt, ApiConstants.ADDRESS_ACTION, ApiConstants.API_KEY);
                if (result == null) {
                    MaisidiApplication.getInstance().handler.obtainMessage(0, getString(R.string.data_error)).sendToTarget();
                }

            } catch (Exception e) {
                e.printStackTrace();
                MaisidiApplication.getInstance().handler.obtainMessage(0, getString(R.string.data_error)).sendToTarget();
            }

            return result;
        }

        /**
         * Runs on the main thread. The progress dialog is hidden first so every exit path below
         * leaves the screen usable.
         */
        protected void handleSaveResult(String result) {

            hideProgressDialog();

            // A null result was already reported in the background; nothing more is shown here.
            if (TextUtils.isEmpty(result)) {
                return;
            }

            IntegerResponse response = JsonUtils.fromJson(result, IntegerResponse.class);
            if (response == null) {
                MaisidiApplication.getInstance().handler.obtainMessage(0, R.string.data_format_error).sendToTarget();
                return;
            }

            // Only Code "0000" counts as success. Any other or missing code shows the server
            // Message, falling back to a generic error string.
            if (TextUtils.isEmpty(response.Code) || !response.Code.equals("0000")) {
                String message;
                if (TextUtils.isEmpty(response.Message)) {
                    message = getString(R.string.data_error);
                } else {
                    message = response.Message;
                }
                MaisidiApplication.getInstance().handler.obtainMessage(0, message).sendToTarget();
                return;
            }

            // The server's Data is taken as the new address id, so the caller receives an entity
            // it can reference.
            addressEntity.id = response.Data;

            Intent intent = new Intent();
            intent.putExtra("AddressEntity", addressEntity);//保存地址实体
            // The caller reads position 0 as the slot for the new address.
            intent.putExtra("position", 0);//保存哪一个地址【默认是0】
            EdtAddAddressActivity.this.setResult(RESULT_OK, intent);
            finish();
        }
    }

    private void initView() {
        address_provinceTv = (TextView) findViewById(R.id.edt_address_activity_address_province);
        submitBtn = (Button) findViewById(R.id.edt_address_activity_addressee_submitBtn);
        addressee_nameEv = (EditText) findViewById(R.id.edt_address_activity_addressee_nameEv);
        addressee_phoneEv = (EditText) findViewById(R.id.edt_address_activity_addressee_phoneEv);
        detailadressEv = (EditText) findViewById(R.id.edt_address_activity_addressee_detailadressEv);
        addressee_sfzEv = (EditText) findViewById(R.id.edt_address_activity_addressee_sfzEv);
        userEntity = (UserEntity) getIntent().getSerializableExtra("UserEntity");
        isglobal = getIntent().getBooleanExtra("isglobal", false);
        // The layout with this id starts hidden.
        View view = findViewById(R.id.edt_address_activity_addressee_layout);
        view.setVisibility(View.GONE);
        mySelfSwitchButton = (UISwitchButton) findViewById(R.id.edt_address_activity_addressee_detailadress_MySelfSwitchButton);
        mySelfSwitchButton.setChecked(false);
    }

    /**
     * Wires the default switch, the submit checks and the region picker dialog.
     */
    private void addlistener() {

        mySelfSwitchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Keeps isDefault in step with the switch so submit never reads the switch
                // directly.
                if (isChecked) {
                    isDefault = "1";
                } else {
                    isDefault = "0";
                }
            }
        });

        // Validates fields in screen order and stops at the first failure, so only one message is
        // shown per tap.
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                EditText editText = findViewById(R.id.edt_address_activity_addressee_nameEv);
                String addressee_name = editText.getText().toString();
                if (TextUtils.isEmpty(addressee_name)) {
                    MaisidiApplication.getInstance().handler.obtainMessage(0, "收件人不能为空").sendToTarget();
                    return;
                }
                if (NetworkUtil.containsSpecialChar(addressee_name)) {
                    EdtAddAddressActivity.this.showToast("姓名不能包含特殊符号");
                    return;
                }

                EditText editText2 = findViewById(R.id.edt_address_activity_addressee_phoneEv);
                String phone = editText2.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    MaisidiApplication.getInstance().handler.obtainMessage(0, "手机不能为空").sendToTarget();
                    return;
                }
                if (!NetworkUtil.isPhoneNumber(phone)) {
                    MaisidiApplication.getInstance().handler.obtainMessage(0, "手机号码格式不正确").sendToTarget();
                    return;
                }

                TextView textView = findViewById(R.id.edt_address_activity_address_province);
                String address_province = textView.getText().toString();
                if (TextUtils.isEmpty(address_province)) {
                    MaisidiApplication.getInstance().handler.obtainMessage(0, "所在地区不能为空").sendToTarget();
                    return;
                }
                if (NetworkUtil.containsSpecialChar(address_province)) {
                    EdtAddAddressActivity.this.showToast("姓名不能包含特殊符号");
                    return;
                }

                EditText detaiEditText = findViewById(R.id.edt_address_activity_addressee_detailadressEv);
                String detailadress = detaiEditText.getText().toString();
                if (TextUtils.isEmpty(detailadress)) {
                    MaisidiApplication.getInstance().handler.obtainMessage(0, "详细地址不能为空").sendToTarget();
                    return;
                }
                if (NetworkUtil.containsSpecialChar(detailadress)) {
                    EdtAddAddressActivity.this.showToast("姓名不能包含特殊符号");
                    return;
                }
                // The ID number is optional: it is checked only when something was typed.
                String sfzString = addressee_sfzEv.getText().toString();
                if (!TextUtils.isEmpty(sfzString)) {
                    if (!idcardValidator.isValid(sfzString)) {
                        showToast("请输入正确的身份证号");
                        return;
                    }
                }
                // The progress dialog is closed in handleSaveResult on every outcome. That
                // includes no network or a failed request, which both yield null.
                EdtAddAddressActivity.this.showProgressDialog("正在保存");
                new SaveAddressTask().execute(addressee_name, phone, address_province, detailadress);
            }
        });

        address_provinceTv.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("InflateParams")
            @Override
            public void onClick(View v) {
                // A fresh picker and dialog are built on each tap, so cityPicker always refers to
                // the dialog currently open.
                final View view = LayoutInflater.from(EdtAddAddressActivity.this).inflate(R.layout.citypicker_dialog, null);
                AlertDialog.Builder builder = new AlertDialog.Builder(EdtAddAddressActivity.this);
                cityPicker = (CityPicker) view.findViewById(R.id.citypicker);
                cityPicker.setOnSelectingListener(new CityPicker.OnSelectingListener() {
                    @Override
                    public void selected(boolean selected) {

                    }
                });
                builder.setTitle("选择城市列表");
                builder.setView(view);
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Both arrays are read together on confirm so codes and names describe the
                        // same selection. Cancelling leaves the previous choice intact.
                        citycodes = cityPicker.getCity_code_strings();
                        citystrings = cityPicker.getCity_strings();
                        TextView textView = findViewById(R.id.edt_address_activity_address_province);
                        // Province, city and area names are joined with no separator, for example
                        // a province, city and area shown as one string.
                        textView.setText(citystrings[0] + citystrings[1] + citystrings[2]);
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder.show();
            }
        });

    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == R.id.actionbar_back) {  //返回
            finish();
            return;
        }

    }

}
