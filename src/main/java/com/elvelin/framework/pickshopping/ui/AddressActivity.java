package com.elvelin.framework.pickshopping.ui;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.myshop.util.LoadingDialogUtil;
import com.elvelin.framework.pickshopping.adapter.AddressAdapter;
import com.elvelin.framework.pickshopping.entity.AddressEntity;
import com.elvelin.framework.util.HttpClient2;
import com.elvelin.framework.util.NetworkUtil;
import com.selberix.asdsellerapk.R;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 收货人列表Activity
 */
public class AddressActivity extends SuperActivity implements View.OnClickListener, AddressAdapter.OnOperationListener {
    Button addAddressBtn;
    LinearLayout no_address_ll;
    Button no_addressBtn;
    LinearLayout address_rl;
    ListView listView;
    AddressAdapter addressAdapter;
    UserEntity userEntity;
    private boolean isglobal;

    @SuppressLint("InflateParams")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.selberix.asdsellerapk.R.layout.addressee_list_activity);
        setSupportActionBar((Toolbar) findViewById(com.luck.picture.lib.R.id.toolbar));
        getSupportActionBar().show();
        ActionBar.LayoutParams layoutParams =
                new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,
                        ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        View view = getLayoutInflater().inflate(R.layout.actionbar_view, null);
        getSupportActionBar().setCustomView(view, layoutParams);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        findViewById(R.id.actionbar_back).setOnClickListener(this);
        findViewById(R.id.option_text).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.actionbar_title)).setText(R.string.pickshopping_order_user_address);

        this.initView();
        this.addlistener();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        addAddressBtn = (Button) findViewById(com.selberix.asdsellerapk.R.id.addressee_list_activity_button);
        no_address_ll = (LinearLayout) findViewById(com.selberix.asdsellerapk.R.id.addressee_list_activity_no_addressee_ll);
        no_addressBtn = (Button) findViewById(com.selberix.asdsellerapk.R.id.addressee_list_activity_no_addresseeBtn);
        address_rl = (LinearLayout) findViewById(com.selberix.asdsellerapk.R.id.addressee_list_activity_rl);
        listView = (ListView) findViewById(com.selberix.asdsellerapk.R.id.addressee_list_activity_listView);
        addressAdapter = new AddressAdapter(getApplicationContext());
        addressAdapter.setOperationListener(this);
        listView.setAdapter(addressAdapter);
        userEntity = (UserEntity) getIntent().getSerializableExtra("UserEntity");
        isglobal = getIntent().getBooleanExtra("isglobal", false);
        //获取广播
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.selberix.asdsellerapk.ACTION_ADDRESS_DELET");
        // Paired with unregisterReceiver in onDestroy. Registering anywhere else would leak the
        // receiver or unregister it twice.
        registerReceiver(receiver, filter);

        showProgressDialog(R.string.loading);
        new AddressLoadTask().execute();
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null)
                return;
            /**
             * 移除列表的值
             */
            if (intent.getAction().equals("com.selberix.asdsellerapk.ACTION_ADDRESS_DELET")) {
                String itemid = null;
                if (intent.hasExtra("id")) {
                    // The id may arrive as a String or a Long, so both sides are compared as text.
                    itemid = String.valueOf(intent.getSerializableExtra("id"));
                }
                if (itemid == null) {
                    return;
                }
                // Every match is removed, and the size is re-read on each pass. Removing at index
                // i shifts the next entry down into i, and the loop then skips it.
                for (int i = 0; i < addressAdapter.getList().size(); i++) {
                    AddressEntity addressEntity = addressAdapter.getList().get(i);
                    if (itemid.equals(String.valueOf(addressEntity.id))) {
                        addressAdapter.getList().remove(addressEntity);
                        addressAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }

    /**
     * 按钮监听
     */
    private void addlistener() {
        addAddressBtn.setOnClickListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                                    long arg3) {
                // Tapping a row selects that address and returns it to the caller. It does not
                // open the editor.
                AddressEntity addressEntity = addressAdapter.getList().get(position);
                Intent intent = new Intent();
                intent.putExtra("AddressEntity", addressEntity);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        AddressEntity addressEntity;
        if (resultCode == RESULT_OK) {
            switch (requestCode) {

                case 1://编辑地址返回
                case 2://添加地址返回
                    addressEntity = null;
                    // Only results with RESULT_OK get here, so data is expected to be non-null.
                    if (data.hasExtra("AddressEntity")) {
                        addressEntity = (AddressEntity) data.getSerializableExtra("AddressEntity");
                    }
                    // With no entity in the result, the list is reloaded. With one, it is passed
                    // straight back to the caller as the chosen address.
                    if (addressEntity == null) {
                        /**
                         * 重新加载收货人列表
                         */
                        new AddressLoadTask().execute();
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("AddressEntity", addressEntity);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 监听后退键
     */
    @Override
    public void onBackPressed() {
        // The back key returns the whole current list under "AddressEntitylist", while the toolbar
        // back finishes with no result.
        setResult();
    }

    private void setResult() {
        Intent result = new Intent();
        result.putExtra("AddressEntitylist", addressAdapter.getList());
        setResult(RESULT_OK, result);
        finish();
    }

    /**
     * 监听事件
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.actionbar_back) {
            finish();
        } else if (id == com.selberix.asdsellerapk.R.id.addressee_list_activity_button) { //添加地址按钮，跳转添加地址页面
            Intent intent = new Intent();
            intent.putExtra("UserEntity", userEntity);
            intent.putExtra("isglobal", isglobal);
            intent.setClass(AddressActivity.this, EdtAddAddressActivity.class);
            startActivityForResult(intent, 2);
        }
    }

    /**
     * 编辑地址
     */
    @Override
    public void edit(int position) {
        AddressEntity addressEntity = addressAdapter.getList().get(position);
        Intent intent = new Intent();
        intent.putExtra("AddressEntity", addressEntity);
        intent.putExtra("UserEntity", userEntity);
        // Num tells the edit screen how many addresses exist in total.
        intent.putExtra("Num", addressAdapter.getList().size());
        intent.putExtra("isglobal", isglobal);
        intent.setClass(AddressActivity.this, com.elvelin.framework.pickshopping.ui.v2.AddressSaveActivity.class);
        startActivityForResult(intent, 1);
    }

    /**
     * The list is read and changed on the UI thread, in onPostExecute and the receiver, and never
     * in doInBackground.
     */
    public class AddressLoadTask extends AsyncTask<Integer, Object, String> {
        @Override
        protected String doInBackground(Integer[] params) {
            return fetchAddresses(params);
        }

        @Override
        protected void onPostExecute(String string) {
            handleResult(string);
        }

        protected String fetchAddresses(Integer... params) {
            String str = null;
            try {
                boolean Network = NetworkUtil.isWifiConnected();
                boolean Network2 = NetworkUtil.isMobileConnected();
                // When there is no network the result stays null. new JSONObject(null) in
                // parseAddressList then throws and is caught, so the list is left unchanged.
                if (Network == false && Network2 == false) {
                    // This runs on the background thread, so showToast is called off the UI thread
                    // here.
                    showToast("亲，没网络哦");
                } else {
                    JSONObject data = new JSONObject();
                    data.put("addressAction", "getuser_address");
                    data.put("user_id", userEntity.getSeller_id());
                    str = data.toString();
                    str = new HttpClient2().post(str, ApiConstants.ADDRESS_SERVICE_PATH, ApiConstants.ADDRESS_SERVICE_URL);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return str;
        }

        protected void handleResult(String str) {
            // Both this and hideProgressDialog below are called, so whichever dialog is showing
            // gets closed.
            LoadingDialogUtil.dismiss();
            parseAddressList(str);
        }

        private void parseAddressList(String str) {
            hideProgressDialog();
            try {
                JSONObject result = new JSONObject(str);
                // Success is recognised only by this exact Message text. Any other text is shown
                // to the user as a toast.
                if (result.has("Message") && result.getString("Message").equals("成功")) {
                    JSONArray data = result.getJSONArray("Data");

                    // An empty array also reads as null at index 0, so both an empty list and a
                    // leading JSON null show the "no address" panel. In that case the old adapter
                    // contents are cleared as well.
                    if (data.isNull(0)) {
                        no_address_ll.setVisibility(View.VISIBLE);
                        address_rl.setVisibility(View.GONE);
                        no_addressBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent();
                                intent.putExtra("UserEntity", userEntity);
                                intent.putExtra("isglobal", isglobal);
                                intent.setClass(AddressActivity.this, EdtAddAddressActivity.class);
                                startActivityForResult(intent, 2);
                            }
                        });
                        addressAdapter.getList().clear();
                        addressAdapter.notifyDataSetChanged();
                        return;
                    }
                    no_address_ll.setVisibility(View.GONE);
                    address_rl.setVisibility(View.VISIBLE);
                    // The list is cleared only after a successful, non-empty response. A failed
                    // reload keeps the previous entries on screen.
                    addressAdapter.getList().clear();
                    for (int i = 0; i < data.length(); i++) {
                        String strData = data.get(i).toString();
                        JSONObject jsonData = new JSONObject(strData);
                        // Each entry is parsed on its own, so one entry missing a required key is
                        // skipped without dropping the rest. Only the three *_name keys are
                        // optional and default to "".
                        try {
                            AddressEntity addressEntity = new AddressEntity();
                            addressEntity.address = jsonData.getString("address");
                            addressEntity.accept_name = jsonData.getString("accept_name");
                            addressEntity.country = jsonData.getInt("country");
                            addressEntity.isDefault = jsonData.getInt("default");
                            addressEntity.id = jsonData.getLong("id");
                            addressEntity.mobile = jsonData.getString("mobile");
                            addressEntity.province = jsonData.getInt("province");
                            addressEntity.city = jsonData.getInt("city");
                            addressEntity.area = jsonData.getInt("area");
                            addressEntity.telphone = jsonData.getString("telphone");
                            addressEntity.zip = jsonData.getString("zip");
                            addressEntity.province_name = jsonData.has("province_name")?jsonData.getString("province_name") : "";
                            addressEntity.city_name = jsonData.has("city_name")?jsonData.getString("city_name") : "";
                            addressEntity.area_name = jsonData.has("area_name")?jsonData.getString("area_name") : "";
                            addressEntity.card_no = jsonData.getString("card_no");
                            addressAdapter.getList().add(addressEntity);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                    addressAdapter.notifyDataSetChanged();

                } else if (result.has("Message") && result.getString("Message").equals("数据错误")) {
                    showToast(result.getString("Message"));
                } else {
                    showToast(result.getString("Message"));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
