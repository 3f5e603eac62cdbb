package com.elvelin.framework.myself.guide.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.elvelin.framework.myself.guide.entry.MySelfCashRecordEntity;
import com.elvelin.framework.pickshopping.util.PriceFormatter;
import com.elvelin.framework.util.NetworkUtil;
import com.selberix.asdsellerapk.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * Withdrawal records under sticky month headers. It relies on records being ordered so that each
 * month's entries are contiguous; the section arrays treat every change in datetype as a new
 * section.
 */
public class OlocationAdapter extends BaseAdapter implements SectionIndexer, StickyListHeadersAdapter
{
    private Context mContext;
    private LayoutInflater mInflater;
    private List<MySelfCashRecordEntity> olocations;
    private int[] mSectionIndices;
    private String[] mSectionLetters;

    public OlocationAdapter(Context context)
    {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
        olocations = new ArrayList<>();
    }

    //返回集合
    public List<MySelfCashRecordEntity> getList()
    {
        return olocations;
    }

    @Override
    public void notifyDataSetChanged()
    {
        // Section arrays are rebuilt before observers are notified, so the index lookups match the
        // data they redraw.
        init();
        super.notifyDataSetChanged();
    }

    private void init()
    {
        mSectionIndices = getSectionIndices();
        mSectionLetters = getSectionLetters();
    }

    /**
     * Returns the start position of each run of equal datetype, e.g. months 5,5,4,4,4 give [0,2].
     * An empty list gives null.
     */
    private int[] getSectionIndices()
    {
        if (olocations == null || olocations.size() == 0)
        {
            return null;
        }
        ArrayList<Integer> sectionIndices = new ArrayList<>();
        int lastMonths = olocations.get(0).datetype;
        sectionIndices.add(0);
        for (int i = 1; i < olocations.size(); i++)
        {
            if (olocations.get(i).datetype != lastMonths)
            {
                lastMonths = olocations.get(i).datetype;
                sectionIndices.add(i);
            }
        }
        int[] sections = new int[sectionIndices.size()];
        for (int i = 0; i < sectionIndices.size(); i++)
        {
            sections[i] = sectionIndices.get(i);
        }
        return sections;
    }

    private String[] getSectionLetters()
    {
        if (olocations == null || olocations.size() == 0)
        {
            return null;
        }
        // Requires mSectionIndices to be computed first; init keeps that order.
        String[] letters = new String[mSectionIndices.length];
        for (int i = 0; i < mSectionIndices.length; i++)
        {
            letters[i] = String.valueOf(olocations.get(mSectionIndices[i]).datetype);
        }
        return letters;
    }

    @Override
    public int getCount()
    {
        return olocations.size();
    }

    @Override
    public Object getItem(int position)
    {
        // Returns the record's month number rather than the record itself.
        return olocations.get(position).datetype;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ItemViewHolder viewHolder = null;
        if (convertView == null)
        {
            viewHolder = new ItemViewHolder();
            convertView = mInflater.inflate(R.layout.activity_cashrecords_item, parent, false);
            viewHolder.type = (ImageView) convertView.findViewById(R.id.type);
            viewHolder.nickname = (TextView) convertView.findViewById(R.id.nickname);
            viewHolder.amount = (TextView) convertView.findViewById(R.id.amount);
            viewHolder.createTime = (TextView) convertView.findViewById(R.id.createtime);
            viewHolder.companyName = (TextView) convertView.findViewById(R.id.companyName);
            viewHolder.state = (TextView) convertView.findViewById(R.id.state);

            convertView.setTag(viewHolder);
        }
        else
        {
            viewHolder = (ItemViewHolder) convertView.getTag();
        }

        //关联值
        MySelfCashRecordEntity entity = olocations.get(position);

        //支付类型
        if (TextUtils.equals(entity.typdid, "2"))
        {
            // Types other than 2 and 3 leave a recycled row's previous icon.
            viewHolder.type.setImageResource(R.drawable.alipay_committed);
        }
        else if (TextUtils.equals(entity.typdid, "3"))
        {
            viewHolder.type.setImageResource(R.drawable.wechat_committed);
        }

        //昵称
        viewHolder.nickname.setText((TextUtils.isEmpty(entity.Nickname) ? "" : NetworkUtil.formatNickname(entity.Nickname)) + " 提现");
        //金额
        viewHolder.amount.setText(mContext.getString(R.string.money) + PriceFormatter.formatPrice(entity.amount));
        //时间
        viewHolder.createTime.setText(NetworkUtil.formatDate(entity.createtime));
        //公司
        viewHolder.companyName.setText(entity.companyName);
        //状态
        viewHolder.state.setText(entity.statetxt);

        return convertView;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent)
    {
        HeaderViewHolder holder;
        if (convertView == null)
        {
            holder = new HeaderViewHolder();
            convertView = mInflater.inflate(R.layout.header_tixian_record, parent, false);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            convertView.setTag(holder);
        }
        else
        {
            holder = (HeaderViewHolder) convertView.getTag();
        }
        // Calendar.MONTH is 0-based, so one is added to compare with the 1-based datetype. Only
        // the month is compared, so the same month in a different year also shows as "this month".
        int current = Calendar.getInstance().get(Calendar.MONTH) + 1;
        if (current == olocations.get(position).datetype)
        {
            holder.title.setText("本月");
        }
        else
        {
            holder.title.setText(olocations.get(position).datetype + "月");
        }
        return convertView;
    }

    @Override
    public long getHeaderId(int position)
    {
        // one header per month
        return olocations.get(position).datetype;
    }

    @Override
    public int getPositionForSection(int section)
    {
        // If the list was empty when indices were last rebuilt, mSectionIndices is null and 0 is
        // returned. Out-of-range sections are clamped to the first or last section.
        if (mSectionIndices == null || mSectionIndices.length == 0)
        {
            return 0;
        }
        if (section >= mSectionIndices.length)
        {
            section = mSectionIndices.length - 1;
        }
        else if (section < 0)
        {
            section = 0;
        }
        return mSectionIndices[section];
    }

    @Override
    public int getSectionForPosition(int position)
    {
        // Returns the section before the first start beyond the position, e.g. starts [0,2] give
        // section 0 for position 1 and 1 for position 4.
        if (mSectionIndices == null)
        {
            return 0;
        }
        for (int i = 0; i < mSectionIndices.length; i++)
        {
            if (position < mSectionIndices[i])
            {
                return i - 1;
            }
        }
        return mSectionIndices.length - 1;
    }

    @Override
    public Object[] getSections()
    {
        return mSectionLetters;
    }

    public void clear()
    {
        if (olocations != null)
        {
            olocations.clear();
        }
        // notifyDataSetChanged below runs init and replaces these empty arrays with null, because
        // the list is now empty.
        mSectionIndices = new int[0];
        mSectionLetters = new String[0];
        notifyDataSetChanged();
    }

    class ItemViewHolder
    {
        ImageView type;
        TextView nickname;
        TextView amount;
        TextView createTime;
        TextView companyName;
        TextView state;
    }

    class HeaderViewHolder
    {
        TextView title;
    }
}
