package com.elvelin.framework.bounty.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvelin.framework.bounty.entiy.BountyNewEntity;
import com.selberix.asdsellerapk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for bounty task rows, with a button whose look depends on is_finished and is_closed.
 */
@SuppressLint("InflateParams")
public class BountyTaskNewAdapter extends BaseAdapter {
	Context context;
	ArrayList<BountyNewEntity> list;

	public BountyTaskNewAdapter(Context context) {
		super();
		this.context = context;
		list = new ArrayList<BountyNewEntity>();
	}

	public List<BountyNewEntity> getList() {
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

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TaskNewViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.activity_bounty_taskitem, null);
			holder = new TaskNewViewHolder();
			holder.button = (TextView)convertView.findViewById(R.id.bountybtn);
			holder.countImage = (ImageView)convertView.findViewById(R.id.bountycount);
			holder.name = (TextView)convertView.findViewById(R.id.bountyname);
			holder.desc = (TextView)convertView.findViewById(R.id.bountydesc);
			convertView.setTag(holder);
		} else {
			holder = (TaskNewViewHolder) convertView.getTag();
		}
		
		BountyNewEntity item = list.get(position);
		
		holder.name.setText(item.name);
		holder.desc.setText(item.reward_desc);
		
		// Finished and closed gives a disabled gray button with the success icon; finished and
		// open gives an enabled orange one; unfinished hides the icon.
		if(item.is_finished.equals("1")){
			if(item.is_closed.equals("1")){
				holder.button.setBackgroundResource(R.drawable.btn_round_conner_gray);
				holder.countImage.setVisibility(View.VISIBLE);
				holder.countImage.setBackgroundResource(R.drawable.icon_success_new);
				holder.button.setText(R.string.bountyyilingyes);
				holder.button.setTextColor(context.getResources().getColor(R.color.gray));
				holder.button.setEnabled(false);
			}else{
				holder.button.setBackgroundResource(R.drawable.btn_round_conner_orange);
				holder.countImage.setVisibility(View.VISIBLE);
				holder.countImage.setBackgroundResource(R.drawable.icon_success_new);
				holder.button.setText(R.string.bountyyilingno);
				holder.button.setTextColor(context.getResources().getColor(R.color.white));
				holder.button.setEnabled(true);
			}
		}else if(item.is_finished.equals("0")){
			holder.button.setBackgroundResource(R.drawable.btn_round_conner_gray);
			// INVISIBLE rather than GONE keeps the icon's space, so row layout does not shift
			// between states.
			holder.countImage.setVisibility(View.INVISIBLE);
			holder.button.setText(R.string.bountyyilinggo);
			holder.button.setTextColor(context.getResources().getColor(R.color.black_custom));
			holder.button.setEnabled(true);
		}
		return convertView;
	}

	class TaskNewViewHolder {
		TextView name;
		TextView desc;
		TextView button;
		ImageView countImage;
	}

}
