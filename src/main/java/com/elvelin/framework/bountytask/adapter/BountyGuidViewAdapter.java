package com.elvelin.framework.bountytask.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.elvelin.framework.bountytask.activity.newtask.entity.ImgEntity;
import com.elvelin.framework.pickshopping.util.ImageLoader2;
import com.selberix.asdsellerapk.R;

import java.util.ArrayList;

/**
 * Grid adapter that shows one thumbnail per ImgEntity in list, loaded from its img_url; the
 * selection flags are only stored here and never read by getView.
 */
public class BountyGuidViewAdapter extends BaseAdapter {
	String type;
	String filePath;
	public String producturl;
	public boolean selectable;
	public boolean selectAll;
	ArrayList<ImgEntity> list;

	public void setSelectable(boolean isSelect) {
		this.selectable = isSelect;
	}

	public void setSelectAll(boolean isSelect) {
		this.selectAll = isSelect;
	}

	Context context;

	public BountyGuidViewAdapter(Context context) {
		this.context = context;
		list = new ArrayList<ImgEntity>();
	}

	public ArrayList<ImgEntity> getList() {
		return list;
	}

	@Override
	public int getCount() {
		// The list is created in the constructor, so the null check only matters if a subclass or
		// caller replaces it.
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so item ids cannot tell rows apart; do not enable stable ids on
		// this adapter.
		return 0;
	}

	@Override
	@SuppressLint({ "InflateParams", "NewApi" })
	public View getView(final int position, View convertView, ViewGroup parent) {
		GuidViewHolder holder = null;
		if (convertView == null) {
			holder = new GuidViewHolder();
			// Inflated without a parent, so the root layout params of the item layout are dropped.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_published_grida, null);
			holder.thumbnail = (ImageView) convertView.findViewById(R.id.item_grida_image);
			convertView.setTag(holder);

		}else {
			holder = (GuidViewHolder) convertView.getTag();
		}
		final ImgEntity entity = list.get(position);
		ImageLoader2.display(context, entity.img_url, holder.thumbnail);
		return convertView;
	}

	public class GuidViewHolder {
		ImageView thumbnail;
	}
}
