package com.elvelin.framework.myshop.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.elvelin.framework.activity.TabActivity;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.http.response.StringResponse;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.myshop.entity.OrderManagerDetailEntity;
import com.elvelin.framework.myshop.entity.OrdergoodsEntity;
import com.elvelin.framework.myshop.util.LoadingDialogUtil;
import com.elvelin.framework.pickshopping.ui.v2.GoodsDetailActivity;
import com.elvelin.framework.pickshopping.ui.v2.entity.GoodsEntity;
import com.elvelin.framework.pickshopping.util.ImageLoader2;
import com.elvelin.framework.scoreshop.activity.ScoreShoppingPutawayDetailActivity;
import com.elvelin.framework.scoreshop.entry.ScoreShopGoodsEntry;
import com.elvelin.framework.util.AsyncHttpUtils;
import com.elvelin.framework.util.PrefsManager;
import com.elvelin.framework.util.NetworkUtil;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.web.WebViewActivity;
import com.selberix.asdsellerapk.MaisidiApplication;
import com.selberix.asdsellerapk.R;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Shows the goods of an order. With is_more set, at most three rows are shown. Tapping a row loads
 * that product and opens the detail page that matches its type.
 */
public class OrderManagerOrderGoodsAdapter extends BaseAdapter {
    /**
     * 上下文
     */
    Context context;
    /**
     * 用户信息
     */
    UserEntity userEntity;
    /**
     * 商品列表
     */
    ArrayList<OrdergoodsEntity> list;
    /**
     * 最多显示3条
     */
    boolean is_more;
    /**
     * 订单状态
     */
    int status;

    /**
     * 构造函数
     *
     * @param con
     * @param userEntity
     */
    public OrderManagerOrderGoodsAdapter(Context con, UserEntity userEntity, boolean is_more) {
        context = con;
        this.userEntity = userEntity;
        list = new ArrayList<OrdergoodsEntity>();
        this.is_more = is_more;
    }

