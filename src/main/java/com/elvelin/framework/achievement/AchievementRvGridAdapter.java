package com.elvelin.framework.achievement;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elvelin.framework.achievement.entity.Achievement;
import com.elvelin.framework.util.DateParser;
import com.elvelin.framework.util.NetworkUtil;
import com.elvelin.framework.util.NumberUtils;
import com.elvelin.framework.util.StringUtils;
import com.elvelin.framework.widget.AchivementPercentView;
import com.selberix.asdsellerapk.R;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

/**
 * Grid of achievement cards. View type 1 is a row item with a different layout and a centred right
 * block.
 */
public class AchievementRvGridAdapter extends RecyclerView.Adapter<AchievementRvGridAdapter.ItemViewHolder> {
    private List<Achievement> items;
    private LayoutInflater inflater;

    public AchievementRvGridAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    /**
     * Returns false only when the new list adds nothing beyond the current items. A list that
     * drops any current item, or a null or empty current list, triggers a full reset, which
     * returns true.
     */
    public boolean updateItems(List<Achievement> items) {
        boolean append = true;
        // Uses equals on Achievement for containsAll and removeAll.
        if (items == null || this.items == null || this.items.size() == 0 || !items.containsAll(this.items)) {
            setItems(items);
        } else {
            List<Achievement> newItems = new ArrayList<>(items);
            newItems.removeAll(this.items);
            append = newItems.size() > 0;
            appendItems(newItems);
        }
        return append;
    }


    public void setItems(List<Achievement> items) {
        // Copies the list, so later changes by the caller do not touch the adapter.
        this.items = new ArrayList<>();

        if (items != null) {
            this.items.addAll(items);
        }

        notifyDataSetChanged();
    }

    public void appendItems(List<Achievement> items) {
        if (items == null || items.size() == 0) {
            return;
        }

        if (this.items == null) {
            this.items = new ArrayList<>();
        }


        int pre = getItemCount();
        this.items.addAll(items);
        // Inserts at the old end. For example, 4 existing and 2 new items notify positions 4 to 5.
        notifyItemRangeInserted(pre, items.size());
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public Achievement getItem(int index) {
        return items.get(index);
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).isRow() ? 1 : 0;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(inflater.inflate(viewType == 0 ? R.layout.item_achievement_2 : R.layout.item_achievement_3, parent, false), viewType);
    }


    @Override
    public void onBindViewHolder(@NonNull AchievementRvGridAdapter.ItemViewHolder holder, int position) {
        bindItemViewHolder(holder, position);
    }

