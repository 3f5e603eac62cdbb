package com.elvelin.framework.myself.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.elvelin.framework.myself.activity.entiy.MyYingShowEntry;
import com.elvelin.framework.util.NetworkUtil;
import com.selberix.asdsellerapk.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * Profit list grouped under sticky month headers. Entries with equal datetype must be adjacent,
 * because each change of datetype starts a new section.
 */
public class MyYingShowAdapter extends BaseAdapter implements SectionIndexer,StickyListHeadersAdapter {

    private List<MyYingShowEntry> olocations;

    private LayoutInflater mInflater;

    public MyYingShowAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        olocations = new ArrayList<>();
    }

    public List<MyYingShowEntry> getList() {
        return olocations;
    }

    //每个分组第一项的下标
    private int[] mSectionIndices;

    //每个分组的标题（datetype）
    private String[] mSectionLetters;

    /**
     * Rebuilds the section arrays first, so callers must call this after changing getList().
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
     * Returns null when empty, and the section lookups then throw until data is added. For
     * example, datetypes [6,6,5] give [0,2].
     */
    private int[] getSectionIndices() {
        if(olocations==null || olocations.size()==0){
            return null;
        }

        ArrayList<Integer> sectionIndices = new ArrayList<>();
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
    }


    /**
     * Reads mSectionIndices, so it must run after getSectionIndices.
     */
    private String[] getSectionLetters() {
        if(olocations==null || olocations.size()==0){
            return null;
        }

        String[] letters = new String[mSectionIndices.length];
        for (int i = 0; i < mSectionIndices.length; i++) {

            letters[i] = olocations.get(mSectionIndices[i]).getDatetype();
        }
        return letters;
    }

    @Override
    public int getCount() {
        return olocations.size();
    }

    @Override
    public Object getItem(int position) {
        // The item is the datetype string, not the entry.
        return olocations.get(position).getDatetype();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    class YingShowDetailHolder {
        public TextView state;
        public TextView time;
        public TextView amount;
        public TextView account;
        private  ImageView detailSign;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        YingShowDetailHolder holder;
        View view;
        if (convertView == null) {
            holder = new YingShowDetailHolder();
            view = mInflater.inflate(R.layout.activity_cashrecord_item, parent, false);
            holder.account = (TextView) view.findViewById(R.id.cashreord_account);
            holder.amount = (TextView) view.findViewById(R.id.cashreord_amount);
            holder.time = (TextView) view.findViewById(R.id.cashreord_time);
            holder.state = (TextView) view.findViewById(R.id.cashreord_state);
            holder.detailSign=(ImageView)view.findViewById(R.id.detailsign);
            view.setTag(holder);
        } else {
            holder = (YingShowDetailHolder) convertView.getTag();
            view=convertView;
        }
        MyYingShowEntry location=olocations.get(position);

        // The detail marker is shown only for rows that have an order number, and is reset on each
        // bind because views are recycled.
        if(!TextUtils.isEmpty(location.getOrder_no())){
            holder.detailSign.setVisibility(View.VISIBLE);
        }else{
            holder.detailSign.setVisibility(View.GONE);
        }
        holder.account.setText(location.getGoods_array());

        // Profits are formatted to 2 decimals with a yen sign.
        holder.amount.setText("￥" + NetworkUtil.formatDecimal(location.getZorder_profits(), 2));
        holder.time.setText(NetworkUtil.formatTime(location.getCreate_time()));
        holder.state.setText(location.getStatetxt());

        return view;
    }


    class YingShowHeaderHolder {
        TextView monthLabel;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        YingShowHeaderHolder headHolder;
        View view;
        if (convertView == null) {
            headHolder = new YingShowHeaderHolder();
            view = mInflater.inflate(R.layout.header, parent, false);
            headHolder.monthLabel = (TextView) view.findViewById(R.id.text1);
            view.setTag(headHolder);
        } else {
            headHolder = (YingShowHeaderHolder) convertView.getTag();
            view = convertView;
        }
        Calendar cal = Calendar.getInstance();
        String month= String.valueOf(cal.get(Calendar.MONTH)+1);

        // Only the month is compared, not the year, so the same month in an earlier year is also
        // labelled "本月".
        if (month.equals(olocations.get(position).getDatetype())) {
            headHolder.monthLabel.setText("本月");
        } else {
            headHolder.monthLabel.setText(olocations.get(position).getDatetype() + "月");
        }

        return view;

    }

    /**
     * Uses the same key as the section grouping. Non-adjacent entries with equal datetype get the
     * same header id but separate sections.
     */
    @Override
    public long getHeaderId(int position) {
        // 整个 datetype 作为分组标识，与 getSectionIndices 的分组方式一致
        return olocations.get(position).getDatetype().hashCode();
    }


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
     * A position maps to the last section starting at or before it, so the result is never below 0
     * because the first start is 0.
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
     * Sets empty arrays; the base notifyDataSetChanged skips init(), so they stay for the empty list.
     */
    public void clear() {
        if(olocations!=null){
            olocations.clear();
        }
        mSectionIndices = new int[0];
        mSectionLetters = new String[0];
        super.notifyDataSetChanged();
    }

}