    public ArrayList<OrdergoodsEntity> getList() {
        return list;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public int getCount() {
        // With is_more, a list longer than three is cut to three rows. For example, five goods
        // show three rows. Otherwise every entry is shown.
        if (list == null)
            return 0;
        if (!is_more) {
            if (list.size() == 0)
                return 0;
            return list.size();
        }
        if (list.size() == 0)
            return 0;
        else if (list.size() <= 3)
            return list.size();
        else if (list.size() > 3)
            return 3;
        // Unreachable, because the branches above cover every size.
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Holds the last row view handed out, and is replaced on every getView call.
     */
    View view;

    @SuppressLint({"ResourceAsColor", "InflateParams", "NewApi"})
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Any failure while binding is only logged. The recycled or new row is still returned,
        // so fields set earlier may show stale data.
        try {
            OrderManagerOrderViewHolder holder = null;

            // 加载布局
            if (convertView == null) {
                // 控件初始化
                holder = new OrderManagerOrderViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.order_manager_order_detail_activity_item, null);
                holder.image = (ImageView) convertView.findViewById(R.id.order_manager_order_item_image);
                holder.shopName = (TextView) convertView.findViewById(R.id.order_manager_order_item_shopName);
                holder.sellingPrice = (TextView) convertView.findViewById(R.id.order_manager_order_item_sellingPrice);
                holder.shopNum = (TextView) convertView.findViewById(R.id.order_manager_order_item_shopNum);
                holder.orderValue = (TextView) convertView.findViewById(R.id.order_value);
                holder.refundButton = (TextView) convertView.findViewById(R.id.order_tuikuan);
                holder.goodsList = (ListView) convertView.findViewById(R.id.list);
                holder.orderLayout = (LinearLayout) convertView.findViewById(R.id.linear_order_c);
                convertView.setTag(holder);
            } else {
                holder = (OrderManagerOrderViewHolder) convertView.getTag();
            }
            // 赋值
            view = convertView;
            final OrdergoodsEntity goods = list.get(position);

            // 加载网络图片
            ImageLoader2.loadImage(context, goods.img, holder.image, R.drawable.logo, R.drawable.logo, R.drawable.logo, 1);
            // 关键字名称
            holder.shopName.setText(goods.name);
            // 售价
            holder.sellingPrice.setText("￥" + NetworkUtil.format(goods.real_price + "", 2));
            // 商品数量
            holder.shopNum.setText("X" + goods.goods_nums);

            // goods_array should be a JSON object with a "value" string; otherwise the spec text
            // is left empty and the rest of the row is still bound.
            String orderValue = "";
            try {
                JSONObject valObj = new JSONObject(goods.goods_array);
                orderValue = valObj.getString("value");
            } catch (Exception e) {
                e.printStackTrace();
            }

            holder.orderValue.setText(orderValue);

            holder.orderLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The cast needs the adapter to have an Activity context. The dialog is closed
                    // in the response handler.
                    LoadingDialogUtil.show((Activity) context, context.getString(R.string.loading));
                    getGoodShowModelTask(goods.goods_id + "");
                }
            });

            // The refund button shows only for order status 6, and is hidden on recycled rows for
            // any other status.
            if (status == 6)
            {
                holder.refundButton.setVisibility(View.VISIBLE);
                holder.refundButton.setText(context.getString(R.string.order_tuikuan));
            }
            else {
                holder.refundButton.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * 取消订单
     *
     * @param orderid
     */
    private void getCancelOrderNO(String orderid) {
        // Cancels the order. On Code "0000" a refresh broadcast goes out. The server's Data text
        // is passed to the app handler whatever the code.
        try {
            // 数据拼装
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("orderAction", "cancelorder_info");
            jsonObject.put("pay_orderid", orderid);
            jsonObject.put("seller_id", userEntity.getSeller_id());
            // 获取参数
            String params = jsonObject.toString() + "";

            // http请求
            new AsyncHttpUtils().request2(params, ApiConstants.CANCEL_ORDER, ApiConstants.ORDER_SERVICE, new AsyncHttpUtils.OnResponseListener() {

                @Override
                public void onResponse(int arg0, String result, Throwable arg2) {
                    try {
                        handleCancelResult(result);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                private void handleCancelResult(String result) throws Exception {
                    LoadingDialogUtil.dismiss();
                    // An empty response still closes the loading dialog, but nothing is shown to
                    // the user.
                    if (TextUtils.isEmpty(result)) {
                        return;
                    } else {
                        JSONObject jsonObject = new JSONObject(result);
                        String Code = jsonObject.getString("Code");
                        String Data = jsonObject.getString("Data");
                        if (Code.equals("0000")) {
                            // 刷新页面
                            context.sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_ORDER_REFRESH"));
                        }
                        // 发送处理
                        MaisidiApplication.getInstance().handler.obtainMessage(0, Data).sendToTarget();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 完成订单
     *
     * @param orderid
     */
    private void getFinishOrderTask(String orderid) {
        // Unlike cancel, finishing does not check Code. The refresh broadcast is always sent when
        // a reply arrives.
        try {
            // 数据拼装
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("pay_orderid", orderid);
            jsonObject.put("seller_id", userEntity.getSeller_id());
            // 获取参数
            String params = jsonObject.toString() + "";

            // http请求
            new AsyncHttpUtils().request2(params, ApiConstants.FINISH_ORDER, ApiConstants.ORDER_SERVICE, new AsyncHttpUtils.OnResponseListener() {

                @Override
                public void onResponse(int arg0, String result, Throwable arg2) {
                    try {
                        handleFinishResult(result);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                private void handleFinishResult(String result) throws Exception {
                    LoadingDialogUtil.dismiss();
                    if (TextUtils.isEmpty(result)) {
                        return;
                    } else {
                        JSONObject jsonObject = new JSONObject(result);
                        String Data = jsonObject.getString("Data");

                        // 发送处理
                        MaisidiApplication.getInstance().handler.obtainMessage(0, Data).sendToTarget();
                        // 刷新页面
                        context.sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_ORDER_REFRESH"));
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取快递url
     *
     * @param orderid      订单id
     * @param deliveryCode
     * @param fname
     * @param fcode
     */
    private void getGetExpressUrlTask(final String orderid, final String deliveryCode, final String fname, final String fcode) {
        // Fetches the express tracking URL template. Every '#' becomes '&' before the {dCode},
        // {fcode} and {fname} placeholders are filled, so values that contain '#' stay as they
        // are.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("key", "expressUrl");
            jsonObject.put("seller_id", userEntity.getSeller_id());
            // 获取参数
            String params = jsonObject.toString() + "";
            // http请求
            new AsyncHttpUtils().request2(params, ApiConstants.GET_CONFIG_VALUE, ApiConstants.CONFIG_SERVICE, new AsyncHttpUtils.OnResponseListener() {
                @Override
                public void onResponse(int arg0, String result, Throwable arg2) {
                    try {
                        handleExpressUrlResult(result);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                private void handleExpressUrlResult(String result) throws Exception {
                    LoadingDialogUtil.dismiss();
                    if (TextUtils.isEmpty(result)) {
                        return;
                    } else {
                        String url = result.replace("#", "&").replace("{dCode}", deliveryCode).replace("{fcode}", fcode).replace("{fname}", fname);

                        context.startActivity(new Intent(context, WebViewActivity.class).putExtra("url", url));
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 再次购买
     */
    private void addCartInfo(OrderManagerDetailEntity entity) {
        // Only the first entry of entity.goods is added to the cart, so an empty goods list throws
        // and the request is never sent.
        try {

            JSONObject jsonObj = new JSONObject();
            jsonObj.put("orderAction", "addcart_info");
            jsonObj.put("user_id", userEntity.getSeller_id());
            jsonObj.put("products_id", entity.goods.get(0).products_id);
            jsonObj.put("goods_id", entity.goods.get(0).goods_id);
            jsonObj.put("goods_nums", entity.goods.get(0).goods_nums);
            jsonObj.put("vendor_id", entity.goods.get(0).vendor_id);
            // 获取参数
            String params = jsonObj.toString() + "";

            // http请求
            new AsyncHttpUtils().request2(params, ApiConstants.ADD_CART, ApiConstants.ORDER_SERVICE, new AsyncHttpUtils.OnResponseListener() {
                @Override
                public void onResponse(int arg0, String result, Throwable arg2) {
                    LoadingDialogUtil.dismiss();
                    // Whatever the server answers, the handler then opens TabActivity on tab 3
                    // with CLEAR_TOP.
                    StringResponse response = JsonUtils.fromJson(result, StringResponse.class);
                    if (response != null && (TextUtils.isEmpty(response.Code) || !response.Code.equals("0000"))) {
                        TextUtils.isEmpty(response.Message);
                    }

                    Intent intent = new Intent();
                    intent.setClass(context, TabActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("UserEntity", userEntity);
                    intent.putExtra("tabNum", 3);
                    context.startActivity(intent);

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 获取商品详情
     */
    private void getGoodShowModelTask(String good_id) {
        // Shows a loading dialog, then routes by good_type: 0 opens GoodsDetailActivity and 1
        // opens the score shop page. Any other type, or a failed parse, only closes the dialog.
        try {
            // 数据拼装
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("goodAction", "get_good_showmodel");
            jsonObject.put("seller_id", userEntity.getSeller_id());
            jsonObject.put("good_id", good_id);
            // 获取参数
            String params = jsonObject.toString() + "";
            // http请求
            new AsyncHttpUtils().request2(params, ApiConstants.GET_GOOD_SHOW_MODEL, ApiConstants.GOODS_URL, new AsyncHttpUtils.OnResponseListener() {
                @Override
                public void onResponse(int arg0, String result, Throwable arg2) {
                    try {
                        handleGoodShowModelResult(result);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                private void handleGoodShowModelResult(String result) throws Exception {
                    LoadingDialogUtil.dismiss();
                    if (TextUtils.isEmpty(result)) {
                        return;
                    } else {
                        JSONObject jsonObject = new JSONObject(result);

                        if (jsonObject.has("Code")) {
                            // Code is trimmed before the comparison, so " 0000 " counts as
                            // success.
                            if (!TextUtils.isEmpty(jsonObject.getString("Code")) && jsonObject.getString("Code").trim().equals("0000")) {

                                JSONObject dataObj = jsonObject.getJSONObject("Data");

                                JSONObject goodsDetailObj = dataObj.getJSONObject("good_model");
                                /**
                                 * 根据商品类型跳转不同详情页面
                                 * good_type 0商城商品1积分商品
                                 */
                                int good_type = jsonObject.getJSONObject("Data").getInt("good_type");
                                if (good_type == 0) {
                                    GoodsEntity entity = JsonUtils.fromJson(goodsDetailObj.toString(), GoodsEntity.class);
                                    if (entity != null) {
                                        context.startActivity(new Intent(context, GoodsDetailActivity.class).putExtra("entity", entity));
                                    }
                                } else if (jsonObject.getJSONObject("Data").getInt("good_type") == 1) {
                                    String data = jsonObject.getJSONObject("Data")
                                            .getJSONObject("good_model").toString();
                                    ScoreShopGoodsEntry entry  = JsonUtils.fromJson(data, ScoreShopGoodsEntry.class);

                                    // A score-shop item opens only once "produbasecturl" is stored
                                    // in preferences; otherwise it returns without any message.
                                    String produbasecturl = PrefsManager.getInstance().getPreferences().getString("produbasecturl", null);
                                    if (TextUtils.isEmpty(produbasecturl))
                                        return;

                                    Intent putawaydetailint = new Intent(context,
                                            ScoreShoppingPutawayDetailActivity.class);
                                    putawaydetailint.putExtra("UserEntity", userEntity);
                                    putawaydetailint.putExtra("producturl", produbasecturl);
                                    putawaydetailint.putExtra("ScoreShopGoodsEntry", entry);
                                    context.startActivity(putawaydetailint);
                                }
                                // The success path always returns here, so Message is shown only
                                // when Code is missing or is not "0000".
                                return;
                            }
                        }
                        if (jsonObject.has("Message")) {
                            if (!TextUtils.isEmpty(jsonObject.getString("Message"))) {
                                MaisidiApplication.getInstance().handler.obtainMessage(0, jsonObject.getString("Message")).sendToTarget();
                            }
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    class OrderManagerOrderViewHolder {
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
         * 规格
         */
        TextView orderValue;
        /**
         * 订单列
         */
        ListView goodsList;
        /**
         * 退款
         */
        TextView refundButton;
        /**
         * 商品信息区域
         */
        LinearLayout orderLayout;
    }
}
