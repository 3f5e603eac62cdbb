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
 * Row adapter for the friends list. Rows come from the list returned by getList(), which callers
 * fill in place before calling notifyDataSetChanged().
 */
public class MyFriendsAdapter extends BaseAdapter {
    ArrayList<MyFriendsEntity> list;
    String filePath;
    Context context;

    public MyFriendsAdapter(Context context) {
        this.context = context;
        list = new ArrayList<>();
    }

    public ArrayList<MyFriendsEntity> getList() {
        return list;
    }

    @Override
    public int getCount() {
        // The list is created in the constructor and never reassigned here, so the null check only
        // guards against a subclass or reflection clearing it.
        return list!=null?list.size():0;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids are not stable and cannot be used to tell rows apart.
        return 0;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows keep their holder in the view tag, so each field set below must be set on
        // every call or a reused row shows stale values.
        FriendViewHolder fvh = null;
        if (convertView == null) {
            fvh = new FriendViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_myfriends_item, null);
            fvh.avatar = (ImageView) convertView.findViewById(R.id.friendimg);
            fvh.signImage=(ImageView)convertView.findViewById(R.id.imagesign);
            fvh.name = (TextView) convertView.findViewById(R.id.friendname);
            fvh.phone = (TextView) convertView.findViewById(R.id.friendpnone);
            fvh.levelContainer = (LinearLayout) convertView.findViewById(R.id.frienddengji);
            fvh.rank = (TextView) convertView.findViewById(R.id.friendpm);
            fvh.shopName = (TextView) convertView.findViewById(R.id.friendshop);
            fvh.regTime = (TextView) convertView.findViewById(R.id.friendzc);
            fvh.downNums = (TextView) convertView.findViewById(R.id.friendper);
            fvh.withdrawState = (TextView) convertView.findViewById(R.id.friendtixian);
            convertView.setTag(fvh);
        } else {
            fvh = (FriendViewHolder) convertView.getTag();
        }
        MyFriendsEntity friend = list.get(position);
        fvh.phone.setText(friend.getMobile());
        fvh.rank.setText(friend.getRank());
        // Throws NumberFormatException when the count is empty, null-like or non-numeric. For
        // example, "3" shows the text and the sign image, and "0" hides both.
        int nums=Integer.parseInt(friend.getDownNums());
        // The two branches cover every int, so the count text and the sign image are always reset
        // on a reused row.
        if (nums!=0){
            fvh.downNums.setText(friend.getDownNums());
            fvh.signImage.setVisibility(View.VISIBLE);
        } else if(nums==0) {
            fvh.signImage.setVisibility(View.GONE);
            fvh.downNums.setText("");
        }

        if (!TextUtils.isEmpty(friend.getSeller_name())) {
            fvh.name.setText(friend.getSeller_name());
        } else {
            fvh.name.setText(friend.getMobile());
        }

        // An empty shop name falls back to the mobile number, the same fallback used for the
        // display name.
        if(!TextUtils.isEmpty(friend.getShopName())){
            fvh.shopName.setText(friend.getShopName());
        }else{
            fvh.shopName.setText(friend.getMobile());
        }
        fvh.regTime.setText(friend.getReg_time() + "注册");
        String path = friend.getLogo_url();

        ImageLoader2.loadImage(context, path, fvh.avatar);

        // Clearing first is required because recycled rows would otherwise keep the previous
        // friend's level icons and add more on each bind.
        fvh.levelContainer.removeAllViews();

        // Each character of the level string is one digit, and the digit minus one picks the icon:
        // "1" is star, "2" moon, "3" sun, "4" crown, "0" a dash. Other digits add nothing, and a
        // non-digit character throws NumberFormatException.
        for (int i = 0; i < friend.getLeveldis().length(); i++) {
            int level = Integer.parseInt(friend.getLeveldis().substring(i, i + 1)) - 1;
            // i starts at 0 and only grows, so this test is always true and the else branch never
            // runs.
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

        // Set to visible on every bind so a recycled row never keeps a hidden state.
        fvh.withdrawState.setVisibility(View.VISIBLE);
        // 0：待提现，其余：已提现
        if(friend.getIs_Withdrawal().equals("0")){
            fvh.withdrawState.setText("待提现");
        }else{
            fvh.withdrawState.setText("已提现");
        }
        return convertView;
    }

    class FriendViewHolder {
        ImageView avatar,signImage;
        TextView name;
        TextView phone;
        TextView rank;
        TextView downNums;
        TextView shopName;
        TextView regTime;
        TextView withdrawState;
        LinearLayout levelContainer;
    }
}
