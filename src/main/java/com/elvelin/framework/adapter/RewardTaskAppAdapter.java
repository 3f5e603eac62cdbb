package com.elvelin.framework.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.elvelin.framework.bounty.entiy.BountyEntity;
import com.elvelin.framework.pickshopping.util.ImageLoader2;
import com.elvelin.framework.util.NetworkUtil;
import com.selberix.asdsellerapk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one full-width banner image per bounty entry.
 */
@SuppressLint("InflateParams")
public class RewardTaskAppAdapter extends BaseAdapter{
	
	Context context;
	ArrayList<BountyEntity> list;
	int width;
	int height;

	public RewardTaskAppAdapter(Context context) {
		super();
		this.context = context;
		this.list = new ArrayList<BountyEntity>();
		// The width is the screen width minus 10dp, and the height keeps a 720:290 ratio; a 1080px
		// screen at density 3 gives 1050 x 422.
		width = NetworkUtil.getScreenSize()[0]
				- (int) (10 * NetworkUtil.getDensity());
		height = width * 290 / 720;
	}

	public List<BountyEntity> getList() {
		return list;
	}

	@Override
	public int getCount() {
		return this.list != null ? this.list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return this.list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BountyHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(this.context).inflate(R.layout.activity_bounty_item, null);
			holder = new BountyHolder();
			holder.wealthImage = (ImageView) convertView.findViewById(R.id.wealthimg);
			convertView.setTag(holder);
		} else {

			holder = (BountyHolder) convertView.getTag();
		}
		BountyEntity entity = list.get(position);
		// Layout params are set on every bind so that recycled rows also get the computed size.
		holder.wealthImage.setLayoutParams(new LinearLayout.LayoutParams(width, height));
		ImageLoader2.displayImage(context, entity.imgurl, holder.wealthImage,
				R.drawable.transparent, R.drawable.transparent,
				R.drawable.transparent,0);

		return convertView;
	}
	class BountyHolder {
		ImageView wealthImage;
	}
}
