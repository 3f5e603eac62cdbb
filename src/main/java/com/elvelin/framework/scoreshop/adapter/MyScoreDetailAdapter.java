package com.elvelin.framework.scoreshop.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.elvelin.framework.scoreshop.entry.ScoreShopEntry;
import com.elvelin.framework.util.NetworkUtil;
import com.selberix.asdsellerapk.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * Score records grouped under sticky month headers. Sections are runs of equal month values that
 * sit next to each other, so the list must already be ordered by month.
 */
public class MyScoreDetailAdapter extends BaseAdapter implements SectionIndexer, StickyListHeadersAdapter {

    private List<ScoreShopEntry> olocations;
    private int[] mSectionIndices;
    private String[] mSectionLetters;
    private LayoutInflater mInflater;

    public MyScoreDetailAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        olocations = new ArrayList<ScoreShopEntry>();
    }

    public List<ScoreShopEntry> getList() {
        return olocations;
    }

    /**
     * Section arrays are rebuilt before every refresh. Callers must call this after changing
     * getList(), or the indexer data goes stale.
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
     * Example: months ["3","3","2","2","1"] give indices [0,2,4]. An empty list gives null, not an
     * empty array.
     */
    private int[] getSectionIndices() {
        if (this.olocations == null || this.olocations.size() == 0)
            return null;
        ArrayList<Integer> sIndices = new ArrayList<Integer>();
        String lastMonth = olocations.get(0).month;
        sIndices.add(0);
        for (int i = 1; i < this.olocations.size(); i++) {
            if (!this.olocations.get(i).month.equals(lastMonth)) {
                lastMonth = this.olocations.get(i).month;
                sIndices.add(i);
            }
        }
        int[] sections = new int[sIndices.size()];
        for (int i = 0; i < sIndices.size(); i++) {
            sections[i] = sIndices.get(i);
        }
        return sections;
    }

    /**
     * Must run after getSectionIndices, because it reads mSectionIndices.
     */
    private String[] getSectionLetters() {
        if (olocations == null || olocations.size() == 0)
            return null;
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
        // Returns the month string and not the entry itself.
        return olocations.get(position).month;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder holder;
        if (convertView == null) {
            holder = new ItemViewHolder();
            convertView = mInflater.inflate(R.layout.activity_cashrecord_item, parent, false);
            holder.account = (TextView) convertView.findViewById(R.id.cashreord_account);
            holder.amount = (TextView) convertView.findViewById(R.id.cashreord_amount);
            holder.time = (TextView) convertView.findViewById(R.id.cashreord_time);
            holder.state = (TextView) convertView.findViewById(R.id.cashreord_state);
            holder.sign = (ImageView) convertView.findViewById(R.id.detailsign);
            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }
        ScoreShopEntry sle = olocations.get(position);
        // Rows without an order number show txt as the account line and hide the sign.
        if (TextUtils.isEmpty(sle.order_no)) {
            holder.account.setText(sle.txt);
            holder.sign.setVisibility(View.GONE);
        } else {
            holder.account.setText(sle.order_no);
            holder.sign.setVisibility(View.VISIBLE);
        }
        holder.amount.setText(sle.num);
        holder.time.setText(NetworkUtil.formatDate(sle.createtime));
        holder.state.setText(sle.txt);
        return convertView;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder holder;
        if (convertView == null) {
            holder = new HeaderViewHolder();
            convertView = mInflater.inflate(R.layout.header, parent, false);
            holder.monthText = (TextView) convertView.findViewById(R.id.text1);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }
        // Only the month number is compared and the year is ignored, so the same month of any year
        // also shows "本月".
        String month = String.valueOf((Calendar.getInstance().get(Calendar.MONTH) + 1));
        if (month.equals(olocations.get(position).month)) {
            holder.monthText.setText("本月");
        } else {
            holder.monthText.setText(olocations.get(position).month + "月");
        }

        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // one header per month value, so "1", "10", "11" and "12" stay apart
        return olocations.get(position).month.hashCode();
    }

    /**
     * Throws NullPointerException if called before init() or clear() has set the array.
     * Out-of-range section numbers are clamped to the first or last section.
     */
    @Override
    public int getPositionForSection(int sectionIndex) {
        if (mSectionIndices.length == 0) {
            return 0;
        }

        if (sectionIndex >= mSectionIndices.length) {
            sectionIndex = mSectionIndices.length - 1;
        } else if (sectionIndex < 0) {
            sectionIndex = 0;
        }

        return mSectionIndices[sectionIndex];
    }

    /**
     * A position before the first section start gives -1, which only happens if the first index is
     * above 0.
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
     * Puts in empty arrays before the refresh, which skips init() so they stay for the empty list.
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
        public TextView account;
        public TextView amount;
        public TextView time;
        public TextView state;
        private ImageView sign;
    }

    class HeaderViewHolder {
        TextView monthText;
    }
}
