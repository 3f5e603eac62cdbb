package com.elvelin.framework.myshop.adapter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.http.task.CommonTask;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.myshop.entity.OrderManagerOrderEntity;
import com.elvelin.framework.myshop.util.LoadingDialogUtil;
import com.elvelin.framework.pay.PayActivity;
import com.elvelin.framework.pickshopping.entity.AddressEntity;
import com.elvelin.framework.pickshopping.entity.GoodsEntity;
import com.elvelin.framework.pickshopping.entity.VendorEntity;
import com.elvelin.framework.pickshopping.util.ImageLoader2;
import com.elvelin.framework.util.HttpClient2;
import com.elvelin.framework.util.NetworkUtil;
import com.selberix.asdsellerapk.MaisidiApplication;
import com.selberix.asdsellerapk.R;

import java.util.ArrayList;

import org.json.JSONObject;

public class OrderAdapter extends BaseAdapter {
	Context context;
	UserEntity userEntity;
	String type;
	ArrayList<OrderManagerOrderEntity> list;
	View view;
	int index;

	public OrderAdapter(Context context, UserEntity userEntity, String type) {
		this.context = context;
		this.userEntity = userEntity;
		this.type = type;
		this.list = new ArrayList<OrderManagerOrderEntity>();
	}

	public ArrayList<OrderManagerOrderEntity> getList() {
		return list;
	}

