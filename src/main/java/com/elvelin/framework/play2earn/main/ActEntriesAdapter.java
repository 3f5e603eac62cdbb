package com.elvelin.framework.play2earn.main;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.pickshopping.util.ImageLoader2;
import com.elvelin.framework.repository.bean.response.PlayToEarnResponse;
import com.selberix.asdsellerapk.R;

import java.util.List;

/**
 * Shows one clickable icon per entry of the list given to setData().
 */
public class ActEntriesAdapter extends BaseAdapter {
	private List<PlayToEarnResponse.F4> mData;
	UserEntity userEntity;
	PlayToEarnView playToEarnView;

	/**
	 * Only affects rows bound afterwards; existing listeners keep the user they were built with.
	 */
	public void setUserEntity(UserEntity userEntity) {
		this.userEntity = userEntity;
	}

	public ActEntriesAdapter(PlayToEarnView playToEarnView, UserEntity userEntity) {
		this.playToEarnView = playToEarnView;
		this.userEntity = userEntity;
	}

	@Override
	public int getCount() {
		// With no data yet the grid is empty, so getItem() is never reached with a null list.
		return mData == null ? 0 : mData.size();
	}

	@Override
	public PlayToEarnResponse.F4 getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated on every call and convertView is not reused.
		View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_play2earn_entry, parent, false);
		PlayToEarnResponse.F4 item = getItem(position);
		ImageView img = root.findViewById(R.id.img);
		ImageLoader2.load(
				parent.getContext(),
				item.ico_url,
				img,
				R.drawable.logo_gray,
				R.drawable.logo_gray,
				R.drawable.logo_gray,
				0
		);
		// Each row's listener captures the item and the current user at bind time.
		root.setOnClickListener(new ActEntryClickListener(playToEarnView.getActivity(), playToEarnView, item, userEntity));
		return root;
	}

	public void setData(List<PlayToEarnResponse.F4> data) {
		mData = data;
		notifyDataSetChanged();
	}
}
