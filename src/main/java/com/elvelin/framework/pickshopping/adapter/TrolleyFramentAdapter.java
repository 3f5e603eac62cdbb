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
import android.widget.TextView;

import com.elvelin.framework.activity.TabActivity;
import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.http.response.StringResponse;
import com.elvelin.framework.http.task.CommonTask;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.pickshopping.ui.v2.entity.ProductCartInfoEntity;
import com.elvelin.framework.pickshopping.ui.v2.entity.SpecEntity;
import com.elvelin.framework.pickshopping.ui.v2.entity.TrolleyV2Entity;
import com.elvelin.framework.pickshopping.util.ImageLoader2;
import com.elvelin.framework.pickshopping.util.PriceFormatter;
import com.elvelin.framework.util.DateUtils;
import com.elvelin.framework.util.HttpClient2;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.UserUtils;
import com.google.gson.reflect.TypeToken;
import com.selberix.asdsellerapk.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TrolleyFramentAdapter extends BaseExpandableListAdapter {
    private Context context;
    private List<TrolleyV2Entity> list;
    private LayoutInflater inflater;

    private CheckBox trolley_parent;
    private TextView trolley_total;
    private TextView trolley_count;

    private OnShowPopupListener onShowPopupListener;

    public List<TrolleyV2Entity> getList() {
        return list;
    }

    public TrolleyFramentAdapter(Context context, CheckBox trolley_parent, TextView trolley_total, TextView trolley_count) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.list = new ArrayList<>();

        this.trolley_parent = trolley_parent;
        this.trolley_total = trolley_total;
        this.trolley_count = trolley_count;
    }

    @Override
    public int getGroupCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Assumes every group's ProductCartInfo is non-null; a null list throws here.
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
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /** A goods row takes its taps on its own views (check box, picture, text). */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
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

        final TrolleyV2Entity group = list.get(groupPosition);

        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new state is read from the model, not from the CheckBox, because the view
                // may be recycled and its checked state is reset by setChecked below.
                boolean isChecked = !group.PostageInfo.checked;
                list.get(groupPosition).PostageInfo.checked = isChecked;

                // The top "select all" box is recomputed after the group changes so it is checked
                // only when every vendor is checked.
                onParentCheck();
                // Propagates the group state to every product in it and redraws, so the child
                // checkboxes match the vendor checkbox.
                onGroupViewClick(groupPosition, isChecked);
                onCount();
            }
        });
        holder.checkBox.setChecked(group.PostageInfo.checked);
        ImageLoader2.display(context, group.PostageInfo.vendor_logo, holder.vendorLogo, R.drawable.ico_shop, R.drawable.ico_shop, R.drawable.ico_shop, 0);
        holder.vendorName.setText(group.PostageInfo.vendor_name);
        holder.postageDesc.setText(group.PostageInfo.postage_desc);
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
            holder.delete = (ImageView) convertView.findViewById(R.id.trolley_sub_item_delete);
            holder.img = (ImageView) convertView.findViewById(R.id.img);
            holder.imgTop = (ImageView) convertView.findViewById(R.id.img_top);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.spec = (TextView) convertView.findViewById(R.id.spec);
            holder.specialPriceParent = (LinearLayout) convertView.findViewById(R.id.special_price_parent);
            holder.promotionsParent = (LinearLayout) convertView.findViewById(R.id.promotions_parent);
            holder.specialPriceDate = (TextView) convertView.findViewById(R.id.special_price_date);
            holder.promotionsDate = (TextView) convertView.findViewById(R.id.promotions_date);
            holder.costPrice = (TextView) convertView.findViewById(R.id.cost_price);
            holder.change = (LinearLayout) convertView.findViewById(R.id.trolley_sub_item_change);
            holder.count = (TextView) convertView.findViewById(R.id.trolley_sub_item_count);
            holder.reduce = (TextView) convertView.findViewById(R.id.trolley_sub_item_reduce);
            holder.add = (TextView) convertView.findViewById(R.id.trolley_sub_item_add);
            holder.restriction = (TextView) convertView.findViewById(R.id.restriction);
            holder.descClick = (LinearLayout) convertView.findViewById(R.id.linear_desc_click);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        // A checked vendor forces every child checked while it is drawn, so rows stay consistent
        // with the group checkbox even before their own listeners run.
        if (list.get(groupPosition).PostageInfo.checked) {
            list.get(groupPosition).ProductCartInfo.get(childPosition).checked = true;
        }

        final ProductCartInfoEntity child = list.get(groupPosition).ProductCartInfo.get(childPosition);
        // Any nonzero is_del draws the row as a removed item: no checkbox or quantity controls, a
        // delete icon instead, and prices and limits hidden.
        if (child.is_del != 0) {
            holder.checkBox.setVisibility(View.GONE);
            holder.delete.setVisibility(View.VISIBLE);
            holder.imgTop.setVisibility(View.VISIBLE);
            holder.name.setTextColor(context.getResources().getColor(R.color.gray_custom));
            holder.spec.setText(R.string.trolley_v2_sub_item_spec);
            holder.change.setVisibility(View.GONE);
            holder.specialPriceParent.setVisibility(View.GONE);
            holder.promotionsParent.setVisibility(View.GONE);
            holder.costPrice.setText(R.string.money_default);
            holder.costPrice.setTextColor(context.getResources().getColor(R.color.gray_custom));
            holder.restriction.setVisibility(View.GONE);
        } else {
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.delete.setVisibility(View.GONE);
            holder.imgTop.setVisibility(View.GONE);
            holder.name.setTextColor(context.getResources().getColor(R.color.black_custom4));
            // spec_array is a JSON list of specs; their values are joined with a trailing space
            // each, for example "Red 64G ".
            holder.spec.setText("");
            if (!TextUtils.isEmpty(child.spec_array)) {
                List<SpecEntity> specEntities = (List<SpecEntity>) JsonUtils.fromJson(child.spec_array, new TypeToken<List<SpecEntity>>() {
                }.getType());
                if (specEntities != null) {
                    StringBuilder stringBuilder = new StringBuilder();
                    for (SpecEntity entity : specEntities) {
                        stringBuilder.append(entity.value).append(" ");
                    }
                    holder.spec.setText(stringBuilder.toString());
                }
            }
            holder.change.setVisibility(View.VISIBLE);
            // zis_special_price 1 shows the special-price strip and 2 the promotion strip, each
            // with its end date; 0 hides both, and other values leave whatever the recycled view
            // last showed.
            switch (child.zis_special_price) {
                case 0:
                    holder.specialPriceParent.setVisibility(View.GONE);
                    holder.promotionsParent.setVisibility(View.GONE);
                    break;
                case 1:
                    holder.specialPriceParent.setVisibility(View.VISIBLE);
                    holder.promotionsParent.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(child.zend_date)) {
                        // the timestamp sits between the parentheses of zend_date
                        String date = child.zend_date.substring(child.zend_date.indexOf("(") + 1, child.zend_date.lastIndexOf(")"));
                        String special_price_date = DateUtils.format("MM/dd", Long.valueOf(date));
                        holder.specialPriceDate.setText(String.format(context.getString(R.string.trolley_v2_sub_item_date), special_price_date));
                    } else {
                        holder.specialPriceDate.setText("");
                    }
                    break;
                case 2:
                    holder.specialPriceParent.setVisibility(View.GONE);
                    holder.promotionsParent.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(child.zend_date)) {
                        String date = child.zend_date.substring(child.zend_date.indexOf("(") + 1, child.zend_date.lastIndexOf(")"));
                        String promotions_date = DateUtils.format("MM/dd", Long.valueOf(date));
                        holder.promotionsDate.setText(String.format(context.getString(R.string.trolley_v2_sub_item_date), promotions_date));
                    } else {
                        holder.promotionsDate.setText("");
                    }
                    break;
            }
            holder.costPrice.setText(new StringBuilder().append("￥").append(child.cost_price).toString());
            holder.costPrice.setTextColor(context.getResources().getColor(R.color.orange_red));
            // A purchase limit takes precedence over the out-of-stock label when both apply.
            if (child.is_xg == 1) {
                holder.restriction.setVisibility(View.VISIBLE);
                holder.restriction.setBackgroundResource(R.drawable.box_conner_single_size_balck_background);
                holder.restriction.setTextColor(context.getResources().getColor(R.color.black));
                holder.restriction.setText(String.format(context.getString(R.string.trolley_v2_sub_item_restriction), child.xgnum));
            } else if (child.store_nums == 0) {
                holder.restriction.setVisibility(View.VISIBLE);
                holder.restriction.setBackgroundColor(context.getResources().getColor(R.color.gray));
                holder.restriction.setTextColor(context.getResources().getColor(R.color.white));
                holder.restriction.setText(context.getString(R.string.trolley_v2_sub_item_restriction_store));
            } else {
                holder.restriction.setVisibility(View.GONE);
            }
        }

        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isChecked = !child.checked;
                list.get(groupPosition).ProductCartInfo.get(childPosition).checked = isChecked;

                onChildViewClick(groupPosition, isChecked);
                onCount();
            }
        });
        holder.checkBox.setChecked(child.checked);

        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion is left to a broadcast receiver keyed by the product's Id; the adapter
                // itself never removes the row.
                context.sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_TROLLEY_FRAGMENT_DELETE").putExtra("id", child.Id));
            }
        });

        ImageLoader2.display(context, child.img, holder.img, R.drawable.logo_gray, R.drawable.logo_gray, R.drawable.logo_gray, 0);
        holder.name.setText(child.name);

        final TextView countView = holder.count;
        holder.count.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onShowPopupListener != null) {
                    onShowPopupListener.onShow(child, countView, groupPosition, childPosition);
                }
            }
        });

        holder.reduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Quantity never goes below 1; the minus button is also disabled at 1 below.
                if (child.number <= 1) {
                    return;
                }
                // The next quantity comes from the displayed count, which is set from child.number
                // on every bind.
                int count = Integer.parseInt(countView.getText().toString().trim());
                updateCartTask(groupPosition, childPosition, countView, --count);
            }
        });

        holder.add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a purchase limit, adding past xgnum shows a toast and sends nothing.
                if (child.is_xg == 1 && (child.number + 1) > child.xgnum) {
                    ((TabActivity) context).showToast(String.format(context.getString(R.string.trolley_v2_sub_item_tip_restriction), child.xgnum));
                    return;
                }
                int count = Integer.parseInt(countView.getText().toString().trim());
                updateCartTask(groupPosition, childPosition, countView, ++count);
            }
        });

        holder.reduce.setEnabled(child.number > 1);
        holder.count.setText(String.valueOf(child.number));

        holder.descClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removed products do not open their goods page; this check uses is_del == 1 while
                // the row styling uses any nonzero value.
                if (child.is_del == 1) {
                    return;
                }
                ((SuperActivity) context).showProgressDialog(R.string.loading);
                new CommonTask(context).showGoodModel(String.valueOf(child.goods_id));
            }
        });

        holder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (child.is_del == 1) {
                    return;
                }
                ((SuperActivity) context).showProgressDialog(R.string.loading);
                new CommonTask(context).showGoodModel(String.valueOf(child.goods_id));
            }
        });
        return convertView;
    }

    /**
     * Shows the progress dialog before the request; parseResponse hides it when the task finishes.
     */
    public void updateCartTask(int groupPosition, int childPosition, TextView countView, int num) {
        ((SuperActivity) context).showProgressDialog(R.string.loading);
        new UpdateCartTask().execute(groupPosition, childPosition, countView, num);
    }

    private class GroupViewHolder {
        CheckBox checkBox;
        ImageView vendorLogo;
        TextView vendorName;
        TextView postageDesc;
    }

    private class ChildViewHolder {
        CheckBox checkBox;
        ImageView delete;
        ImageView img;
        ImageView imgTop;
        TextView name;
        TextView spec;
        LinearLayout specialPriceParent;
        LinearLayout promotionsParent;
        LinearLayout descClick;
        TextView specialPriceDate;
        TextView promotionsDate;
        TextView costPrice;
        LinearLayout change;
        TextView count;
        TextView reduce;
        TextView add;
        TextView restriction;
    }

    /**
     * A vendor is checked only while all its products are checked; unchecking one product clears
     * the vendor and, through onParentCheck, the select-all box.
     */
    private void onChildViewClick(int groupPosition, boolean isChecked) {
        boolean tag = true;
        for (int i = 0; i < list.get(groupPosition).ProductCartInfo.size(); i++) {
            if (!list.get(groupPosition).ProductCartInfo.get(i).checked) {
                tag = false;
                break;
            }
        }
        list.get(groupPosition).PostageInfo.checked = tag;

        onParentCheck();
        notifyDataSetChanged();
    }

    /**
     * An empty list leaves isChecked true, so the select-all box shows checked when there are no
     * vendors.
     */
    private void onParentCheck() {
        boolean isChecked = true;
        for (int i = 0; i < list.size(); i++) {
            if (!list.get(i).PostageInfo.checked) {
                isChecked = false;
                break;
            }
        }
        trolley_parent.setChecked(isChecked);
    }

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
     * Sums price times quantity and quantity over checked, not removed lines only; for example 2 of 10.5 and 1
     * of 3 gives a total of 24.0 and a count of 3.
     */
    private void onCount() {
        double total = 0.0;
        int count = 0;
        for (int i = 0; i < list.size(); i++) {
            for (int j = 0; j < list.get(i).ProductCartInfo.size(); j++) {
                ProductCartInfoEntity entity = list.get(i).ProductCartInfo.get(j);
                total += entity.checked && entity.is_del == 0 ? entity.cost_price * entity.number : 0D;
                count += entity.checked && entity.is_del == 0 ? entity.number : 0;
            }
        }
        trolley_total.setText(String.format(context.getString(R.string.trolley_v2_total), PriceFormatter.format(total)));
        String ct;
        // Counts of 100 or more show as "99+", so the label never grows past three characters.
        if (count < 100) {
            ct = String.valueOf(count);
        } else {
            ct = "99+";
        }
        trolley_count.setText(String.format(context.getString(R.string.trolley_v2_billing), ct));
    }

    /**
     * Posts the whole cart with one quantity replaced and, on a "0000" code, applies the new
     * quantity locally and recounts the totals.
     */
    private class UpdateCartTask extends AsyncTask {
        private int groupPosition;
        private int childPosition;
        private TextView countView;
        private int num;

        @Override
        protected Object doInBackground(Object[] params) {
            // Runs on the worker thread; any exception is printed and null is returned, so
            // parseResponse gets null, treats it as a failed response and shows the generic
            // request-error toast.
            return postUpdate(params);
        }

        @Override
        protected void onPostExecute(Object o) {
            String result = (String) o;
            handleResult(result);
        }

        protected String postUpdate(Object... params) {
            String result = null;
            try {
                UserEntity userEntity = UserUtils.getUser();
                // Positions, view and quantity are stored in fields during the background call so
                // onPostExecute can apply the result to the same row.
                groupPosition = (int) params[0];
                childPosition = (int) params[1];
                countView = (TextView) params[2];
                num = (int) params[3];

                JSONObject jsonObject = new JSONObject();
                jsonObject.put("orderAction", "update_cart");
                jsonObject.put("user_id", userEntity.getSeller_id());

                JSONArray jsonArray = new JSONArray();
                // The request carries every line of the cart, not just the edited one; each entry
                // keeps its current number except the one at groupPosition/childPosition, which
                // gets the new num.
                for (int i = 0; i < list.size(); i++) {
                    for (int j = 0; j < list.get(i).ProductCartInfo.size(); j++) {
                        JSONObject jo = new JSONObject();
                        ProductCartInfoEntity entity = list.get(i).ProductCartInfo.get(j);

                        jo.put("id", entity.Id);
                        if (i == groupPosition && j == childPosition) {
                            jo.put("num", num);
                        } else {
                            jo.put("num", entity.number);
                        }
                        jsonArray.put(jo);
                    }
                }
                jsonObject.put("car", jsonArray);
                result = new HttpClient2().post(jsonObject.toString(), ApiConstants.UPDATE_CART_URL, ApiConstants.API_HOST);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        protected void handleResult(String result) {
            try {
                parseResponse(result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void parseResponse(String result) throws Exception {
            ((TabActivity) context).hideProgressDialog();
            StringResponse response = (StringResponse) JsonUtils.fromJson(result, StringResponse.class);
            if (response != null && !TextUtils.isEmpty(response.Code) && response.Code.equals("0000")) {
                // The broadcast count comes from response.Data; a non-numeric Data throws here,
                // which skips the local update below and leaves the row at its old quantity while
                // the dialog is already hidden.
                context.sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_TROLLEY_COUNT").putExtra("count", Integer.parseInt(response.Data)));
                // The local quantity changes only after the server accepts it, so a rejected
                // request leaves the list and the count view untouched.
                list.get(groupPosition).ProductCartInfo.get(childPosition).number = num;
                countView.setText(String.valueOf(num));
                notifyDataSetChanged();
                onCount();
            } else {
                if (response != null && !TextUtils.isEmpty(response.Message)) {
                    ((TabActivity) context).showToast(response.Message);
                } else {
                    ((TabActivity) context).showToast(R.string.requesterror);
                }
            }
        }
    }

    public void setOnShowPopupListener(OnShowPopupListener listener) {
        onShowPopupListener = listener;
    }

    /**
     * Lets the host open a popup to edit a quantity; it receives the row entity, its count view
     * and the row position.
     */
    public interface OnShowPopupListener {
        public void onShow(ProductCartInfoEntity entity, TextView view, int groupPosition, int childPosition);
    }
}
