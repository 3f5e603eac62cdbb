package com.elvelin.framework.scoreshop.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.pickshopping.util.ImageLoader2;
import com.elvelin.framework.pickshopping.util.ShareHelper;
import com.elvelin.framework.scoreshop.activity.ScoreShopFollowUpActivity;
import com.elvelin.framework.scoreshop.entry.MyGiftEntry;
import com.elvelin.framework.util.HttpClient2;
import com.elvelin.framework.util.NetworkUtil;
import com.selberix.asdsellerapk.MaisidiApplication;
import com.selberix.asdsellerapk.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists won gifts. Each row can open the follow-up screen or request share text for that gift's
 * activity.
 */
public class MyGiftFragmentAdapter extends BaseAdapter {
    Context context;
    ArrayList<MyGiftEntry> list;
    UserEntity userEntity;
    View view;
    /**
     * view and index are never read in this class.
     */
    int index;
    public ArrayList<MyGiftEntry> getList() {
        return list;
    }
    /**
     * Passed to ShareHelper as its share type.
     */
    private int shareType = 1; //分享接口用到这个shareType
    public MyGiftFragmentAdapter(Context context,UserEntity userEntity) {
        this.context =  context;
        this.userEntity=userEntity;
        list = new ArrayList<MyGiftEntry>();
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Rows are inflated with no parent, so the layout params of the root element in the XML are
     * dropped.
     */
    @SuppressLint({ "ResourceAsColor", "InflateParams", "NewApi" })
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        GiftViewHolder holder;
        if (convertView == null){
            holder = new GiftViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_scoreshop_gift_new, null);
            holder.image = (ImageView) convertView.findViewById(R.id.gift_img);
            holder.typeImage = (ImageView)convertView.findViewById(R.id.gift_typeimg);
            holder.name = (TextView) convertView.findViewById(R.id.gift_name);
            holder.statusText = (TextView) convertView.findViewById(R.id.gift_statustxt);
            holder.date = (TextView) convertView.findViewById(R.id.gift_date);
            holder.type = (TextView) convertView.findViewById(R.id.gift_type);
            holder.num = (TextView) convertView.findViewById(R.id.gift_num);
            holder.receiveButton = (TextView)convertView.findViewById(R.id.gift_shouhuo);
            holder.source = (TextView)convertView.findViewById(R.id.gift_sourse);
            holder.shareButton = (TextView)convertView.findViewById(R.id.gift_share);
            convertView.setTag(holder);
        } else {
            holder = (GiftViewHolder) convertView.getTag();
        }
        MyGiftEntry entry = list.get(position);
        ImageLoader2.displayImage(context, entry.img, holder.image,
                R.drawable.logo_gray, R.drawable.logo_gray, R.drawable.logo_gray, 0);

