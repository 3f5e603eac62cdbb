package com.elvelin.framework.pickshopping.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.http.BaseResponse;
import com.elvelin.framework.myshop.util.LoadingDialogUtil;
import com.elvelin.framework.pickshopping.entity.AddressEntity;
import com.elvelin.framework.util.HttpClient2;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.NetworkUtil;
import com.elvelin.framework.util.PrefsManager;
import com.selberix.asdsellerapk.MaisidiApplication;
import com.selberix.asdsellerapk.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收货地址适配器
 */
public class AddressAdapter extends BaseAdapter {
    Context context;
    private ArrayList<AddressEntity> list;
    public int checkPosition;

    public ArrayList<AddressEntity> getList() {
        return list;
    }

    public AddressAdapter(Context context) {
        this.context = context;
        list = new ArrayList<AddressEntity>();
    }


    /**
     * Precondition: both checkPosition and position must be valid indexes into list, or get
     * throws. checkPosition starts at 0, so the first call on an empty list fails.
     */
    public void check(int position) {
        // The old row is cleared before the new one is set, so passing the current position leaves
        // it checked.
        list.get(checkPosition).checked = false;
        list.get(position).checked = true;
        checkPosition = position;
        notifyDataSetChanged();
    }

    public int getCount() {
        // The list is created in the constructor and never reassigned here, so the null guard only
        // matters if a subclass or caller swaps it.
        return list != null ? list.size() : 0;
    }

    public Object getItem(int position) {
        return list.get(position);
    }

    public long getItemId(int position) {
        return 0;
    }

    @SuppressLint({"NewApi", "InflateParams"})
    public View getView(final int position, View convertView, ViewGroup parent) {
        AddressViewHolder holder = null;
        if (convertView == null) {
            holder = new AddressViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.addressee_list_activity_item, null);
            holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.addressee_list_activity_item_ll);

            holder.nameEditLayout = (LinearLayout) convertView.findViewById(R.id.addressee_list_activity_item_name_onseller_edit_rl);
            holder.nameText = (TextView) convertView.findViewById(R.id.addressee_list_activity_item_name);
            holder.phoneText = (TextView) convertView.findViewById(R.id.addressee_list_activity_item_detail_phone);
            holder.consigneeText = (TextView) convertView.findViewById(R.id.order_manager_order_item_consignee);
            holder.defaultIcon = (ImageView) convertView.findViewById(R.id.addressee_list_activity_item_name_onseller_default);

            holder.deleteLayout = (LinearLayout) convertView.findViewById(R.id.address_delete);
            // 身份证验证
            holder.cardAuthLayout = (LinearLayout) convertView.findViewById(R.id.llyt_address_Tx);
            holder.cardNoText = (TextView) convertView.findViewById(R.id.address_sfzTx);
            holder.cardAuthIcon = (ImageView) convertView.findViewById(R.id.no_rzimg);
            holder.realNameAuthText = (TextView) convertView.findViewById(R.id.no_sfzrz);
            holder.realNameAuthLayout = (LinearLayout) convertView.findViewById(R.id.llyt_rz);

