package com.elvelin.framework.cashier.v2.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elvelin.framework.base.BaseDialogFragment2;
import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.cashier.v2.response.entity.ProductEntity;
import com.elvelin.framework.listener.OnCancelListener;
import com.elvelin.framework.util.ImageLoader2;
import com.elvelin.framework.util.MoneyFormatter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.selberix.asdsellerapk.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Single-choice product picker with a title and confirm/cancel labels taken from the arguments;
 * confirm hands back the first checked product.
 */
public class SelectProductFragment extends BaseDialogFragment2 {

    @BindView(android.R.id.list)
    RecyclerView mRecyclerView;

    private LinearLayoutManager layoutManager;
    private OnConfirmListener confirmListener;
    private OnCancelListener cancelListener;

    public interface OnConfirmListener {
        void onConfirm(ProductEntity entity);
    }

    /**
     * The list is cast to Serializable and stored unconditionally, so it must be non-null and
     * serializable; onViewCreated adds it with addAll without a null check.
     */
    public static SelectProductFragment newInstance(String title, List<ProductEntity> list, String confirm, String cancel) {
        SelectProductFragment fragmentExit = new SelectProductFragment();
        Bundle b = new Bundle();
        b.putString("title", title);
        b.putSerializable("list", (Serializable) list);
        b.putString("confirm", confirm);
        b.putString("cancel", cancel);
        fragmentExit.setArguments(b);
        return fragmentExit;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawableResource(R.drawable.transparent);
        // Not cancelable, so the dialog closes only through the confirm or cancel buttons and
        // cancelListener is always given a chance to run.
        setCancelable(false);

        // Inflated with a null parent, so layout params from the root of the XML are not applied.
        View view = inflater.inflate(R.layout.fragment_dialog_cashier_v2_select_product, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ((TextView) view.findViewById(R.id.title)).setText(getArguments().getString("title"));
        ((TextView) view.findViewById(R.id.confirm)).setText(getArguments().getString("confirm"));
        ((TextView) view.findViewById(R.id.cancel)).setText(getArguments().getString("cancel"));

        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);

        List<ProductEntity> list = (List<ProductEntity>) getArguments().getSerializable("list");
        final SelectProductAdapter adapter = new SelectProductAdapter(getActivity());
        // The adapter starts with an empty list and gets the products copied in; items already
        // flagged checked in the input stay checked.
        adapter.getProducts().addAll(list);
        mRecyclerView.setAdapter(adapter);

        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelListener != null) {
                    cancelListener.onCancel();
                }
                dismiss();
            }
        });
        view.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProductEntity productEntity = null;
                for (ProductEntity product : adapter.getProducts()) {
                    if (product.checked) {
                        productEntity = product;
                        break;
                    }
                }
                // If nothing is checked, the dialog stays open and a hint is shown; this assumes
                // the host activity is a SuperActivity.
                if (productEntity == null) {
                    ((SuperActivity)getActivity()).showToast(R.string.cashier_v2_scansn_dialog_select_product_tip);
                    return;
                }
                if (confirmListener != null) {
                    confirmListener.onConfirm(productEntity);
                }
                dismiss();
            }
        });
    }

    public void setOnConfirmListener(OnConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public void setOnCancelListener(OnCancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    /**
     * Keeps at most one product checked through selectItem; getProducts returns the live list that
     * confirm reads from.
     */
    class SelectProductAdapter extends RecyclerView.Adapter {
        private LayoutInflater inflater;
        private List<ProductEntity> products;

        public List<ProductEntity> getProducts() {
            return products;
        }

        SelectProductAdapter(Context context) {
            inflater = LayoutInflater.from(context);
            products = new ArrayList<ProductEntity>();
        }

        @Override
        public int getItemCount() {
            return products != null ? products.size() : 0;
        }

        public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.fragment_dialog_cashier_v2_select_product_item, null);
            return new ItemViewHolder(view);
        }

        /**
         * The position is captured in the click handlers; that holds because every selection calls
         * notifyDataSetChanged, which rebinds all rows.
         */
        public void bindItemViewHolder(final ItemViewHolder holder, final int position) {
            final ProductEntity entity = products.get(position);
            holder.content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectItem(position);
                }
            });

            ImageLoader2.load(holder.icon, entity.img, 45, 45, true);
            holder.name.setText(entity.goodsname);
            holder.price.setText(String.format(getString(R.string.money_param), MoneyFormatter.format(entity.price)));
            holder.choose.setChecked(entity.checked);
            holder.choose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectItem(position);
                }
            });
        }

        /**
         * Clears every flag before setting one, so exactly one item is checked after a tap.
         */
        private void selectItem(int position) {
            for (int i = 0; i < products.size(); i++) {
                products.get(i).checked = false;
            }
            products.get(position).checked = true;
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItemViewHolder((ItemViewHolder) holder, position);
        }

        class ItemViewHolder extends RecyclerView.ViewHolder {
            public ItemViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                // Items are inflated without a parent, so width is forced to MATCH_PARENT here;
                // otherwise rows would wrap their content.
                itemView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            }

            @BindView(R.id.content)
            LinearLayout content;
            @BindView(R.id.icon)
            SimpleDraweeView icon;
            @BindView(R.id.name)
            TextView name;
            @BindView(R.id.price)
            TextView price;
            @BindView(R.id.choose)
            CheckBox choose;
        }
    }
}
