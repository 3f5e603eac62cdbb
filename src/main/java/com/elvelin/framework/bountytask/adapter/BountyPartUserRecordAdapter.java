package com.elvelin.framework.bountytask.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvelin.framework.bountytask.entity.BountyPartUserRecordEntity;
import com.elvelin.framework.bountytask.launch.activity.LaunchItemActivity;
import com.elvelin.framework.util.NetworkUtil;
import com.elvelin.framework.util.DraweeImageLoader;
import com.facebook.drawee.view.SimpleDraweeView;
import com.selberix.asdsellerapk.R;

import java.util.ArrayList;

/**
 * List adapter for a user's bounty task records; each row shows reward, dates and a state-specific
 * icon pair.
 */
public class BountyPartUserRecordAdapter extends BaseAdapter {
	String filePath;
	Context context;
	ArrayList<BountyPartUserRecordEntity> list;
	double time;
	final Handler handler = new Handler();
	Runnable runnable;

	public BountyPartUserRecordAdapter(Context context) {
		this.context = context;
		list = new ArrayList<BountyPartUserRecordEntity>();
	}

	public ArrayList<BountyPartUserRecordEntity> getList() {
		return list;
	}

	@Override
	public int getCount() {
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	@Override
	@SuppressLint("InflateParams")
	public View getView( int position, View convertView, ViewGroup parent) {
		RecordViewHolder holder = null;
		if (convertView == null) {
			holder = new RecordViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.activity_bountytask_record, null);
			holder.icon = (SimpleDraweeView) convertView.findViewById(R.id.record_img);
			holder.processIcon = (ImageView) convertView.findViewById(R.id.record_liucheng);
			holder.dateText = (TextView) convertView.findViewById(R.id.record_date);
			holder.useText = (TextView) convertView.findViewById(R.id.record_use);
			holder.rewardText = (TextView) convertView.findViewById(R.id.record_redbak);
			holder.moreText = (TextView) convertView.findViewById(R.id.record_more);
			holder.nameText = (TextView) convertView.findViewById(R.id.record_name);
			holder.lastDateText = (TextView) convertView.findViewById(R.id.record_lastdate);
			holder.actionIcon = (ImageView) convertView.findViewById(R.id.record_but);
			holder.bigButtonLayout = (LinearLayout) convertView.findViewById(R.id.record_but_big);
			holder.parentLayout = (LinearLayout) convertView.findViewById(R.id.bounty_record_parent);
			convertView.setTag(holder);
		} else {
			holder = (RecordViewHolder) convertView.getTag();
		}

		final BountyPartUserRecordEntity entity = list.get(position);
		// Icon is requested at 60 by 60.
		DraweeImageLoader.load(holder.icon, entity.icon, 60, 60, true);
		holder.nameText.setText(entity.title);
		// A negative amount is the marker for a reward still being calculated.
		if (entity.amount >= 0) {
			// Reward type 3 shows the raw amount with no currency suffix; other types are
			// formatted to 2 decimals and suffixed with the yuan string.
			if (entity.reward_type == 3) {
				holder.rewardText.setText(entity.reward_name + entity.amount);
			} else {
				holder.rewardText.setText(entity.reward_name + NetworkUtil.format("" + entity.amount, 2) + context.getString(R.string.bountytask_part_yuan));
			}
		} else {
			holder.rewardText.setText(entity.reward_name + "核算中");
		}

		holder.dateText.setText(NetworkUtil.formatDate(entity.submit_date));
		// Rows are recycled, so both branches set the visibility of moreText and useText.
		if (entity.t_type == 0) {
			holder.moreText.setVisibility(View.GONE);
			holder.useText.setVisibility(View.GONE);
		} else {
			holder.moreText.setVisibility(View.VISIBLE);
			holder.useText.setText(context.getString(R.string.bountytask_launch_mx_task) + "X" + entity.join_count);
			holder.useText.setVisibility(View.VISIBLE);
		}

		// Only states 2, 3, 4, 5 and 7 set icons; any other state leaves whatever a recycled row
		// showed before.
		if (entity.state == 2) {
			holder.actionIcon.setImageResource(R.drawable.pic_shenhezhong);
			holder.processIcon.setImageResource(R.drawable.image_bountymissions_shz);
			holder.rewardText.setTextColor(context.getResources().getColor(R.color.bountytask_reward_task));
			holder.rewardText.setVisibility(View.VISIBLE);
		} else if (entity.state == 3) {
			holder.actionIcon.setImageResource(R.drawable.pic_fuhezhong);
			holder.processIcon.setImageResource(R.drawable.image_bountymissions_shz);
			holder.rewardText.setTextColor(context.getResources().getColor(R.color.bountytask_reward_task));
			holder.rewardText.setVisibility(View.VISIBLE);
		} else if (entity.state == 4) {
			holder.actionIcon.setImageResource(R.drawable.pic_bohui);
			holder.processIcon.setImageResource(R.drawable.image_bountymissions_wtg);
			holder.rewardText.setTextColor(context.getResources().getColor(R.color.bountytask_reward_task));
			// State 4 hides the reward; every other handled state shows it again, which undoes
			// this on reuse.
			holder.rewardText.setVisibility(View.GONE);
		} else if (entity.state == 5) {
			holder.actionIcon.setImageResource(R.drawable.pic_yiwancheng);
			holder.processIcon.setImageResource(R.drawable.image_bountymissions_rwwc);
			holder.rewardText.setTextColor(context.getResources().getColor(R.color.bountytask_more));
			holder.rewardText.setVisibility(View.VISIBLE);
		} else if (entity.state == 7) {
			holder.actionIcon.setImageResource(R.drawable.pic_jiesu);
			holder.processIcon.setImageResource(R.drawable.image_bountymissions_rwjs);
			holder.rewardText.setTextColor(context.getResources().getColor(R.color.bountytask_reward_task));
			holder.rewardText.setVisibility(View.VISIBLE);
		}

		holder.parentLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Ids and state are passed as strings; stateType "2" here against "1" from the
				// task list opens the detail screen for a record rather than a new task.
				context.startActivity(new Intent(context, LaunchItemActivity.class).putExtra("id", entity.id + "").putExtra("stateType", "2").putExtra("restart", entity.state + ""));
			}
		});

		return convertView;
	}

	class RecordViewHolder {
		SimpleDraweeView icon;
		ImageView processIcon;
		TextView dateText;
		TextView useText;
		TextView rewardText;
		TextView moreText;
		TextView nameText;
		TextView lastDateText;
		ImageView actionIcon;
		LinearLayout bigButtonLayout;
		LinearLayout parentLayout;
	}
}
