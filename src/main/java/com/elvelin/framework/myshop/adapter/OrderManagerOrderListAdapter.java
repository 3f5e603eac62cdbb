package com.elvelin.framework.myshop.adapter;

import android.annotation.SuppressLint;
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
import com.elvelin.framework.util.NetworkUtil;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.PrefsManager;
import com.elvelin.framework.web.WebViewActivity;
import com.selberix.asdsellerapk.MaisidiApplication;
import com.selberix.asdsellerapk.R;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * List adapter for the goods lines of one order. Each row shows image, name, price, quantity, a
 * value line and a refund marker. The request helpers below are private and are not called from
 * this class.
 */
public class OrderManagerOrderListAdapter extends BaseAdapter {
	ArrayList<OrdergoodsEntity> list;
	Context context;
	UserEntity userEntity;
	OrderManagerDetailEntity orderEntity;
	int type;
	String receivetel;

	/**
	 * The list starts empty and is filled by callers through getList(). The order entity, type and
	 * receivetel apply to every row alike.
	 */
	public OrderManagerOrderListAdapter(Context context, UserEntity userEntity, OrderManagerDetailEntity orderEntity,
			int type, String receivetel) {
		this.context = context;
		this.userEntity = userEntity;
		this.orderEntity = orderEntity;
		this.type = type;
		this.receivetel = receivetel;
		list = new ArrayList<OrdergoodsEntity>();
	}

	public ArrayList<OrdergoodsEntity> getList() {
		return list;
	}

