package com.elvelin.framework.pickshopping.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elvelin.framework.pickshopping.entity.PickshoppingRankItem;
import com.selberix.asdsellerapk.R;

import java.util.ArrayList;

/**
 * Shows one PickshoppingRankItem name per row. Callers fill the list through getList().
 */
public class NewPickshoppingRankAdapter extends BaseAdapter {
	Context context;
	ArrayList<PickshoppingRankItem> list;
	
	public NewPickshoppingRankAdapter(Context context){
		this.context=context;
		this.list=new ArrayList<PickshoppingRankItem>();
	}
	
	public ArrayList<PickshoppingRankItem> getList() {
		return list;
	}

	@Override
	public int getCount() {
		return list!=null?list.size():0;
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// All rows share id 0, so item ids cannot be used to identify rows.
		return 0;
	}
	
	class ViewHolder{
		TextView name;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// Rows are recycled, and the name is set again on every bind, so no stale text remains.
		if(convertView==null){
			holder=new ViewHolder();
			convertView=LayoutInflater.from(context).inflate(R.layout.pickshopping_rank_item, null);
			holder.name=(TextView)convertView.findViewById(R.id.pickshopping_rank_item_name);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder)convertView.getTag();
		}
		
		PickshoppingRankItem item=list.get(position);
		holder.name.setText(item.getName());
		
		return convertView;
	}

}
