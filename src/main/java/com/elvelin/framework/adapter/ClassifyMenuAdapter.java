package com.elvelin.framework.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elvelin.framework.pickshopping.response.ClassifyMenuEntity;
import com.selberix.asdsellerapk.R;

import java.util.List;

/**
 * Left-hand category menu with exactly one highlighted row at mCurrentPosition.
 */
public class ClassifyMenuAdapter extends BaseAdapter {
    private List<ClassifyMenuEntity> mList;
    private Context mContext;
    private int mCurrentPosition = 0;

    /**
     * Raw List; the items must be ClassifyMenuEntity.
     */
    public ClassifyMenuAdapter(List list, Context context) {
        this.mList = list;
        this.mContext = context;
    }

    /**
     * This only stores the position; the caller must call notifyDataSetChanged to redraw.
     */
    public void setCurrentPosition(int position) {
        mCurrentPosition = position;
    }

    @Override
    public int getCount() {
        return mList != null ? mList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mList != null ? mList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ClassifyMenuItemHolder holder;

        if (convertView == null) {
            holder = new ClassifyMenuItemHolder();
            convertView = View.inflate(mContext, R.layout.classify_menu_item, null);
            holder.menuText = (TextView) convertView.findViewById(R.id.tv_menu);
            holder.menuLine = convertView.findViewById(R.id.menu_line);
            holder.spritLine = convertView.findViewById(R.id.classify_sprit_line);
            convertView.setTag(holder);
        } else {
            holder = (ClassifyMenuItemHolder) convertView.getTag();
        }

        ClassifyMenuEntity menuEntity = mList.get(position);
        // A null entry keeps the previous text of a recycled row.
        if (menuEntity != null)
            holder.menuText.setText(menuEntity.getName());
        // Every style is set in both branches so recycled rows never keep the highlight. The
        // selected row gets a white background, red text and marker, and no separator line.
        if (position == mCurrentPosition) {
            holder.menuText.setTextColor(mContext.getResources().getColor(R.color.red));
            holder.menuLine.setBackgroundColor(mContext.getResources().getColor(R.color.red));
            holder.menuText.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            holder.spritLine.setVisibility(View.GONE);
        } else {
            holder.menuText.setTextColor(mContext.getResources().getColor(R.color.text_default));
            holder.menuText.setBackgroundColor(mContext.getResources().getColor(R.color.ltgray2));
            holder.menuLine.setBackgroundColor(mContext.getResources().getColor(R.color.ltgray2));
            holder.spritLine.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    class ClassifyMenuItemHolder {
        TextView menuText;
        View menuLine;
        View spritLine;
    }
}
