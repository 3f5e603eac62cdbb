package com.selberix.asdsellerapk.store.list;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import authstate.AuthStateChecker;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selberix.asdsellerapk.R;

import recycler.BaseViewHolder;
import recycler.RecyclerAdapter;

import viewholder.StoreItemHolder;

import java.util.List;

/**
 * Binds store rows; items may be null, and getItemCount then relies on sizeOf for the empty case.
 */
public final class StoreListAdapter extends RecyclerAdapter
{
	public List items;
	
	public StoreListAcitivity activity;
	
	public StoreListAcitivity contextActivity;
	
	
    @Override
	public int getItemCount() {
		return AuthStateChecker.size(items);
	}
	
	@Override
	public void onBindViewHolder(BaseViewHolder viewHolder, final int position ) {
		StoreItemHolder holder = (StoreItemHolder) viewHolder;
		
		StoreListRes.StoreSimpleData data = (StoreListRes.StoreSimpleData)items.get(position);
		SimpleDraweeView image = holder.image;
		TextView companyName = holder.companyName;

		ViewGroup.LayoutParams layoutParams = image.getLayoutParams();
		String mainImage = data.store_logo ;
		image.setImageURI(mainImage);	
        holder.name.setText(data.store_name);
		TextView custom = holder.custom;
		custom.setText(data.clientName);
		// Client and company lines are hidden when their text is null or empty, so rows without
		// them leave no blank gap.
		custom.setVisibility(TextUtils.isEmpty(data.clientName) ? View.GONE : View.VISIBLE);
		companyName.setText(data.companyname);
		companyName.setVisibility(!TextUtils.isEmpty(data.companyname) ? View.VISIBLE : View.GONE);
		holder.address.setText(data.address);
		String distance = null;
		// Zero or negative distance shows no text at all; below 1000 it shows whole meters, for
		// example 523.7 becomes "523m".
		if(!(data.distance <= 0)) {
			if(data.distance < 1000)
				distance =(int)data.distance + "m";
			else {
				// At 1000 or more it shows kilometers cut to four characters without rounding, for
				// example 1234 gives "1.234" then "1.23km", and 12345 gives "12.3km".
				String km = data.distance/1000 + "";
				distance = km.substring(0, Math.min(4, km.length())) + "km";
			}
		}
		holder.distance.setText(distance);
		// A new listener is set on every bind so the click always opens the item currently shown
		// in the recycled view.
		holder.itemView.setOnClickListener(new StoreItemClickListener(this, data));
	}

	
	@Override
	public BaseViewHolder onCreateViewHolder(ViewGroup parent, final int viewType)
	{
		// Inflates with the activity field, so it must be set before the list creates any rows.
		LayoutInflater inflater = LayoutInflater.from(activity);
		View root = inflater.inflate(R.layout.item_store_list, parent, false);
		StoreItemHolder holder = new StoreItemHolder(root);
		holder.image = (SimpleDraweeView) root.findViewById(R.id.img);
		holder.name = (TextView) root.findViewById(R.id.name);
		holder.custom = (TextView) root.findViewById(R.id.custom);
		holder.address = (TextView) root.findViewById(R.id.address);
		holder.companyName = (TextView) root.findViewById(R.id.companyname);
		holder.distance = (TextView) root.findViewById(R.id.distance);
		TextView action = (TextView) root.findViewById(R.id.action);
		return holder;
	}
	
}
