package com.elvelin.framework.pickshopping.ui.v2;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.http.response.IntegerResponse;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.pickshopping.entity.AddressEntity;
import com.elvelin.framework.pickshopping.ui.v2.dialog.SelectPhoneFragment;
import com.elvelin.framework.util.AsyncHttpUtils;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.UserUtils;
import com.elvelin.framework.widget.CityPicker;
import com.selberix.asdsellerapk.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Screen for adding or editing a delivery address. It saves through the address endpoint and then
 * broadcasts the result before finishing.
 */
public class AddressSaveActivity extends SuperActivity implements View.OnClickListener {

    private EditText accept_name;
    private EditText mobile;
    private TextView area;
    private EditText address;
    private CheckBox isDefault;//默认
    private TextView save;
    /**
     * The code and name arrays are indexed 0 province, 1 city, 2 area, and each holds three
     * entries. On edit they are filled from the passed entity, and they are replaced whenever the
     * picker dialog is confirmed.
     */
    private String[] citycodes = new String[3];
    private String[] citystrings = new String[3];
    private CityPicker cityPicker;

    private AddressEntity entity;
    private UserEntity userEntity;
    /**
     * When true, a successful save closes the address manager and returns the saved entity by
     * broadcast. Otherwise the address list is told to refresh.
     */
    private boolean fromSubmit;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_save);
        setSupportActionBar((Toolbar) findViewById(com.luck.picture.lib.R.id.toolbar));
        getSupportActionBar().show();
        ActionBar.LayoutParams p = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        View cView = getLayoutInflater().inflate(R.layout.actionbar_view, null);
        cView.setBackgroundResource(R.drawable.dot_white_line_bottom);
        getSupportActionBar().setCustomView(cView, p);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        findViewById(R.id.actionbar_back).setOnClickListener(this);
        accept_name = (EditText) findViewById(R.id.accept_name);
        mobile = (EditText) findViewById(R.id.mobile);
        area = (TextView) findViewById(R.id.area);
        address = (EditText) findViewById(R.id.address);
        isDefault = (CheckBox) findViewById(R.id.isDefault);
        save = (TextView) findViewById(R.id.save);
        Intent intent = getIntent();
        // The extra is read only when present, so the save button keeps its layout text when no
        // flag is passed.
        if (intent.hasExtra("fromSubmit")) {
            fromSubmit = intent.getBooleanExtra("fromSubmit", false);
            save.setText(fromSubmit ? R.string.address_v2_save_address_btn : R.string.save);
        }
        // When true, the default box is checked and locked, so the user cannot clear it.
        if (intent.hasExtra("isEmpty")) {//默认地址
            boolean isCheckd = intent.getBooleanExtra("isEmpty", false);
            isDefault.setChecked(isCheckd);
            isDefault.setEnabled(isCheckd ? false : true);
        }
        // Edit mode. The entity is reused so that its id and card_no are sent back with the
        // update. Without this extra a fresh entity with id 0 is created, and that id later
        // selects the add action.
        if (intent.hasExtra("AddressEntity")) {
            ((TextView) findViewById(R.id.actionbar_title)).setText(R.string.address_v2_save_title_edit);
            entity = (AddressEntity) intent.getSerializableExtra("AddressEntity");
            accept_name.setText(entity.accept_name);
            mobile.setText(entity.mobile);
            citycodes[0] = String.valueOf(entity.province);
            citycodes[1] = String.valueOf(entity.city);
            citycodes[2] = String.valueOf(entity.area);
            citystrings[0] = entity.province_name;
            citystrings[1] = entity.city_name;
            citystrings[2] = entity.area_name;
            area.setText(citystrings[0] + citystrings[1] + citystrings[2]);
            address.setText(entity.address);
            // An address that is already the default stays locked as default. The box is enabled
            // only when isDefault is not 1.
            isDefault.setChecked(entity.isDefault == 1 ? true : false);
            isDefault.setEnabled(entity.isDefault == 1 ? false : true);
        } else {
            ((TextView) findViewById(R.id.actionbar_title)).setText(R.string.address_v2_save_title_add);
            entity = new AddressEntity();
        }
        userEntity = UserUtils.getUserEntity();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the contact pick started in start(). Any other result is ignored here.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            if (data == null || data.getData() == null)
                return;
            Uri contactData = data.getData();
            // query查询
            Cursor cursor = getContentResolver().query(contactData, null, null, null, null);
            List<AddressEntity> contacts = new ArrayList<>();
            // For each picked contact row, every phone number of that contact becomes one
            // candidate entity. One contact with two numbers therefore yields two entries.
            while (cursor.moveToNext()) {
                String contactName = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID));
                //得到手机号码
                Cursor phone = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{contactId}, null);
                while (phone.moveToNext()) {
                    AddressEntity contact = new AddressEntity();
                    contact.accept_name = contactName;
                    // Spaces, dashes and a "+86" prefix are stripped, so "+86 138-0000" becomes
                    // "1380000".
                    String phoneNumber = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)).replaceAll(" ", "").replaceAll("-", "").replace("+86", "");
                    contact.mobile = phoneNumber;
                    contacts.add(contact);
                }
                phone.close();
            }
            cursor.close();
            // No numbers leaves the form untouched. One number fills it directly. Several numbers
            // let the user choose in a dialog.
            if (contacts.size() == 0) {
                return;
            } else if (contacts.size() == 1) {
                initContacts(contacts.get(0));
            } else {
                SelectPhoneFragment selectPhoneFragment = SelectPhoneFragment.newInstance(contacts);
                selectPhoneFragment.setOnSelectListener(new SelectPhoneFragment.OnSelectListener() {
                    @Override
                    public void onSelect(AddressEntity contact) {
                        initContacts(contact);
                    }
                });
                selectPhoneFragment.show(getSupportFragmentManager(), SelectPhoneFragment.class.getName());
            }
        }
    }

    /**
     * Only the name and mobile are copied from the chosen contact. The area and street fields are
     * left as they are.
     */
    private void initContacts(AddressEntity contact) {
        accept_name.setText(contact.accept_name);
        mobile.setText(contact.mobile);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_back:
                finish();
                break;
            case R.id.select:
                checkPermissions();
                break;
            case R.id.area:
                showSelectAreaDialog();
                break;
            case R.id.save:
                save();
                break;
        }
    }

    /**
     * Asks for contacts read access. The contact picker opens only from onPermissionsGrant.
     */
    public void checkPermissions() {
        List<String> permissions = new ArrayList<>();
        permissions.add(Manifest.permission.READ_CONTACTS);
        checkPermissions(permissions, false);
    }

    @Override
    public void onPermissionsGrant() {
        super.onPermissionsGrant();
        start();
    }

    private void start() {
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        startActivityForResult(intent, 1);
    }


    private void showSelectAreaDialog() {
        View view = getLayoutInflater().inflate(R.layout.citypicker_dialog, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        cityPicker = (CityPicker) view.findViewById(R.id.citypicker);
        cityPicker.setOnSelectingListener(new CityPicker.OnSelectingListener() {
            @Override
            public void selected(boolean selected) {
            }
        });

        builder.setTitle("选择城市列表");
        builder.setView(view);
        builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The picker's arrays replace the fields, and the codes are parsed to int. A
                // non-numeric code throws here, before the entity is changed.
                citycodes = cityPicker.getCity_code_strings();
                citystrings = cityPicker.getCity_strings();
                entity.province = Integer.parseInt(citycodes[0]);
                entity.city = Integer.parseInt(citycodes[1]);
                entity.area = Integer.parseInt(citycodes[2]);
                entity.province_name = citystrings[0];
                entity.city_name = citystrings[1];
                entity.area_name = citystrings[2];
                // The area label joins the three names with no separator. save() checks only that
                // this label is non-empty.
                area.setText(citystrings[0] + citystrings[1] + citystrings[2]);
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.show();
    }

    /**
     * Checks the fields in form order and stops at the first empty one with its own tip. The area
     * is not copied here because the dialog or the edit intent already set it on the entity.
     */
    private void save() {


        String accept_name_str = accept_name.getText().toString().trim();
        if (TextUtils.isEmpty(accept_name_str)) {
            showToast(R.string.address_v2_save_accept_name_tip);
            return;
        }
        entity.accept_name = accept_name_str;

        String mobile_str = mobile.getText().toString().trim();
        if (TextUtils.isEmpty(mobile_str)) {
            showToast(R.string.address_v2_save_mobile_tip);
            return;
        }
        entity.mobile = mobile_str;

        String area_str = area.getText().toString().trim();
        if (TextUtils.isEmpty(area_str)) {
            showToast(R.string.address_v2_save_area_tip);
            return;
        }

        String address_str = address.getText().toString().trim();
        if (TextUtils.isEmpty(address_str)) {
            showToast(R.string.address_v2_save_address_tip);
            return;
        }
        entity.address = address_str;

        // The checkbox state is stored as 1 or 0.
        entity.isDefault = isDefault.isChecked() ? 1 : 0;

        showProgressDialog(R.string.loading);
        saveUserAddress();
    }


    /**
     * Builds the request body. The outer object carries the action and user_id, and the nested
     * "Address" object carries the fields. An id of 0 selects the add action, and the id key is
     * sent only when it is positive.
     */
    private void saveUserAddress() {
        try {
            JSONObject JsonObject = new JSONObject();
            if (entity.id==0){
                JsonObject.put("addressAction", "adduser_address");
            } else {
                JsonObject.put("addressAction", "updateuser_address");
            }
            JsonObject.put("user_id", userEntity.getSeller_id());
            JSONObject JsonObjectAddress = new JSONObject();
            JsonObjectAddress.put("user_id", userEntity.getSeller_id());
            if (entity.id > 0)
                JsonObjectAddress.put("id", entity.id);
            JsonObjectAddress.put("accept_name", entity.accept_name);
            // zip, telphone and country are always sent as the constant 1.
            JsonObjectAddress.put("zip", 1);
            JsonObjectAddress.put("telphone", 1);
            JsonObjectAddress.put("country", 1);
            JsonObjectAddress.put("province", entity.province);
            JsonObjectAddress.put("city", entity.city);
            JsonObjectAddress.put("area", entity.area);
            JsonObjectAddress.put("address", entity.address);
            JsonObjectAddress.put("mobile", entity.mobile);
            JsonObjectAddress.put("default", entity.isDefault);
            JsonObjectAddress.put("card_no", entity.card_no);
            JsonObject.put("Address", JsonObjectAddress);

            new AsyncHttpUtils().request2(JsonObject.toString(), ApiConstants.ACTION_ADDRESS, ApiConstants.URL_ADDRESS, new AsyncHttpUtils.OnResponseListener() {
                @Override
                public void onResponse(int code, String content, Throwable error) {
                    // The progress dialog is hidden before parsing, so it closes whatever the
                    // outcome.
                    hideProgressDialog();
                    IntegerResponse s = JsonUtils.fromJson(content, IntegerResponse.class);
                    // Success is Code "0000". For a new address, Data is taken as the new id
                    // before the entity is broadcast.
                    if (s != null && !TextUtils.isEmpty(s.Code) && s.Code.equals("0000")) {
                        if (entity.id == 0) {
                            entity.id = s.Data;
                        }
                        if (fromSubmit) {
                            sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_ADDRESS_MANAGER_FINISH"));
                            sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_ADDRESS_RETURN").putExtra("AddressEntity", entity));
                            // the submit screen, which opens this one when the seller has no address, reads it as the result
                            setResult(RESULT_OK, new Intent().putExtra("AddressEntity", entity));
                        } else
                            sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_ADDRESS_REFRESH"));
                        finish();
                    } else if (s != null && !TextUtils.isEmpty(s.Message)) {
                        showToast(s.Message);
                    } else {
                        showToast(R.string.requesterror);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