	@Override
	public int getCount() {
		// The null check is a guard only, because the constructor always creates the list.
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@SuppressLint({ "ResourceAsColor", "InflateParams", "NewApi" })
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Any failure, such as a null holder field, is printed and
		// swallowed. The row then comes back with whatever it already showed.
		try {
			ViewHolder holder;
			if (convertView != null) {
				holder = (ViewHolder) convertView.getTag();
			} else {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.order_manager_order_detail_activity_item,
						null);
				holder.image = (ImageView) convertView.findViewById(R.id.order_manager_order_item_image);
				holder.shopName = (TextView) convertView.findViewById(R.id.order_manager_order_item_shopName);
				holder.sellingPrice = (TextView) convertView.findViewById(R.id.order_manager_order_item_sellingPrice);
				holder.shopNum = (TextView) convertView.findViewById(R.id.order_manager_order_item_shopNum);
				holder.value = (TextView) convertView.findViewById(R.id.order_value);
				holder.refund = (TextView) convertView.findViewById(R.id.order_tuikuan);
				holder.listView = (ListView) convertView.findViewById(R.id.list);
				holder.orderLinear = (LinearLayout) convertView.findViewById(R.id.linear_order_c);
				convertView.setTag(holder);
			}
			// Keeps the most recently bound row view in a field. Nothing in this class reads it.
			view = convertView;

			final OrdergoodsEntity item = list.get(position);
			ImageLoader2.loadImageWithPlaceholders(context, item.img, holder.image, R.drawable.logo, R.drawable.logo, R.drawable.logo, 1);
			holder.shopName.setText(item.name);
			// Price is formatted to two decimals, for example 12.5 is shown as "￥12.50".
			holder.sellingPrice.setText("￥" + NetworkUtil.formatNumber("" + item.real_price, 2));
			holder.shopNum.setText("X" + item.goods_nums);

			// goods_array should be a JSON object string holding a "value" key. If it is not, or
			// the key is missing, the value line is shown empty.
			JSONObject object;
			try {
				object = new JSONObject(item.goods_array);
			} catch (Exception e) {
				object = new JSONObject();
			}

			// For type 2 the value line shows the recharge label plus receivetel instead of the
			// goods value.
			if (type == 2) {
				holder.value.setText(context.getString(R.string.order_recharge_phone)+receivetel);
			} else {
				holder.value.setText(object.optString("value"));
			}

			// Only order status 6 shows the refund label. Every other status hides it, so a
			// recycled row cannot keep a stale label.
			if (orderEntity.status == 6) {
				holder.refund.setVisibility(View.VISIBLE);
				holder.refund.setText(context.getString(R.string.order_tuikuan));
			} else {
				holder.refund.setVisibility(View.GONE);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}

	View view;

	class ViewHolder {
		ImageView image;
		TextView shopName;
		TextView sellingPrice;
		TextView shopNum;
		TextView value;
		TextView refund;
		ListView listView;
		LinearLayout orderLinear;
	}

	/**
	 * Sends a cancel request for the given order number. Code "0000" triggers a broadcast to
	 * refresh the order list. The Data text is posted to the app handler for either outcome.
	 */
	private void getCancelOrderNO(String orderNO) {
		try {
			JSONObject object = new JSONObject();
			object.put("orderAction", "cancelorder_info");
			object.put("pay_orderid", orderNO);
			object.put("seller_id", userEntity.getSeller_id());
			String str = object.toString();
			new AsyncHttpUtils().request2(str, ApiConstants.CANCEL_ORDER_ACTION,
					ApiConstants.ORDER_SERVICE, new AsyncHttpUtils.OnResponseListener() {
						@Override
						public void onResponse(int arg0, String response, Throwable arg2) {
							try {
								LoadingDialogUtil.dismissLoading();

								// An empty response ends the call with no message and no refresh.
								// The loading dialog has already been dismissed at this point.
								if (TextUtils.isEmpty(response)) {
									return;
								}
								JSONObject oo = new JSONObject(response);
								String result = oo.getString("Code");
								String msg = oo.getString("Data");
								if (result.equals("0000")) {
									context.sendBroadcast(new Intent(
											"com.selberix.asdsellerapk.ACTION_ORDER_REFRESH"));
								}

								MaisidiApplication.getInstance().handler
										.obtainMessage(0, msg)
										.sendToTarget();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Sends a finish request. Unlike cancel, it broadcasts the refresh whenever the response
	 * parses, without checking Code.
	 */
	private void getFinishOrderTask(String orderNO) {
		try {
			JSONObject object = new JSONObject();
			object.put("pay_orderid", orderNO);
			object.put("seller_id", userEntity.getSeller_id());
			String str = object.toString();
			new AsyncHttpUtils().request2(str, ApiConstants.FINISH_ORDER_ACTION,
					ApiConstants.ORDER_SERVICE, new AsyncHttpUtils.OnResponseListener() {
						@Override
						public void onResponse(int arg0, String response, Throwable arg2) {
							try {
								LoadingDialogUtil.dismissLoading();
								if (TextUtils.isEmpty(response)) {
									return;
								}
								JSONObject oo = new JSONObject(response);
								MaisidiApplication.getInstance().handler
										.obtainMessage(0, oo.getString("Data"))
										.sendToTarget();
								context.sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_ORDER_REFRESH"));
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Fetches the configured express URL template and opens it in WebViewActivity with the
	 * placeholders filled in.
	 */
	private void getGetExpressUrlTask(final String orderNo,final String dCode,final String fname,final String fcode) {
		try {
			JSONObject object = new JSONObject();
			object.put("key", "expressUrl");
			object.put("seller_id", userEntity.getSeller_id());
			String str = object.toString();
			new AsyncHttpUtils().request2(str, ApiConstants.GET_CONFIG_ACTION,
					ApiConstants.CONFIG_SERVICE, new AsyncHttpUtils.OnResponseListener() {
						@Override
						public void onResponse(int arg0, String response, Throwable arg2) {
							try {
								LoadingDialogUtil.dismissLoading();
								if (TextUtils.isEmpty(response)) {
									return;
								}
								String data = response;
								
								// Every "#" in the template becomes "&", and this happens before
								// substitution. A "#" inside dCode, fcode or fname is therefore
								// kept.
								data=data.replace("#", "&");
								
								data=data.replace("{dCode}", dCode);
								data=data.replace("{fcode}", fcode);
								data=data.replace("{fname}", fname);
								
								
								context.startActivity(new Intent(context,WebViewActivity.class).putExtra("url", data));
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Adds only the first goods line of the order to the cart. An order with no goods throws here,
	 * and the error is caught below.
	 */
	private void addCartInfo(OrderManagerDetailEntity entity) {
		try {
			JSONObject object = new JSONObject();
			object.put("orderAction", "addcart_info");
			object.put("user_id", userEntity.getSeller_id());
			object.put("products_id", entity.goods.get(0).products_id);
			object.put("goods_id", entity.goods.get(0).goods_id);
			object.put("goods_nums", entity.goods.get(0).goods_nums);
			object.put("vendor_id", entity.goods.get(0).vendor_id);
			String str = object.toString();
			new AsyncHttpUtils().request2(str, ApiConstants.ADD_CART_ACTION,ApiConstants.ORDER_SERVICE, new AsyncHttpUtils.OnResponseListener() {
				@Override
				public void onResponse(int arg0, String response, Throwable arg2) {
					// The response is parsed but the result is not used. The app opens TabActivity
					// on tab 3 whether or not the add succeeded.
					LoadingDialogUtil.dismissLoading();
					
					StringResponse oo=JsonUtils.fromJson(response, StringResponse.class);
					
					Intent bookqintent;
					
					bookqintent = new Intent();
					bookqintent.setClass(context, TabActivity.class);
					bookqintent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);	
					bookqintent.putExtra("UserEntity", userEntity);	
					bookqintent.putExtra("tabNum", 3);
				
					context.startActivity(bookqintent);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void getGoodShowModelTask(String good_id) {
		try {
			JSONObject object = new JSONObject();
			object.put("goodAction", "get_good_showmodel");
			object.put("seller_id", userEntity.getSeller_id());
			object.put("good_id", good_id);
			String str = object.toString();
			new AsyncHttpUtils().request2(str, ApiConstants.GOOD_SHOW_MODEL_ACTION, ApiConstants.GOODS_URL, new AsyncHttpUtils.OnResponseListener() {

				@Override
				public void onResponse(int arg0, String response, Throwable arg2) {
					try {
						LoadingDialogUtil.dismissLoading();
						if (TextUtils.isEmpty(response)) {
							return;
						}
						JSONObject oo = new JSONObject(response);
						// Code must be present, non-empty and equal "0000" after trimming.
						// Otherwise Message, if present, is shown.
						if (oo.has("Code") && !TextUtils.isEmpty(oo.getString("Code")) && oo.getString("Code").trim().equals("0000")) {

							JSONObject jsonDetail = oo.getJSONObject("Data").getJSONObject("good_model");
							// good_type 0 opens the physical goods detail and 1 opens the points
							// goods detail. Any other value does nothing.
							int goods_type = oo.getJSONObject("Data").getInt("good_type");

							if (goods_type == 0) {
								// 实物商品
								GoodsEntity goodsEntity = JsonUtils.fromJson(jsonDetail.toString(), GoodsEntity.class);
								if (goodsEntity != null) {
									context.startActivity(new Intent(context, GoodsDetailActivity.class).putExtra("entity", goodsEntity));
								}
							} else if (goods_type == 1) {
								// 积分商品
								ScoreShopGoodsEntry entry = JsonUtils.fromJson(oo.getJSONObject("Data").getJSONObject("good_model").toString(),
										ScoreShopGoodsEntry.class);
								String producturl = PrefsManager.getInstance().getPreferences().getString("produbasecturl", null);
								// Points goods need the stored product base URL. Without it
								// nothing opens and no message is shown.
								if (TextUtils.isEmpty(producturl)) {
									return;
								}

								Intent intent = new Intent(context, ScoreShoppingPutawayDetailActivity.class);
								intent.putExtra("UserEntity", userEntity);
								intent.putExtra("producturl", producturl);
								intent.putExtra("ScoreShopGoodsEntry", entry);
								context.startActivity(intent);

							}

						} else {
							if (oo.has("Message") && !TextUtils.isEmpty(oo.getString("Message"))) {
								MaisidiApplication.getInstance().handler.obtainMessage(0, oo.getString("Message")).sendToTarget();
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
