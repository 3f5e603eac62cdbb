package com.elvelin.framework.activity.popup;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elvelin.framework.activity.popup.entity.PopupDataEntity;
import com.elvelin.framework.util.NetworkUtil;
import com.selberix.asdsellerapk.R;

import java.util.List;

/**
 * 弹窗适配器
 */
public class PopupAdapter extends BaseAdapter {

	/**
	 * Binds popup list rows, each showing a price-styled amount, a type, a source, a title and a
	 * time.
	 */
	private Context context;

	private LayoutInflater inflater;

	private List<PopupDataEntity> list;
	
	public PopupAdapter(Context context, List<PopupDataEntity> list) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list reads as empty.
		return list != null ? list.size() : 0;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		PopupItemHolder holder;
		if (null == convertView) {
			holder = new PopupItemHolder();
			convertView = inflater.inflate(R.layout.popup_home_list_item, null);
			holder.amountView = (TextView) convertView.findViewById(R.id.amount);
			holder.typeNameView = (TextView) convertView.findViewById(R.id.type_name);
			holder.sourceView = (TextView) convertView.findViewById(R.id.source);
			holder.titleView = (TextView) convertView.findViewById(butterknife.R.id.title);
			holder.createTimeView = (TextView) convertView.findViewById(R.id.create_time);
			convertView.setTag(holder);
		} else {
			holder = (PopupItemHolder) convertView.getTag();
		}

		PopupDataEntity entity = list.get(position);
		// The amount is shown as "￥" plus the amount. The currency sign is 8dp; the integer part
		// up to the last '.' is 22dp bold, and the decimals keep the default size.
		if (!TextUtils.isEmpty(entity.amount)) {
			String orign = "￥" + entity.amount;
			SpannableStringBuilder ssb = new SpannableStringBuilder(orign);
			AbsoluteSizeSpan span = new AbsoluteSizeSpan((int)(8 * NetworkUtil.getDensity()));
			ssb.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			// For example, "￥12.50" makes "12" large and bold. With no '.', everything after the
			// sign is large and bold.
			int index = orign.lastIndexOf(".");
			if (index >= 0) {
				AbsoluteSizeSpan spans = new AbsoluteSizeSpan((int) (22 * NetworkUtil.getDensity()));
				ssb.setSpan(spans, 1, index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				StyleSpan bold = new StyleSpan(Typeface.BOLD);
				ssb.setSpan(bold, 1, index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			} else {
				AbsoluteSizeSpan spans = new AbsoluteSizeSpan((int) (22 * NetworkUtil.getDensity()));
				ssb.setSpan(spans, 1, orign.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				StyleSpan bold = new StyleSpan(Typeface.BOLD);
				ssb.setSpan(bold, 1, orign.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			holder.amountView.setText(ssb);
		} else {
			holder.amountView.setText(entity.amount);
		}

		holder.typeNameView.setText(entity.type_name);
		// The source is wrapped in full-width parentheses only when it is non-empty, so an empty
		// source shows no empty brackets.
		holder.sourceView.setText(TextUtils.isEmpty(entity.source) ? entity.source : "（" + entity.source + "）");
		holder.titleView.setText(entity.title);
		holder.createTimeView.setText(entity.create_time);
		return convertView;
	}

	private class PopupItemHolder {
		TextView amountView;
		TextView typeNameView;
		TextView sourceView;
		TextView titleView;
		TextView createTimeView;
	}
}
