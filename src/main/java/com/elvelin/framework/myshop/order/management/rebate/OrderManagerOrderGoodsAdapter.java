/*
 * Supplies the goods rows of an order detail list. setData installs the goods list, getCount
 * decides how many rows show, and getView fills a recycled or newly inflated row from the good at
 * that position. The omit flag, true at first, caps the visible rows at three until setOmit(false)
 * reveals the rest; both setters call notifyDataSetChanged so the attached list redraws.
 */
package com.elvelin.framework.myshop.order.management.rebate;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.elvelin.framework.pickshopping.util.ImageLoader2;
import com.elvelin.framework.repository.bean.response.RebateOrderDetailResponse;
import com.elvelin.framework.util.NetworkUtil;
import com.selberix.asdsellerapk.R;

import java.util.List;

/**
 * 售货单详情商品信息适配器
 */
public class OrderManagerOrderGoodsAdapter extends BaseAdapter {
    /**
     * Stored as passed in, as the same list reference; null is allowed and counts as zero rows.
     */
    List<RebateOrderDetailResponse.OrderGood> data;

    public void setData(List<RebateOrderDetailResponse.OrderGood> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Used only for its context, when inflating rows and loading images.
     */
    Fragment fragmentContext;
    /**
     * Starts true, so a freshly set list shows no more than three goods.
     */
    boolean omit = true;

    public OrderManagerOrderGoodsAdapter(Fragment context) {
        this.fragmentContext = context;
    }

    public boolean isOmit() {
        return omit;
    }

    public void setOmit(boolean value) {
        this.omit = value;
        notifyDataSetChanged();
    }

    public List<RebateOrderDetailResponse.OrderGood> getList() {
        return this.data;
    }

    @Override
    public int getCount() {
        int count = data == null ? 0 : data.size();

        // Example: with five goods and omit true this returns min(3, 5) = 3; after setOmit(false)
        // it returns 5, and with two goods it returns 2 either way.
        return omit ? Math.min(3, count) : count;//最多3个
    }

    @Override
    public RebateOrderDetailResponse.OrderGood getItem(int position) {

        return this.data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so row ids do not tell goods apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A null convertView means no recycled row is available: inflate one and attach a holder
        // as its tag, so later reuse skips the findViewById lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(fragmentContext.getContext()).inflate(R.layout.order_manager_order_detail_activity_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every shown field is rewritten on each call, because a recycled row still carries the
        // previous good's values.
        RebateOrderDetailResponse.OrderGood info = this.data.get(position);
        ImageLoader2.loadImage(fragmentContext.getContext(), info.img, holder.image, R.drawable.logo_gray, R.drawable.logo_gray, R.drawable.logo_gray, 0);
        holder.shopName.setText(info.name);
        // The price is turned into a string, passed to formatDecimal together with 2, and prefixed
        // with the yuan sign.
        holder.sellingPrice.setText("￥" + NetworkUtil.formatDecimal(info.goods_price+"", 2));
        holder.shopNum.setText("X" + info.goods_nums);
        // Cleared and hidden on every bind, so a recycled row never keeps an order value or refund
        // label from another good.
        holder.orderValue.setText("");
        holder.refundLabel.setVisibility(View.GONE);
        return convertView;
    }

    /**
     * Caches the six child views of one row, so getView looks them up only when the row is first
     * inflated.
     */
    class ViewHolder {
        ImageView image;
        TextView shopName, sellingPrice, shopNum;
        TextView orderValue;
        TextView refundLabel;

        public ViewHolder(View v) {
            image = (ImageView) v.findViewById(R.id.order_manager_order_item_image);
            shopName = (TextView) v.findViewById(R.id.order_manager_order_item_shopName);
            sellingPrice = (TextView) v.findViewById(R.id.order_manager_order_item_sellingPrice);
            shopNum = (TextView) v.findViewById(R.id.order_manager_order_item_shopNum);
            orderValue = (TextView) v.findViewById(R.id.order_value);
            refundLabel = (TextView) v.findViewById(R.id.order_tuikuan);
        }
    }
}
