package com.elvelin.framework.bounty.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvelin.framework.bounty.entiy.BountyShareEntity;
import com.elvelin.framework.pickshopping.util.ImageLoader2;
import com.selberix.asdsellerapk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for the share items of a bounty task; the activity fills the list returned by getList().
 */
@SuppressLint("InflateParams")
public class BountyShareAdapter extends BaseAdapter {
	Context context;
	ArrayList<BountyShareEntity> list;

	public BountyShareAdapter(Context context) {
		super();
		this.context = context;
		list = new ArrayList<BountyShareEntity>();
	}

	public List<BountyShareEntity> getList() {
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
		ShareViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.activity_bounty_shareitem, null);
			holder = new ShareViewHolder();
			holder.image = (ImageView)convertView.findViewById(R.id.bounty_shareimg);
			holder.button = (Button)convertView.findViewById(R.id.bounty_sharebtn);
			holder.buttonTextColors = holder.button.getTextColors();
			holder.finishStatus = (TextView)convertView.findViewById(R.id.bounty_isfinish);
			holder.title = (TextView)convertView.findViewById(R.id.bounty_sharetitle);
			holder.desc = (TextView)convertView.findViewById(R.id.bounty_sharedesc);
			convertView.setTag(holder);
		} else {
			holder = (ShareViewHolder) convertView.getTag();
		}
		
		BountyShareEntity item = list.get(position);
		
		ImageLoader2.display(context, item.imgurl, holder.image);
		holder.title.setText(item.name);
		holder.desc.setText(item.descrip);
	
		// is_closed and is_finished must be non-null; a value other than "0" or "1" leaves
		// whatever text a recycled row showed before.
		if(item.is_closed.equals("1")){
			holder.finishStatus.setText("任务已结束");
		}else if(item.is_closed.equals("0")){
			holder.finishStatus.setText("我也要分享");
		}
		if(item.is_finished.equals("1")){
			// The finished branch restores the button's inflated text color, since a recycled row
			// may have been bound as unfinished with black text.
			holder.button.setBackgroundResource(R.drawable.btn_round_conner_orange);
			holder.button.setText(item.reward_desc);
			holder.button.setTextColor(holder.buttonTextColors);
		}else if(item.is_finished.equals("0")){
			holder.button.setBackgroundResource(R.drawable.btn_round_conner_gray);
			holder.button.setText(item.reward_desc);
			holder.button.setTextColor(context.getResources().getColor(R.color.black));
		}
	
		return convertView;
	}

	class ShareViewHolder {
		ImageView image;
		TextView title;
		TextView finishStatus;
		TextView desc;
		Button button;
		ColorStateList buttonTextColors;
	}

}