    public void bindItemViewHolder(ItemViewHolder holder, int position) {
        int viewType = getItemViewType(position);


        Achievement achievement = items.get(position);


        holder.titleView.setText(achievement.taskname);

        int sort = achievement.getSort();
        // A rank of 0 or less is shown as the unknown text.
        holder.rankView.setText(sort > 0 ? sort + "" : "未知");

        if (holder.brandView != null) {
            // Ranks 1 to 3 show a medal image instead of the number, in layouts that have one.
            // Layouts with only a background view get a yellow or gray card instead.
            if (sort > 0 && sort < 4) {
                holder.brandView.setVisibility(View.VISIBLE);
                holder.rankView.setVisibility(View.GONE);

                if (sort == 1) {
                    holder.brandView.setImageResource(R.drawable.ico_numberone);
                } else if (sort == 2) {
                    holder.brandView.setImageResource(R.drawable.ico_numbertwo);
                } else {
                    holder.brandView.setImageResource(R.drawable.ico_numberthree);
                }
            } else {
                holder.brandView.setVisibility(View.GONE);
                holder.rankView.setVisibility(View.VISIBLE);
            }
        } else if (holder.bgView != null) {
            holder.bgView.setBackgroundResource(sort > 0 && sort < 4 ? R.drawable.pic_rankinglist_yellow : R.drawable.pic_rankinglist_gray);
            holder.rankView.setVisibility(View.VISIBLE);
        }


        BigDecimal amount = NumberUtils.toBigDecimal(achievement.sale);
        BigDecimal target = NumberUtils.toBigDecimal(achievement.sale_t);
        // A zero target means no goal has been set. compareTo ignores scale, so 0.00 also counts
        // as unset.
        boolean uncompeted = BigDecimal.ZERO.compareTo(target) == 0;


        holder.amountView.setText(achievement.sale);
        holder.targetView.setText(StringUtils.builder()
                .appendText("本月目标：").append(viewType == 1 ? "\n" : "").appendText(uncompeted ? "未下达" : (achievement.sale_t))
                .build());

        // Rounded to 2 decimals. For example, 150 of 200 gives 0.75. With no target it is 1, which
        // avoids dividing by zero.
        float percent = uncompeted ? 1 : amount.divide(target, 2, RoundingMode.HALF_UP).floatValue();
        float progress = DateParser.getProgress();


        // Achieved only counts before the period's progress reaches 1. Behind by more than 0.01 of
        // elapsed progress counts as unachieved.
        if (!uncompeted && percent >= 1 && progress < 1) {
            holder.showAchievedStyle();
        } else if (!uncompeted && percent < progress - 0.01d) {
            holder.showUnachievedStyle();
        } else {
            holder.showDefaultStyle();
        }


        if (uncompeted) {
            holder.percentView.setVisibility(View.GONE);
        } else {
            // Truncates to whole percent. For example, 0.75 shows 75%.
            holder.percentView.setText("已完成:" + (int) (percent * 100) + "%");
            holder.percentView.setVisibility(View.VISIBLE);
        }
        holder.percentBar.setPercent(percent, !uncompeted);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSelectAchievement(achievement);
                }
            }
        });
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the ID, so IDs are not stable when items are appended or reset.
        return position;
    }

    public interface OnSelectAchievementListener {
        void onSelectAchievement(Achievement achievement);
    }

    OnSelectAchievementListener listener;

    public void setOnSelectAchievementListener(OnSelectAchievementListener listener) {
        this.listener = listener;
    }


    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        public static final StatusStyle STYLE_DEFAULT = new StatusStyle(0, null, 0xff999999);
        public static final StatusStyle STYLE_ACHIEVED = new StatusStyle(R.drawable.box_red_f86161_r8, "已达成", 0xff333333);
        public static final StatusStyle STYLE_UNACHIEVED = new StatusStyle(R.drawable.box_gray_666666_r8, "未达成", 0xff999999);

        TextView titleView;
        TextView rankView;
        TextView amountView;
        TextView targetView;
        TextView percentView;
        TextView flagView;
        ImageView brandView;
        View bgView;
        AchivementPercentView percentBar;

        int position;

        /**
         * "position" here is actually the view type. Type 1 gets the right-side centring.
         */
        public ItemViewHolder(@NonNull View itemView, int position) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title);
            rankView = itemView.findViewById(R.id.rank);
            amountView = itemView.findViewById(R.id.amount);
            targetView = itemView.findViewById(R.id.target);
            percentView = itemView.findViewById(R.id.percent);
            flagView = itemView.findViewById(R.id.flag);
            brandView = itemView.findViewById(R.id.brand);
            bgView = itemView.findViewById(R.id.bg);
            percentBar = itemView.findViewById(R.id.percentView);

            this.position = position;
            if (position == 1) {
                View rightLayout = itemView.findViewById(R.id.right_layout);

                // Centers the right layout within the right half once the item is laid out
                itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View v) {


                        int margin = NetworkUtil.dpToPx(v.getContext(), 10);
                        // Posted so that widths are measured before they are read. The listener
                        // removes itself, so this runs on the first attach only.
                        itemView.post(new Runnable() {
                            @Override
                            public void run() {
                                int width = itemView.getWidth() / 2;

                                // Half the free space in the right half of the item. For example,
                                // item 400, block 120 gives space (200-120)/2 = 40, and the end
                                // margin becomes 40-margin.
                                int space = (width - rightLayout.getWidth()) / 2;

                                ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) rightLayout.getLayoutParams();
                                p.leftMargin = margin;
                                p.rightMargin = space - margin;
                                p.setMarginStart(margin);
                                p.setMarginEnd(space - margin);

                                rightLayout.setLayoutParams(p);
                            }
                        });

                        itemView.removeOnAttachStateChangeListener(this);
                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {

                    }
                });

            }

        }

        public void showDefaultStyle() {
            applyStyle(STYLE_DEFAULT);
        }

        public void showAchievedStyle() {
            applyStyle(STYLE_ACHIEVED);
        }

        public void showUnachievedStyle() {
            applyStyle(STYLE_UNACHIEVED);
        }

        public void applyStyle(StatusStyle style) {
            flagView.setText(style.label);
            // An empty or null label hides the flag. A background of 0 clears it.
            flagView.setVisibility(TextUtils.isEmpty(style.label) ? View.GONE : View.VISIBLE);
            flagView.setBackgroundResource(style.backgroundRes);

            percentView.setTextColor(style.textColor);
        }


        public static class StatusStyle {
            int backgroundRes;
            String label;
            int textColor;

            public StatusStyle(int backgroundRes, String label, int textColor) {
                this.backgroundRes = backgroundRes;
                this.label = label;
                this.textColor = textColor;
            }
        }


    }


}
