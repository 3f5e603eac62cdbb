package com.elvelin.framework.bountytask.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elvelin.framework.bountytask.activity.BountyPartUserActivity;
import com.elvelin.framework.bountytask.activity.newtask.entity.RewardTaskEntity;
import com.elvelin.framework.bountytask.launch.activity.LaunchItemActivity;
import com.elvelin.framework.listener.RecyclerTouchListener;
import com.elvelin.framework.pickshopping.util.ImageLoader3;
import com.elvelin.framework.util.NetworkUtil;
import com.elvelin.framework.util.DraweeImageLoader;
import com.facebook.drawee.view.SimpleDraweeView;
import com.selberix.asdsellerapk.R;

import java.util.ArrayList;

/**
 * List adapter for bounty tasks; each row embeds a horizontal RecyclerView of participants.
 */
public class BountyTaskAdapter extends BaseAdapter {
	private Context context;
	ArrayList<RewardTaskEntity> list;

	public BountyTaskAdapter(Context context) {
		this.context = context;
		list = new ArrayList<RewardTaskEntity>();
	}

	public ArrayList<RewardTaskEntity> getList() {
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		TaskViewHolder holder = null;
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			holder = new TaskViewHolder();
			convertView = inflater.inflate(R.layout.activity_bountytask_list_item, null);
			holder.usersList = (RecyclerView) convertView.findViewById(R.id.bountytask_users);
			// RecyclerView setup happens once per inflated row, so recycled rows only swap the
			// adapter below.
			holder.usersList.setHasFixedSize(true);
			holder.usersList.setItemAnimator(new DefaultItemAnimator());
			holder.usersList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
			holder.usersList.addOnItemTouchListener(new RecyclerTouchListener());
			holder.taskLayout = (LinearLayout) convertView.findViewById(R.id.bountytask);
			holder.hotImage = (SimpleDraweeView) convertView.findViewById(R.id.hotimg);
			holder.tagText = (TextView) convertView.findViewById(R.id.tag);
			holder.titleText = (TextView) convertView.findViewById(R.id.hottitle);
			holder.surplusText = (TextView) convertView.findViewById(R.id.overplus_num);
			holder.bountyText = (TextView) convertView.findViewById(R.id.hot_bountytask);
			holder.playUserText = (TextView) convertView.findViewById(R.id.hot_playuser);
			holder.receiveStateIcon = (ImageView) convertView.findViewById(R.id.hot_receivestate);
			holder.ratingBar = (RatingBar) convertView.findViewById(R.id.hot_rat);
			holder.partUserLayout = (LinearLayout) convertView.findViewById(R.id.partuser);
			holder.oneText = (TextView) convertView.findViewById(R.id.hot_one);
			holder.threeText = (TextView) convertView.findViewById(R.id.hot_three);
			holder.styleText = (TextView) convertView.findViewById(R.id.bountytask_style);
			holder.nickNameLayout = (LinearLayout) convertView.findViewById(R.id.nick_name_layout);
			holder.headImage = (ImageView) convertView.findViewById(R.id.head_imgurl);
			holder.nickNameText = (TextView) convertView.findViewById(R.id.nick_name);
			convertView.setTag(holder);
		} else {
			holder = (TaskViewHolder) convertView.getTag();
		}
		final RewardTaskEntity entity = list.get(position);
		holder.playUserText.setText(entity.join_count + "");
		holder.surplusText.setText(context.getString(R.string.bountytask_item_left_times) + entity.surplus_number);
		DraweeImageLoader.load(holder.hotImage, entity.icon, 60, 60, true);
		// reward_str is split on '<' or '>' and must yield at least three parts: prefix, amount,
		// suffix. For "a<5>b" the parts are "a", "5", "b". Fewer parts throws
		// ArrayIndexOutOfBoundsException.
		String[] moneyFlags = entity.reward_str.split("<|>");
		holder.oneText.setText(moneyFlags[0] + "");
		holder.threeText.setText(moneyFlags[2] + "");
		holder.bountyText.setText(NetworkUtil.format(moneyFlags[1] + "", 2));
		// hots is turned into text and parsed back, so it must format as a number Float.valueOf
		// accepts.
		Float hotFloat = Float.valueOf(entity.hots + "");
		holder.ratingBar.setRating(hotFloat);

