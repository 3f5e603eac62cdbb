package com.elvelin.framework.income.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.elvelin.framework.income.entry.MyIncomeAllEntry;
import com.elvelin.framework.util.NetworkUtil;
import com.selberix.asdsellerapk.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * 分组header adapter
 */
public class MyIncomeAllAdapter extends BaseAdapter implements SectionIndexer,
        StickyListHeadersAdapter {

    private LayoutInflater mInflater;
    private List<MyIncomeAllEntry> olocations;
    private int[] mSectionIndices;
    private String[] mSectionLetters;

    public MyIncomeAllAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        olocations = new ArrayList<MyIncomeAllEntry>();
    }

    public List<MyIncomeAllEntry> getList() {
        return olocations;
    }

    /**
     * The section tables are rebuilt from the list on every refresh, so callers that edit
     * getList() must call this before the list view reads sections.
     */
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
     * Items must already be grouped by datetype; a value that reappears later starts a new
     * section. Example: datetypes 3,3,2,2,3 give indices [0,2,4].
     */
    private int[] getSectionIndices() {
        // Returns an empty array for an empty list, so the section methods below stay safe.
        if (olocations == null || olocations.size() == 0)
            return new int[0];
        ArrayList<Integer> sectionIndices = new ArrayList<Integer>();
        String lastFirstChar = olocations.get(0).datetype;
        sectionIndices.add(0);
        for (int i = 1; i < olocations.size(); i++) {
            if (!olocations.get(i).datetype.equals(lastFirstChar)) {
                lastFirstChar = olocations.get(i).datetype;
                sectionIndices.add(i);
            }
        }
        int[] sections = new int[sectionIndices.size()];
        for (int i = 0; i < sectionIndices.size(); i++) {
            sections[i] = sectionIndices.get(i);
        }
        return sections;
    }

    /**
     * Reads mSectionIndices, so it must run after getSectionIndices in init().
     */
    private String[] getSectionLetters() {
        if (olocations == null || olocations.size() == 0)
            return new String[0];
        // One label per section, taken from the first item of that section, e.g. indices [0,2,4]
        // give labels 3,2,3.
        String[] letters = new String[mSectionIndices.length];
        for (int i = 0; i < mSectionIndices.length; i++) {
            letters[i] = olocations.get(mSectionIndices[i]).datetype;
        }
        return letters;
    }

    @Override
    public int getCount() {
        return olocations.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the group key, not the entry; use getList() for the entry itself.
        return olocations.get(position).datetype;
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
            holder.accountText = (TextView) convertView
                    .findViewById(R.id.cashreord_account);
            holder.amountText = ((TextView) convertView
                    .findViewById(R.id.cashreord_amount));
            holder.timeText = (TextView) convertView
                    .findViewById(R.id.cashreord_time);
            holder.stateText = ((TextView) convertView
                    .findViewById(R.id.cashreord_state));
            holder.detailSign = (ImageView) convertView.findViewById(R.id.detailsign);
            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }
        // Both visibility branches are set because recycled rows keep the state of the row they
        // last showed.
        MyIncomeAllEntry entry = olocations.get(position);
        if (!TextUtils.isEmpty(entry.order_no)) {
            holder.detailSign.setVisibility(View.VISIBLE);
        } else {
            holder.detailSign.setVisibility(View.GONE);
        }
        holder.accountText.setText(entry.name);

        holder.amountText.setText("￥" + NetworkUtil.formatAmount(entry.transaction_amount, 2));
        holder.timeText.setText(NetworkUtil.formatTime(entry.createtime));
        holder.stateText.setText(entry.statetxt);
        return convertView;
    }

    class HeaderViewHolder {
        TextView titleText;
    }

    class ItemViewHolder {
        public TextView accountText;
        public TextView amountText;
        public TextView timeText;
        public TextView stateText;
        private ImageView detailSign;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder holder;
        if (convertView == null) {
            holder = new HeaderViewHolder();
            convertView = mInflater
                    .inflate(R.layout.header, parent, false);
            holder.titleText = (TextView) convertView.findViewById(R.id.text1);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }

        // Calendar.MONTH counts from 0, so one is added to match a datetype of 1 to 12; the
        // current month is shown as "this month".
        String now = String.valueOf(Calendar.getInstance().get(Calendar.MONTH) + 1);
        String date = olocations.get(position).datetype;
        if (now.equals(date)) {
            holder.titleText.setText("本月");
        } else {
            String headerText = olocations.get(position).datetype;
            holder.titleText.setText(headerText + "月");
        }
        return convertView;
    }

    // the same position must always return the same header id
    @Override
    public long getHeaderId(int position) {
        // Items with equal datetype share one id and so one sticky header; two different strings
        // with the same hash would be merged.
        return olocations.get(position).datetype.hashCode();
    }

    @Override
    public int getPositionForSection(int section) {
        // A lookup for a section index past either end is clamped to the first or last section.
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
        // Finds the first section that starts after the position and returns the one before it.
        // Example: indices [0,2,4], position 3 gives 1.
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
     * Empty arrays are set first, and notifyDataSetChanged() then runs init(), which keeps them
     * empty for the empty list.
     */
    public void clear() {
        if (olocations != null) {
            olocations.clear();
        }
        mSectionIndices = new int[0];
        mSectionLetters = new String[0];
        notifyDataSetChanged();
    }

}
