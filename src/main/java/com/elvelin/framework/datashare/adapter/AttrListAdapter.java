/*
 * Lists attribute names as a single-choice list. setCheck records the chosen position, redraws so
 * that getView marks that row as selected, and then tells the listener. The list is kept as the
 * reference passed in, and a null list shows no rows because getCount returns 0.
 */
package com.elvelin.framework.datashare.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elvelin.framework.datashare.response.entity.AttrListData;
import com.selberix.asdsellerapk.R;

import java.util.List;

/** The attributes of the data-share offer; one of them is chosen. */
public class AttrListAdapter extends BaseAdapter {
    private final Context context;
    private final List<AttrListData.AttrEntity> list;
    /**
     * -1 means nothing is chosen yet, so no row is marked.
     */
    private int checked = -1;
    private OnSelectListener onSelectListener;

    public AttrListAdapter(Context context, List<AttrListData.AttrEntity> list) {
        this.context = context;
        this.list = list;
    }

    public List<AttrListData.AttrEntity> getList() {
        return list;
    }

    /**
     * The position is not compared with getCount, and the listener hears every call, including a
     * repeat of the current choice or -1 to clear the mark.
     */
    public void setCheck(int position) {
        checked = position;
        notifyDataSetChanged();
        if (onSelectListener != null) {
            onSelectListener.onSelect(position);
        }
    }

    public void setOnSelectListener(OnSelectListener listener) {
        onSelectListener = listener;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled, so a reused convertView still carries the last row's text and
        // selection.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_datashare_attr, parent, false);
        }
        TextView name = convertView.findViewById(R.id.name);
        name.setText(list.get(position).attr_name);
        // The selection is set on every call, not only when the row is chosen, so that a recycled
        // row loses an old mark.
        name.setSelected(position == checked);
        return convertView;
    }

    public interface OnSelectListener {
        void onSelect(int position);
    }
}
