package com.selberix.asdsellerapk.v3.record;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selberix.asdsellerapk.R;

import java.util.ArrayList;
import java.util.Date;

import app.home.HomeClickHandler;
import app.share.DateFormats;
import recycler.BaseViewHolder;
import recycler.RecyclerAdapter;

/**
 * The rows of a record list page (recordlist.RecordListFragment): a record's title, amount and
 * submit time; a tap opens its detail (HomeClickHandler kind 3).
 */
public class RecordListAdapter extends RecyclerAdapter {
    public final ArrayList<RecordListRes.Data> items = new ArrayList<>();
    public RecordClickListener listener;

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_v3_record_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        RecordListRes.Data data = items.get(position);
        ((TextView) holder.itemView.findViewById(R.id.title)).setText(data.title);
        ((TextView) holder.itemView.findViewById(R.id.amount)).setText(data.amount);
        // the service writes its times as "/Date(milliseconds)/": shown as the task record list shows them
        String date = data.submit_date;
        ((TextView) holder.itemView.findViewById(R.id.time)).setText(DateFormats.dateTime.format(
                new Date(Long.parseLong(date.substring(date.indexOf('(') + 1, date.lastIndexOf(')'))))));
        holder.itemView.setOnClickListener(new HomeClickHandler(this, data, 3));
    }
}
