package com.elvelin.framework.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.elvelin.framework.entry.MySelfDetailEntity;
import com.elvelin.framework.util.NetworkUtil;
import com.selberix.asdsellerapk.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * Rows grouped by month under sticky headers; the list must already be ordered so that equal
 * getDatetype values sit next to each other, or a month gets split into several sections.
 */
public class MySelfDetailAdapter extends BaseAdapter implements SectionIndexer,
		StickyListHeadersAdapter {

	private List<MySelfDetailEntity> olocations;

	private int[] mSectionIndices;
	private String[] mSectionLetters;
	private LayoutInflater mInflater;

	public MySelfDetailAdapter(Context context) {
		super();
		this.mInflater = LayoutInflater.from(context);
		olocations = new ArrayList<MySelfDetailEntity>();
	}

	/** 获取 源数据列表 */
	public List<MySelfDetailEntity> getList() {
		return olocations;
	}

	/**
	 * The section arrays are rebuilt before every refresh, so callers who edit getList() must call
	 * this before the new rows show.
	 */
	@Override
	public void notifyDataSetChanged() {
		init();
		super.notifyDataSetChanged();
	}

	/** 初始化 */
	private void init() {
		mSectionIndices = getSectionIndices();
		mSectionLetters = getSectionLetters();
	}

	/** 获取 类别索引列表 */
	private int[] getSectionIndices() {
		if (olocations != null && olocations.size() != 0) {
			ArrayList<Integer> sectionIndices = new ArrayList<Integer>();
			String lastFirstName = olocations.get(0).getDatetype();
			sectionIndices.add(0);
			for (int i = 1; i < olocations.size(); i++) {
				if (!olocations.get(i).getDatetype().equals(lastFirstName)) {
					lastFirstName = olocations.get(i).getDatetype();
					sectionIndices.add(i);
				}
			}
			int[] sections = new int[sectionIndices.size()];
			for (int i = 0; i < sectionIndices.size(); i++) {
				sections[i] = sectionIndices.get(i);
			}
			return sections;
		} else {
			return null;
		}

	}

	/** 获取 类别名称数据 */
	private String[] getSectionLetters() {
		if (olocations != null && olocations.size() != 0) {
			String[] letters = new String[mSectionIndices.length];
			for (int i = 0; i < mSectionIndices.length; i++) {
				letters[i] = olocations.get(mSectionIndices[i]).getDatetype();
			}
			return letters;
		} else {
			return null;
		}

	}

	@Override
	public int getCount() {
		return olocations.size();
	}

	@Override
	public Object getItem(int position) {
		return olocations.get(position).getDatetype();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final DetailHolder holder;
		if (convertView == null) {
			holder = new DetailHolder();
			convertView = this.mInflater.inflate(
					R.layout.activity_cashrecord_item, parent, false);
			holder.accountText = (TextView) convertView
					.findViewById(R.id.cashreord_account);
			holder.amountText = (TextView) convertView
					.findViewById(R.id.cashreord_amount);
			holder.timeText = (TextView) convertView
					.findViewById(R.id.cashreord_time);
			holder.stateText = (TextView) convertView
					.findViewById(R.id.cashreord_state);
			holder.signIcon = (ImageView) convertView.findViewById(R.id.detailsign);
			convertView.setTag(holder);

		} else {
			holder = (DetailHolder) convertView.getTag();
		}
		MySelfDetailEntity entity = olocations.get(position);
		// The sign icon appears only for types "11" and "21" that also carry an order number;
		// every other branch hides it so a recycled row does not keep it.
		if (entity.type.equals("11") || entity.type.equals("21")) {
			if(!TextUtils.isEmpty(entity.order_no)) {
				holder.signIcon.setVisibility(View.VISIBLE);
			} else {
				holder.signIcon.setVisibility(View.GONE);
			}
		} else {
			holder.signIcon.setVisibility(View.GONE);
		}
		holder.accountText.setText(entity.typetxt + entity.txt);
		holder.amountText.setText("￥" + entity.money);
		holder.timeText.setText(NetworkUtil.formatTime(entity.ctime));
		holder.stateText.setText(entity.statetxt);
		return convertView;
	}

	class DetailHolder {
		public TextView accountText;
		public TextView amountText;
		public TextView timeText;
		public TextView stateText;
		private ImageView signIcon;
	}

	/** 对应 日期，标题栏 */
	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		final HeaderHolder holder;

		if (convertView == null) {
			holder = new HeaderHolder();
			convertView = mInflater
					.inflate(R.layout.header, parent, false);
			holder.headerText = (TextView) convertView.findViewById(R.id.text1);
			convertView.setTag(holder);
		} else {
			holder = (HeaderHolder) convertView.getTag();
		}
		// getDatetype is compared with the current month number counted from 1 (Calendar.MONTH
		// counts from 0), so the running month reads "本月" and the others read "<month>月".
		Calendar ca = Calendar.getInstance();
		int month = ca.get(Calendar.MONTH);// 获取月份
		int month2 = month + 1;
		if (String.valueOf(month2).equals(olocations.get(position).getDatetype())) {
			holder.headerText.setText("本月");
		} else {
			holder.headerText.setText(olocations.get(position).getDatetype()
					+ "月");
		}

		return convertView;
	}

	/**
	 * The id is the hash code of the whole getDatetype value, so each month gets its own header
	 * id.
	 */
	@Override
	public long getHeaderId(int position) {
		return olocations.get(position).getDatetype().hashCode();
	}

	class HeaderHolder {
		TextView headerText;
	}

	/**
	 * Out-of-range sections are clamped to the first or last section start.
	 */
	@Override
	public int getPositionForSection(int section) {
		if (mSectionIndices.length == 0) {
			return 0;
		}

		if (section >= mSectionIndices.length) {
			section = mSectionIndices.length - 1;
		} else if (section < 0) {
			section = 0;
		}
		return mSectionIndices[section];
	}

	/**
	 * Returns the index of the last section starting at or before position; for starts {0, 2, 5},
	 * position 3 gives 1 and 7 gives 2.
	 */
	@Override
	public int getSectionForPosition(int position) {
		for (int i = 0; i < mSectionIndices.length; i++) {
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

	/**
	 * Sets empty arrays; the base notifyDataSetChanged skips init, so they stay for the empty list.
	 */
	public void clear() {
		if (olocations != null) {
			olocations.clear();
		}
		mSectionIndices = new int[0];
		mSectionLetters = new String[0];
		super.notifyDataSetChanged();
	}

	@Override
	public long getItemId(int i) {
		return i;
	}
}
