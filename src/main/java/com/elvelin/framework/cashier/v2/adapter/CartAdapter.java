package com.elvelin.framework.cashier.v2.adapter;

import android.content.Context;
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
import com.elvelin.framework.util.ImageLoader2;
import com.elvelin.framework.util.MoneyFormatter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.loopeer.itemtouchhelperextension.ItemTouchHelperExtension;
import com.selberix.asdsellerapk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Cart list adapter; it only displays products and forwards delete, reduce and add taps by adapter
 * position to the OnActionListener, which owns the actual list changes.
 */
public class CartAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<ProductEntity> products;
    private ItemTouchHelperExtension itemTouchHelper;
    OnActionListener actionListener;

    /**
     * Returns the live backing list, so callers that mutate it must notify the adapter themselves.
     */
    public List<ProductEntity> getProducts() {
        return products;
    }

    public void setItemTouchHelper(ItemTouchHelperExtension itemTouchHelper) {
        this.itemTouchHelper = itemTouchHelper;
    }

    public CartAdapter(Context context) {
        this.context = context;
        products = new ArrayList<>();

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        bindItemViewHolder((ItemViewHolder) holder, position);
    }

    public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {

        // Inflated with a null parent, so the root's layout params are dropped; the holder sets
        // MATCH_PARENT width itself to compensate.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_cashier_v2_cart_item, null);
        return new ItemViewHolder(view);
    }

    /**
     * Click handlers read holder.getAdapterPosition() at click time rather than the bound
     * position, so they stay correct after items above are removed.
     */
    public void bindItemViewHolder(final ItemViewHolder holder, int position) {
        final ProductEntity product = products.get(position);

        holder.mainContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        //删除
        holder.mActionViewDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    // getAdapterPosition() can be NO_POSITION (-1) during a pending layout change;
                    // the listener receives it unchanged.
                    actionListener.remove(holder.getAdapterPosition());
                }
            }
        });
        //减
        holder.reduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    actionListener.reduce(holder.getAdapterPosition());
                }
            }
        });
        //加
        holder.add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    actionListener.add(holder.getAdapterPosition());
                }
            }
        });

        ImageLoader2.load(holder.icon, product.img, 80, 80, true);
        holder.name.setText(product.goodsname);
        holder.imei.setText(product.imei);
        holder.price.setText(String.format(context.getString(R.string.money_param), MoneyFormatter.format(product.price)));
        holder.count.setText(String.valueOf(product.count));

        // Disabled for a type 1 item; the else branch re-enables add and count for a recycled
        // holder.
        if (product.type == 1) {// type 1: quantity cannot be changed
            holder.reduce.setEnabled(false);
            holder.count.setEnabled(false);
            holder.add.setEnabled(false);
        } else {
            // Reduce is allowed only while count is above 1, so the quantity cannot drop below 1
            // this way; removal goes through delete.
            holder.reduce.setEnabled(product.count > 1);
            holder.count.setEnabled(true);
            holder.add.setEnabled(true);
        }


    }

    @Override
    public int getItemCount() {
        // Guards against a null list, although the constructor always creates one.
        return products != null ? products.size() : 0;
    }

    public void setOnActionListener(OnActionListener actionListener) {
        this.actionListener = actionListener;
    }


    public interface OnActionListener {
        void remove(int position);

        void reduce(int position);

        void add(int position);
    }

    /**
     * Swipe-to-reveal row: getMainContent and getActionContainer tell SwipeViewHolder which views
     * slide and which sit behind.
     */
    public class ItemViewHolder extends SwipeViewHolder {
        public View mainContent;
        @BindView(R.id.view_list_repo_action_container)
        View mActionContainer;
        @BindView(R.id.view_list_repo_action_delete)
        View mActionViewDelete;

        @BindView(R.id.icon)
        SimpleDraweeView icon;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.imei)
        TextView imei;
        @BindView(R.id.price)
        TextView price;
        @BindView(R.id.reduce)
        TextView reduce;
        @BindView(R.id.count)
        TextView count;
        @BindView(androidx.appcompat.R.id.add)
        TextView add;


        public ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Needed because the item view was inflated without a parent and otherwise would not
            // fill the row width.
            view.setLayoutParams(new LinearLayout.LayoutParams
                    (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            mainContent = view.findViewById(R.id.view_list_main_content);
            // Consuming every touch (returning true) means the row itself gets no other touch
            // handling; ACTION_DOWN hands the holder to the touch helper.
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    final int action = MotionEventCompat.getActionMasked(motionEvent);
                    if (action == MotionEvent.ACTION_DOWN) {
                        // setItemTouchHelper must be called before any row is touched, otherwise
                        // this throws a NullPointerException.
                        itemTouchHelper.startSwipe(ItemViewHolder.this);
                    }
                    return true;
                }
            });
        }

        @Override
        protected View getActionContainer() {
            return mActionContainer;
        }

        @Override
        protected View getContentView() {
            return mainContent;
        }
    }

}
