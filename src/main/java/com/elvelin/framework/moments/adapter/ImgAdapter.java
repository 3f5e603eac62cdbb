package com.elvelin.framework.moments.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.elvelin.framework.activity.ImageDetailActivity;
import com.elvelin.framework.bountytask.activity.newtask.entity.ImgEntity;
import com.elvelin.framework.util.ImageLoader2;
import com.elvelin.framework.util.NetworkUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.selberix.asdsellerapk.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Grid adapter over ImgEntity items; each cell shows a remote image, a local file, or a
 * placeholder, and tapping opens the full list at that index.
 */
public class ImgAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<ImgEntity> list;
	
	
	/**
	 * Returns the live backing list, so callers add or remove items here and must call
	 * notifyDataSetChanged afterwards.
	 */
	public List<ImgEntity> getList() {
		return list;
	}
	public ImgAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		list = new ArrayList<ImgEntity>();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ItemHolder holder;
		if (convertView == null) {
			holder = new ItemHolder();
			convertView = inflater.inflate(R.layout.img_item, null);

			holder.image = (SimpleDraweeView) convertView
					.findViewById(R.id.item_img);
			convertView.setTag(holder);
		} else {
			holder = (ItemHolder) convertView.getTag();
		}
		ImgEntity item = list.get(position);
		
		// A remote URL wins over a local path; an entry with neither shows the placeholder
		// drawable.
		if(!TextUtils.isEmpty(item.img_url)){
			ImageLoader2.load(holder.image, item.img_url, 80, 80, true);
		} else if(!TextUtils.isEmpty(item.imgPath)){
			holder.image.setImageBitmap(decodeFile(item.imgPath));
		}else{
			holder.image.setImageResource(R.drawable.image_bountymissions_none);
		}
		
		holder.image.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The whole list is passed so the detail screen can page through it; the cast only
				// holds while the list is a Serializable type such as the ArrayList made in the
				// constructor.
				context.startActivity(new Intent(context,ImageDetailActivity.class)
				.putExtra("list", (Serializable) list)
				.putExtra("position", position));
			}
		});
		return convertView;
	}
	
	/**
	 * Decodes a local image scaled down toward a 64dp short side. Example: a 3000x4000 photo at
	 * density 3 gives 3000 / 192 = 15.6, truncated to 15; the decoder may round that down to a
	 * power of two.
	 */
	private Bitmap decodeFile(final String path) {
    	BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, o);
        float rate = NetworkUtil.getDensity();
        // When the image is smaller than 64dp the quotient truncates to 0, which the decoder
        // treats as 1 (no scaling). An unreadable file leaves outWidth and outHeight at -1, giving
        // 0 here as well.
        o.inSampleSize = (int) (Math.min(o.outWidth, o.outHeight) / (rate * 64.0F));
        o.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, o);
    }

	private class ItemHolder {
		SimpleDraweeView image;
	}

}
