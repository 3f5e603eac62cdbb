package com.elvelin.framework.cashier.v2.adapter;

import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elvelin.framework.cashier.v2.PayChannelIcons;
import com.elvelin.framework.cashier.v2.viewmodel.PayActivity2VM;
import com.elvelin.framework.util.NumberUtils;
import com.elvelin.framework.util.StringUtils;
import com.selberix.asdsellerapk.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Flat list adapter for the cashier screen: one header row, then one row per pay way, with the sub
 * pay ways of a checked combine pay way listed right after it.
 */
public class Pay2Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    List<AdapterData> items;
    public List<PayActivity2VM.PayWay> payWays;
    public String totalAmount;
    Listener listener;

    public Pay2Adapter(Listener listener) {
        this.listener = listener;
    }

    public void setAmount2(String amount2) {
        this.totalAmount = amount2;
        refreshItems();
    }

    public void setPayWays(List<PayActivity2VM.PayWay> payWays) {
        this.payWays = payWays;
        refreshItems();
    }

    private void refreshItems() {
        this.items = buildItems();
        notifyDataSetChanged();
    }

    /**
     * Rebuilt in full on every amount or pay-way change; position 0 is always the header, even
     * when payWays is null.
     */
    private List<AdapterData> buildItems() {
        List<AdapterData> items = new ArrayList<>();
        items.add(new AdapterHeaderData(totalAmount));
        if (payWays != null) {
            for (PayActivity2VM.PayWay payWay : payWays) {
                if (payWay instanceof PayActivity2VM.CombinePayWay) {
                    PayActivity2VM.CombinePayWay combinePayWay = (PayActivity2VM.CombinePayWay) payWay;
                    items.add(new AdapterPayWayCombineData(payWay, "选择多个支付方式，填写相应金额"));
                    // Sub rows appear only while the combine pay way is checked, so checking or
                    // unchecking it changes the item count and shifts later positions.
                    if (combinePayWay.checked && combinePayWay.subPayWays != null) {
                        for (PayActivity2VM.CombinePayWay.SubPayWay subPayWay : combinePayWay.subPayWays) {
                            items.add(new AdapterPayWayCombineSubData(subPayWay));
                        }
                    }
                } else {
                    items.add(new AdapterPayWayNormalData(payWay));
                }
            }
        }
        return items;
    }

    @Override
    public int getItemViewType(int position) {
        // The type returned here is both the layout selector and the view holder selector, so the
        // numbers 0 to 3 must stay in step with getLayoutRes and onCreateViewHolder.
        return items.get(position).getType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(getLayoutRes(i), viewGroup, false);
        if (i == 0) {
            return new HeaderVH(v);
        } else if (i == 1) {
            return new PayWayNormalVH(v);
        } else if (i == 2) {
            return new PayWayCombineVH(v);
        } else if (i == 3) {
            return new PayWayCombineSubVH(v);
        } else {
            return null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // Subclasses are tested before PayWayNormalVH because both combine holders extend it and
        // would match the normal branch.
        if (viewHolder instanceof HeaderVH) {
            ((HeaderVH) viewHolder).bind((AdapterHeaderData) getItem(i));
        } else if (viewHolder instanceof PayWayCombineVH) {
            ((PayWayCombineVH) viewHolder).bind((AdapterPayWayCombineData) getItem(i));
        } else if (viewHolder instanceof PayWayCombineSubVH) {
            ((PayWayCombineSubVH) viewHolder).bind((AdapterPayWayCombineSubData) getItem(i));
        } else if (viewHolder instanceof PayWayNormalVH) {
            ((PayWayNormalVH) viewHolder).bind((AdapterPayWayNormalData) getItem(i));
        }
    }

    /**
     * Out-of-range positions yield null, and every bind method must tolerate a null item.
     */
    private AdapterData getItem(int position) {
        try {
            return items.get(position);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    private void dispatchCheckPayWay(PayActivity2VM.PayWay payWay) {
        if (listener != null) {
            listener.onCheckPayWay(payWay);
        }
    }

    private void dispatchAmountChanged() {
        if (listener != null) {
            listener.onPayWaysAmountChanged();
        }
    }

    // Returns 0 when the pay way is not found.
    public int indexOfPayWay(PayActivity2VM.PayWay payWay) {
        if (items == null) {
            return 0;
        }
        for (int i = 0; i < items.size(); i++) {
            AdapterData adapterData = items.get(i);
            if (adapterData instanceof AdapterPayWayNormalData) {
                // Assumes payWay and its id are non-null; a null id on a normal row throws here.
                if (((AdapterPayWayNormalData) adapterData).payWay.id.equals(payWay.id)) {
                    return i;
                }
            }
        }
        return 0;
    }

    private int getLayoutRes(int viewType) {
        if (viewType == 0) {
            return R.layout.ui_pay2_header;
        } else if (viewType == 1) {
            return R.layout.ui_pay2_normal;
        } else if (viewType == 2) {
            return R.layout.ui_pay2_combine;
        } else if (viewType == 3) {
            return R.layout.ui_pay2_combine_sub;
        } else {
            return 0;
        }
    }

    public interface AdapterData {
        int getType();
    }

    public static class HeaderVH extends RecyclerView.ViewHolder {

        @BindView(R.id.amount)
        TextView amount;

        public HeaderVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(AdapterHeaderData data) {
            // When the amount is null, null is passed to the formatter. The span covers index 0 to
            // 1, only the currency sign, which is shown at 15dp.
            SpannableStringBuilder span = new SpannableStringBuilder().append("￥").append(NumberUtils.formatAmount(data == null ? null : data.amount));
            span.setSpan(new AbsoluteSizeSpan(15, true), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            amount.setText(span);
        }

    }

    /**
     * Base holder for all pay-way rows. Subclasses pick the checked icon by overriding
     * getCheckedIconRes and narrow T to their own data type.
     */
    public class PayWayNormalVH<T extends AdapterPayWayNormalData> extends RecyclerView.ViewHolder {

        @BindView(R.id.img)
        ImageView img;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.check)
        ImageView check;

        public PayWayNormalVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(final T data) {
            // Clears every field and the click listener so a recycled view does not show or act on
            // a previous row.
            if (data == null || data.payWay == null) {
                name.setText("");
                img.setImageResource(0);
                check.setImageResource(0);
                itemView.setOnClickListener(null);
            } else {
                name.setText(data.payWay.name);
                img.setImageResource(PayChannelIcons.getIconRes(data.payWay.id));
                check.setImageResource(data.isChecked() ? getCheckedIconRes() : R.drawable.closehuabeic);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dispatchCheckPayWay(data.payWay);
                    }
                });
            }
        }

        protected int getCheckedIconRes() {
            return R.drawable.closehuabeid;
        }
    }

    public class PayWayCombineVH extends PayWayNormalVH<AdapterPayWayCombineData> {

        /**
         * This id comes from the butterknife R class, not the app R class. The generated binding
         * imports the same class.
         */
        @BindView(butterknife.R.id.info)
        TextView info;

        public PayWayCombineVH(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(final AdapterPayWayCombineData data) {
            super.bind(data);
            // Unlike the base bind, this dereferences data without a null check.
            info.setText(data.info);
            info.setVisibility(StringUtils.isEmpty(data.info) ? View.GONE : View.VISIBLE);
        }

        @Override
        protected int getCheckedIconRes() {
            return R.drawable.jia;
        }
    }

    public class PayWayCombineSubVH extends PayWayNormalVH<AdapterPayWayCombineSubData> {

        @BindView(R.id.amount_layout)
        View amount_layout;
        @BindView(R.id.amount)
        EditText amount;
        private TextWatcher watcher;

        public PayWayCombineSubVH(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(final AdapterPayWayCombineSubData data) {
            super.bind(data);
            amount_layout.setVisibility(data.isChecked() ? View.VISIBLE : View.GONE);
            if (watcher != null) {
                amount.removeTextChangedListener(watcher);
            }
            amount.setText(data.getAmount());
            watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Writes the typed text straight into the SubPayWay model, then notifies the
                    // listener; no parsing or validation happens here.
                    data.setAmount(s.toString());
                    dispatchAmountChanged();
                }
            };
            amount.addTextChangedListener(watcher);
            // A sub pay way flagged needFocus gets focus with the cursor at the end on every bind
            // while the flag stays set.
            if (((PayActivity2VM.CombinePayWay.SubPayWay) data.payWay).needFocus) {
                amount.requestFocus();
                amount.setSelection(amount.getText().length());
            }
        }

    }

    public static class AdapterHeaderData implements AdapterData, Serializable {
        public String amount;

        public AdapterHeaderData(String amount) {
            this.amount = amount;
        }

        @Override
        public boolean equals(Object obj) {
            if (!(obj instanceof AdapterHeaderData)) {
                return false;
            }
            return StringUtils.isEqual(amount, ((AdapterHeaderData) obj).amount);
        }

        @Override
        public int hashCode() {
            return (amount == null ? 0 : amount.hashCode());
        }

        @Override
        public int getType() {
            return 0;
        }
    }

    public static class AdapterPayWayNormalData implements AdapterData, Serializable {
        public PayActivity2VM.PayWay payWay;

        public AdapterPayWayNormalData(PayActivity2VM.PayWay payWay) {
            this.payWay = payWay;
        }

        public boolean isChecked() {
            return payWay != null && payWay.checked;
        }

        @Override
        public boolean equals(Object obj) {
            if (!(obj instanceof AdapterPayWayNormalData)) {
                return false;
            }
            AdapterPayWayNormalData data = (AdapterPayWayNormalData) obj;
            // Compares by id and checked state only. payWay on both sides must be non-null,
            // because hashCode tolerates null but this method does not.
            return StringUtils.isEqual(payWay.id, data.payWay.id)
                    && payWay.checked == data.payWay.checked;
        }

        @Override
        public int hashCode() {
            int id = (payWay == null || payWay.id == null ? 0 : payWay.id.hashCode());
            int checked = Boolean.valueOf(payWay != null && payWay.checked).hashCode();
            return id + checked;
        }

        @Override
        public int getType() {
            return 1;
        }
    }

    public static class AdapterPayWayCombineData extends AdapterPayWayNormalData {
        public String info;

        public AdapterPayWayCombineData(PayActivity2VM.PayWay payWay, String info) {
            super(payWay);
            this.info = info;
        }

        @Override
        public int getType() {
            return 2;
        }
    }

    public static class AdapterPayWayCombineSubData extends AdapterPayWayNormalData {

        public AdapterPayWayCombineSubData(PayActivity2VM.CombinePayWay.SubPayWay payWay) {
            super(payWay);
        }

        @Override
        public boolean equals(Object obj) {
            if (!(obj instanceof AdapterPayWayCombineSubData)) {
                return false;
            }
            AdapterPayWayCombineSubData data = (AdapterPayWayCombineSubData) obj;
            // Also requires that the amounts be equal according to StringUtils.isAmountEqual.
            // hashCode uses the raw string, so two amounts this method accepts as equal may still
            // hash differently.
            return super.equals(obj)
                    && StringUtils.isAmountEqual(getAmount(), data.getAmount());
        }

        protected String getAmount() {
            // The cast relies on the constructor only accepting a SubPayWay.
            return payWay == null ? null : ((PayActivity2VM.CombinePayWay.SubPayWay) payWay).amount;
        }

        public void setAmount(String amount) {
            if (payWay != null) {
                ((PayActivity2VM.CombinePayWay.SubPayWay) payWay).amount = amount;
            }
        }

        @Override
        public int hashCode() {
            String amount = getAmount();
            int amountHash = amount == null ? 0 : amount.hashCode();
            return super.hashCode() + amountHash;
        }

        @Override
        public int getType() {
            return 3;
        }
    }

    public interface Listener {
        void onCheckPayWay(PayActivity2VM.PayWay payWay);

        void onPayWaysAmountChanged();
    }

}
