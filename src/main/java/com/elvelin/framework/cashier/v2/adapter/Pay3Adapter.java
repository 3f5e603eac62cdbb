package com.elvelin.framework.cashier.v2.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.PaintDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elvelin.framework.cashier.v2.PayChannelIcons;
import com.elvelin.framework.cashier.v2.viewmodel.PayActivity3VM;
import com.elvelin.framework.stage_apply.CodesActivity;
import com.elvelin.framework.util.DensityUtils;
import com.elvelin.framework.util.NumberUtils;
import com.selberix.asdsellerapk.R;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists a checkout: one header row at index 0, then one row per pay way. Consecutive normal rows
 * form a visual group with rounded outer corners.
 */
public class Pay3Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Listener listener;
    List<AdapterData> items;

    // corner radii for the first, last and middle rows of a group of pay ways
    public final float[] topRadii, bottomRadii, noRadii;

    public Pay3Adapter(Context context, Listener listener) {
        this.listener = listener;
        int radius = DensityUtils.dpToPx(context, 13.0F);
        // PaintDrawable corner radii run in x/y pairs: top-left, top-right, bottom-right,
        // bottom-left. So the first four values round only the top edge, and the last four round
        // only the bottom edge.
        topRadii = new float[]{radius, radius, radius, radius, 0, 0, 0, 0};
        bottomRadii = new float[]{0, 0, 0, 0, radius, radius, radius, radius};
        noRadii = new float[]{0, 0, 0, 0, 0, 0, 0, 0};
    }

    /**
     * Passing null clears the list. Stage pay ways get a flag that is true only when nothing has
     * been paid yet: payedWays is null or empty.
     */
    public void setData(@Nullable PayActivity3VM.ViewData data) {
        if (data == null) {
            items = null;
        } else {
            items = new ArrayList<>();
            // The header always goes first. isFirstInGroup depends on this, because the row before
            // the first pay way is not normal data.
            items.add(new AdapterHeaderData(data.orderTotalAmount, data.orderToPayAmount, data
                .payedWays));
            for (PayActivity3VM.PayWay pw : data.payWays) {
                items.add(pw instanceof PayActivity3VM.StagePayWay ?
                    new AdapterPayWayStageData(data.payedWays == null || data.payedWays.size() == 0, pw) : new AdapterPayWayNormalData(pw));
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // View types are 0 for the header and 1 for both normal and stage pay ways. A stage row
        // inherits getType from the normal data.
        return this.items.get(position).getType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
            .inflate(getLayoutRes(viewType), parent, false);
        if (viewType == 0)
            return new HeaderVH(v);
        if (viewType == 1)
            return new PayWayNormalVH(v);

        // Any other view type returns a null holder, which RecyclerView rejects. Every AdapterData
        // must therefore report 0 or 1.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AdapterData data = getItem(position);
        // Both the holder and the data are type-checked. A mismatch, or a null from getItem,
        // leaves the row bound as it was before.
        if (holder instanceof HeaderVH && data instanceof AdapterHeaderData) {
            ((HeaderVH) holder).bindData((AdapterHeaderData) data);
        } else if (holder instanceof PayWayNormalVH && data instanceof AdapterPayWayNormalData) {
            ((PayWayNormalVH) holder).bindData((AdapterPayWayNormalData) data, isFirstInGroup(position), isLastInGroup(position));
        }
    }

    private boolean isLastInGroup(int position) {
        // A row ends its group at the end of the list or when the next row is not pay-way data.
        // Stage data extends normal data, so stage rows count as part of the group.
        return position + 1 >= this.getItemCount() || !(items.get(position + 1) instanceof AdapterPayWayNormalData);
    }

    private boolean isFirstInGroup(int position) {
        // Position 0 is the header. The first pay way at position 1 therefore always starts a
        // group.
        return position - 1 < 0 || !(items.get(position - 1) instanceof AdapterPayWayNormalData);
    }

    private AdapterData getItem(int position) {
        // Any lookup failure, such as a null list or an out-of-range position, yields null.
        // onBindViewHolder then skips the bind.
        try {
            return this.items.get(position);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    private int getLayoutRes(int viewType) {
        if (viewType == 0)
            return R.layout.ui_pay3_header;
        if (viewType == 1)
            return R.layout.ui_pay3_normal;

        // 0 is not a layout and would make inflation fail. Only types 0 and 1 are supported.
        return 0;
    }

    public static class HeaderVH extends RecyclerView.ViewHolder {
        @BindView(R.id.amount)
        TextView orderToPayAmount;
        @BindView(butterknife.R.id.info)
        TextView info;
        @BindView(R.id.amount_total)
        TextView orderTotalAmount;
        @BindView(R.id.amount_total_layout)
        View hasPayedRecordsOrderLayout;
        @BindView(R.id.lv)
        ListView lvShowingPayedPayWays;

        public HeaderVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindData(AdapterHeaderData data) {
            BigDecimal orderToPayAmount = NumberUtils.parseDecimal(data == null ? null : data.orderToPayAmount);
            BigDecimal orderTotalAmount = NumberUtils.parseDecimal(data == null ? null : data.orderTotalAmount);

            // The label switches to "remaining due" once any pay way has been paid. The paid-total
            // layout is also shown only in that case.
            boolean hasPayedWays = data != null && data.payedPayWays != null && data.payedPayWays.size() > 0;
            info.setText(hasPayedWays ? "剩余应收金额" : "应收金额");

            SpannableStringBuilder sb = new SpannableStringBuilder()
                .append("￥")
                .append(NumberUtils.formatDecimal(orderToPayAmount));
            // Only the first character, the currency sign, is drawn at 15dp. The amount keeps the
            // TextView's own size.
            sb.setSpan(new AbsoluteSizeSpan(15, true), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            this.orderToPayAmount.setText(sb);
            this.orderTotalAmount.setText(NumberUtils.formatDecimal(orderTotalAmount));
            hasPayedRecordsOrderLayout.setVisibility(hasPayedWays ? View.VISIBLE : View.GONE);
            // A fresh adapter is set on every bind. A null list gives an empty ListView.
            lvShowingPayedPayWays.setAdapter(new PayWayPayedAdapter(data == null ? null : data.payedPayWays));
        }
    }

    public class PayWayNormalVH extends RecyclerView.ViewHolder {
        @BindView(R.id.img)
        public ImageView img;
        @BindView(R.id.name)
        public TextView name;
        @BindView(butterknife.R.id.info)
        public TextView info;
        @BindView(R.id.check)
        public ImageView check;
        @BindView(R.id.arrow)
        public View arrow;
        @BindView(R.id.line)
        public View line;

        public PayWayNormalVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindData(AdapterPayWayNormalData data, boolean isFirstInGroup, boolean isLastInGroup) {
            PayActivity3VM.PayWay payWay = data != null ? data.payWay : null;
            PaintDrawable background;
            // The PaintDrawable is reused across rebinds so that only its corners change. The
            // first bind installs a white one.
            if (itemView.getBackground() instanceof PaintDrawable) {
                background = (PaintDrawable) itemView.getBackground();
            } else {
                background = new PaintDrawable();
                background.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC);
                itemView.setBackground(background);
            }
            // A row that is both first and last, meaning a group of one, gets only the top radii.
            // isFirstInGroup is checked first.
            background.setCornerRadii(isFirstInGroup ? topRadii : isLastInGroup ? bottomRadii : noRadii);
            // The divider is hidden under the last row of a group.
            line.setVisibility(isLastInGroup ? View.GONE : View.VISIBLE);

            if (payWay != null) {
                name.setText(payWay.name);

                String infoText = null;
                int infoColor = 0xff888e99;

                // The payment state takes precedence over stage hints. Any payState other than 1,
                // 2 or 3 leaves the info text empty.
                if (payWay.payed()) {
                    if (payWay.payState == 1) {
                        infoText = "审核中：" + NumberUtils.formatMoney(payWay.payAmount);
                        infoColor = 0xffff4444;
                    } else if (payWay.payState == 2) {
                        infoText = "已收款：" + NumberUtils.formatMoney(payWay.payAmount);
                    } else if (payWay.payState == 3) {
                        infoText = "收款失败";
                        infoColor = 0xffff4444;
                    }
                } else if (payWay instanceof PayActivity3VM.StagePayWay) {
                    PayActivity3VM.StagePayWay stagePayWay = (PayActivity3VM.StagePayWay) payWay;
                    if (stagePayWay.forceUnCheckable) {
                        infoText = stagePayWay.forceUnCheckableMsg;
                    } else {
                        if ("41".equals(stagePayWay.id)) {
                            // The cast is valid because only StagePayWay items are wrapped in
                            // AdapterPayWayStageData.
                            if (stagePayWay.asNeedBindVipCard && ((AdapterPayWayStageData) data).orderNotPayed) {
                                infoText = "未关联会员卡";
                            } else if (stagePayWay.stageState == 0) {
                            } else if (stagePayWay.stageState == 2) {
                                infoText = "申请开通";
                            } else if (stagePayWay.stageState == 3) {
                                infoText = "申请审核中";
                            }
                        }
                    }
                }
                info.setText(infoText);
                info.setTextColor(infoColor);

                img.setImageResource(PayChannelIcons.getIconRes(payWay.id));

                int iconCheckRes;
                // Non-checkable rows always show the disabled icon, whatever their checked state.
                if (data.checkable()) {
                    iconCheckRes = data.isChecked() ? getCheckedIconRes() : R.drawable.closehuabeic;
                } else {
                    iconCheckRes = R.drawable.closehuabeic1;
                }
                check.setImageResource(iconCheckRes);
                // The click target is chosen at click time from data.payWay. Stage id "41" either
                // opens CodesActivity when stageState is 2, or asks the listener to unbind the vip
                // card.
                itemView.setOnClickListener(v -> {
                    if (data.payWay.checkable()) {
                        if (Pay3Adapter.this.listener != null)
                            Pay3Adapter.this.listener.onCheckPayWay(data.payWay);
                    } else if (payWay instanceof PayActivity3VM.StagePayWay) {
                        PayActivity3VM.StagePayWay stagePayWay = (PayActivity3VM.StagePayWay) payWay;
                        if ("41".equals(stagePayWay.id)) {
                            if (stagePayWay.stageState == 2) {
                                itemView.getContext().startActivity(new Intent(itemView.getContext(), CodesActivity.class));
                            } else if (stagePayWay.asNeedBindVipCard && ((AdapterPayWayStageData) data).orderNotPayed && Pay3Adapter.this.listener != null) {
                                Pay3Adapter.this.listener.onUnbindVipCard();
                            }
                        }
                    }
                });

                // 长按取消
                if (payWay.payState == 1) {
                    itemView.setOnLongClickListener(v -> {
                        if (Pay3Adapter.this.listener != null)
                            Pay3Adapter.this.listener.onCancelPayWay(data.payWay);
                        return true;
                    });
                } else {
                    itemView.setOnLongClickListener(null);
                }

                arrow.setVisibility(payWay instanceof PayActivity3VM.StagePayWay && ((PayActivity3VM.StagePayWay) payWay).stageState == 2 ? View.VISIBLE : View.GONE);
            } else {
                name.setText("");
                info.setText("");
                img.setImageResource(0);
                check.setImageResource(0);
                itemView.setOnClickListener(null);

                arrow.setVisibility(View.GONE);
            }
        }

        /**
         * Overridable hook for the icon of a checked, checkable row.
         */
        protected int getCheckedIconRes() {
            return R.drawable.closehuabeid;
        }
    }

    public static class AdapterPayWayNormalData implements AdapterData, Serializable {
        public PayActivity3VM.PayWay payWay;

        public AdapterPayWayNormalData(PayActivity3VM.PayWay pw) {
            this.payWay = pw;
        }

        public boolean isChecked() {
            return payWay != null && payWay.checked;
        }

        public boolean checkable() {
            return payWay != null && payWay.checkable();
        }

        @Override
        public int getType() {
            return 1;
        }
    }

    /**
     * Stage rows carry whether the order is still entirely unpaid. This gates the vip card hint
     * and the unbind action.
     */
    public static class AdapterPayWayStageData extends AdapterPayWayNormalData {
        public boolean orderNotPayed;

        public AdapterPayWayStageData(boolean orderNotPayed, PayActivity3VM.PayWay pw) {
            super(pw);
            this.orderNotPayed = orderNotPayed;
        }
    }

    public static class AdapterHeaderData implements AdapterData, Serializable {
        public String orderToPayAmount, orderTotalAmount;
        List<PayActivity3VM.PayWay> payedPayWays;

        public AdapterHeaderData(String orderTotalAmount, String orderToPayAmount, List<PayActivity3VM.PayWay> payedPayWays) {
            this.orderTotalAmount = orderTotalAmount;
            this.orderToPayAmount = orderToPayAmount;
            this.payedPayWays = payedPayWays;
        }

        @Override
        public int getType() {
            return 0;
        }
    }

    public interface Listener {
        void onCheckPayWay(PayActivity3VM.PayWay payWay);

        void onCancelPayWay(PayActivity3VM.PayWay payWay);

        void onUnbindVipCard();
    }

    public interface AdapterData {
        int getType();
    }
}
