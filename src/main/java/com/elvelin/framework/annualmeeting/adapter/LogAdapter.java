package com.elvelin.framework.annualmeeting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elvelin.framework.annualmeeting.Entity.LogListEntity;
import com.selberix.asdsellerapk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter for LogListEntity rows, each showing the entry's name and its amount in two text
 * views.
 */
public class LogAdapter extends BaseAdapter{
	private LayoutInflater inflater;
	private List<LogListEntity> list;
	
	/**
	 * Returns the live backing list, so callers fill it in place and must then call
	 * notifyDataSetChanged themselves.
	 */
	public List<LogListEntity> getList() {
		return list;
	}

	public LogAdapter(Context context) {
		super();
		this.inflater = LayoutInflater.from(context);
		list=new ArrayList<LogListEntity>();
	}

	@Override
	public int getCount() {
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return list != null ? list.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Inflates and caches the two text views only for a fresh row; recycled rows reuse the
		// holder stored in the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.activity_lottery_listview,null);
			holder.pointView=(TextView)convertView.findViewById(R.id.luck_p);
			holder.jackpotView=(TextView)convertView.findViewById(R.id.luck_j);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		LogListEntity entity = list.get(position);
		holder.pointView.setText(entity.name);
		// The amount is converted to a string because setText with an int would be read as a
		// string resource id.
		holder.jackpotView.setText(String.valueOf(entity.amount));
		
		
		return convertView;
	}
	
	public class ViewHolder{
		TextView pointView;
		TextView jackpotView;
	}
	
	
}
