package com.elvelin.framework.order.detail.take_by_self;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.PaintDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elvelin.framework.util.DensityUtils;
import com.elvelin.framework.util.NumberUtils;
import com.elvelin.framework.util.StringUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.selberix.asdsellerapk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Flattens ViewData into a list of typed rows. Each section is a card: its first row carries
 * rounded top corners, its last rounded bottom corners, and rows between carry square corners.
 */
public class TakeBySelfOrderDetailAdapter extends RecyclerView.Adapter {
    public final LayoutInflater inflater;
    public final float[] roundedTop;
    public final float[] roundedBottom;
    public final float[] squareCorners;

    int itemPadding;

    public TakeBySelfOrderDetailAdapter(Context context) {
        int roundCorner = DensityUtils.dp2px(context, 13.0F);
        itemPadding = DensityUtils.dp2px(context, 10.0F);
        // Corner radii come as eight floats, x/y pairs in order top-left, top-right, bottom-right,
        // bottom-left. 13dp is about 39px at 3x density.
        roundedTop = new float[]{roundCorner, roundCorner, roundCorner, roundCorner, 0, 0, 0, 0};
        roundedBottom = new float[]{
                0, 0, 0, 0, roundCorner, roundCorner, roundCorner, roundCorner
        };
        squareCorners = new float[8];
        inflater = LayoutInflater.from(context);
    }

    /**
     * The type constants double as RecyclerView view types and must match the branches in
     * onCreateViewHolder and onBindViewHolder.
     */
    public interface AdapterData {
        int PAY_AMOUNT = 1;
        int PRODUCT = 2;
        int TWO_VALUE = 3;
        int ASSIST = 4;
        int DIVIDOR1 = 5;
        int DIVIDOR2 = 6;

        int getType();
    }

    /**
     * Binds through TwoValueHolder but inflates its own layout; it has no bottom padding, so the
     * next row sits right against it.
     */
    public static class PayAmountItem extends TwoValueItem {
        public PayAmountItem(String title, CharSequence value, float[] corners) {
            super(title, value);
            noBottomPadding = true;
            cornerRadii = corners;
        }

        @Override public int getType() {
            return PAY_AMOUNT;
        }
    }

    public static class TwoValueItem implements AdapterData {
        String title;
        CharSequence value;
        boolean noTopPadding;
        boolean noBottomPadding;
        float[] cornerRadii;
        boolean highlighted;
        boolean boldValue;

        public TwoValueItem(String title, CharSequence value) {
            this.title = title;
            this.value = value;
        }

        public static TwoValueItem ofNoBottom(String title, CharSequence value, float[] corners) {
            TwoValueItem i = new TwoValueItem(title, value);
            i.noBottomPadding = true;
            i.cornerRadii = corners;
            return i;
        }

        public static TwoValueItem of(String title, CharSequence value, float[] corners) {

            TwoValueItem i = new TwoValueItem(title, value);
            i.cornerRadii = corners;
            return i;
        }

        public static TwoValueItem ofHighlighted(String title, CharSequence value, float[] corners) {
            TwoValueItem i = new TwoValueItem(title, value);
            i.highlighted = true;
            i.cornerRadii = corners;
            return i;
        }

        @Override public int getType() {
            return TWO_VALUE;
        }
    }

    public static class AssistItem implements AdapterData {

        TakeBySelfOrderDetailVM.Assist assist;

        public AssistItem(TakeBySelfOrderDetailVM.Assist assist) {
            this.assist = assist;
        }

        @Override
        public int getType() {
            return ASSIST;
        }
    }

    public static class ProductItem implements AdapterData {
        TakeBySelfOrderDetailVM.Product product;

        public ProductItem(TakeBySelfOrderDetailVM.Product product) {
            this.product = product;
        }

        @Override public int getType() {
            return PRODUCT;
        }
    }

    public static class Divider1Item implements AdapterData {

        @Override
        public int getType() {
            return DIVIDOR1;
        }
    }

    public static class Divider2Item implements AdapterData {

        @Override public int getType() {
            return DIVIDOR2;
        }
    }

    List<AdapterData> items;

