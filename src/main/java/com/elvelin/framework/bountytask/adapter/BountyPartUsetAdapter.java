package com.elvelin.framework.bountytask.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvelin.framework.bountytask.entity.BountyPartUserEntity;
import com.elvelin.framework.pickshopping.util.ImageLoader3;
import com.elvelin.framework.util.NetworkUtil;
import com.selberix.asdsellerapk.R;

import java.util.ArrayList;

/**
 * List adapter for users who joined a bounty, showing avatar, total earned, join date and join
 * count.
 */
public class BountyPartUsetAdapter extends BaseAdapter {
	String filePath;
	Context context;
	ArrayList<BountyPartUserEntity> list;

	public BountyPartUsetAdapter(Context context) {
		this.context = context;
		list = new ArrayList<BountyPartUserEntity>();
	}

	public ArrayList<BountyPartUserEntity> getList() {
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		PartUserViewHolder holder = null;
		if (convertView == null) {
			holder = new PartUserViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.activity_bounty_partyuser_item, null);
			holder.avatar = (ImageView) convertView.findViewById(R.id.partuser_img);
			holder.nameText = (TextView) convertView.findViewById(R.id.partuser_name);
			holder.amountText = (TextView) convertView.findViewById(R.id.partuser_amount);
			holder.timeText = (TextView) convertView.findViewById(R.id.partuser_time);
			holder.allBountyText = (TextView) convertView.findViewById(R.id.partuser_allbounty);
			holder.idText = (TextView) convertView.findViewById(R.id.partuser_id);
			convertView.setTag(holder);
		} else {
			holder = (PartUserViewHolder) convertView.getTag();
		}

		BountyPartUserEntity entity = list.get(position);
		// Avatar loads at size 55 with the default head drawable.
		ImageLoader3.displayRounded(context, entity.logo, holder.avatar, 55, R.drawable.ico_my_head);
		holder.nameText.setText(entity.nick_name);
		// Total is formatted to 2 decimals, e.g. 12.5 becomes the amount label followed by the
		// two-decimal value and the yuan string.
		holder.amountText.setText(context.getString(R.string.bountytask_part_amount) + NetworkUtil.format("" + entity.total, 2) + context.getString(R.string.bountytask_part_yuan));
		holder.timeText.setText(context.getString(R.string.bountytask_part_time) + entity.join_date);
		// The join count line appears only for repeat participants (count of 2 or more); it is
		// hidden otherwise so recycled rows do not keep it.
		if (entity.join_count > 1) {
			holder.allBountyText.setVisibility(View.VISIBLE);
			holder.allBountyText.setText(context.getString(R.string.bountytask_part_use) + entity.join_count);
		} else {
			holder.allBountyText.setVisibility(View.GONE);
		}
		holder.idText.setText("(" + entity.seller_id + ")");
		return convertView;
	}

	class PartUserViewHolder {
		ImageView avatar;
		TextView nameText;
		TextView amountText;
		TextView timeText;
		TextView allBountyText;
		TextView idText;
	}

}
