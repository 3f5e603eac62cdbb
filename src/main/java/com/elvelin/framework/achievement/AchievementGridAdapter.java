package com.elvelin.framework.achievement;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;

import com.elvelin.framework.achievement.entity.Achievement;
import com.elvelin.framework.util.DateParser;
import com.elvelin.framework.util.NumberUtils;
import com.elvelin.framework.util.StringUtils;
import com.elvelin.framework.widget.AchivementPercentView;
import com.selberix.asdsellerapk.R;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.List;

public class AchievementGridAdapter extends BaseAdapter {
    private Context context;
    private List<Achievement> list;
    private LayoutInflater inflater;

    DecimalFormat df;

    OnSelectAchievementListener onSelectAchievementListener;

    public AchievementGridAdapter(Context context){
        this.df = new DecimalFormat(",##0.00");
        this.context = context;
        this.inflater = LayoutInflater.from( context );
    }

    public AchievementGridAdapter(Context context, List<Achievement> list) {
        this(context);
        this.list = list;
    }


    public void setData(List<Achievement> list){
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Achievement getItem(int position) {
        // No bounds or null check is done here; getCount returns 0 while the list is null, which
        // keeps callers inside the range.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;
        if (convertView == null) {
            view = inflater.inflate(R.layout.item_achievement_2, parent, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        final Achievement achievement = this.list.get(position);
        holder.title.setText(achievement.taskname);
        int sort = achievement.getSort();
        // Ranks of zero or below show "未知". Ranks 1 to 3 show a medal image instead of the number.
        holder.rank.setText(sort <= 0 ? "未知" : sort + "");
        if(sort > 0 && sort < 4){
            holder.brand.setVisibility(View.VISIBLE);
            holder.rank.setVisibility(View.GONE);
            if(sort == 1) holder.brand.setImageResource(R.drawable.ico_numberone);
            else if(sort == 2) holder.brand.setImageResource(R.drawable.ico_numbertwo);
            else holder.brand.setImageResource(R.drawable.ico_numberthree);
        }else {
            holder.brand.setVisibility(View.GONE);
            holder.rank.setVisibility(View.VISIBLE);
        }

        BigDecimal amount = NumberUtils.toBigDecimal(achievement.sale);
        BigDecimal target = NumberUtils.toBigDecimal(achievement.sale_t);
        // Uses compareTo, which ignores scale: a target parsed as "0.00" also counts as no target.
        boolean noTarget = BigDecimal.ZERO.compareTo(target) == 0;
        holder.amount.setText(achievement.sale);
        holder.target.setText(StringUtils.create().append("本月目标：").append(noTarget ? "未下达" : achievement.sale_t).build());

        // 比例
        float percent = noTarget ? 1 : amount.divide(target, 2, RoundingMode.HALF_UP).floatValue();
        float monthPercent = DateParser.getMonthPercent();

        boolean finishMonth = monthPercent >= 1;
        // Allows a 0.01 margin: at a month progress of 0.50, a percent of 0.49 is still not marked
        // behind.
        boolean lowerThanMonth = percent < monthPercent - 0.01;
        // Finished only while the month is still running. Once the month is complete, a met target
        // falls through to the other styles.
        if (!noTarget && percent >= 1 && !finishMonth)
            holder.setFinished();
        else if (!noTarget && lowerThanMonth)
            holder.setUnfinished();
        else
            holder.setNone();
        if(noTarget) {
            holder.percent.setVisibility(View.GONE);
        }else {
            // Truncated for display, so 0.999 would show as "99%"; after the 2-decimal rounding,
            // the value is already exact.
            int p = (int) (percent * 100);
            holder.percent.setText("已完成:" + p + "%");
            holder.percent.setVisibility(View.VISIBLE);
        }

        holder.percentView.setPercent(percent, !noTarget);

        // A new listener is set on every bind so that a recycled view reports its current item.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSelectAchievementListener != null) {
                    onSelectAchievementListener.onSelectAchievement(achievement);
                }
            }
        });
        return view;
    }

    public void setOnSelectAchievementListener(OnSelectAchievementListener onSelectAchievementListener) {
        this.onSelectAchievementListener = onSelectAchievementListener;
    }

    public interface OnSelectAchievementListener {
        void onSelectAchievement(Achievement achievement);
    }

    public static class ViewHolder {
        TextView title;
        TextView rank;
        TextView amount;
        TextView target;
        TextView percent;
        TextView flag;

        ImageView brand;
        AchivementPercentView percentView;

        public ViewHolder(View view) {
            title = view.findViewById(R.id.title);
            rank = view.findViewById(R.id.rank);
            amount = view.findViewById(R.id.amount);
            target = view.findViewById(R.id.target);
            percent = view.findViewById(R.id.percent);
            flag = view.findViewById(R.id.flag);
            brand = view.findViewById(R.id.brand);
            percentView = view.findViewById(R.id.percentView);
        }

        /**
         * A null label hides the flag. The background 0 clears the flag background.
         */
        public static final Style NONE = new Style(0, null, 0xFF999999);
        public static final Style FINISHED = new Style(R.drawable.box_red_f86161_r8, "已达成", 0xFF333333);
        public static final Style UNFINISHED = new Style(R.drawable.box_gray_666666_r8, "未达成", 0xFF999999);

        public void setNone() {
            applyStyle(NONE);
        }

        public void setFinished() {
            applyStyle(FINISHED);
        }

        public void setUnfinished() {
            applyStyle(UNFINISHED);
        }
        public static class Style {
            @DrawableRes
            int backgroundRes;
            String label;
            @ColorInt
            int textColor;

            public Style(@DrawableRes int backgroundRes, String label, @ColorInt int textColor) {
                this.backgroundRes = backgroundRes;
                this.label = label;
                this.textColor = textColor;
            }
        }

        public void applyStyle(Style style) {
            flag.setText(style.label);
            flag.setVisibility(TextUtils.isEmpty(style.label) ? View.GONE : View.VISIBLE);
            flag.setBackgroundResource(style.backgroundRes);
            percent.setTextColor(style.textColor);
        }
    }

}
