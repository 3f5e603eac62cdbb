package com.elvelin.framework.pickshopping.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.http.response.StringResponse;
import com.elvelin.framework.http.task.CommonTask;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.pickshopping.ui.v2.TrolleyActivity;
import com.elvelin.framework.pickshopping.ui.v2.entity.ProductCartInfoEntity;
import com.elvelin.framework.pickshopping.ui.v2.entity.SpecEntity;
import com.elvelin.framework.pickshopping.ui.v2.entity.TrolleyV2Entity;
import com.elvelin.framework.pickshopping.util.ImageLoader2;
import com.elvelin.framework.pickshopping.util.PriceFormatter;
import com.elvelin.framework.util.DateUtils;
import com.elvelin.framework.util.HttpClient2;
import com.elvelin.framework.util.JsonUtils;
import com.google.gson.reflect.TypeToken;
import com.selberix.asdsellerapk.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TrolleyAdapter extends BaseExpandableListAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<TrolleyV2Entity> list;
    private OnShowPopupListener onShowPopupListener;
    private UserEntity userEntity;
    private ListView listView;

    public List<TrolleyV2Entity> getList() {
        return list;
    }

    public TrolleyAdapter(Context context, UserEntity userEntity, ListView listView) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);

        list = new ArrayList<>();
        this.userEntity = userEntity;
        this.listView = listView;
    }

    @Override
    public int getGroupCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Reads list without the null check used elsewhere. The list is created in the constructor
        // and only ever reached through getList.
        return list.size() > 0 ? list.get(groupPosition).ProductCartInfo.size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list != null ? list.get(groupPosition) : null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return list != null ? list.get(groupPosition).ProductCartInfo.get(childPosition) : null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids repeat across groups; ids are declared unstable, so this is allowed.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        if (convertView == null) {
            holder = new GroupViewHolder();

            convertView = inflater.inflate(R.layout.activity_trolley_item, null);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.trolley_item);
            holder.vendorLogo = (ImageView) convertView.findViewById(R.id.vendor_logo);
            holder.vendorName = (TextView) convertView.findViewById(R.id.vendor_name);
            holder.postageDesc = (TextView) convertView.findViewById(R.id.postage_desc);

            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        final TrolleyV2Entity trolley = list.get(groupPosition);

        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isChecked = !trolley.PostageInfo.checked;
                // The group flag is flipped first, then the select-all box is updated, then every
                // child is set to the same state. Totals are recounted last, so they see the final
                // child flags.
                list.get(groupPosition).PostageInfo.checked = isChecked;
                onParentCheck();
                onGroupViewClick(groupPosition, isChecked);
                onCount();
            }
        });
        holder.checkBox.setChecked(trolley.PostageInfo.checked);

        ImageLoader2.loadImage(context, trolley.PostageInfo.vendor_logo, holder.vendorLogo,
                R.drawable.ico_shop, R.drawable.ico_shop, R.drawable.ico_shop, 0);
        holder.vendorName.setText(trolley.PostageInfo.vendor_name);
        holder.postageDesc.setText(trolley.PostageInfo.postage_desc);

        return convertView;
    }

    private void onGroupViewClick(int groupPosition, boolean isChecked) {
        for (int i = 0; i < list.get(groupPosition).ProductCartInfo.size(); i++) {
            list.get(groupPosition).ProductCartInfo.get(i).checked = isChecked;
        }
        notifyDataSetChanged();
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        if (convertView == null) {
            holder = new ChildViewHolder();

            convertView = inflater.inflate(R.layout.activity_trolley_sub_item, null);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.trolley_sub_item);
            holder.deleteButton = (ImageView) convertView.findViewById(R.id.trolley_sub_item_delete);
            holder.image = (ImageView) convertView.findViewById(R.id.img);
            holder.imageTop = (ImageView) convertView.findViewById(R.id.img_top);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.spec = (TextView) convertView.findViewById(R.id.spec);
            holder.specialPriceParent = (LinearLayout) convertView.findViewById(R.id.special_price_parent);
            holder.promotionsParent = (LinearLayout) convertView.findViewById(R.id.promotions_parent);
            holder.specialPriceDate = (TextView) convertView.findViewById(R.id.special_price_date);
            holder.promotionsDate = (TextView) convertView.findViewById(R.id.promotions_date);
            holder.costPrice = (TextView) convertView.findViewById(R.id.cost_price);
            holder.changeLayout = (LinearLayout) convertView.findViewById(R.id.trolley_sub_item_change);
            holder.countView = (TextView) convertView.findViewById(R.id.trolley_sub_item_count);
            holder.reduceButton = (TextView) convertView.findViewById(R.id.trolley_sub_item_reduce);
            holder.addButton = (TextView) convertView.findViewById(R.id.trolley_sub_item_add);
            holder.restriction = (TextView) convertView.findViewById(R.id.restriction);
            holder.linearDescClick = (LinearLayout) convertView.findViewById(R.id.linear_desc_click);

            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        // A checked group forces each child it draws to checked. Clearing a single child while its
        // group stays checked is overwritten on the next redraw, so the group flag has to be
        // cleared first.
        if (list.get(groupPosition).PostageInfo.checked) {
            list.get(groupPosition).ProductCartInfo.get(childPosition).checked = true;
        }
        final ProductCartInfoEntity cartInfo = list.get(groupPosition).ProductCartInfo.get(childPosition);

        // Deleted items hide the checkbox, quantity controls and price details, and show only the
        // delete button. Their detail clicks also return early.
        if (cartInfo.is_del == 1) {
            holder.checkBox.setVisibility(View.GONE);
            holder.deleteButton.setVisibility(View.VISIBLE);
            holder.imageTop.setVisibility(View.VISIBLE);
            holder.name.setTextColor(context.getResources().getColor(R.color.gray_custom));
            holder.spec.setText(R.string.trolley_v2_sub_item_spec);
            holder.changeLayout.setVisibility(View.GONE);
            holder.specialPriceParent.setVisibility(View.GONE);
            holder.promotionsParent.setVisibility(View.GONE);
            holder.costPrice.setText(R.string.money_default);
            holder.costPrice.setTextColor(context.getResources().getColor(R.color.gray_custom));
            holder.restriction.setVisibility(View.GONE);
        } else {
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.deleteButton.setVisibility(View.GONE);
            holder.imageTop.setVisibility(View.GONE);
            holder.name.setTextColor(context.getResources().getColor(R.color.black_custom4));
            // The spec text is cleared first and filled in only when spec_array parses.
            holder.spec.setText("");
            if (!TextUtils.isEmpty(cartInfo.spec_array)) {
                List<SpecEntity> specEntities = JsonUtils.fromJson(cartInfo.spec_array,
                        new TypeToken<List<SpecEntity>>() {
                        }.getType());
                if (specEntities != null) {
                    StringBuilder specText = new StringBuilder();
                    for (SpecEntity specEntity : specEntities) {
                        specText.append(specEntity.value);
                        specText.append(" ");
                    }
                    holder.spec.setText(specText.toString());
                }
            }

            // 0 means no badge, 1 a special price, and 2 a promotion. Any other value leaves the
            // badge visibility from the recycled view.
            switch (cartInfo.zis_special_price) {
                case 0:
                    holder.specialPriceParent.setVisibility(View.GONE);
                    holder.promotionsParent.setVisibility(View.GONE);
                    break;
                case 1:
                    holder.specialPriceParent.setVisibility(View.VISIBLE);
                    holder.promotionsParent.setVisibility(View.GONE);
                    // zend_date holds the milliseconds between parentheses
                    if (!TextUtils.isEmpty(cartInfo.zend_date)) {
                        // The millis sit between the first "(" and the last ")". A value like
                        // "/Date(1700000000000)/" gives "1700000000000", which is shown as MM/dd.
                        // Without parentheses, substring or Long.valueOf throws.
                        String dateString = cartInfo.zend_date.substring(cartInfo.zend_date.indexOf("(") + 1, cartInfo.zend_date.lastIndexOf(")"));
                        String date = DateUtils.formatDate("MM/dd", Long.valueOf(dateString).longValue());
                        holder.specialPriceDate.setText(String.format(context.getString(R.string.trolley_v2_sub_item_date), date));
                    } else {
                        holder.specialPriceDate.setText("");
                    }
                    break;
                case 2:
                    holder.specialPriceParent.setVisibility(View.GONE);
                    holder.promotionsParent.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(cartInfo.zend_date)) {
                        String dateString = cartInfo.zend_date.substring(cartInfo.zend_date.indexOf("(") + 1, cartInfo.zend_date.lastIndexOf(")"));
                        String date = DateUtils.formatDate("MM/dd", Long.valueOf(dateString).longValue());
                        holder.promotionsDate.setText(String.format(context.getString(R.string.trolley_v2_sub_item_date), date));
                    } else {
                        holder.promotionsDate.setText("");
                    }
                    break;
            }

            holder.costPrice.setText("￥" + cartInfo.cost_price);
            holder.costPrice.setTextColor(context.getResources().getColor(R.color.orange_red));

            if (cartInfo.is_xg == 1) {
                holder.restriction.setVisibility(View.VISIBLE);
                holder.restriction.setBackgroundResource(R.drawable.box_conner_single_size_balck_background);
                holder.restriction.setTextColor(context.getResources().getColor(R.color.black));
                holder.restriction.setText(String.format(context.getString(R.string.trolley_v2_sub_item_restriction), String.valueOf(cartInfo.xgnum)));
            } else {
                // Without a purchase limit, the tag shows only when stock is zero.
                if (cartInfo.store_nums == 0) {
                    holder.restriction.setVisibility(View.VISIBLE);
                    holder.restriction.setBackgroundColor(context.getResources().getColor(R.color.gray));
                    holder.restriction.setTextColor(context.getResources().getColor(R.color.white));
                    holder.restriction.setText(context.getString(R.string.trolley_v2_sub_item_restriction_store));
                } else {
                    holder.restriction.setVisibility(View.GONE);
                }
            }
        }

        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isChecked = !cartInfo.checked;
                list.get(groupPosition).ProductCartInfo.get(childPosition).checked = isChecked;
                onChildViewClick(groupPosition, isChecked);
                onCount();
            }
        });
        holder.checkBox.setChecked(cartInfo.checked);

        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion is handled by whoever receives the broadcast; the adapter's list is not
                // changed here.
                context.sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_TROLLEY_DELETE").putExtra("id", cartInfo.Id));
            }
        });
        ImageLoader2.loadImage(context, cartInfo.img, holder.image,
                R.drawable.logo_gray, R.drawable.logo_gray, R.drawable.logo_gray, 0);
        holder.name.setText(cartInfo.name);

        final TextView count = holder.countView;
        holder.countView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onShowPopupListener != null) {
                    onShowPopupListener.onShow(cartInfo, count, groupPosition, childPosition);
                }
            }
        });
        holder.reduceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check uses the stored number, not the displayed text. A count of 1 can never
                // be sent as 0.
                if (cartInfo.number <= 1) {//第一个已经是最小的，无法再减少
                    return;
                }
                // The new value comes from the displayed count, which holds the last confirmed
                // number. Each click sends one step from it.
                int num = Integer.parseInt(count.getText().toString().trim());
                num--;

                updateCartTask(groupPosition, childPosition, count, num);
            }
        });
        holder.addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cartInfo.is_xg == 1) {//如果刷新后的数量大于限购的数量则提示并且停止添加
                    // With a purchase limit, the add is refused when number + 1 would exceed
                    // xgnum. For example, xgnum 3 and number 3 shows the toast and sends nothing.
                    if (cartInfo.number + 1 > cartInfo.xgnum) {
                        ((TrolleyActivity) context).showToast(String.format
                                (context.getString(R.string.trolley_v2_sub_item_tip_restriction),
                                        String.valueOf(cartInfo.xgnum)));
                        return;
                    }
                }

                int num = Integer.parseInt(count.getText().toString().trim());
                num++;
                updateCartTask(groupPosition, childPosition, count, num);
            }
        });

        // Kept in step with the early return in the reduce click, so the minus control looks
        // disabled at 1.
        holder.reduceButton.setEnabled(!(cartInfo.number <= 1));
        holder.countView.setText(String.valueOf(cartInfo.number));

        holder.linearDescClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cartInfo.is_del == 1) {
                    return;
                }
                ((SuperActivity) context).showProgressDialog(R.string.loading);
                new CommonTask(context).showGoodModel(String.valueOf(cartInfo.goods_id));
            }
        });
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cartInfo.is_del == 1) {
                    return;
                }
                ((SuperActivity) context).showProgressDialog(R.string.loading);
                new CommonTask(context).showGoodModel(String.valueOf(cartInfo.goods_id));
            }
        });

        return convertView;
    }

    /**
     * Shows the progress dialog, which handleResponse hides, and sends the update. The context
     * must be a SuperActivity.
     */
    public void updateCartTask(int groupPosition, int childPosition, TextView count, int num) {
        ((SuperActivity) context).showProgressDialog(R.string.loading);
        new UpdateCartTask().execute(groupPosition, childPosition, count, num);
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    /**
     * The group becomes checked only when every child is checked. An empty group counts as all
     * checked.
     */
    private void onChildViewClick(int groupPosition, boolean isChecked) {
        boolean isAll = true;
        for (int i = 0; i < list.get(groupPosition).ProductCartInfo.size(); i++) {
            if (!list.get(groupPosition).ProductCartInfo.get(i).checked) {
                isAll = false;
                break;
            }
        }
        list.get(groupPosition).PostageInfo.checked = isAll;
        onParentCheck();
        notifyDataSetChanged();
    }

    /**
     * Sets the activity's select-all box to whether every group is checked. An empty list leaves
     * it checked.
     */
    private void onParentCheck() {
        boolean isAll = true;
        for (int i = 0; i < list.size(); i++) {
            if (!list.get(i).PostageInfo.checked) {
                isAll = false;
                break;
            }
        }
        ((TrolleyActivity) context).trolley_parent.setChecked(isAll);
    }

    /**
     * Applies the select-all state to every group and child, then recounts the totals.
     */
    public void onParentViewClick(boolean isChecked) {
        for (int i = 0; i < list.size(); i++) {
            list.get(i).PostageInfo.checked = isChecked;
            for (int j = 0; j < list.get(i).ProductCartInfo.size(); j++) {
                list.get(i).ProductCartInfo.get(j).checked = isChecked;
            }
        }
        notifyDataSetChanged();
        onCount();
    }

    /**
     * Sums cost_price × number and the quantity over checked items only; deleted items count too
     * if they are checked. For example, two checked rows at 12.5×2 and 3×1 give a sum of 28.0 and
     * a count of 3.
     */
    private void onCount() {
        double sum = 0;
        int count = 0;
        for (int i = 0; i < list.size(); i++) {
            for (int j = 0; j < list.get(i).ProductCartInfo.size(); j++) {
                ProductCartInfoEntity cartInfo = list.get(i).ProductCartInfo.get(j);
                sum += cartInfo.checked ? cartInfo.cost_price * (double) cartInfo.number : 0;
                count += cartInfo.checked ? cartInfo.number : 0;
            }
        }
        ((TrolleyActivity) context).trolley_total.setText(String.format(context.getString(R.string.trolley_v2_total), PriceFormatter.format(sum)));
        // A count of 100 or more is shown as "99+".
        String countText = count < 100 ? String.valueOf(count) : "99+";
        ((TrolleyActivity) context).trolley_count.setText(String.format(context.getString(R.string.trolley_v2_billing), countText));
    }

    public void setOnShowPopupListener(OnShowPopupListener onShowPopupListener) {
        this.onShowPopupListener = onShowPopupListener;
    }

    public interface OnShowPopupListener {
        void onShow(ProductCartInfoEntity cartInfo, TextView count, int groupPosition, int childPosition);
    }

    private class GroupViewHolder {
        CheckBox checkBox;
        ImageView vendorLogo;
        TextView vendorName;
        TextView postageDesc;
    }

    private class ChildViewHolder {
        CheckBox checkBox;
        ImageView deleteButton;
        ImageView image;
        ImageView imageTop;
        TextView name;
        TextView spec;
        LinearLayout specialPriceParent;
        LinearLayout promotionsParent;
        LinearLayout linearDescClick;
        TextView specialPriceDate;
        TextView promotionsDate;
        TextView costPrice;
        LinearLayout changeLayout;
        TextView countView;
        TextView reduceButton;
        TextView addButton;
        TextView restriction;
    }

    /**
     * A raw AsyncTask: the params are Integer, Integer, TextView, Integer, and the result is the
     * response string or null.
     */
    private class UpdateCartTask extends AsyncTask {
        private TextView count;
        private int num;
        private int groupPosition;
        private int childPosition;

        @Override
        protected Object doInBackground(Object[] params) {
            return sendUpdateRequest(params);
        }

        @Override
        protected void onPostExecute(Object result) {
            onResult((String) result);
        }

        protected String sendUpdateRequest(Object... params) {
            String result;
            try {
                // The positions, TextView and target number are copied into fields so
                // onPostExecute can apply them. Their order must match the execute call in
                // updateCartTask.
                groupPosition = (Integer) params[0];
                childPosition = (Integer) params[1];
                count = (TextView) params[2];
                num = (Integer) params[3];

                JSONObject jsonObject = new JSONObject();
                jsonObject.put("orderAction", "update_cart");
                jsonObject.put("user_id", userEntity.getSeller_id());
                JSONArray carArray = new JSONArray();
                for (int i = 0; i < list.size(); i++) {
                    for (int j = 0; j < list.get(i).ProductCartInfo.size(); j++) {
                        JSONObject jsonObject1 = new JSONObject();
                        ProductCartInfoEntity cartInfo = list.get(i).ProductCartInfo.get(j);
                        jsonObject1.put("id", cartInfo.Id);
                        // The request sends the whole cart, not just one row. Every item goes with
                        // its current number, and only the clicked item carries the new num.
                        if (i == groupPosition && j == childPosition) {
                            jsonObject1.put("num", num);
                        } else {
                            jsonObject1.put("num", cartInfo.number);
                        }
                        carArray.put(jsonObject1);
                    }
                }
                jsonObject.put("car", carArray);

                HttpClient2 httpClient2 = new HttpClient2();
                result = httpClient2.post(jsonObject.toString(),
                        ApiConstants.CART_ACTION, ApiConstants.ORDER_URL);
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure while building or sending the request yields null. handleResponse
                // then finds no response and shows the generic request error.
                result = null;
            }
            return result;
        }

        protected void onResult(String result) {
            try {
                handleResponse(result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void handleResponse(String result) throws Exception {
            ((TrolleyActivity) context).hideProgressDialog();
            StringResponse response = JsonUtils.fromJson(result, StringResponse.class);
            // Success is only the exact code "0000"; on success Data must parse as an int cart
            // count, otherwise parseInt throws and onResult only logs it, so the row keeps its old
            // number.
            if (response != null && !TextUtils.isEmpty(response.Code) && response.Code.equals("0000")) {
                context.sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_TROLLEY_COUNT").putExtra("count", Integer.parseInt(response.Data)));
                // The model's number changes only after the server accepts the update. The row
                // text is set too, because notifyDataSetChanged alone may not redraw the row
                // before the next click reads it.
                list.get(groupPosition).ProductCartInfo.get(childPosition).number = num;
                count.setText(String.valueOf(num));
                notifyDataSetChanged();
                onCount();
            } else {
                if (response != null && !TextUtils.isEmpty(response.Message)) {
                    ((TrolleyActivity) context).showToast(response.Message);
                } else {
                    ((TrolleyActivity) context).showToast(R.string.requesterror);
                }
            }
        }
    }
}