        holder.name.setText(entry.name);
        holder.statusText.setText(entry.state_txt);
        holder.date.setText("中奖日期：" + NetworkUtil.formatDate(entry.datetime));
        holder.source.setText(entry.source);
        // Only set in the non-"2" branch, where it is the item count shown after "x".
        long num;
        // Type "2" shows value as an amount of money with no receive button. Every other type
        // shows it as a count. A null type throws here.
        if(entry.type.equals("2")){
            holder.num.setText("￥"+entry.value);
            holder.receiveButton.setVisibility(View.INVISIBLE);
            ImageLoader2.displayImage(context, entry.source_ico, holder.typeImage, R.drawable.logo_gray, R.drawable.logo_gray, R.drawable.logo_gray, 0);
        }
        else {
            // A blank or whitespace-only value counts as 0. Anything else must parse as a double,
            // or parseDouble throws; "3.7" is cut to 3.
            if(TextUtils.isEmpty(entry.value) || TextUtils.isEmpty(entry.value.trim())){
                num = 0 ;
            }
            else{
                num = (long)Double.parseDouble(entry.value);
            }
            holder.num.setText("x"+num);
            ImageLoader2.displayImage(context, entry.source_ico, holder.typeImage, R.drawable.logo_gray, R.drawable.logo_gray, R.drawable.logo_gray, 0);
            // Only state "1" gets the green "选择收货地址" button. State "0" and every other state show
            // the blue logistics button. A null state throws.
            if(entry.state.equals("0")){
                holder.receiveButton.setText("查看物流信息");
                holder.receiveButton.setBackgroundResource(R.drawable.box_round_conner_blue);
            }else if(entry.state.equals("1")){
                holder.receiveButton.setText("选择收货地址");
                holder.receiveButton.setBackgroundResource(R.drawable.box_round_conner_green);
            }else{
                holder.receiveButton.setText("查看物流信息");
                holder.receiveButton.setBackgroundResource(R.drawable.box_round_conner_blue);
            }
            // Visibility has to be restored here, because a recycled row may last have held a type
            // "2" gift and still be INVISIBLE.
            holder.receiveButton.setVisibility(View.VISIBLE);
        }
        holder.type.setVisibility(View.GONE);
        // A new listener is set on every bind, so a recycled row always acts on its current
        // position and never on an earlier one.
        holder.receiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(context, ScoreShopFollowUpActivity.class);
                intent.putExtra("MyGiftEntry", list.get(position));
                intent.putExtra("UserEntity", userEntity);
                context.startActivity(intent);
            }
        });
        holder.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position goes first and activity_id second. requestSharePrize reads them back in
                // that order.
                new ShareTask().execute(position,list.get(position).activity_id);
            }
        });
        return convertView;
    }

    /**
     * Runs the share-prize request off the UI thread and shows the share dialog on the UI thread.
     * One instance handles one click.
     */
    public class ShareTask extends AsyncTask<Object, Object, Object> {
        int position;
        @Override
        protected Object doInBackground(Object... params) {
            return requestSharePrize(params);
        }

        @Override
        protected void onPostExecute(Object result) {
            handleResult((String) result);
        }

        /**
         * Returns null when there is no network or the request throws. showShareDialog turns that
         * null into a data-error toast.
         */
        protected String requestSharePrize(Object... params) {
            // Stored in a field so that onPostExecute can look up the gift name later. If the list
            // changes before the reply arrives, this may point at a different item.
            position=(Integer)params[0];
            String result = null;
            try {
                if (NetworkUtil.isNetworkAvailable()) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("addressAction", "get_share_prize");
                    jsonObject.put("seller_id", userEntity.getSeller_id());
                    jsonObject.put("type", "1");
                    jsonObject.put("activity_id", params[1]);
                    String param = jsonObject.toString();
                    result = new HttpClient2().post(param, ApiConstants.addressActionPath, ApiConstants.serverUrl);
                } else {
                    // Network errors are reported through the application handler, because this
                    // code runs on a background thread.
                    MaisidiApplication.getInstance().handler.obtainMessage(0, R.string.networkerr).sendToTarget();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        protected void handleResult(String o) {
            try {
                showShareDialog(o,position);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void showShareDialog(String o,int position) {
            if (o!=null) {
                try {
                    JSONObject jsonObject1=new JSONObject(o);
                    // Data arrives as a JSON string, not as a nested object, so it is parsed a
                    // second time.
                    JSONObject data = new JSONObject(jsonObject1.getString("Data"));
                    String name=list.get(position).name;
                    // "@" in the template is replaced by the gift name, and "#" in the URL is
                    // turned into "&".
                    String text=data.getString("txt").replace("@",name);
                    String webpage_url=data.getString("url").replace("#","&");
                    // This assumes context is an Activity; any other Context throws
                    // ClassCastException, which handleResult catches.
                    ShareHelper mShareHelper = new ShareHelper((Activity) context, data.getString("logo"),
                                    MaisidiApplication.getInstance().api, webpage_url, data.getString("title"), text,
                                    shareType,"1","1"
                            );
                    mShareHelper.show(((Activity) context).findViewById(R.id.scoregift));
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(context, R.string.dataerr, Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(context, R.string.dataerr, Toast.LENGTH_SHORT).show();
            }
        }
    }

    class GiftViewHolder {
        ImageView image;
        ImageView typeImage;
        TextView name;
        TextView statusText;
        TextView date;
        TextView type;
        TextView num;
        TextView shareButton;
        TextView receiveButton;
        TextView source;
    }
}
