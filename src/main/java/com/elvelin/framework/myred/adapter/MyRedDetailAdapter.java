package com.elvelin.framework.myred.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.elvelin.framework.myred.entiy.MyRedDetailEntity;
import com.elvelin.framework.util.NetworkUtil;
import com.selberix.asdsellerapk.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * Adapter for a sticky-header list of entries grouped by their month string; entries with the same
 * month must sit next to each other, since a new section starts at every change of month.
 */
public class MyRedDetailAdapter extends BaseAdapter implements SectionIndexer,
		StickyListHeadersAdapter {
	private LayoutInflater mInflater;
	private List<MyRedDetailEntity> olocations;
	private int[] mSectionIndices;
	private String[] mSectionLetters;

	public MyRedDetailAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
		olocations = new ArrayList<MyRedDetailEntity>();
	}

	public List<MyRedDetailEntity> getList() {
		return olocations;
	}

	/**
	 * Section tables are rebuilt before the list is told to redraw, so callers must use this after
	 * changing the list returned by getList().
	 */
	@Override
	public void notifyDataSetChanged() {
		init();
		super.notifyDataSetChanged();
	}

	private void init() {
		this.mSectionIndices = getSectionIndices();
		this.mSectionLetters = getSectionLetters();
	}

	/**
	 * Returns the first position of each run of equal months, or null when the list is empty.
	 * Months "5","5","4","4","4" give {0, 2}.
	 */
	private int[] getSectionIndices() {
		if (olocations == null || olocations.size() == 0) {
			return null;
		}
		ArrayList<Integer> sectionIndices = new ArrayList<Integer>();
		String month = olocations.get(0).month;

		sectionIndices.add(0);

		for (int i = 1; i < olocations.size(); i++) {
			if (!olocations.get(i).month.equals(month)) {
				month = olocations.get(i).month;
				sectionIndices.add(i);
			}
		}
		int[] sections = new int[sectionIndices.size()];
		for (int i = 0; i < sectionIndices.size(); i++) {
			sections[i] = sectionIndices.get(i);
		}
		return sections;
	}

	private String[] getSectionLetters() {
		if (olocations == null || olocations.size() == 0) {
			return null;
		}
		// Relies on mSectionIndices being rebuilt first; init() keeps that order.
		String[] letters = new String[mSectionIndices.length];
		for (int i = 0; i < mSectionIndices.length; i++) {
			letters[i] = olocations.get(mSectionIndices[i]).month;
		}
		return letters;
	}

	@Override
	public int getCount() {
		return olocations.size();
	}

	@Override
	public Object getItem(int position) {
		return olocations.get(position).month;
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemHolder holder;
		if (convertView == null) {
			holder = new ItemHolder();
			convertView = mInflater.inflate(R.layout.activity_cashrecord_item,
					parent, false);
			holder.account = (TextView) convertView.findViewById(R.id.cashreord_account);
			holder.amount = (TextView) convertView.findViewById(R.id.cashreord_amount);
			holder.time = (TextView) convertView.findViewById(R.id.cashreord_time);
			holder.state = (TextView) convertView.findViewById(R.id.cashreord_state);
			holder.detailSign = (ImageView) convertView.findViewById(R.id.detailsign);
			convertView.setTag(holder);
			
		} else {
			holder = (ItemHolder) convertView.getTag();
		}

		final MyRedDetailEntity item = olocations.get(position);

		if(item.orderno.equals("0")){
			holder.account.setText("已拆红包");
		}else{
			holder.account.setText("已使用红包，订单号："+item.orderno);
		}
		holder.amount.setText("￥"+item.amount);
		holder.time.setText(NetworkUtil.formatDateTime(item.create_date));
		holder.state.setText(item.txt);
		return convertView;
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		HeaderHolder holder;
		if (convertView == null) {
			holder = new HeaderHolder();
			convertView = mInflater
					.inflate(R.layout.header, parent, false);
			holder.title = (TextView) convertView
					.findViewById(R.id.text1);
			convertView.setTag(holder);
		} else {
			holder = (HeaderHolder) convertView.getTag();
		}

		// The header reads "本月" when the entry's month string equals the current calendar month,
		// which is 0-based and so gets 1 added; otherwise the month plus "月" is shown.
		Calendar calendar = Calendar.getInstance();
		int m = calendar.get(Calendar.MONTH)+1;
		if(String.valueOf(m).equals(olocations.get(position).month)){
			holder.title.setText("本月");
		}else{
			holder.title.setText(olocations.get(position).month+"月");
		}

		return convertView;
	}
	
	@Override
	public long getHeaderId(int position) {
		 // The header id is the hash code of the whole month string, so each month gets its own id.
		 return olocations.get(position).month.hashCode();
	}
	@Override
	public int getPositionForSection(int section) {
		// Throws if no notifyDataSetChanged() or clear() has run yet, or if the list was empty at
		// the last refresh, since the table is then null.
		if (mSectionIndices.length == 0) {
			return 0;
		}

		// Out-of-range sections are clamped to the first or last section.
		if (section >= mSectionIndices.length) {
			section = mSectionIndices.length - 1;
		} else if (section < 0) {
			section = 0;
		}
		return mSectionIndices[section];
	}

	@Override
	public int getSectionForPosition(int position) {
		for (int i = 0; i < mSectionIndices.length; i++) {
			// A position before the first boundary cannot occur because the first section always
			// starts at 0.
			if (position < mSectionIndices[i]) {
				return i - 1;
			}
		}
		return mSectionIndices.length - 1;
	}

	@Override
	public Object[] getSections() {
		return mSectionLetters;
	}

	public void clear() {
		if (olocations != null)
			olocations.clear();

		// Empty arrays are set so the section methods work after clearing; the base
		// notifyDataSetChanged() is used so init() does not set both back to null for the empty
		// list.
		mSectionIndices = new int[0];
		mSectionLetters = new String[0];
		super.notifyDataSetChanged();
	}

	class HeaderHolder {
		TextView title;
	}

	class ItemHolder {
		public TextView state;
		public TextView time;
		public TextView amount;
		public TextView account;
		private ImageView detailSign;
	}
}