		// Badge precedence: activity_type 2/4, then 3, then type 2, then t_type "1"; the first
		// match wins.
		if (entity.activity_type == 2 || entity.activity_type == 4) {
			holder.styleText.setVisibility(View.VISIBLE);
			holder.styleText.setBackgroundResource(R.drawable.box_conner_light_red_background);
			holder.styleText.setText(context.getString(R.string.bountytask_new_cuxy2));
			holder.styleText.setTextColor(context.getResources().getColor(R.color.white));
		} else if (entity.activity_type == 3) {
			holder.styleText.setVisibility(View.VISIBLE);
			holder.styleText.setBackgroundResource(R.drawable.box_conner_light_red_background);
			holder.styleText.setText(context.getString(R.string.bountytask_new_cuxy3));
			holder.styleText.setTextColor(context.getResources().getColor(R.color.white));
		} else if (entity.type == 2 ) {
			holder.styleText.setVisibility(View.VISIBLE);
			holder.styleText.setBackgroundResource(R.drawable.box_conner_light_red_background);
			holder.styleText.setText(context.getString(R.string.bountytask_new_cuxy));
			holder.styleText.setTextColor(context.getResources().getColor(R.color.white));
		} else if (entity.t_type.equals("1")) {
			holder.styleText.setVisibility(View.VISIBLE);
			holder.styleText.setBackgroundResource(R.drawable.bountytask_round_conner_orange);
			holder.styleText.setTextColor(context.getResources().getColor(R.color.bountytask_more));
			holder.styleText.setText(context.getString(R.string.bountytask_item_multi_task) + ":" + entity.p_count + context.getString(R.string.ci) + "/" + context.getString(R.string.person));
		} else {
			holder.styleText.setVisibility(View.INVISIBLE);
		}

		// With no join details, the participant strip is sized from join_count and uses mode 1;
		// otherwise it is sized from the detail list and uses mode 0.
		if (entity.join_detail.size() == 0) {
			JoinDetailAdapter adapter = new JoinDetailAdapter(context, entity.join_count, entity.join_detail, 1);
			holder.usersList.setAdapter(adapter);
		} else {
			JoinDetailAdapter adapter = new JoinDetailAdapter(context, entity.join_detail.size(), entity.join_detail, 0);
			holder.usersList.setAdapter(adapter);
		}
		holder.taskLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Task rows open the detail screen with stateType "1" and restart "0".
				context.startActivity(new Intent(context, LaunchItemActivity.class).putExtra("id", entity.id + "").putExtra("stateType", "1").putExtra("restart", "0"));
			}
		});
		holder.partUserLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				context.startActivity(new Intent(context, BountyPartUserActivity.class).putExtra("HotFragmentEntity", entity.id + ""));
			}
		});

		holder.tagText.setVisibility(TextUtils.isEmpty(entity.taskLable) ? View.GONE : View.VISIBLE);
		holder.tagText.setText(entity.taskLable);
		if (entity.type == 2) {
			holder.titleText.setText(entity.title);
			holder.titleText.setTextColor(context.getResources().getColor(R.color.orange_red));
			holder.nickNameLayout.setVisibility(View.GONE);
		} else if (entity.type == 1) {
			holder.titleText.setText(entity.title);
			holder.titleText.setTextColor(context.getResources().getColor(R.color.black_custom4));
			holder.nickNameLayout.setVisibility(View.VISIBLE);
			ImageLoader3.displayRounded(context, entity.head_imgurl, holder.headImage, 20, R.drawable.ico_my_head);
			holder.nickNameText.setText(entity.nick_name);
		} else {
			holder.titleText.setText(entity.title);
			holder.titleText.setTextColor(context.getResources().getColor(R.color.black_custom4));
			holder.nickNameLayout.setVisibility(View.GONE);
		}

		// newstate 0 shows the new-task badge ahead of any task_state icon.
		if (entity.newstate == 0) {
			holder.receiveStateIcon.setImageResource(R.drawable.image_bountymissions_newmissions);
			holder.receiveStateIcon.setVisibility(View.VISIBLE);
		} else {
			if (entity.task_state == 5) {
				holder.receiveStateIcon.setImageResource(R.drawable.image_bountymissions_reward);
				holder.receiveStateIcon.setVisibility(View.VISIBLE);
			} else if (entity.task_state == 7) {
				holder.receiveStateIcon.setImageResource(R.drawable.image_bountymissions_end);
				holder.receiveStateIcon.setVisibility(View.VISIBLE);
			} else if (entity.task_state == 10) {//显示成了结束
				holder.receiveStateIcon.setVisibility(View.VISIBLE);
				holder.receiveStateIcon.setImageResource(R.drawable.pic_end);
			} else {
				holder.receiveStateIcon.setVisibility(View.INVISIBLE);
			}
		}
		return convertView;
	}

	class TaskViewHolder {
		RecyclerView usersList;
		LinearLayout taskLayout;
		LinearLayout partUserLayout;
		SimpleDraweeView hotImage;
		ImageView receiveStateIcon;
		TextView tagText;
		TextView titleText;
		TextView surplusText;
		TextView bountyText;
		TextView playUserText;
		TextView oneText;
		TextView threeText;
		TextView styleText;
		RatingBar ratingBar;
		LinearLayout nickNameLayout;
		ImageView headImage;
		TextView nickNameText;
	}

}
