package com.elvelin.framework.cardpwd.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elvelin.framework.cardpwd.entity.CardPwdEntity;
import com.elvelin.framework.pickshopping.util.PriceFormatter;
import com.selberix.asdsellerapk.R;

import java.util.ArrayList;

/**
 * Lists card number and password pairs, each with a copy button. is_more, fixed at construction,
 * decides how many rows are shown.
 */
public class CardPwdAdapter extends BaseAdapter {
    Context context;
    ArrayList<CardPwdEntity> list;
    private boolean is_more;

    public CardPwdAdapter(Context context, boolean is_more) {
        this.context = context;
        list = new ArrayList<CardPwdEntity>();
        this.is_more = is_more;
    }

    public ArrayList<CardPwdEntity> getList() {
        return list;
    }

    /**
     * When is_more is true, at most one row, the first entry, is shown. Otherwise every entry is
     * shown. An empty or null list gives zero rows.
     */
    @Override
    public int getCount() {
        int count = 0;
        if (list == null) {
        } else {
            if (!is_more) {
                if (list.size() == 0) {
                    count = 0;
                } else {
                    count = list.size();
                }

            } else {
                if (list.size() == 0) {
                    count = 0;
                } else {
                    if (list.size() >= 2) {
                        count = 1;
                    } else {
                        count = 1;
                    }
                }
            }
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so rows cannot be told apart by id.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        View view = convertView;
        if (view == null) {
            holder = new ViewHolder();
            LayoutInflater mInflater = LayoutInflater
                    .from(context);
            view = mInflater.inflate(
                    R.layout.activity_cardpwd_item, null);
            holder.cardNoView = (TextView) view.findViewById(R.id.cp_jh_card);
            holder.copyCardNoView = (TextView) view
                    .findViewById(R.id.cp_jh_card_copy);
            holder.cardPwdView = (TextView) view.findViewById(R.id.cp_jh_cardpwd);
            holder.copyCardPwdView = (TextView) view
                    .findViewById(R.id.cp_jh_cardpwd_copy);
            holder.cardNumView = (TextView) view.findViewById(R.id.cardnum);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        final CardPwdEntity entity = list.get(position);

        // Row labels count from 1: position 0 shows the cp_num text followed by 1.
        holder.cardNumView.setText(context.getString(R.string.cp_num) + (position + 1));
        holder.cardNoView.setText(entity.card_no);
        holder.cardPwdView.setText(entity.card_pwd);

        // Listeners are set again on every bind, so a recycled row copies the entity it currently
        // shows.
        holder.copyCardNoView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // context must be an Activity, or this cast throws ClassCastException when the
                // button is tapped.
                PriceFormatter.copyText((Activity) context, entity.card_no);
            }
        });

        holder.copyCardPwdView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                PriceFormatter.copyText((Activity) context, entity.card_pwd);
            }
        });

        return view;
    }

    public class ViewHolder {
        TextView cardNumView;
        TextView cardNoView;
        TextView copyCardNoView;
        TextView cardPwdView;
        TextView copyCardPwdView;

    }

}
