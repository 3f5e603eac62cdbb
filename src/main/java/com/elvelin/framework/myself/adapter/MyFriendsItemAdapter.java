package com.elvelin.framework.myself.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvelin.framework.myself.activity.entiy.MyFriendsEntity;
import com.elvelin.framework.pickshopping.util.ImageLoader2;
import com.selberix.asdsellerapk.R;

import java.util.ArrayList;

/**
 * Variant of the friends row that inflates the same layout but never shows the downline count or
 * the withdrawal state.
 */
public class MyFriendsItemAdapter extends BaseAdapter {
    ArrayList<MyFriendsEntity> list;
    String filePath;
    Context context;

    public MyFriendsItemAdapter(Context context) {
        this.context = context;
        list = new ArrayList<>();
    }

    public ArrayList<MyFriendsEntity> getList() {
        return list;
    }

    @Override
    public int getCount() {
        return list!=null?list.size():0;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // All rows share id 0, so ids carry no identity.
        return 0;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FriendItemViewHolder fvh = null;
        if (convertView == null) {
            fvh = new FriendItemViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_myfriends_item, null);
            fvh.avatar = (ImageView) convertView.findViewById(R.id.friendimg);
            fvh.name = (TextView) convertView.findViewById(R.id.friendname);
            fvh.phone = (TextView) convertView.findViewById(R.id.friendpnone);
            fvh.levelContainer = (LinearLayout) convertView.findViewById(R.id.frienddengji);
            fvh.rank = (TextView) convertView.findViewById(R.id.friendpm);
            fvh.shopName = (TextView) convertView.findViewById(R.id.friendshop);
            fvh.regTime = (TextView) convertView.findViewById(R.id.friendzc);
            fvh.downNums = (TextView) convertView.findViewById(R.id.friendper);
            // Hidden once at inflation. No code here shows it again, so the text set later stays
            // invisible.
            fvh.downNums.setVisibility(View.GONE);
            convertView.setTag(fvh);
        } else {
            fvh = (FriendItemViewHolder) convertView.getTag();
        }
        MyFriendsEntity friend = list.get(position);

        // Shop name and display name both fall back to the mobile number when empty.
        if(TextUtils.isEmpty(friend.getShopName())){
            fvh.shopName.setText(friend.getMobile());
        }else{
            fvh.shopName.setText(friend.getShopName());
        }
        if (TextUtils.isEmpty(friend.getSeller_name())) {
            fvh.name.setText(friend.getMobile());
        } else {
            fvh.name.setText(friend.getSeller_name());
        }
        fvh.phone.setText(friend.getMobile());
        fvh.rank.setText(friend.getRank());
        fvh.downNums.setText(friend.getDownNums());
        fvh.regTime.setText(friend.getReg_time() + "注册");
        String path = friend.getLogo_url();

        ImageLoader2.loadImage(context,path,fvh.avatar);

        // Required so a recycled row does not keep and pile up icons from its previous friend.
        fvh.levelContainer.removeAllViews();

        // Each digit of the level string maps to one icon after subtracting one: 1 star, 2 moon, 3
        // sun, 4 crown, 0 a dash. Other digits are skipped, and non-digits throw.
        for (int i = 0; i < friend.getLeveldis().length(); i++) {
            int level = Integer.parseInt(friend.getLeveldis().substring(i, i + 1)) - 1;
            // Always true, because i is never negative, so the dash branch below is never reached.
            if (i != -1) {
                if (level == 0) {
                    TextView tv = new TextView(context);
                    tv.setTextSize(8);
                    tv.setBackgroundResource(R.drawable.user_level_star);
                    fvh.levelContainer.addView(tv);
                } else if (level == 1) {
                    TextView tv = new TextView(context);
                    tv.setTextSize(8);
                    tv.setBackgroundResource(R.drawable.user_level_moon);
                    fvh.levelContainer.addView(tv);
                } else if (level == 2) {
                    TextView tv = new TextView(context);
                    tv.setTextSize(8);
                    tv.setBackgroundResource(R.drawable.user_level_sun);
                    fvh.levelContainer.addView(tv);
                } else if (level == 3) {
                    TextView tv = new TextView(context);
                    tv.setTextSize(8);
                    tv.setBackgroundResource(R.drawable.user_level_crown);
                    fvh.levelContainer.addView(tv);
                } else if (level == -1) {
                    TextView tv = new TextView(context);
                    tv.setTextSize(12);
                    tv.setText("—");
                    fvh.levelContainer.addView(tv);
                }
            } else {
                TextView tv = new TextView(context);
                tv.setTextSize(12);
                tv.setText("—");
                fvh.levelContainer.addView(tv);
            }
        }

        return convertView;
    }

    class FriendItemViewHolder {
        ImageView avatar;
        TextView name;
        TextView phone;
        TextView rank;
        TextView downNums;
        TextView shopName;
        TextView regTime;
        LinearLayout levelContainer;
    }

}
