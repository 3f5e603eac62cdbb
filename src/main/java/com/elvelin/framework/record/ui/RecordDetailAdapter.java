/*
 * Turns one RemoteRecord into nine name/value rows in a fixed order and serves them to a list.
 * Each row inflates item_record_detail and fills its name and value TextViews. A null record gives
 * an empty adapter.
 */
package com.elvelin.framework.record.ui;

import android.content.Context;
import androidx.core.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elvelin.framework.record.database.RemoteRecord;
import com.selberix.asdsellerapk.R;

import java.util.ArrayList;
import java.util.List;

/** The fields of one logged request, a row each: its name and its value. */
class RecordDetailAdapter extends BaseAdapter {
    private final Context context;
    private final List<Pair<String, String>> rows = new ArrayList<>();

    /**
     * Rows are built once here. Reassigning the record's fields later does not change what is
     * shown.
     */
    RecordDetailAdapter(Context context, RemoteRecord record) {
        this.context = context;
        if (record != null) {
            rows.add(new Pair<>("url", record.url));
            rows.add(new Pair<>("method", record.method));
            rows.add(new Pair<>("params", record.jsonStr));
            rows.add(new Pair<>("header", record.header));
            rows.add(new Pair<>("start", String.valueOf(record.startTimeMillis)));
            rows.add(new Pair<>("end", String.valueOf(record.endTimeMillis)));
            // Joins name and code. For example, versionName 1.2.0 with versionCode 120 shows
            // "1.2.0 (120)", and a null name shows "null (120)".
            rows.add(new Pair<>("version", record.versionName + " (" + record.versionCode + ")"));
            rows.add(new Pair<>("response", record.response));
            rows.add(new Pair<>("result", record.result));
        }
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Pair<String, String> getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, which stays stable because the rows never change after
        // construction.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses convertView when one is given. Otherwise it inflates without attaching, leaving
        // that to the list.
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.item_record_detail, parent, false);
        ((TextView) view.findViewById(R.id.name)).setText(rows.get(position).first);
        ((TextView) view.findViewById(R.id.value)).setText(rows.get(position).second);
        return view;
    }
}
