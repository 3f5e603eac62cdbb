package com.elvelin.framework.bountytask.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvelin.framework.bountytask.entity.LaunchPartMXEntity;
import com.elvelin.framework.bountytask.launch.activity.LaunchAuditTaskActivity;
import com.elvelin.framework.pickshopping.util.ImageLoader3;
import com.selberix.asdsellerapk.R;

import java.util.ArrayList;

/**
 * List adapter for the participant rows of a launched task; each row opens LaunchAuditTaskActivity
 * for its entity.
 */
public class LaunchPartMXAdapter extends BaseAdapter {
    Context context;
    ArrayList<LaunchPartMXEntity> list;
    String filePath;

    public LaunchPartMXAdapter(Context context) {
        this.context = context;
        // The list starts empty and callers fill it through getList(), so getCount is 0 until they
        // add entries and call notifyDataSetChanged.
        list = new ArrayList<LaunchPartMXEntity>();

    }

    public ArrayList<LaunchPartMXEntity> getList() {
        return list;
    }

    @Override
    public int getCount() {
        // Guards against a null list, though the constructor always creates one.
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // No bounds check: a position outside the list throws IndexOutOfBoundsException.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Rows are recycled: a new holder is built only when there is no convertView, otherwise
        // the one stored in the tag is reused.
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.bountytask_new_launth_partmx_item, null);
            viewHolder.avatar = (ImageView) convertView.findViewById(R.id.mximg);
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.mx_name);
            viewHolder.timeText = (TextView) convertView.findViewById(R.id.mx_time);
            viewHolder.stateIcon = (ImageView) convertView.findViewById(R.id.mx_state);
            viewHolder.numText = ( TextView) convertView.findViewById(R.id.mx_num);
            viewHolder.parentLayout = (LinearLayout) convertView.findViewById(R.id.mx_parent);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final LaunchPartMXEntity entity = list.get(position);

        ImageLoader3.loadImage(context, entity.logo_url, viewHolder.avatar, 60, R.drawable.ico_my_head);
        viewHolder.nameText.setText(entity.nick_name);
        viewHolder.timeText.setText(context.getString(R.string.bountytask_part_time) + entity.open_date);

        // The count is shown only for 2 or more; 0 and 1 both hide it, so a single join shows no
        // "X1".
        if (entity.join_count != 0) {
            if (entity.join_count == 1) {
                viewHolder.numText.setVisibility(View.GONE);
            } else {
                // Example: with join_count 3 the text is the task label followed by "X3".
                viewHolder.numText.setText(context.getString(R.string.bountytask_launch_mx_task) + "X" + entity.join_count);
                viewHolder.numText.setVisibility(View.VISIBLE);
            }
        } else {
            viewHolder.numText.setVisibility(View.GONE);
        }

        // States other than 2, 4, 5 and 12 show no icon; the icon is cleared so a recycled row
        // does not keep the icon of the entity it showed before.
        if (entity.state == 2) {
            viewHolder.stateIcon.setImageResource(R.drawable.pic_daishenhe);
        } else if (entity.state == 4) {
            viewHolder.stateIcon.setImageResource(R.drawable.pic_bohui);
        } else if (entity.state == 5) {
            viewHolder.stateIcon.setImageResource(R.drawable.pic_yiwancheng);
        }else if (entity.state == 12) {
            viewHolder.stateIcon.setImageResource(R.drawable.pic_yichang);
        } else {
            viewHolder.stateIcon.setImageDrawable(null);
        }

        // A new listener is set on every bind so the click uses this position's entity, not the
        // recycled row's earlier one.
        viewHolder.parentLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The cast needs context to be an Activity; another Context type fails here with
                // ClassCastException.
                context.startActivity(new Intent((Activity) context, LaunchAuditTaskActivity.class).putExtra("LaunchPartMXEntity", entity));
            }
        });


        return convertView;
    }

    class ViewHolder {
        ImageView avatar;
        TextView nameText;
        TextView timeText;
        ImageView stateIcon;
        TextView  numText;
        LinearLayout parentLayout;
    }
}
