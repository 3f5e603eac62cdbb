package com.elvelin.framework.myshop.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvelin.framework.pickshopping.entity.GoodsEntity;
import com.elvelin.framework.pickshopping.util.PriceFormatter;
import com.elvelin.framework.pickshopping.util.ImageLoader2;
import com.elvelin.framework.util.LogUtil;
import com.selberix.asdsellerapk.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the goods of one order, one row per GoodsEntity. The list is created empty, and callers
 * fill it through getList().
 */
public class OrderManagerDetailAdapter extends BaseAdapter {
    /**
     * 上下文
     */
    Context context;
    /**
     * 订单商品信息列表
     */
    ArrayList<GoodsEntity> list;
    String filePath;

    /**
     * 构造函数
     *
     * @param con
     */
    public OrderManagerDetailAdapter(Context con) {
        context = con;
        list = new ArrayList<GoodsEntity>();
    }

    public List<GoodsEntity> getList() {
        return list;
    }

    @Override
    public int getCount() {
        // The null check only guards a list set elsewhere; the constructor always creates one.
        return (list == null ? 0 : list.size());
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so stable row ids cannot be used.
        return 0;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        OrderManagerDetailViewHolder holder = null;

        // 加载布局
        if (convertView == null) {
            // 控件初始化
            holder = new OrderManagerDetailViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.order_manager_order_detail_activity_goods_information_item, null);
            holder.image = (ImageView) view.findViewById(R.id.order_manager_order_detail_activity_goods_information_item_image);
            holder.shopName = (TextView) view.findViewById(R.id.order_manager_order_detail_activity_goods_information_item_shopName);
            holder.sellingPrice = (TextView) view.findViewById(R.id.order_manager_order_detail_activity_goods_information_item_sellingPrice);
            holder.shopNum = (TextView) view.findViewById(R.id.order_manager_order_detail_activity_goods_information_item_shopNum);
            holder.totalPrice = (TextView) view.findViewById(R.id.order_manager_order_detail_activity_goods_information_item_totalprice);
            holder.totalPriceView = (TextView) view.findViewById(R.id.order_manager_order_detail_activity_goods_information_item_totalpriceTv);
            holder.standard = (TextView) view.findViewById(R.id.order_manager_order_detail_activity_goods_information_item_standard);

            // Only freshly inflated rows get a holder, so recycled rows can always cast getTag()
            // back.
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (OrderManagerDetailViewHolder) convertView.getTag();
        }

        // 赋值

        GoodsEntity order = list.get(position);

        // 加载网络图片
        ImageLoader2.loadImage(context, order.getImgUrl(), holder.image);
        // 关键字名称
        holder.shopName.setText(order.getName());

        String spec_array =  order.getSpec_array();
        LogUtil.log("spec_array",spec_array);

        // Stays null when spec_array is not a JSON object or has no "value" key, so the spec line
        // is then shown empty.
        String value = null;
        try {
            JSONObject valObj = new JSONObject(spec_array);
            value = valObj.getString("value");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // 规格
        holder.standard.setText(value);

        // 售价
        holder.sellingPrice.setText(order.getPrice());
        // 商品数量
        holder.shopNum.setText(order.getGoods_nums());
        // 商品金额
        holder.totalPrice.setText(PriceFormatter.format(Double.parseDouble(order.getPrice()) * (Integer.parseInt(order.getGoods_nums())))
                + "元");
        // The label's own text is re-read and its last character tinted with order_label; an empty
        // label is left untouched, so the span range never starts below zero.
        String str = holder.totalPriceView.getText().toString();

        if (!TextUtils.isEmpty(str)) {
            // 最后一个字符着色
            SpannableString span = new SpannableString(str);
            span.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.order_label)), str.length() - 1, str.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.totalPriceView.setText(span);
        }

        return view;
    }

    class OrderManagerDetailViewHolder {
        /**
         * 图片
         */
        ImageView image;
        /**
         * 名称
         */
        TextView shopName;
        /**
         * 售价
         */
        TextView sellingPrice;
        /**
         * 商品数量
         */
        TextView shopNum;
        /**
         * 商品总额
         */
        TextView totalPrice;
        /**
         * 商品总额标签
         */
        TextView totalPriceView;
        /**
         * 规格
         */
        TextView standard;

    }

}
