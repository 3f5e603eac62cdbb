package com.elvelin.framework.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvelin.framework.db.columns.RecordEntity;
import com.selberix.asdsellerapk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Search history list with one extra trailing row for the "clear" action.
 */
public class HistoryRecordAdapter extends BaseAdapter {

	private List<RecordEntity> list;
	private LayoutInflater inflater;
	private String keyword;

	public List<RecordEntity> getList() {
		return list;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public HistoryRecordAdapter(Context context) {
		this.inflater = LayoutInflater.from(context);
		this.list = new ArrayList<>();
	}

	@Override
	public int getCount() {
		// The count adds one row for the clear action but stays 0 when empty, so no lone clear row
		// appears.
		return list.size() > 0 ? list.size() + 1 : 0;
	}

	@Override
	public Object getItem(int position) {
		// The clear row's position equals list.size(), so calling getItem there throws.
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HistoryRecordItemHolder holder;
		if (null == convertView) {
			holder = new HistoryRecordItemHolder();
			convertView = inflater.inflate(R.layout.list_item_historyrecord, null);
			holder.clearLayout = (LinearLayout) convertView.findViewById(R.id.recordclear);
			holder.recordText = (TextView) convertView.findViewById(R.id.recordtext);
			convertView.setTag(holder);
		} else {
			holder = (HistoryRecordItemHolder) convertView.getTag();
		}

		// Both rows use INVISIBLE rather than GONE, so every row keeps the same height.
		if (position == list.size()) {
			holder.clearLayout.setVisibility(View.VISIBLE);
			holder.recordText.setVisibility(View.INVISIBLE);
		} else {
			holder.clearLayout.setVisibility(View.INVISIBLE);
			holder.recordText.setVisibility(View.VISIBLE);
			String record = list.get(position).record;
			// Only the first match of the keyword is colored red, and matching is case-sensitive.
			if (!TextUtils.isEmpty(keyword) && !TextUtils.isEmpty(record) && record.indexOf(keyword) >= 0) {
				SpannableStringBuilder ssb = new SpannableStringBuilder(record);
				int index = record.indexOf(keyword);
				ForegroundColorSpan span = new ForegroundColorSpan(Color.RED);
				ssb.setSpan(span, index, index + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.recordText.setText(ssb);
			} else {
				holder.recordText.setText(record);
			}
		}
		return convertView;
	}

	class HistoryRecordItemHolder {
		LinearLayout clearLayout;
		TextView recordText;
	}
}
