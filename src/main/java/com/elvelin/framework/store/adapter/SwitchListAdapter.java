package com.elvelin.framework.store.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elvelin.framework.store.response.entity.CityEntity;
import com.selberix.asdsellerapk.R;

import java.util.List;

/**
 * Alphabetical city list in which a letter heading is shown only where the initials change from
 * the row before.
 */
public class SwitchListAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<CityEntity> list;

    public List<CityEntity> getList() {
        return list;
    }

    public SwitchListAdapter(Context context, List<CityEntity> list) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list != null ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        CityItemHolder holder = null;
        if (convertView == null) {
            holder = new CityItemHolder();
            convertView = inflater.inflate(R.layout.activity_switch_city_list_item, null);
            holder.initials = (TextView) convertView.findViewById(R.id.initials);
            holder.line = (TextView) convertView.findViewById(R.id.line);
            holder.cityName = (TextView) convertView.findViewById(R.id.city_name);
            convertView.setTag(holder);
        } else
            holder = (CityItemHolder) convertView.getTag();

        CityEntity entity = list.get(position);
        holder.initials.setText(entity.initials);
        holder.cityName.setText(entity.city_name);

        // The first row always shows its letter. Later rows compare their initials with the
        // previous row, so cities with the same initials must be next to each other, or the same
        // letter heading shows more than once.
        if (position == 0) {
            //首个优先显示字母
            holder.initials.setVisibility(View.VISIBLE);
            holder.line.setVisibility(View.GONE);
        } else {
            //不是首个，需要判断是否当前和上一个字母相同（不同则需要显示）
            String previousInitials = list.get(position - 1).initials;
            if (entity.initials.equals(previousInitials)) {
                //相同
                holder.initials.setVisibility(View.GONE);
                holder.line.setVisibility(View.VISIBLE);
            } else {
                //不相同
                holder.initials.setVisibility(View.VISIBLE);
                holder.line.setVisibility(View.GONE);
            }


        }
        return convertView;
    }

    /**
     * Returns the adapter index, without the header offset, of the first city whose initials equal
     * s, or -1 if no city has them.
     */
    public int getPositionForSelection(String s) {
        for (int i = 0; i < list.size(); i++) {
            if (s.equals(list.get(i).initials))
                return i;
        }
        return -1;
    }

    class CityItemHolder {
        TextView initials;
        TextView line;
        TextView cityName;
    }
}
