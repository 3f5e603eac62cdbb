/*
 * Backs a list with the profit entries handed to setData, one inflated row each, recycling rows
 * Android passes back.
 */
package com.elvelin.framework.play2earn.info;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvelin.framework.pickshopping.util.ImageLoader2;
import com.elvelin.framework.pickshopping.util.PriceFormatter;
import com.elvelin.framework.repository.bean.response.PlayToEarnPerosonInfoResponse;
import com.selberix.asdsellerapk.R;

import java.util.List;

/**
 * The games of a seller's play-to-earn profile: each one's icon, name and what it brought him.
 */
public class ActEntriesAdapter extends BaseAdapter {
    private List<PlayToEarnPerosonInfoResponse.Profit> mData;

    @Override
    public int getCount() {
        // Until setData is called mData is null, and the count of 0 keeps the list empty.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public PlayToEarnPerosonInfoResponse.Profit getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View root = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_play2earn_profit, parent, false);
        PlayToEarnPerosonInfoResponse.Profit item = getItem(position);
        // The gray logo stands for loading, an empty URL and a failure alike; radius 0 gives
        // square corners.
        ImageLoader2.load(parent.getContext(), item.img_url, (ImageView) root.findViewById(R.id.img),
                R.drawable.logo_gray, R.drawable.logo_gray, R.drawable.logo_gray, 0);
        ((TextView) root.findViewById(R.id.name)).setText(item.name);
        ((TextView) root.findViewById(R.id.money)).setText("￥" + PriceFormatter.format(item.profit));
        return root;
    }

    /**
     * The given list itself is kept, not copied, and notifyDataSetChanged redraws the rows from
     * it.
     */
    public void setData(List<PlayToEarnPerosonInfoResponse.Profit> data) {
        mData = data;
        notifyDataSetChanged();
    }
}
