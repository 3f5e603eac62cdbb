package com.elvelin.framework.store.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.elvelin.framework.store.response.entity.ProvinceStoreEntity;
import com.elvelin.framework.store.response.entity.StoreEntity;
import com.elvelin.framework.util.ImageLoader2;
import com.facebook.drawee.view.SimpleDraweeView;
import com.selberix.asdsellerapk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Expandable list of provinces, where each group's children are that province's stores. The list
 * starts empty and is filled by callers through getList().
 */
public class StoreMainAdapter extends BaseExpandableListAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<ProvinceStoreEntity> list;

    public List<ProvinceStoreEntity> getList() {
        return list;
    }

    public StoreMainAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.list = new ArrayList<>();
    }

    @Override
    public int getGroupCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Only emptiness of the outer list is checked; each province is expected to have a
        // non-null store list.
        return list.size() > 0 ? list.get(groupPosition).store.size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list != null ? list.get(groupPosition) : null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return list.size() > 0 ? list.get(groupPosition).store.get(childPosition) : null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, so they change whenever the list is edited and are reported as
        // unstable.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup viewGroup) {
        GroupHolder holder = null;
        if (convertView == null) {
            holder = new GroupHolder();
            convertView = inflater.inflate(R.layout.activity_store_main_group, null);
            holder.groupName = (TextView) convertView.findViewById(R.id.name);
            convertView.setTag(holder);
        } else
            holder = (GroupHolder) convertView.getTag();

        ProvinceStoreEntity item = list.get(groupPosition);
        holder.groupName.setText(item.name);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup viewGroup) {
        StoreChildHolder holder = null;
        if (convertView == null) {
            holder = new StoreChildHolder();
            convertView = inflater.inflate(R.layout.activity_store_main_child, null);
            holder.emptyView = (TextView) convertView.findViewById(R.id.empty);
            holder.storeLogo = (SimpleDraweeView) convertView.findViewById(R.id.store_logo);
            holder.storeName = (TextView) convertView.findViewById(R.id.store_name);
            holder.address = (TextView) convertView.findViewById(R.id.address);
            holder.tel = (TextView) convertView.findViewById(R.id.tel);
            convertView.setTag(holder);
        } else
            holder = (StoreChildHolder) convertView.getTag();
        
        // The empty view acts as a spacer above every store except the first in its province.
        holder.emptyView.setVisibility(childPosition == 0 ? View.GONE : View.VISIBLE);//隐藏第一个
        StoreEntity item = list.get(groupPosition).store.get(childPosition);
        ImageLoader2.loadImage(holder.storeLogo, item.store_logo);
        holder.storeName.setText(item.store_name);
        holder.address.setText(context.getString(R.string.address) + item.address);
        holder.tel.setText(context.getString(R.string.telephone) + item.tel + " (" + item.open_time + ")");
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    class GroupHolder {
        TextView groupName;
    }

    class StoreChildHolder {
        TextView emptyView;
        SimpleDraweeView storeLogo;
        TextView storeName;
        TextView address;
        TextView tel;
    }
}