	@Override
	public int getCount() {
		if (list != null)
			return list.size();
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	/**
	 * Every row has id 0, so ids cannot be used to tell rows apart.
	 */
	@Override
	public long getItemId(int position) {
		return 0;
	}

	@SuppressLint({ "ResourceAsColor", "InflateParams", "NewApi" })
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		try {
			if (null != convertView) {
				viewHolder = (ViewHolder) convertView.getTag();
			} else {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.order_manager_order_item_new, null);
				// 获取Holder里面的实例变量

				viewHolder.orderLayout = (LinearLayout) convertView
						.findViewById(R.id.linear_order_c);
				viewHolder.itemImage = (ImageView) convertView
						.findViewById(R.id.order_manager_order_item_image);
				viewHolder.vendorLogo = (ImageView) convertView
						.findViewById(R.id.order_vendor_logo);

				viewHolder.shopName = (TextView) convertView
						.findViewById(R.id.order_manager_order_item_shopName);
				viewHolder.sellingPrice = (TextView) convertView
						.findViewById(R.id.order_manager_order_item_sellingPrice);
				viewHolder.shopNum = (TextView) convertView
						.findViewById(R.id.order_manager_order_item_shopNum);
				viewHolder.vendorName = (TextView) convertView
						.findViewById(R.id.order_vendor_txt);
				viewHolder.payStyle = (TextView) convertView
						.findViewById(R.id.order_vendor_paystyle);
				viewHolder.realPay = (TextView) convertView
						.findViewById(R.id.order_realpay);
				viewHolder.shoppingNum = (TextView) convertView
						.findViewById(R.id.order_shoppingnum);
				viewHolder.freight = (TextView) convertView
						.findViewById(R.id.order_freight);
				viewHolder.orderValue = (TextView) convertView
						.findViewById(R.id.order_value);

				viewHolder.shopLayout = (LinearLayout) convertView
						.findViewById(R.id.linear_shop_c);
				viewHolder.receivable = (TextView) convertView
						.findViewById(R.id.order_yingshou);
				viewHolder.refund = (TextView) convertView
						.findViewById(R.id.order_tuikuan);
				viewHolder.shopInfo = (TextView) convertView
						.findViewById(R.id.order_shop_c);

				viewHolder.stateButton = (TextView) convertView
						.findViewById(R.id.order_manager_order_item_consignee_orderState_order_statebtn);
				viewHolder.payButton = (TextView) convertView
						.findViewById(R.id.order_manager_order_item_consignee_orderState_order_payMoneybtn);

				convertView.setTag(viewHolder);
			}
			this.view = convertView;
			// The fields index and view are overwritten on every bind, so they hold only the last
			// row drawn, not the row a button belongs to. The tasks carry their own position for
			// that reason.
			final OrderManagerOrderEntity orderEntity = list.get(position);
			index = position;
			final ArrayList<GoodsEntity> entities = orderEntity
					.getGoodsEntities();

			ArrayList<VendorEntity> vendorEntities = orderEntity.getVendorEntities();
			// A row is filled only when this adapter's type and the order match: type "1" with
			// Zusertype "1", or type "2" with a cancelled order. Otherwise the view is returned as
			// inflated or as last recycled, so a reused row can still show another order's data.
			if (type.equals("1") && orderEntity.getZusertype().equals("1")) {

				setData(viewHolder, entities,vendorEntities,
						orderEntity, position);
			}
			if (type.equals("2") && orderEntity.getCurrentState().equals("已取消")) {
				setData(viewHolder, entities,vendorEntities,orderEntity, position);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}

	/**
	 * Runs on the UI thread from onPostExecute. Only a "Message" of "成功" marks the entry as
	 * cancelled, broadcasts it and refreshes the list. "数据错误" and every other reply, including a
	 * missing "Message", show a toast and leave the list unchanged.
	 */
	private void getCancelOrderTask(String json, int index) {
		try {
			LoadingDialogUtil.dismiss();
			JSONObject jsonObject = new JSONObject(json);

			if (jsonObject.has("Message") && jsonObject.getString("Message").equals("成功")) {
				MaisidiApplication.getInstance().handler
						.obtainMessage(0, "订单取消成功").sendToTarget();
				// The entry is changed in place, and the broadcast carries that same object as its
				// "entity" extra.
				OrderManagerOrderEntity orderEntity = list.get(index);
				orderEntity.setCurrentState("已取消");
				context.sendBroadcast(new Intent(
						"com.selberix.asdsellerapk.ACTION_ORDER_CLOSE").putExtra(
						"entity", orderEntity));
			} else if (jsonObject.has("Message") && jsonObject.getString("Message").equals("数据错误")) {
				MaisidiApplication.getInstance().handler
						.obtainMessage(0, "数据错误").sendToTarget();
				return;
			} else {
				MaisidiApplication.getInstance().handler
						.obtainMessage(0, "没有数据").sendToTarget();
				return;
			}
			// Because of the early returns above, this refresh and the CommonTask refresh only run
			// on success.
			notifyDataSetChanged();
			final CommonTask task = new CommonTask(MaisidiApplication.getContext());
			task.loadSellerBasicInfo();
			LoadingDialogUtil.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same flow as cancellation, but success sets the state to "已完成", sends the finish broadcast,
	 * and does not start a CommonTask refresh.
	 */
	private void getFinishOrderTask(String json, int index) {
		try {
			LoadingDialogUtil.dismiss();
			JSONObject jsonObject = new JSONObject(json);

			if (jsonObject.has("Message") && jsonObject.getString("Message").equals("成功")) {
				MaisidiApplication.getInstance().handler
						.obtainMessage(0, "修改成功").sendToTarget();
				OrderManagerOrderEntity orderEntity = list.get(index);
				orderEntity.setCurrentState("已完成");
				context.sendBroadcast(new Intent(
						"com.selberix.asdsellerapk.ACTION_ORDER_FINISH").putExtra(
						"entity", orderEntity));
			} else if (jsonObject.has("Message") && jsonObject.getString("Message").equals("数据错误")) {
				MaisidiApplication.getInstance().handler
						.obtainMessage(0, "数据错误").sendToTarget();
				return;
			} else {
				MaisidiApplication.getInstance().handler
						.obtainMessage(0, "没有数据").sendToTarget();
				return;
			}
			notifyDataSetChanged();
			LoadingDialogUtil.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only the first goods item and the first vendor are shown. Both lists must be non-empty, or
	 * get(0) throws and getView's catch leaves the row partly bound.
	 */
	private void setData(final ViewHolder holder,
			final ArrayList<GoodsEntity> entities,
			final ArrayList<VendorEntity> vendorEntities,
			final OrderManagerOrderEntity order, final int position) {
		ImageLoader2.display(context, entities.get(0).getImgUrl(),
				holder.itemImage);
		ImageLoader2.displayWithPlaceholders(context, vendorEntities.get(0).getLogo(),holder.vendorLogo,R.drawable.logo,
                R.drawable.logo,
                R.drawable.logo,1);
		holder.shopName.setText(entities.get(0).getName());
		holder.sellingPrice.setText("￥" + entities.get(0).getPrice());
		holder.shopNum.setText("X " + entities.get(0).getGoods_nums());
		holder.vendorName.setText(vendorEntities.get(0).getName());
		holder.realPay.setText("￥"
				+ NetworkUtil.formatDecimal(order.getOrder_amount() + "", 2));
		holder.shoppingNum.setText(String.format(
				context.getString(R.string.order_shoppingnum),
				entities.get(0).getGoods_nums()));
		holder.freight.setText(String.format(
				context.getString(R.string.order_yunfei),
				order.getPayable_freight()));
		holder.orderValue.setText(entities.get(0).getGoodsArrayEntities()
				.getValue());
		String nickname = order.getBuyer();
		// An empty buyer name or the literal text "null" are both treated as no name. A null buyer
		// throws here.
		if (nickname.isEmpty() || "".equals(nickname))
			nickname = "";
		if ("null".equals(nickname))
			nickname = "";
		String sheng = order.getProvince();
		String shi = order.getCity();
		// Only the city is cleared of "null" text. Province, area and street are joined as they
		// are, so any of them that is null will appear as "null" in the address.
		if (TextUtils.isEmpty(shi) || "".equals(shi) || "null".equals(shi)) {
			shi = "";
		}

		String qu = order.getArea();
		String address = order.getAddress();
		String shipAddress = sheng + shi + qu + address;

		// Each state sets the visibility, clickability and text of both buttons itself, because
		// recycled rows keep whatever the previous order set. States not listed below leave the
		// old values in place.
		if (!TextUtils.isEmpty(order.getCurrentState())
				&& order.getCurrentState().equals("待付款")) {
			holder.payStyle.setText(context.getText(R.string.order_payno));
			holder.stateButton.setText("取消订单");
			// contains("1") matches any Zusertype holding a 1. In that case the pay button is
			// hidden and only cancelling is offered.
			if (order.getZusertype().contains("1")) {
				holder.stateButton.setClickable(true);
				holder.payButton.setClickable(false);
				holder.payButton.setVisibility(View.GONE);
				holder.stateButton.setVisibility(View.VISIBLE);
				holder.payButton.setTextColor(context.getResources().getColor(
						R.color.red));
				holder.payButton
						.setBackgroundResource(R.drawable.select_box_red);
				holder.stateButton.setTextColor(context.getResources()
						.getColor(R.color.order_manager_canal));
				holder.stateButton
						.setBackgroundResource(R.drawable.select_box_gray);
			}else {
				holder.stateButton.setClickable(true);
				holder.payButton.setClickable(true);
				holder.payButton.setVisibility(View.VISIBLE);
				holder.stateButton.setVisibility(View.VISIBLE);
				holder.payButton.setTextColor(context.getResources().getColor(
						R.color.order_label));
				holder.payButton
						.setBackgroundResource(R.drawable.select_box_red);
				holder.stateButton.setTextColor(context.getResources()
						.getColor(R.color.orange_red));
				holder.stateButton
						.setBackgroundResource(R.drawable.select_box_gray);
			}
			holder.payButton.setText(context
					.getText(R.string.recharge_order_gopay));
			holder.payButton.setBackgroundResource(R.drawable.select_box_red);
			// The other branches that show the pay button replace or clear this listener.
			holder.payButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					AddressEntity addressEntity = new AddressEntity();
					addressEntity.address = order.getAddress();
					addressEntity.province_name = order.getProvince();
					addressEntity.city_name = order.getCity();
					addressEntity.area_name = order.getArea();
					addressEntity.accept_name = order.getConsignee();
					addressEntity.mobile = order.getConsigneePhone();

					Intent intent = new Intent(context, PayActivity.class);
					intent.putExtra("totalPrice", order.getTotalPrice());
					intent.putExtra("orderId", "");
					intent.putExtra("orderNo", order.getOrder_no());
					intent.putExtra("pay_orderId", order.getZpay_orderid());
					intent.putExtra("UserEntity", userEntity);
					intent.putExtra("AddressEntity", addressEntity);
					intent.putExtra("distinguish",
							"com.selberix.asdsellerapk.ACTION_ORDERMANAGERRETURN");
					// Any order type other than 2 is sent as 0.
					intent.putExtra("ordertype", order.type == 2 ? 2 : 0);
					// parseDouble throws if the total price is null or not numeric. This happens
					// inside the click, not during binding.
					intent.putExtra("pay_amount",
							Double.parseDouble(order.getTotalPrice()));
					context.startActivity(intent);
				}
			});

			holder.stateButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					android.content.DialogInterface.OnClickListener listener=new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// The position is passed along with the pay order id so the result
							// handler can update the same list entry once the request completes.
							// If the list has changed in the meantime, a different entry may be
							// updated.
							new CancelOrderTask().execute(order.getZpay_orderid(),position);
						}
					};
					new android.app.AlertDialog.Builder(context)
							.setTitle("亲，您确定取消该订单吗")
							.setPositiveButton("确定", listener)
							.setNegativeButton("取消", null)
							.show();
				}
			});

		} else if (!TextUtils.isEmpty(order.getCurrentState())
				&& order.getCurrentState().equals("待发货")) {
			holder.payButton.setVisibility(View.GONE);
			holder.stateButton.setVisibility(View.VISIBLE);
			holder.stateButton.setOnClickListener(null);
			holder.payStyle.setText(context.getText(R.string.order_daifah));
			holder.stateButton.setText(context
					.getString(R.string.order_check_wuliu));
			holder.payButton.setText(context
					.getString(R.string.order_shouhuo));
			holder.payButton.setTextColor(context.getResources().getColor(
					R.color.order_label));
			holder.payButton.setBackgroundResource(R.drawable.select_box_red);
			holder.stateButton.setTextColor(context.getResources().getColor(
					R.color.order_manager_canal));
			holder.stateButton
					.setBackgroundResource(R.drawable.select_box_gray);
			holder.stateButton.setClickable(true);
			holder.payButton.setClickable(false);
		} else if (!TextUtils.isEmpty(order.getCurrentState())
				&& order.getCurrentState().equals("受理中")) {
			holder.payButton.setVisibility(View.GONE);
			holder.stateButton.setVisibility(View.VISIBLE);
			holder.stateButton.setTextColor(context.getResources().getColor(
					R.color.dkgray));
			holder.stateButton
					.setBackgroundResource(R.color.order_item_bottom_background);
			holder.stateButton.setText("受理中");
			holder.stateButton.setClickable(false);
			holder.payButton.setClickable(false);
		} else if (!TextUtils.isEmpty(order.getCurrentState())
				&& order.getCurrentState().equals("已发货")) {
			holder.payButton.setVisibility(View.VISIBLE);
			holder.stateButton.setVisibility(View.VISIBLE);
			holder.payStyle.setText(context.getText(R.string.order_yifahuo));
			holder.stateButton.setText(context
					.getString(R.string.order_check_wuliu));
			holder.payButton.setText(context
					.getString(R.string.order_shouhuo));
			holder.payButton.setTextColor(context.getResources().getColor(
					R.color.order_label));
			holder.payButton.setBackgroundResource(R.drawable.select_box_red);
			holder.stateButton.setTextColor(context.getResources().getColor(
					R.color.order_manager_canal));
			holder.stateButton
					.setBackgroundResource(R.drawable.select_box_gray);
			holder.stateButton.setClickable(true);
			holder.payButton.setClickable(true);
			holder.stateButton.setOnClickListener(null);

			// The receipt button confirms receipt; the logistics button has no action here.
			holder.payButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					android.content.DialogInterface.OnClickListener listener=new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							new FinishOrderTask().execute(order.getZpay_orderid(),position);
						}
					};
					new android.app.AlertDialog.Builder(context)
							.setTitle("亲，您已经收到该商品了吗")
							.setPositiveButton("确定", listener)
							.setNegativeButton("取消", null)
							.show();
				}
			});
		} else if (!TextUtils.isEmpty(order.getCurrentState())
				&& order.getCurrentState().equals("已完成")) {
			holder.payStyle.setText(context
					.getText(R.string.order_manager_finishGoods));
			holder.payButton.setVisibility(View.VISIBLE);
			holder.payButton.setOnClickListener(null);
			holder.stateButton.setVisibility(View.GONE);
			holder.stateButton.setClickable(false);
			holder.payButton.setClickable(true);
			holder.stateButton.setText(context
					.getString(R.string.order_check_wuliu));
			holder.payButton.setText(context
					.getString(R.string.order_repeat));
			holder.payButton.setTextColor(context.getResources().getColor(
					R.color.order_label));
			holder.payButton.setBackgroundResource(R.drawable.select_box_red);
			holder.stateButton.setTextColor(context.getResources().getColor(
					R.color.order_manager_canal));
			holder.stateButton
					.setBackgroundResource(R.drawable.select_box_gray);
		} else if (!TextUtils.isEmpty(order.getCurrentState())
				&& order.getCurrentState().equals("已取消")) {
			holder.payButton.setVisibility(View.VISIBLE);
			holder.payButton.setOnClickListener(null);
			holder.stateButton.setVisibility(View.GONE);
			holder.stateButton.setClickable(false);
			holder.payButton.setClickable(true);
			holder.payButton.setText(context
					.getString(R.string.order_repeat));
			holder.payButton.setTextColor(context.getResources().getColor(
					R.color.order_label));
			holder.payButton.setBackgroundResource(R.drawable.select_box_red);
		} else if (!TextUtils.isEmpty(order.getCurrentState())
				&& order.getCurrentState().equals("已退款")) {

			holder.payButton.setVisibility(View.VISIBLE);
			holder.payButton.setOnClickListener(null);
			holder.stateButton.setVisibility(View.GONE);
			holder.stateButton.setClickable(false);
			holder.payButton.setClickable(true);
			holder.stateButton.setText(context
					.getString(R.string.order_check_wuliu));
			holder.payButton.setText(context
					.getString(R.string.order_repeat));
			holder.payButton.setTextColor(context.getResources().getColor(
					R.color.order_label));
			holder.payButton.setBackgroundResource(R.drawable.select_box_red);
			holder.stateButton.setTextColor(context.getResources().getColor(
					R.color.order_manager_canal));
			holder.stateButton
					.setBackgroundResource(R.drawable.select_box_gray);
			holder.refund.setText(context.getString(R.string.order_tuikuan));
		} else if (!TextUtils.isEmpty(order.getCurrentState())
				&& order.getCurrentState().equals("转账待确认")) {

			holder.payButton.setVisibility(View.GONE);
			holder.stateButton.setVisibility(View.VISIBLE);
			holder.stateButton.setTextColor(context.getResources().getColor(
					R.color.dkgray));
			holder.stateButton
					.setBackgroundResource(R.color.order_item_bottom_background);
			holder.stateButton.setText("转账待确认");
			holder.stateButton.setClickable(false);
			holder.payButton.setClickable(false);
		}
		// A Zusertype containing "0" hides the shop block, even if it also contains "1".
		if (order.getZusertype().contains("0")) {
			holder.shopLayout.setVisibility(View.GONE);
		} else {
			holder.shopLayout.setVisibility(View.VISIBLE);
			holder.shopInfo.setText(context.getString(R.string.myshop_order)
					+ "|"
					+ context.getString(R.string.recharge_ordernum)
					+ order.getOrder_no());
			// The profit is formatted to two decimals, using the same helper as the amount
			// actually paid.
			holder.receivable.setText(NetworkUtil.formatDecimal(
					order.getZorder_profits() + "", 2));
		}

	}

	/**
	 * Caches the row's views in the inflated view's tag, so they are looked up only once per
	 * inflated view.
	 */
	class ViewHolder {
		ImageView itemImage;
		ImageView vendorLogo;

		LinearLayout orderLayout;
		LinearLayout shopLayout;

		TextView shopName;
		TextView sellingPrice;// 售价
		TextView shopNum; // 实际购买商品数量

		TextView vendorName;
		TextView payStyle;

		TextView realPay;
		TextView shoppingNum;
		TextView freight;
		TextView orderValue;

		TextView receivable;
		TextView refund;
		TextView shopInfo;

		TextView stateButton; // 订单状态按钮
		TextView payButton; // 支付钱按钮
	}
	
	
	/**
	 * Sends the cancel request for one pay order off the UI thread, then passes the reply and the
	 * row position back to getCancelOrderTask.
	 */
	class CancelOrderTask extends AsyncTask<Object, Void, String> {

		private int position;

		@Override
		protected String doInBackground(Object... params) {
			return requestCancel(params);
		}
		

		@Override
		protected void onPostExecute(String result) {
			handleResult(result);
		}
		
		protected String requestCancel(Object... params) {
			String result = null;
			// params[1] must be an Integer and params[0] a String. The position is stored before
			// the network check, so the result handler still has a position even when no request
			// is sent.
			this.position = (Integer) params[1];
			try {
				boolean p1 = NetworkUtil.isWifiConnected();
				boolean p2 = NetworkUtil.isMobileConnected();
				// With neither Wi-Fi nor mobile data connected, no request is sent and result
				// stays null. The result handler then fails to parse it, and the error is only
				// printed.
				if (!p1 && !p2)
					MaisidiApplication.getInstance().handler
							.obtainMessage(0, "亲，没网络哦").sendToTarget();
				else {
					String zpay_order_id=(String) params[0];
					JSONObject jsonObject = new JSONObject();
					jsonObject.put("orderAction", "cancelorder_info");
					jsonObject.put("pay_orderid", zpay_order_id);
					jsonObject.put("seller_id",
							userEntity.getSeller_id());
					String tmp = jsonObject.toString();

					HttpClient2 httpClient = new HttpClient2();
					result = httpClient.post(tmp,
							ApiConstants.CANCEL_ORDER_ACTION,
							ApiConstants.ORDER_SERVICE);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// This is null when offline or when the post throws. getCancelOrderTask then throws
			// inside its try block, so no toast or state change follows.
			return result;
		}

		protected void handleResult(String result) {
			getCancelOrderTask(result, position);
		}
	}
	
	
	/**
	 * Unlike the cancel request, this body has no "orderAction" field; the action is given only
	 * through FINISH_ORDER_ACTION.
	 */
	class FinishOrderTask extends AsyncTask<Object, Void, String> {

		private int position;

		@Override
		protected String doInBackground(Object... params) {
			return requestFinish(params);
		}
		

		@Override
		protected void onPostExecute(String result) {
			handleResult(result);
		}
		
		protected String requestFinish(Object... params) {
			String result = null;
			this.position = (Integer) params[1];
			try {
				boolean p1 = NetworkUtil.isWifiConnected();
				boolean p2 = NetworkUtil.isMobileConnected();
				if (!p1 && !p2)
					MaisidiApplication.getInstance().handler
							.obtainMessage(0, "亲，没网络哦").sendToTarget();
				else {
					String zpay_order_id=(String) params[0];
					JSONObject jsonObject = new JSONObject();
					jsonObject.put("pay_orderid", zpay_order_id);
					jsonObject.put("seller_id",
							userEntity.getSeller_id());
					String tmp = jsonObject.toString();

					HttpClient2 httpClient = new HttpClient2();
					result = httpClient.post(tmp,
							ApiConstants.FINISH_ORDER_ACTION,
							ApiConstants.ORDER_SERVICE);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		protected void handleResult(String result) {
			getFinishOrderTask(result, position);
		}
	}
}
