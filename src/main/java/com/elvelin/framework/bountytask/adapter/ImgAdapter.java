package com.elvelin.framework.bountytask.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.elvelin.framework.activity.ImageDetailActivity;
import com.elvelin.framework.bountytask.activity.newtask.entity.ImgEntity;
import com.elvelin.framework.pickshopping.util.ImageLoader2;
import com.elvelin.framework.util.NetworkUtil;
import com.selberix.asdsellerapk.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Grid adapter for picked images, with an optional trailing add cell and per-image delete buttons,
 * capped at max cells.
 */
public class ImgAdapter extends BaseAdapter {
	private boolean showAdd;
	ImgAdapterListener listener;
	private boolean showDel;
	private int max = 6;

	public interface ImgAdapterListener {
		void pickImage(int maxCount, boolean bounty);
	}

	public List<ImgEntity> getList() {
		return list;
	}

	private Activity context;
	private List<ImgEntity> list;
	private LayoutInflater inflater;

	public ImgAdapter(Activity context, boolean showAdd, boolean showDel, int max, ImgAdapterListener listener) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		list = new ArrayList<ImgEntity>();
		this.showAdd = showAdd;
		this.showDel = showDel;
		this.max = max;
		this.listener = listener;
	}

	public int getMax() {
		return max;
	}

	public void setMax(int max) {
		this.max = max;
	}

	@Override
	public int getCount() {
		if (showAdd) {
			// With the add cell the count is size+1 until size reaches max; e.g. max 6 with 3
			// images gives 4 cells, with 6 images gives 6 and no add cell.
			return list.size() < max ? list.size() + 1 : max;
		} else {
			return list.size() < max ? list.size() : max;
		}
	}

	@Override
	public Object getItem(int position) {
		// The add cell's position equals list.size(), so asking for that item throws.
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ImgViewHolder holder = null;
		if (convertView == null) {
			holder = new ImgViewHolder();
			convertView = inflater.inflate(R.layout.activity_newtask_desc_img, null);

			holder.thumbnail = (ImageView) convertView.findViewById(R.id.item_img);
			holder.deleteButton = (ImageView) convertView.findViewById(R.id.item_del);

			convertView.setTag(holder);
		} else {
			holder = (ImgViewHolder) convertView.getTag();
		}

		// The add cell is only the slot right after the last image, and only while showAdd is set.
		if (showAdd && position == list.size()) {
			holder.thumbnail.setImageResource(R.drawable.ico_plus);
			holder.deleteButton.setVisibility(View.INVISIBLE);
		} else {
			ImgEntity entity = list.get(position);

			if (!TextUtils.isEmpty(entity.img_url)) {
				ImageLoader2.display(context, entity.img_url, holder.thumbnail, R.drawable.image_bountymissions_none, R.drawable.image_bountymissions_none, R.drawable.image_bountymissions_none, 0);
			} else if (!TextUtils.isEmpty(entity.imgPath)) {
				// Local files are downsampled through decodeFile; remote urls go through the image
				// loader with placeholders.
				holder.thumbnail.setImageBitmap(decodeFile(entity.imgPath));
			} else {
				holder.thumbnail.setImageResource(R.drawable.image_bountymissions_none);
			}
			holder.deleteButton.setVisibility(showDel ? View.VISIBLE : View.INVISIBLE);
		}

		holder.thumbnail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clicking at position list.size() asks for the remaining count, e.g. max 6 with 4
				// images requests 2.
				if (position == list.size()) {
					if (listener != null) {
						listener.pickImage(max - list.size(), true);
					}
				} else {
					context.startActivity(new Intent(context, ImageDetailActivity.class).putExtra("list", (Serializable) list).putExtra("position", position));
				}
			}
		});

		holder.deleteButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// position is captured when the view is bound; the data set refresh rebinds every
				// row so later clicks use current indexes.
				list.remove(position);
				notifyDataSetChanged();
			}
		});
		return convertView;
	}

	/**
	 * Two passes: the first reads only the bounds, the second decodes with a sample size derived
	 * from the shorter side over 64 times the value returned by NetworkUtil.getDensity(). E.g. a 1280-pixel
	 * short side with a factor of 2 gives 1280/128 = 10. A result below 1 decodes at full size.
	 */
	private Bitmap decodeFile(String path) {
		final BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opt);
		opt.inSampleSize = (int) (Math.min(opt.outWidth, opt.outHeight) / (64.0f * NetworkUtil.getDensity()));
		opt.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, opt);
	}

	private class ImgViewHolder {
		ImageView thumbnail;
		ImageView deleteButton;
	}
}
