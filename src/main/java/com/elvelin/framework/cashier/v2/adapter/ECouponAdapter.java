package com.elvelin.framework.cashier.v2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elvelin.framework.cashier.v2.response.entity.ECouponEntity;
import com.elvelin.framework.pickshopping.util.PriceFormatter;
import com.elvelin.framework.util.DateParser;
import com.selberix.asdsellerapk.R;

import java.util.List;

/**
 * 收银台 -- 卡券列表
 */
public class ECouponAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<ECouponEntity> entities;

    public OnSelectListener selectListener;

    public List<ECouponEntity> getEntities() {
        return entities;
    }

    /**
     * The list is kept by reference, not copied, so changes the caller makes to it show up on the
     * next notify, and selection changes write back into the caller's entities.
     */
    public ECouponAdapter(Context context, List<ECouponEntity> entities) {
        this.entities = entities;
        this.context = context;
    }

    public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the item root gets no layout params from the
        // RecyclerView; the ItemViewHolder constructor sets them instead.
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.fragment_dialog_cashier_v2_select_ecoupon_item, null));
    }

    public void bindItemViewHolder(ItemViewHolder viewHolder, int position) {
        ECouponEntity entity = entities.get(position);
        viewHolder.amount.setText(PriceFormatter.formatPrice(entity.amount));
        // The "left" label is hidden only when amount equals totalamount, that is, when the full
        // value is still available.
        viewHolder.left.setVisibility(entity.amount == entity.totalamount ? View.GONE : View.VISIBLE);
        viewHolder.show_name.setText(entity.show_name);
        // Both dates must be present, since begindate and closedate are dereferenced directly.
        String beginTime = DateParser.formatDate("yyyy.MM.dd", entity.begindate.Value);
        String endTime = DateParser.formatDate("yyyy.MM.dd", entity.closedate.Value);
        viewHolder.date.setText(beginTime + " - " + endTime);

        viewHolder.choose.setImageResource(entity.selected ? R.drawable.ico_checked : R.drawable.ico_unselected);
        // The position is taken at bind time; a later insert or remove without a rebind leaves the
        // listener pointing at the old index.
        viewHolder.choose.setOnClickListener(new ECouponClickListener(viewHolder.getAdapterPosition()));
        viewHolder.content.setOnClickListener(new ECouponClickListener(viewHolder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than failing.
        return entities != null ? entities.size() : 0;
    }

    class ECouponClickListener implements View.OnClickListener {

        private int position;

        public ECouponClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Only this row is refreshed; other selections are left as they are, so several
            // coupons can be selected at once.
            entities.get(position).selected = !entities.get(position).selected;
            notifyItemChanged(position);
            if (selectListener != null) {
                selectListener.onSelect();
            }
        }

    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.selectListener = listener;
    }

    public interface OnSelectListener {

        void onSelect();

    }

    // region ViewHolder && bindView

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ECouponAdapter.ItemViewHolder itemHolder = (ECouponAdapter.ItemViewHolder) holder;
        bindItemViewHolder(itemHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.content)
        LinearLayout content;
        @BindView(R.id.amount)
        TextView amount;
        @BindView(R.id.left)
        TextView left;
        @BindView(R.id.show_name)
        TextView show_name;
        @BindView(R.id.date)
        TextView date;
        @BindView(R.id.expire_soon)
        ImageView expire_soon;
        @BindView(R.id.choose)
        ImageView choose;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Match parent width so the row fills the list instead of wrapping its content.
            itemView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

    }

    // endregion

}
