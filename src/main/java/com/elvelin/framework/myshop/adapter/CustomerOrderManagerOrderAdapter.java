/*
 * Binds each OrderManagerOrderEntity into a customer_order_manager_order_item row: order number
 * with time, state, a goods summary and the total after a ￥ sign. Callers fill the list returned
 * by getList and then notify the adapter. getView reuses recycled rows and sets every text on each
 * bind.
 */
package com.elvelin.framework.myshop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.myshop.entity.OrderManagerOrderEntity;
import com.elvelin.framework.pickshopping.entity.GoodsEntity;
import com.selberix.asdsellerapk.R;

import java.util.ArrayList;

/** A customer's orders in the shop (the customer's detail): number and time, state, goods, amount. */
public class CustomerOrderManagerOrderAdapter extends BaseAdapter {

    private final Context context;
    private final UserEntity userEntity;
    private final ArrayList<OrderManagerOrderEntity> list = new ArrayList<>();

    public CustomerOrderManagerOrderAdapter(Context context, UserEntity userEntity) {
        this.context = context;
        this.userEntity = userEntity;
    }

    /**
     * Returns the adapter's own list; changes to it show once notifyDataSetChanged is called.
     */
    public ArrayList<OrderManagerOrderEntity> getList() {
        return list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids are not stable across reordering.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when no recycled row is given; otherwise the old row's views are
        // overwritten below.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.customer_order_manager_order_item, parent, false);
        }
        OrderManagerOrderEntity order = list.get(position);
        // The goods summary is built fresh per row, so nothing carries over from a reused view.
        StringBuilder goods = new StringBuilder();
        for (GoodsEntity entity : order.getGoodsEntities()) {
            // Adds a newline only before the second and later goods: two goods give "A x1\nB x2",
            // and no goods leave the field empty.
            goods.append(goods.length() == 0 ? "" : "\n").append(entity.getName()).append(" x").append(entity.getGoods_nums());
        }
        ((TextView) convertView.findViewById(R.id.customer_order_item_order_no)).setText(order.getOrder_no() + "  " + order.getOrderTime());
        ((TextView) convertView.findViewById(R.id.customer_order_item_state)).setText(order.getCurrentState());
        ((TextView) convertView.findViewById(R.id.customer_order_item_goods)).setText(goods);
        ((TextView) convertView.findViewById(R.id.customer_order_item_amount)).setText("￥" + order.getTotalPrice());
        // Returns the same view that was recycled or inflated, now filled for this position.
        return convertView;
    }
}
