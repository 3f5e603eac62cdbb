package com.elvelin.framework.privatemonery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.elvelin.framework.privatemonery.entity.PrivateMoneryDetailEntity;
import com.elvelin.framework.util.NetworkUtil;
import com.selberix.asdsellerapk.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * Holds detail rows in server order and groups them into sections wherever the month field changes
 * between neighbouring rows.
 */
public class PrivateMoneryDetailAdapter extends BaseAdapter implements SectionIndexer, StickyListHeadersAdapter {
    /**
     * Callers mutate this list directly through getList, then call notifyDataSetChanged.
     */
    private List<PrivateMoneryDetailEntity> olocations;
    private LayoutInflater mInflater;
    private int[] mSectionIndices;
    private String[] mSectionLetters;

    public PrivateMoneryDetailAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        this.olocations = new ArrayList<PrivateMoneryDetailEntity>();
    }

    public List<PrivateMoneryDetailEntity> getList() {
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
     * Returns the start index of each run of equal months. For months [3,3,2,2,1] it returns
     * [0,2,4]. A month that reappears later starts a new section. Returns null for an empty list.
     */
    private int[] getSectionIndices() {
        if (this.olocations == null || this.olocations.size() == 0)
            return null;
        ArrayList<Integer> sectionIndices = new ArrayList<Integer>();
        String lastFirstChar = this.olocations.get(0).month;
        sectionIndices.add(0);
        for (int i = 1; i < this.olocations.size(); i++) {
            if (!this.olocations.get(i).month.equals(lastFirstChar)) {
                lastFirstChar = this.olocations.get(i).month;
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
     * Returns the month label of each section start, and depends on mSectionIndices having just
     * been rebuilt.
     */
    private String[] getSectionLetters() {
        if (olocations == null || olocations.size() == 0) {
            return null;
        }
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
        DetailHolder holder;
        if (convertView == null) {
            holder = new DetailHolder();
            convertView = mInflater.inflate(R.layout.activity_cashrecord_item, parent, false);
            holder.accountText = (TextView) convertView.findViewById(R.id.cashreord_account);
            holder.amountText = (TextView) convertView.findViewById(R.id.cashreord_amount);
            holder.timeText = (TextView) convertView.findViewById(R.id.cashreord_time);
            holder.stateText = (TextView) convertView.findViewById(R.id.cashreord_state);
            convertView.setTag(holder);
        } else {
            holder = (DetailHolder) convertView.getTag();
        }
        PrivateMoneryDetailEntity productEntity = olocations.get(position);
        holder.accountText.setText(productEntity.type_txt);
        holder.amountText.setText("￥"+NetworkUtil.formatAmount(productEntity.amount, 2));
        holder.timeText.setText(NetworkUtil.formatDate(productEntity.create_date));
        holder.stateText.setText(productEntity.activity_type);
        return convertView;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderHolder holder;
        if (convertView == null) {
            holder = new HeaderHolder();
            convertView = mInflater.inflate(R.layout.header, parent, false);
            holder.headerText = (TextView) convertView.findViewById(R.id.text1);
            convertView.setTag(holder);
        } else {
            holder = (HeaderHolder) convertView.getTag();
        }
        // Calendar months are zero-based, hence the +1 before comparing with the month text.
        if (String.valueOf(Calendar.getInstance().get(Calendar.MONTH) + 1).equals(olocations.get(position).month)) {
            holder.headerText.setText("本月");
        } else {
            holder.headerText.setText(olocations.get(position).month + "月");
        }
        return convertView;
    }


    /**
     * The header id is the hash code of the whole month, so each month gets its own header id.
     */
    @Override
    public long getHeaderId(int position) {
        return olocations.get(position).month.hashCode();
    }

    class HeaderHolder {
        TextView headerText;
    }

    class DetailHolder {
        TextView timeText;
        TextView stateText;
        TextView amountText;
        TextView accountText;
    }

    /**
     * Clamps out-of-range sections to the first or last section.
     */
    @Override
    public int getPositionForSection(int section) {
        // Assumes the section arrays were built from a non-empty list; after an empty notify they
        // are null, and this would throw.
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
     * Returns the last section whose start is not past the position. A position before the first
     * start would give -1, but the first start is always 0.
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


}
