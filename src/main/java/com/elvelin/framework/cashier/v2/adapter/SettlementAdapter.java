package com.elvelin.framework.cashier.v2.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.MotionEventCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elvelin.framework.cashier.v2.response.entity.ProductEntity;
import com.elvelin.framework.common.swipe.SwipeViewHolder;
import com.elvelin.framework.pickshopping.util.PriceUtils;
import com.elvelin.framework.util.DecimalUtils;
import com.elvelin.framework.util.ImageLoader2;
import com.elvelin.framework.util.PriceFormatUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.loopeer.itemtouchhelperextension.ItemTouchHelperExtension;
import com.selberix.asdsellerapk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter for the settlement list; rows can be swiped to reveal an edit action driven
 * by ItemTouchHelperExtension.
 */
public class SettlementAdapter
        extends RecyclerView.Adapter {

    /**
     * Returns the live list; callers that change it must notify the adapter themselves.
     */
    public List<ProductEntity> getItems() {
        return items;
    }

    private List<ProductEntity> items;

    /**
     * Must be set before any row is touched or edited, since the touch and edit handlers call it
     * without a null check.
     */
    private ItemTouchHelperExtension touchHelper;

    public void setTouchHelper(ItemTouchHelperExtension touchHelper) {
        this.touchHelper = touchHelper;
    }

    public SettlementAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
    }

    public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_cashier_v2_settlement_item, null);
        return new ItemViewHolder(view);
    }

    public void bindItemViewHolder(final ItemViewHolder holder, int position) {
        ProductEntity entity = items.get(position);
        // An empty listener keeps taps on the content consumed, so they do nothing.
        holder.mainContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        holder.mActionViewEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (actionListener != null) {
                    // getAdapterPosition is read at click time, so the position stays correct
                    // after items move.
                    actionListener.edit(holder.getAdapterPosition());
                }
                touchHelper.closeOpened();
            }
        });
        ImageLoader2.load(holder.icon, entity.img, 80, 80, true);
        holder.name.setText(entity.goodsname);
        // Exact double comparison: any difference shows the sale price with the original price
        // struck through.
        if (entity.saleprice != entity.price) {
            holder.saleprice.setText(String.format(context.getString(R.string.cashier_v2_settlement_price), PriceFormatUtils.format(DecimalUtils.round(PriceUtils.normalize(entity.saleprice)))));
            holder.price.setText(String.format(context.getString(R.string.cashier_v2_settlement_price), PriceFormatUtils.format(entity.price)));
            // Strike-through is added to the paint flags and is never reset in the else branch; a
            // recycled row keeps it, though the price is hidden there.
            holder.price.getPaint().setFlags(holder.price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            holder.price.setVisibility(View.VISIBLE);
        } else {
            holder.saleprice.setText(String.format(context.getString(R.string.cashier_v2_settlement_price), PriceFormatUtils.format(entity.price)));
            // INVISIBLE rather than GONE keeps the row layout the same whether or not a discount
            // is shown.
            holder.price.setVisibility(View.INVISIBLE);
        }
        holder.count.setText(String.format(context.getString(R.string.cashier_v2_settlement_count), String.valueOf(entity.count)));
        // The line amount is saleprice times count, rounded after normalizing; for example 19.9 ×
        // 3 gives 59.7 before formatting.
        holder.amount.setText(String.format(context.getString(R.string.cashier_v2_settlement_amount), PriceFormatUtils.format(DecimalUtils.round(PriceUtils.normalize(entity.saleprice * entity.count)))));
    }

    private Context context;

    @Override
    public int getItemCount() {
        // A null items list counts as empty.
        return items != null ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemViewHolder((ItemViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    /**
     * Swipe holder that gives its action container and content view to SwipeViewHolder.
     */
    public class ItemViewHolder extends SwipeViewHolder {

        @BindView(R.id.view_list_repo_action_container)
        View mActionContainer;
        @BindView(R.id.view_list_repo_action_edit)
        View mActionViewEdit;
        @BindView(butterknife.R.id.icon)
        SimpleDraweeView icon;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.saleprice)
        TextView saleprice;
        @BindView(R.id.price)
        TextView price;
        @BindView(R.id.count)
        TextView count;
        @BindView(R.id.amount)
        TextView amount;

        @Override
        protected View getActionContainer() {
            return mActionContainer;
        }

        @Override
        protected View getContentView() {
            return mainContent;
        }

        public View mainContent;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The row is inflated without a parent, so its layout params are set here to full
            // width and wrap height.
            itemView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            mainContent = itemView.findViewById(R.id.view_list_main_content);
            // On ACTION_DOWN the holder is handed to the touch helper to start a swipe; returning
            // true consumes every touch event on the row.
            itemView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN) {
                        touchHelper.startSwipe(ItemViewHolder.this);
                    }
                    return true;
                }
            });
        }


    }

    OnActionListener actionListener;

    public void setOnActionListener(OnActionListener listener) {
        this.actionListener = listener;
    }

    public interface OnActionListener {
        void edit(int position);
    }

}