    /**
     * Fails if items is null; that cannot happen while getItemCount returns 0 for a null list.
     */
    @Override public int getItemViewType(int position) {
        return items.get(position).getType();
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == AdapterData.PAY_AMOUNT) {
            return new TwoValueHolder(inflater.inflate(R.layout.item_pay_amount_take_by_self_order, parent, false));
        } else if (viewType == AdapterData.PRODUCT) {
            return new ProductHolder(inflater.inflate(R.layout.item_product_take_by_self_order, parent, false));
        } else if (viewType == AdapterData.TWO_VALUE) {
            return new TwoValueHolder(inflater.inflate(R.layout.item_two_value_take_by_self_order, parent, false));
        } else if (viewType == AdapterData.ASSIST) {
            return new AssistVH(inflater.inflate(R.layout.item_take_by_self_order_assist, parent, false));
        } else if (viewType == AdapterData.DIVIDOR1) {
            return new DividerHolder(inflater.inflate(R.layout.item_divider_take_by_self_order, parent, false));
        } else if (viewType == AdapterData.DIVIDOR2) {
            return new DividerHolder(inflater.inflate(R.layout.item_divider2_take_by_self_order, parent, false));
        }
        // An unknown view type returns null, which RecyclerView does not accept, so every type
        // constant needs a branch here.
        return null;
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AdapterData data = items.get(position);
        int type = data.getType();
        // Divider rows are left out on purpose; their layouts are static and need no binding.
        if (type == AdapterData.PAY_AMOUNT) {
            ((TwoValueHolder) holder).bind((PayAmountItem) data);
        } else if (type == AdapterData.PRODUCT) {
            ((ProductHolder) holder).bind((ProductItem) data);
        } else if (type == AdapterData.TWO_VALUE) {
            ((TwoValueHolder) holder).bind((TwoValueItem) data);
        } else if (type == AdapterData.ASSIST) {
            ((AssistVH) holder).bind((AssistItem) data);
        }
    }

    @Override public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * A null ViewData empties the list. The caller must call notifyDataSetChanged, since this
     * method does not.
     */
    public void setData(TakeBySelfOrderDetailVM.ViewData vd) {
        if (vd == null) {
            items = null;
            return;
        }
        items = new ArrayList<>();

        //支付明细
        items.add(new Divider1Item());

        CharSequence amount;
        {
            // The currency sign is 15sp and the digits are 30sp; the span bounds assume the sign
            // is exactly the first char.
            String s = "¥" + NumberUtils.formatPrice(vd.payAmount);
            SpannableString ss = new SpannableString(s);
            ss.setSpan(new AbsoluteSizeSpan(15, true), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            ss.setSpan(new AbsoluteSizeSpan(30, true), 1, ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            amount = ss;
        }

        items.add(new PayAmountItem("付款金额", amount, roundedTop));
        items.add(TwoValueItem.ofNoBottom("下单时间：", vd.orderTime, squareCorners));
        items.add(TwoValueItem.ofNoBottom("交易单号：", vd.orderNO, squareCorners));
        items.add(TwoValueItem.of("购买方式：", vd.buyWay, roundedBottom));
        //提货信息
        items.add(new Divider1Item());

        items.add(TwoValueItem.of("提货门店：", vd.store, roundedTop));
        items.add(new AssistItem(vd.assist));
        boolean remarkEmpty = StringUtils.isEmpty(vd.remark);
        // The pickup code row closes the card when there is no remark; otherwise the remark row
        // takes the rounded bottom.
        items.add(TwoValueItem.ofHighlighted("提货码：", vd.code, remarkEmpty ? roundedBottom : squareCorners));
        if (!remarkEmpty) {
            items.add(TwoValueItem.of("备注信息：", vd.remark, roundedBottom));
        }

        //订单信息
        items.add(new Divider1Item());

        items.add(TwoValueItem.of("订单信息：", "", roundedTop));
        items.add(new Divider2Item());
        // products must not be null, or the loop throws.
        for (TakeBySelfOrderDetailVM.Product product : vd.products) {
            items.add(new ProductItem(product));
        }

        items.add(TwoValueItem.ofNoBottom("商品数量：", "" + vd.count(), squareCorners));
        items.add(TwoValueItem.ofNoBottom("商品总额：", "¥" + NumberUtils.formatPrice(vd.productsPriceAmount), squareCorners));
        items.add(TwoValueItem.ofNoBottom("运费：", "+¥" + NumberUtils.formatPrice(vd.postageFee), squareCorners));
        items.add(TwoValueItem.ofNoBottom("优惠券：", "-¥" + NumberUtils.formatPrice(vd.couponAmount), squareCorners));
        items.add(TwoValueItem.ofNoBottom("余额：", "-¥" + NumberUtils.formatPrice(vd.balanceAmount), squareCorners));
        items.add(TwoValueItem.ofNoBottom("电子券：", "-¥" + NumberUtils.formatPrice(vd.ecouponAmount), squareCorners));
        // This row has default bottom padding yet square corners, so the card stays open into the
        // payment rows that follow.
        items.add(TwoValueItem.of("金票：", "-¥" + NumberUtils.formatPrice(vd.goldTicketAmount), squareCorners));

        items.add(new Divider2Item());
        StringBuilder sb = new StringBuilder();
        if (vd.payWays != null) {
            if (vd.payWays.size() > 0) {
                for (String payWay : vd.payWays) {
                    sb.append(payWay).append("，");
                }
                // Drops the trailing separator, e.g. "A，B，" becomes "A，B". An empty or null list
                // leaves the value blank.
                sb.deleteCharAt(sb.length() - 1);
            }
        }
        items.add(TwoValueItem.of("付款方式：", sb, squareCorners));
        items.add(new Divider2Item());
        // String concatenation flattens the spanned amount, so the total shows in plain bold with
        // no size spans.
        TwoValueItem item = TwoValueItem.of("", "实付款：" + amount, roundedBottom);
        item.boldValue = true;
        items.add(item);

        items.add(new Divider1Item());

        items.add(TwoValueItem.ofNoBottom("会员卡：", vd.vipCardNO, roundedTop));
        items.add(TwoValueItem.of("获得积分：", vd.score, roundedBottom));

        items.add(new Divider1Item());
    }

    public class DividerHolder extends RecyclerView.ViewHolder {
        public DividerHolder(View itemView) {
            super(itemView);
        }
    }

    public class TwoValueHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.value1) TextView value1;
        @BindView(R.id.value2) TextView value2;

        public TwoValueHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(TwoValueItem item) {
            this.value1.setText(item.title);
            this.value2.setText(item.value);
            this.value2.getPaint().setFakeBoldText(item.boldValue);
            // Padding is always set, because recycled views may hold padding from a different row.
            this.itemView.setPaddingRelative(itemPadding, item.noTopPadding ? 0 : itemPadding, itemPadding, item.noBottomPadding ? 0 : itemPadding);

            PaintDrawable paintDrawable;
            // The PaintDrawable is reused on recycled views instead of allocated on every bind.
            if (itemView.getBackground() instanceof PaintDrawable) {
                paintDrawable = ((PaintDrawable) itemView.getBackground());
            } else {
                paintDrawable = new PaintDrawable();
                itemView.setBackground(paintDrawable);
            }
            // Filtering with SRC replaces the fill with a flat color: warm tint for highlighted
            // rows, white otherwise.
            paintDrawable.setColorFilter(item.highlighted ? 0xfffffbf0 : 0xffffffff, PorterDuff.Mode.SRC);
            paintDrawable.setCornerRadii(item.cornerRadii);
        }
    }

    public static class ProductHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img) SimpleDraweeView img;
        @BindView(R.id.name) TextView name;
        @BindView(R.id.info) TextView info;
        @BindView(R.id.price) TextView price;
        @BindView(R.id.price2) TextView price2;
        @BindView(R.id.count) TextView count;

        public ProductHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Strike-through is set once per holder since price2 always shows the original price.
            price2.getPaint().setStrikeThruText(true);
        }

        public void bind(ProductItem data) {
            TakeBySelfOrderDetailVM.Product product = data.product;
            img.setImageURI(product.img);
            name.setText(product.name);
            info.setText(product.info);
            price.setText("¥" + NumberUtils.formatPrice(product.price));
            // An empty price2 clears the text, so a recycled row never shows a stale price.
            price2.setText(StringUtils.isEmpty(product.price2) ? null : "¥" + NumberUtils.formatPrice(product.price2));
            count.setText("x " + product.count);
        }
    }

    public class AssistVH extends RecyclerView.ViewHolder {
        @BindView(R.id.portrait) SimpleDraweeView portrait;
        @BindView(R.id.name) TextView name;
        @BindView(R.id.img) ImageView img;
        @BindView(R.id.type) TextView type;
        @BindView(R.id.info) TextView info;

        public AssistVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(AssistItem item) {
            TakeBySelfOrderDetailVM.Assist assist = item.assist;
            // An unknown level leaves logoRes at 0, and setting resource 0 clears the image.
            int logoRes = 0;
            if ("白银顾问".equals(assist.level)) {
                logoRes = R.drawable.gbaiyin;
            } else if ("铂金顾问".equals(assist.level)) {
                logoRes = R.drawable.gbojin;
            } else if ("金牌顾问".equals(assist.level)) {
                logoRes = R.drawable.gjinpai;
            } else if ("钻石顾问".equals(assist.level)) {
                logoRes = R.drawable.gzuanshi;
            }
            portrait.setImageURI(assist.imgUrl);
            img.setImageResource(logoRes);
            name.setText(assist.name);
            type.setText(assist.level);
            info.setText(assist.info);
        }
    }
}