            convertView.setTag(holder);
        } else {
            holder = (AddressViewHolder) convertView.getTag();
        }

        final AddressEntity entity = list.get(position);

        if (entity.isDefault == 1) {
            holder.defaultIcon.setImageResource(R.drawable.ico_default_red);
        } else {
            holder.defaultIcon.setImageResource(R.drawable.ico_default_gray);
        }
        // A new listener is attached on every bind so the captured position always matches the row
        // currently shown.
        holder.nameEditLayout.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                if (onOperationListener != null) {
                    onOperationListener.edit(position);
                }
            }
        });

        // 身份证号码不为空时，显示海淘认证
        if (TextUtils.isEmpty(entity.card_no)) {
            holder.cardAuthLayout.setVisibility(View.GONE);
            holder.cardAuthIcon.setImageResource(R.drawable.tab_global_normal);
            holder.realNameAuthText.setText("未认证");
            holder.realNameAuthLayout.setBackgroundResource(R.drawable.box_gray_90round_conner);
        } else {
            holder.cardAuthLayout.setVisibility(View.GONE);
            holder.cardAuthIcon.setImageResource(R.drawable.tab_global_pressed);
            holder.realNameAuthText.setText("海淘认证");
            holder.realNameAuthLayout.setBackgroundResource(R.drawable.box_hux_kong_red);
            // Assumes card_no has at least four characters; a shorter value throws
            // StringIndexOutOfBoundsException. Example: an 18-character number shows its first 4
            // and last 4 characters around nine asterisks.
            String start = entity.card_no.substring(0, 4);
            String end = entity.card_no.substring(entity.card_no.length() - 4, entity.card_no.length());
            holder.cardNoText.setText(start + "*********" + end);
        }
        holder.nameText.setText(entity.accept_name);
        // Plain concatenation with no separators; a null part is rendered as the text "null".
        holder.consigneeText.setText(entity.province_name + entity.city_name + entity.area_name + entity.address);
        holder.phoneText.setText(entity.mobile);
        // 删除
        holder.deleteLayout.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // An empty string is sent when no userid is stored; the request still goes out.
                String userID = PrefsManager.getInstance().getPreferences().getString("userid", "");
                // The task is an inner class, so it keeps this adapter and its context alive until
                // it finishes.
                new DeleteAddressTask().execute(new String[]{userID, String.valueOf(entity.id)});
            }
        });

        return convertView;
    }

    class AddressViewHolder {
        LinearLayout itemLayout;
        LinearLayout nameEditLayout;
        TextView nameText;
        TextView consigneeText;
        ImageView defaultIcon;
        TextView phoneText;
        LinearLayout deleteLayout;
        // 身份证认证
        LinearLayout cardAuthLayout;
        TextView cardNoText;
        ImageView cardAuthIcon;
        TextView realNameAuthText;
        LinearLayout realNameAuthLayout;
    }

    public interface OnOperationListener {
        public void edit(int position);
    }

    private OnOperationListener onOperationListener;

    public void setOperationListener(OnOperationListener onOperationListener) {
        this.onOperationListener = onOperationListener;
    }


    /**
     * 删除地址
     */
    public class DeleteAddressTask extends AsyncTask<String, Integer, String> {
        /**
         * Kept as a field so onPostExecute can put the same id into the broadcast.
         */
        String addressId;

        @Override
        protected String doInBackground(String... params) {
            return requestDelete(params);
        }

        @Override
        protected void onPostExecute(String result) {
            handleResult(result);
        }

        /**
         * Expects params as {userId, addressId}. Returns null both when offline and on a JSON
         * build error, and handleResult then returns quietly.
         */
        protected String requestDelete(String... params) {
            addressId = params[1];
            if (NetworkUtil.isNetworkAvailable()) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("addressAction", "deluser_address");
                    jsonObject.put("user_id", params[0]);
                    jsonObject.put("id", addressId);
                    return new HttpClient2().post(jsonObject.toString(), ApiConstants.ADDRESS_ACTION_URL, ApiConstants.ADDRESS_BASE_URL);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                MaisidiApplication.getInstance().handler.obtainMessage(0, "亲，没网络哦")
                        .sendToTarget();
            }
            return null;
        }

        protected void handleResult(String json) {
            // The dialog is dismissed before any early return, so a failed or empty response never
            // leaves it showing.
            LoadingDialogUtil.dismiss();

            if (TextUtils.isEmpty(json)) {
                return;
            }
            BaseResponse response = JsonUtils.fromJson(json, BaseResponse.class);
            if (response == null) {
                MaisidiApplication.getInstance().handler.obtainMessage(0, R.string.data_format_error)
                        .sendToTarget();
                return;
            }

            // Only the code "0000" counts as success; any other code, including a missing one,
            // shows the generic data error toast.
            if (!TextUtils.isEmpty(response.Code) && response.Code.equals("0000")) {
                context.sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_ADDRESS_DELET").putExtra("id", addressId));
            } else {
                Toast.makeText(context, R.string.data_error, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
