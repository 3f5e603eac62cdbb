package com.elvelin.framework.myself.wallet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.elvelin.framework.myself.wallet.enty.GiveMoneryHistoryListEnty;
import com.elvelin.framework.util.NetworkUtil;
import com.selberix.asdsellerapk.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * 发放历史列表
 */
public class GiveMoneryHistoryListAdapter extends BaseAdapter implements
		SectionIndexer, StickyListHeadersAdapter {
	private Context context;
	private LayoutInflater mInflater;
	private List<GiveMoneryHistoryListEnty> olocations;
	private int[] mSectionIndices;
	private String[] mSectionLetters;

	/**
	 * Starts with an empty list and no section arrays; callers fill getList() and then call
	 * notifyDataSetChanged() so the sections are rebuilt.
	 */
	public GiveMoneryHistoryListAdapter(Context context) {
		this.context = context;
		mInflater = LayoutInflater.from(context);
		olocations = new ArrayList<GiveMoneryHistoryListEnty>();
	}

	public List<GiveMoneryHistoryListEnty> getList() {
		return this.olocations;
	}

	@Override
	public void notifyDataSetChanged() {
		init();
		super.notifyDataSetChanged();
	}

	private void init() {
		mSectionIndices = getSectionIndices();
		mSectionLetters = getSectionLetters();
	}

	/**
	 * Records the first index of each run of equal month strings. For months "5","5","4","4","4"
	 * this gives {0, 2}. Equal months that are not adjacent start separate sections.
	 */
	private int[] getSectionIndices() {
		// Returns null on an empty list, so the indexer methods below must not run until the list
		// has data or clear() has set empty arrays.
		if (olocations == null || olocations.size() == 0)
			return null;
		ArrayList<Integer> sectionIndices = new ArrayList<Integer>();
		String lastFirstName = olocations.get(0).month;
		sectionIndices.add(0);
		for (int i = 1; i < olocations.size(); i++) {
			if (!olocations.get(i).month.equals(lastFirstName)) {
				lastFirstName = olocations.get(i).month;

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
		// Relies on mSectionIndices having been built first from the same list, as init() does.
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
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemViewHolder holder = null;
		if (convertView == null) {
			holder = new ItemViewHolder();
			convertView = mInflater.inflate(
					R.layout.activity_cashrecord_item, parent, false);
			holder.account = (TextView) convertView
					.findViewById(R.id.cashreord_account);
			holder.amount = (TextView) convertView
					.findViewById(R.id.cashreord_amount);
			holder.time = (TextView) convertView
					.findViewById(R.id.cashreord_time);
			holder.state = (TextView) convertView
					.findViewById(R.id.cashreord_state);
			convertView.setTag(holder);
		} else {
			holder = (ItemViewHolder) convertView.getTag();
		}

		GiveMoneryHistoryListEnty entity = olocations.get(position);
		holder.time.setText(NetworkUtil.formatDate(entity.create_time));
		holder.amount.setText("￥"+NetworkUtil.formatAmount(entity.amount, 2));
		holder.account.setText(entity.txt);
		return convertView;
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		HeaderViewHolder holder;
		if (convertView == null) {
			holder = new HeaderViewHolder();
			convertView = mInflater.inflate(R.layout.header, parent, false);
			holder.title = (TextView) convertView.findViewById(R.id.text1);
			convertView.setTag(holder);
		} else {
			holder = (HeaderViewHolder) convertView.getTag();
		}
		// Compares the month string against the current calendar month, 1-based, so "本月" appears
		// only for an exact match such as "7", not "07".
		if (String.valueOf((Calendar.getInstance().get(Calendar.MONTH) + 1))
				.equals(olocations.get(position).month)) {
			holder.title.setText("本月");
		} else {
			holder.title.setText(olocations.get(position).month + "月");
		}
		return convertView;
	}

	@Override
	public long getHeaderId(int position) {
		// one header per distinct month string
		return olocations.get(position).month.hashCode();
	}

	@Override
	public int getPositionForSection(int section) {
		// An empty index array maps every section to position 0.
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

	@Override
	public int getSectionForPosition(int position) {
		// Returns the section whose start is at or before the position. With starts {0, 2},
		// position 1 gives 0 and position 3 gives 1.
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
	 * Sets empty arrays rather than null; the base notifyDataSetChanged() skips init(), so they stay.
	 */
	public void clear() {
		if (olocations != null) {
			olocations.clear();
		}
		mSectionIndices = new int[0];
		mSectionLetters = new String[0];
		super.notifyDataSetChanged();
	}

	class ItemViewHolder {
		public TextView time, state,amount,account;
	}

	class HeaderViewHolder {
		TextView title;
	}
}
