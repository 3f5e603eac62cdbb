package com.elvelin.framework.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvelin.framework.message.entity.MessageEntity;
import com.selberix.asdsellerapk.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

 /**
  * Adapter for the message list; every row shows the same sender name, the app logo and a "1"
  * badge, and only the content text comes from the entity.
  */
 public class MyMessageAdapter extends BaseAdapter {

	Context context;
	ArrayList<MessageEntity> list;

	String filePath;

	public MyMessageAdapter(ArrayList<MessageEntity> list, Context context) {
		this.context = context;
		setList(list);
	}

	/**
	 * A null list leaves this.list unset, so getCount reports 0 rows and getItem must not be
	 * called.
	 */
	private void setList(ArrayList<MessageEntity> newlist) {
		if (newlist == null) {
			new ArrayList<MessageEntity>();
		} else {
			this.list = newlist;
		}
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

	@SuppressLint({ "InflateParams", "SimpleDateFormat" })
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MessageHolder holder;
		if (convertView == null) {
			holder = new MessageHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_message, null);
			holder.icon = (ImageView) convertView
					.findViewById(R.id.static_icon);
			holder.senderName = (TextView) convertView
					.findViewById(R.id.senderName);
			holder.contentText = (TextView) convertView
					.findViewById(R.id.mesgcon);
			holder.timeText = (TextView) convertView
					.findViewById(R.id.timeText);
			holder.newMsgLabel = (TextView) convertView.findViewById(R.id.item_newmsg_label);
			convertView.setTag(holder);
		} else {
			holder = (MessageHolder) convertView.getTag();
		}
		// The time shown is the moment the row is bound, not a time taken from the entity.
		MessageEntity entity = list.get(position);
		holder.icon.setImageResource(R.drawable.logo);
		holder.senderName.setText("系统消息");
		holder.contentText.setText(entity.content);
		// The pattern carries literal Chinese date units and trailing spaces, so a row bound at
		// 9:05:07 on 3 Feb 2024 shows "2024年02月03日    09:05:07     ".
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日    HH:mm:ss     ");
		String currentTime = sdf.format(new Date(System.currentTimeMillis()));
		holder.timeText.setText(currentTime);
		holder.newMsgLabel.setText("1");
		return convertView;
	}

	class MessageHolder {
		ImageView icon;
		TextView senderName;
		TextView contentText;
		TextView timeText;
		TextView newMsgLabel;
	}
}
