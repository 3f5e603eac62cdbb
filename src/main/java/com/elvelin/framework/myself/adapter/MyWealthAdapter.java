package com.elvelin.framework.myself.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.elvelin.framework.myself.activity.entiy.MyWealthEntry;
import com.elvelin.framework.util.NetworkUtil;
import com.selberix.asdsellerapk.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * Earnings list grouped under sticky month headers. Entries must already be ordered so that equal
 * datetype values are adjacent, because a section starts at each change of datetype.
 */
public class MyWealthAdapter extends BaseAdapter implements 	SectionIndexer,StickyListHeadersAdapter{

    private List<MyWealthEntry> olocations;

    private LayoutInflater mInflater;


    public MyWealthAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        olocations=new ArrayList<>();
    }

    public List<MyWealthEntry> getList(){
        return olocations;
    }

    //每个分组第一项的下标
    private int[] mSectionIndices;

    //每个分组的标题（datetype）
    private String[] mSectionLetters;

    private double sumRevenue=0;

    /**
     * Section arrays are rebuilt before the list refreshes, so any change to getList() must be
     * followed by this call or the section lookups go stale.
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
     * Returns null for an empty list, which leaves mSectionIndices null, and getPositionForSection
     * and getSectionForPosition then throw. Only clear() sets them to empty arrays. For example,
     * datetypes [5,5,4,4,4,3] give [0,2,5].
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
     * Depends on mSectionIndices already being set, so init() must run getSectionIndices first.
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
        // Returns the datetype string, not the entry itself.
        return olocations.get(position).getDatetype();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class WealthDetailHolder{
        public TextView state;
        public TextView time;
        public TextView amount;
        public TextView account;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WealthDetailHolder holder;
        View view;
        if (convertView == null) {
            holder = new WealthDetailHolder();
            view = mInflater.inflate(R.layout.activity_cashrecord_item, parent, false);
            holder.account = (TextView) view.findViewById(R.id.cashreord_account);
            holder.amount = (TextView) view.findViewById(R.id.cashreord_amount);
            holder.time = (TextView) view.findViewById(R.id.cashreord_time);
            holder.state = (TextView) view.findViewById(R.id.cashreord_state);
            view.setTag(holder);
        } else {
            holder = (WealthDetailHolder) convertView.getTag();
            view=convertView;
        }

        MyWealthEntry location=olocations.get(position);

        // Order types 12 and 22 are shop-trade subsidies, and 31 and 32 are bounty-task subsidies.
        // Downlevel "1" and "2" add the partner tier, and any other value omits it. These calls
        // throw if order_type or downlevel is null.
        if (location.getOrder_type().equals("12")||location.getOrder_type().equals("22")) {
            if (location.getDownlevel().equals("1")) {
                holder.account.setText("平台补贴-"+" 亲密伙伴" + location.getDownname() + "的店铺交易成功");
            } else if (location.getDownlevel().equals("2")) {
                holder.account.setText("平台补贴-"+" 普通伙伴" + location.getDownname() + "的店铺交易成功");
            } else {
                holder.account.setText("平台补贴-"+" " + location.getDownname() + "的店铺交易成功");
            }
        } else if(location.getOrder_type().equals("31")||location.getOrder_type().equals("32")){
            if (location.getDownlevel().equals("1")) {
                holder.account.setText("赏金任务补贴- "+"亲密伙伴" + location.getDownname() + "完成赏金任务");
            } else if (location.getDownlevel().equals("2")) {
                holder.account.setText("赏金任务补贴- "+"普通伙伴" + location.getDownname() + "完成赏金任务");
            } else {
                holder.account.setText("赏金任务补贴- "+"" + location.getDownname() + "完成赏金任务");
            }
        }else{
            if(!TextUtils.isEmpty(location.getDownname())){
                holder.account.setText("自" + location.getNote_text() + ":" + location.getDownname());
            }else{
                // Only reached when downname is empty or null, so this shows "提现" alone.
                holder.account.setText("提现");
            }

        }
        // The amount is formatted through its string form to 2 decimals.
        holder.amount.setText("￥" + NetworkUtil.formatDecimal(""
                + location.transaction_amount, 2));
        holder.time.setText(NetworkUtil.formatTime(location.getCreatetime()));
        holder.state.setText("(" + location.getStatetxt() + ")");
        // Negative amounts are grey when state is "0" and dark otherwise. Positive amounts are
        // orange when state is "1" and grey when state is "0". Any other state keeps whatever
        // colour the recycled view already had.
        if(location.transaction_amount<0){
            if(location.getState().equals("0")){
                holder.amount.setTextColor(view.getResources().getColor(R.color.gray_custom));
            }else{
                holder.amount.setTextColor(view.getResources().getColor(R.color.black_custom4));
            }
        }else{
            if (location.getState().equals("1")) {
                holder.amount.setTextColor(view.getResources().getColor(R.color.materials_deep_orange_A40));
            } else if (location.getState().equals("0")) {
                holder.amount.setTextColor(view.getResources().getColor(R.color.gray_custom));
            }
        }

        return view;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        WealthHeaderHolder headHolder;
        View view;
        if (convertView == null) {
            headHolder = new WealthHeaderHolder();
            view = mInflater.inflate(R.layout.header, parent, false);
            headHolder.monthLabel = (TextView) view.findViewById(R.id.text1);
            // This id comes from butterknife's R, not the app's R, so it must match the id used in
            // the header layout.
            headHolder.monthAmount = (TextView) view.findViewById(butterknife.R.id.text2);
            headHolder.salesText = (TextView) view.findViewById(R.id.sr_txt);
            view.setTag(headHolder);
        } else {
            headHolder = (WealthHeaderHolder) convertView.getTag();
            view = convertView;
        }
        Calendar cal = Calendar.getInstance();
        String month= String.valueOf(cal.get(Calendar.MONTH)+1);
        String year= String.valueOf(cal.get(Calendar.YEAR));

        // A header reads "本月" only when both month and year match today. For example, datetype "4"
        // with year "2023" in another year shows "2023年4月".
        if (month.equals(olocations.get(position).getDatetype())&&year.equals(olocations.get(position).year)) {
            headHolder.monthLabel.setText("本月");
            headHolder.monthAmount.setText(""+olocations.get(position).month_amount);
        } else {
            headHolder.monthLabel.setText(olocations.get(position).year+"年"+olocations.get(position).getDatetype() + "月");
            headHolder.monthAmount.setText(""+olocations.get(position).month_amount);
        }


        headHolder.monthAmount.setVisibility(View.VISIBLE);
        headHolder.salesText.setVisibility(View.VISIBLE);

        return view;

    }

    /**
     * Must stay consistent with the section grouping, since both key on the full datetype string.
     * Months that share a datetype but differ in year fall under one header when they are
     * adjacent.
     */
    @Override
    public long getHeaderId(int position) {
        // 整个 datetype 作为分组标识，与 getSectionIndices 的分组方式一致
        return olocations.get(position).getDatetype().hashCode();
    }

    class WealthHeaderHolder {
        TextView monthLabel;
        TextView monthAmount;
        TextView salesText;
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
     * Returns the last section whose start is at or below the position. A position before the
     * first start would give -1, which cannot happen because the first start is 0.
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
     * Resets the section arrays to empty so lookups return 0 or -1; the base notifyDataSetChanged
     * skips init(), so they stay empty.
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
