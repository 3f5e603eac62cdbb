package com.elvelin.framework.scoreshop.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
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
import com.elvelin.framework.pickshopping.ui.v2.AddressSaveActivity;
import com.elvelin.framework.scoreshop.entry.MyGiftEntry;
import com.elvelin.framework.util.HttpClient2;
import com.elvelin.framework.util.NetworkUtil;
import com.selberix.asdsellerapk.R;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lists the user's addresses for a gift; tapping a row returns it with the gift as result code 1.
 */
public class MyGiftAddressActivity extends SuperActivity implements OnClickListener, AddressAdapter.OnOperationListener{

    ListView listView;
    AddressAdapter addressAdapter;
    UserEntity userEntity;
    MyGiftEntry myGiftEntry;
    Button addAddressBtn;
    LinearLayout address_rl;
    LinearLayout no_address_ll;
    Button no_addressBtn;

    @SuppressLint("InflateParams")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.addressee_list_activity);
        Toolbar toolbar = (Toolbar)this.findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().show();
        ActionBar.LayoutParams lp = new ActionBar.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.MATCH_PARENT,
                Gravity.CENTER);
        View actionbarView = getLayoutInflater().inflate(R.layout.actionbar_view, null);
        getSupportActionBar().setCustomView(actionbarView, lp);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        findViewById(R.id.actionbar_back).setOnClickListener(this);
        findViewById(R.id.option_text).setVisibility(View.GONE);
        ((TextView)findViewById(R.id.actionbar_title)).setText(R.string.pickshopping_order_user_address);

        initView();
        addlistener();
    }

    private void initView(){
        // The gift entry is only passed through to the result and the add screen; this class never
        // reads its fields.
        myGiftEntry = (MyGiftEntry) this.getIntent().getSerializableExtra("MyGiftEntry");
        addAddressBtn = (Button) findViewById(R.id.addressee_list_activity_button);
        no_address_ll = (LinearLayout) findViewById(R.id.addressee_list_activity_no_addressee_ll);
        no_addressBtn = (Button) findViewById(R.id.addressee_list_activity_no_addresseeBtn);
        address_rl = (LinearLayout) findViewById(R.id.addressee_list_activity_rl);
        listView = (ListView) findViewById(R.id.addressee_list_activity_listView);
        addressAdapter = new AddressAdapter(getApplicationContext());
        addressAdapter.setOperationListener(this);
        listView.setAdapter(addressAdapter);
        // Read from the intent, unlike other screens that use UserUtils; the task then reads
        // getSeller_id, so a launch without "UserEntity" fails there.
        userEntity = (UserEntity) MyGiftAddressActivity.this.getIntent().getSerializableExtra("UserEntity");
        new AddressListTask().execute();
    }
    private void addlistener(){
        addAddressBtn.setOnClickListener(this);
        listView.setOnItemClickListener(new OnItemClickListener(){
            public void onItemClick(AdapterView<?> parent, View view, int position, long id){
                // Position maps directly into the adapter list, so the list must not be changed
                // while items are shown.
                final AddressEntity addressEntity = addressAdapter.getList().get(position);
                Intent intent = new Intent();
                intent.putExtra("AddressEntity", addressEntity);
                intent.putExtra("MyGiftEntry",myGiftEntry);
                setResult(1, intent);
                MyGiftAddressActivity.this.finish();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //refresh the list after editing or adding an address
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 is edit and 2 is add; both reload regardless of resultCode, so cancelling also
        // refreshes.
        switch (requestCode) {
            case 1:
                myGiftEntry = (MyGiftEntry) getIntent().getSerializableExtra("MyGiftEntry");
                // Cleared before reloading so a failed reload leaves an empty list instead of
                // stale rows.
                addressAdapter.getList().clear();
                addressAdapter.notifyDataSetChanged();
                new AddressListTask().execute();
                break;
            case 2:
                myGiftEntry = (MyGiftEntry) getIntent().getSerializableExtra("MyGiftEntry");
                addressAdapter.getList().clear();
                addressAdapter.notifyDataSetChanged();
                new AddressListTask().execute();
                break;
        }
    }

    public class AddressListTask extends AsyncTask<Integer, Integer, String> {
        @Override
        protected String doInBackground(Integer... params) {
            return requestAddressList(params);
        }


        @Override
        protected void onPostExecute(String result) {
            deliverResult(result);
        }
        
        protected String requestAddressList(Integer... params) {
            String result = null;
            try {
                // A request is sent if either check reports a connection.
                boolean network1 = NetworkUtil.isConnected();
                boolean network2 = NetworkUtil.isNetworkAvailable();
                if (network1 || network2) {
                    JSONObject OrderInfo = new JSONObject();
                    OrderInfo.put("addressAction", "getuser_address");
                    OrderInfo.put("user_id", userEntity.getSeller_id());

                    String json = OrderInfo.toString();
                    HttpClient2 client = new HttpClient2();
                    result = client.post(json,ApiConstants.ADDRESS_SERVICE, ApiConstants.ADDRESS_URL);
                } else {

                    // Called from the background thread; whether that works depends on
                    // SuperActivity.showToast.
                    showToast("亲，没网络哦");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        protected void deliverResult(String result) {
            // Dismissed although this task never shows it; it closes a dialog shown by other code.
            LoadingDialogUtil.dismiss();
            parseAddresses(result);
        }

        private void parseAddresses(String jsonVal){
            if(jsonVal != null) {
                try{
                    JSONObject obj = new JSONObject(jsonVal);
                    // Success is recognised by the exact Message text, not by a code.
                    if(obj.has("Message") && obj.getString("Message").equals("成功")){
                        JSONArray array = obj.getJSONArray("Data");
                        // isNull(0) is also true for an empty array, so no addresses switches to
                        // the empty view.
                        if(array.isNull(0)){
                            no_address_ll.setVisibility(View.VISIBLE);
                            address_rl.setVisibility(View.GONE);
                            // The empty-view button opens AddressSaveActivity with request 2,
                            // while the header button opens MyGiftEdtAddAddressActivity.
                            no_addressBtn.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent();
                                    intent.putExtra("UserEntity",userEntity);
                                    intent.setClass(MyGiftAddressActivity.this, AddressSaveActivity.class);
                                    startActivityForResult(intent, 2);
                                }
                            });
                        }else {
                            no_address_ll.setVisibility(View.GONE);
                            address_rl.setVisibility(View.VISIBLE);

                            addressAdapter.getList().clear();
                            for (int i = 0; i < array.length(); i++) {
                                String addressStr = array.get(i).toString();
                                JSONObject object = new JSONObject(addressStr);
                                // Each entry is parsed separately, so one entry missing a required
                                // field is skipped and the rest still load.
                                try {
                                    AddressEntity entity = new AddressEntity();
                                    entity.address = object.getString("address");
                                    entity.accept_name = object.getString("accept_name");
                                    entity.country = object.getInt("country");
                                    entity.isDefault = object.getInt("default");
                                    entity.id = object.getLong("id");
                                    entity.mobile = object.getString("mobile");
                                    entity.province = object.getInt("province");
                                    entity.city = object.getInt("city");
                                    entity.area = object.getInt("area");
                                    entity.telphone = object.getString("telphone");
                                    entity.zip = object.getString("zip");
                                    // These three names are optional and default to empty; the
                                    // other fields are required.
                                    entity.province_name = object.has("province_name") ? object.getString("province_name") : "";
                                    entity.city_name = object.has("city_name") ? object.getString("city_name") : "";
                                    entity.area_name = object.has("area_name") ? object.getString("area_name") : "";
                                    addressAdapter.getList().add(entity);
                                } catch(Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            addressAdapter.notifyDataSetChanged();
                        }
                    }else if(obj.has("Message") && obj.getString("Message").equals("数据错误")){
                        showToast(obj.getString("Message"));
                    } else {
                        showToast(obj.getString("Message"));
                    }
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Finishes without setting a result, so the caller gets a cancelled result, as with the
        // back arrow.
        finish();
    }
    
    private void setResult(){
        Intent intent = new Intent();
        intent.putExtra("AddressEntitylist", addressAdapter.getList());
        setResult(1, intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_back:
                finish();
                break;
            case R.id.addressee_list_activity_button:
                Intent intent1 = new Intent();
                intent1.putExtra("UserEntity",userEntity);
                intent1.putExtra("MyGiftEntry",myGiftEntry);
                intent1.setClass(MyGiftAddressActivity.this,MyGiftEdtAddAddressActivity.class);
                startActivityForResult(intent1, 2);
                break;
        }
    }

    @Override
    public void edit(int position) {
        AddressEntity temp = addressAdapter.getList().get(position);
        Intent intent = new Intent();
        intent.putExtra("AddressEntity", temp);
        intent.putExtra("UserEntity",userEntity);
        // Passes the current address count to the edit screen.
        intent.putExtra("Num", addressAdapter.getList().size());
        intent.setClass(MyGiftAddressActivity.this, AddressSaveActivity.class);
        startActivityForResult(intent, 1);
    }
}
