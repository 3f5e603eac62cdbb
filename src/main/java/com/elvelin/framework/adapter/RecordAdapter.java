package com.elvelin.framework.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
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
 * Search history list with one extra trailing row holding the "clear records" control.
 */
public class RecordAdapter extends BaseAdapter {
	private List<RecordEntity> list;
	private LayoutInflater inflater;
	private String keyword;

	public List<RecordEntity> getList() {
		return list;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public RecordAdapter(Context context) {
		this.inflater = LayoutInflater.from(context);
		list = new ArrayList<RecordEntity>();
	}

	@Override
	public int getCount() {
		// Adds one slot for the clear row only when there are records, so an empty history shows
		// nothing at all.
		return list.size() > 0 ? list.size() + 1 : 0;
	}

	@Override
	public Object getItem(int position) {
		// Asking for the position of the clear row (list.size()) throws, because the list has no
		// item there.
		return this.list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RecordHolder holder;
		if (convertView == null) {
			holder = new RecordHolder();
			convertView = inflater.inflate(R.layout.list_item_record, null);
			holder.clearLayout = (LinearLayout) convertView
					.findViewById(R.id.recordclear);
			holder.recordText = (TextView) convertView
					.findViewById(R.id.recordtext);
			convertView.setTag(holder);
		} else {
			holder = (RecordHolder) convertView.getTag();
		}
		// the extra last row is the "clear records" row
		if (position == list.size()) {
			holder.clearLayout.setVisibility(View.VISIBLE);
			holder.recordText.setVisibility(View.INVISIBLE);
		} else {
			// INVISIBLE rather than GONE keeps the row height the same for both kinds of row.
			holder.clearLayout.setVisibility(View.INVISIBLE);
			holder.recordText.setVisibility(View.VISIBLE);
			String record = list.get(position).record;
			// Only the first match is coloured; with "abcab" and keyword "ab", characters 0 to 2
			// are coloured and the second "ab" is not.
			if (!TextUtils.isEmpty(keyword) && !TextUtils.isEmpty(record)
					&& record.indexOf(keyword) >= 0) {
				SpannableStringBuilder builder = new SpannableStringBuilder(
						record);
				int keywordIndex = record.indexOf(keyword);
				ForegroundColorSpan keywordSpan = new ForegroundColorSpan(
						Color.RED);
				builder.setSpan(keywordSpan, keywordIndex,
						keywordIndex + keyword.length(),
						SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.recordText.setText(builder);
			} else {
				holder.recordText.setText(record);
			}
		}
		return convertView;
	}

	class RecordHolder {
		LinearLayout clearLayout;
		TextView recordText;
	}
}
