package com.elvelin.framework.myshop.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elvelin.framework.activity.TabActivity;
import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.group.GroupDetailActivity;
import com.elvelin.framework.http.response.StringResponse;
import com.elvelin.framework.http.task.CommonTask;
import com.elvelin.framework.income.activity.MyIncomeWealthFragment;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.myshop.entity.OrderManagerDetailEntity;
import com.elvelin.framework.myshop.order.management.rebate.OrderDetailActivity;
import com.elvelin.framework.myshop.order.management.ui.OrderManagerDetailActivity;
import com.elvelin.framework.myshop.util.LoadingDialogUtil;
import com.elvelin.framework.pay.PayActivity;
import com.elvelin.framework.pickshopping.entity.AddressEntity;
import com.elvelin.framework.pickshopping.ui.v2.TrolleyActivity;
import com.elvelin.framework.pickshopping.util.ImageLoader2;
import com.elvelin.framework.pickshopping.util.PriceFormatter;
import com.elvelin.framework.rebate.RebateMallActivity;
import com.elvelin.framework.recharge.activity.NewRechargeAndFlowActivity;
import com.elvelin.framework.recharge.activity.RechargeOrderDetailActivity;
import com.elvelin.framework.stage.response.StageWebpayResponse;
import com.elvelin.framework.util.AsyncHttpUtils;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.NetworkUtil;
import com.elvelin.framework.util.PrefsManager;
import com.elvelin.framework.web.WebViewActivity;
import com.elvelin.framework.web.WebViewStagePayActivity;
import com.elvelin.framework.widget.FixedListView;
import com.selberix.asdsellerapk.MaisidiApplication;
import com.selberix.asdsellerapk.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * List adapter for the order-management screen; each row shows one order and its action buttons,
 * chosen by status, pay_status, distribution_status and type.
 */
public class OrderManagerOrderAdapter extends BaseAdapter {
	Context context;
	ArrayList<OrderManagerDetailEntity> list;
	UserEntity userEntity;
	View view;
	OrderManagerOrderListAdapter goodsAdapter;

	public OrderManagerOrderAdapter(Context context, UserEntity userEntity) {
		this.context = context;
		this.userEntity = userEntity;
		list = new ArrayList<OrderManagerDetailEntity>();
	}

	public ArrayList<OrderManagerDetailEntity> getList() {
		return list;
	}

	@Override
	public int getCount() {
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int i) {
		return list.get(i);
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}


	class ViewHolder {
		LinearLayout orderDetailLayout, shopLayout, shopCLayout;
		FixedListView goodsList;
		TextView cardPwdText,vendorName, payStyle, realPayTitle, realPay, shoppingNum, freight, shopCText,
				vendorShop, sendButton, myGroupButton, profitText,
				payMoneyButton,
				stateButton;
		ImageView logo, deleteButton1;
	}


	@SuppressWarnings("deprecation")
	@SuppressLint({ "ResourceAsColor", "InflateParams", "NewApi" })
	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		View convertView = view;
		ViewHolder holder = null;
		try {
			if (convertView != null) {
				holder = (ViewHolder) convertView.getTag();
			} else {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.order_manager_order_item_new, null);
				holder.orderDetailLayout = (LinearLayout) convertView
						.findViewById(R.id.linear_order_detail);
				holder.logo = (ImageView) convertView
						.findViewById(R.id.order_vendor_logo);
				holder.vendorName = (TextView) convertView
						.findViewById(R.id.order_vendor_txt);
				holder.payStyle = (TextView) convertView
						.findViewById(R.id.order_vendor_paystyle);
				holder.realPayTitle = (TextView) convertView
						.findViewById(R.id.order_realpay_title);
				holder.realPay = (TextView) convertView
						.findViewById(R.id.order_realpay);
				holder.shoppingNum = (TextView) convertView
						.findViewById(R.id.order_shoppingnum);
				holder.freight = (TextView) convertView
						.findViewById(R.id.order_freight);
				holder.shopLayout = (LinearLayout) convertView
						.findViewById(R.id.linear_shop);
				holder.vendorShop = (TextView) convertView
						.findViewById(R.id.order_vendor_shop);
				holder.shopCLayout = (LinearLayout) convertView
						.findViewById(R.id.linear_shop_c);
				holder.profitText = (TextView) convertView
						.findViewById(R.id.order_yingshou);
				holder.shopCText = (TextView) convertView
						.findViewById(R.id.order_shop_c);
				holder.sendButton = (TextView) convertView
						.findViewById(R.id.order_manager_order_item_consignee_orderState_order_sendbtn);
				holder.myGroupButton = (TextView) convertView
						.findViewById(R.id.order_manager_order_item_consignee_orderState_order_myGroupbtn);
				holder.stateButton = (TextView) convertView
						.findViewById(R.id.order_manager_order_item_consignee_orderState_order_statebtn);
				holder.payMoneyButton = (TextView) convertView
						.findViewById(R.id.order_manager_order_item_consignee_orderState_order_payMoneybtn);
				holder.cardPwdText = (TextView) convertView.findViewById(R.id.order_manager_order_cardpwd);
				holder.goodsList = (FixedListView) convertView
						.findViewById(R.id.orderlist);
				holder.deleteButton1 = (ImageView) convertView.findViewById(R.id.img_delete);
				convertView.setTag(holder);
			}
			this.view = convertView;
			// Every row reads vendor.get(0) and goods.get(0); an order with an empty vendor or
			// goods list throws here, and the catch below logs it and hides the recycled view's
			// order buttons so they cannot act on the previous order.
			final OrderManagerDetailEntity orderManagerEntity = list.get(i);
			// A new goods adapter is built for every bind, so the field goodsAdapter only ever
			// refers to the most recently bound row.
			goodsAdapter = new OrderManagerOrderListAdapter(context, userEntity,
					orderManagerEntity, orderManagerEntity.type, orderManagerEntity.receivetel);
			holder.goodsList.setAdapter(goodsAdapter);

			// Hidden by default on every bind, because recycled views keep the visibility from the
			// previous order; only the status 5 branch shows it again.
			holder.cardPwdText.setVisibility(View.GONE);
			holder.goodsList
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> adapterView,
												View view, int i, long l) {
							Intent intent = new Intent();
							// The detail screen is chosen by order type: type 2 goes to the
							// recharge detail, type 12 to the rebate detail (keyed "orderNo", not
							// "order_no"), everything else to the general detail with
							// ORDER_CARDPWD reset to "0".
							if(orderManagerEntity.type == 2){
								PrefsManager.getInstance().put("order_or_hf", "2");
								intent.putExtra("UserEntity", userEntity);
								intent.putExtra("order_no", orderManagerEntity.order_no);
								intent.putExtra("order_state",
										orderManagerEntity.status);
								intent.setClass(context,
										RechargeOrderDetailActivity.class);
							}else if(orderManagerEntity.type == 12){
								 //返利订单
								PrefsManager.getInstance().put("order_or_hf", "2");
								intent.putExtra("UserEntity", userEntity);
								intent.putExtra("orderNo", orderManagerEntity.order_no);
								intent.putExtra("order_state",
										orderManagerEntity.status);
								intent.setClass(context,
										OrderDetailActivity.class);
							}else{
								PrefsManager.getInstance().put("order_or_hf",
										"1");
								PrefsManager.getInstance().put(
										"ORDER_CARDPWD", "0");
								intent.putExtra("UserEntity", userEntity);
								intent.putExtra("order_no",
										orderManagerEntity.order_no);
								intent.putExtra("order_state",
										orderManagerEntity.status);
								intent.setClass(context,
										OrderManagerDetailActivity.class);
							}
							context.startActivity(intent);
						}
					});

			ImageLoader2.load(context, orderManagerEntity.vendor.get(0).logo,
					holder.logo, R.drawable.logo, R.drawable.logo,
					R.drawable.logo, 1);
			holder.vendorName.setText(orderManagerEntity.vendor.get(0).name);
			// Staged orders still waiting on the down payment show the down payment and its rate
			// instead of the full amount, e.g. a rate of 30 shows "30%" in the title.
			if(orderManagerEntity.is_stages && orderManagerEntity.wait_downPay == 1){
				holder.realPayTitle.setText(String.format(context.getString(R.string.recharge_order_realpay_stage), PriceFormatter.format(orderManagerEntity.downpay_rate) + "%"));
				holder.realPay.setText("￥" + PriceFormatter.format(orderManagerEntity.downpay));
			}else{
				holder.realPayTitle.setText(R.string.recharge_order_realpay);
				holder.realPay.setText("￥"
						+ PriceFormatter.format(orderManagerEntity.order_amount));
			}
			// The quantity shown is that of the first goods line only, not the sum over all lines.
			holder.shoppingNum.setText(String.format(
					context.getString(R.string.order_shoppingnum),
					String.valueOf(orderManagerEntity.goods.get(0).goods_nums)));
			// The tax wording is used only when taxes is above zero; zero or negative taxes fall
			// back to the freight-only text.
			if(orderManagerEntity.taxes > 0){
				holder.freight.setText(String.format(
						context.getString(R.string.order_tax_yunfei),
						PriceFormatter.format(orderManagerEntity.taxes),
						NetworkUtil.formatNumber("" + orderManagerEntity.payable_freight, 2)));
			}else{
				holder.freight.setText(String.format(
						context.getString(R.string.order_yunfei),
						NetworkUtil.formatNumber("" + orderManagerEntity.payable_freight, 2)));
			}
			// Hidden as INVISIBLE, so the send button keeps its space even
			// when hidden. Type 6 orders never show it.
			int sendVisibility = View.INVISIBLE;
			if(orderManagerEntity.is_send == 1 && orderManagerEntity.type != 6){
				sendVisibility = View.VISIBLE;
			}else{
				sendVisibility = View.INVISIBLE;
			}
			holder.sendButton.setVisibility(sendVisibility);
			holder.sendButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					new CommonTask(context).sendShopRed(orderManagerEntity.order_no, orderManagerEntity.payable_amount);
				}
			});
			holder.myGroupButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// groupon_id is parsed with no empty check, unlike the pay path further down;
					// the button is shown only for type 6 orders with is_show_my_group == 1.
					context.startActivity(new Intent(context, GroupDetailActivity.class).putExtra("groupon_id",Long.parseLong(orderManagerEntity.groupon_id)));
				}
			});
			// Status 1 is the unpaid state: the pay button pays and the state button cancels.
			if (orderManagerEntity.status == 1) {
				holder.myGroupButton.setVisibility(View.GONE);
				holder.payMoneyButton.setVisibility(View.VISIBLE);
				holder.stateButton.setVisibility(View.VISIBLE);
				holder.payStyle.setText(context.getText(R.string.order_payno));
				holder.payStyle
						.setTextColor(context.getResources().getColor(
								R.color.order_label));
				holder.stateButton.setText(context
						.getText(R.string.goldticket_trade_cancel_order));
				holder.payMoneyButton.setText(R.string.recharge_order_gopay);

				holder.payMoneyButton.setTextColor(context.getResources()
						.getColor(R.color.order_label));
				holder.payMoneyButton
						.setBackgroundResource(R.drawable.ico_box_red_empty);
				holder.stateButton.setTextColor(context.getResources()
						.getColor(R.color.order_manager_canal));
				holder.stateButton
						.setBackgroundResource(R.drawable.ico_box_gray);
				if(orderManagerEntity.type == 12){
					 //返利订单
					holder.payMoneyButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
                            if(context instanceof Activity){
                            }
						}
					});
                    holder.stateButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
				}else{
					holder.payMoneyButton
							.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View view) {
									// Staged orders fetch a web-pay URL from the server first;
									// other orders go straight to PayActivity with the delivery
									// address rebuilt from the order fields.
									if(orderManagerEntity.is_stages){
										getInstallmentWebpayUrl(orderManagerEntity);
									}else{
										AddressEntity addressEntity = new AddressEntity();
										addressEntity.address = orderManagerEntity.address;
										addressEntity.province_name = orderManagerEntity.province;
										addressEntity.city_name = orderManagerEntity.city;
										addressEntity.area_name = orderManagerEntity.area;
										addressEntity.accept_name = orderManagerEntity.accept_name;
										addressEntity.mobile = orderManagerEntity.mobile;
										Intent intent = new Intent();
										intent.putExtra("totalPrice", String.valueOf(orderManagerEntity.order_amount));
										intent.putExtra("orderId", String.valueOf(orderManagerEntity.orderid));
										intent.putExtra("orderNo", orderManagerEntity.order_no);
										intent.putExtra("pay_orderId", orderManagerEntity.zpay_orderid);
										intent.putExtra("UserEntity", userEntity);
										intent.putExtra("AddressEntity", addressEntity);
										// The receiver of PayActivity uses this action string to
										// know the payment was started from order management.
										intent.putExtra("distinguish", "com.selberix.asdsellerapk.ACTION_ORDERMANAGERRETURN");
										intent.putExtra("pay_amount", orderManagerEntity.order_amount);
										if(orderManagerEntity.type == 2){
											intent.putExtra("ordertype", 2);
										}else if(orderManagerEntity.type == 6){
											intent.putExtra("ordertype", 6);
											// An empty groupon_id is sent as 0 so that
											// Long.parseLong does not throw.
											intent.putExtra("groupon_id",TextUtils.isEmpty(orderManagerEntity.groupon_id)?0:Long.parseLong(orderManagerEntity.groupon_id));
										}else if(orderManagerEntity.type == 7){
											intent.putExtra("ordertype", 7);
										}else{
											intent.putExtra("ordertype", 0);
										}
										intent.setClass(context, PayActivity.class);
										context.startActivity(intent);
									}
								}
							});

					holder.stateButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The cancel request is sent only after the dialog is confirmed; the
                            // loading dialog it shows is dismissed in the response handler.
                            DialogInterface.OnClickListener buttonListener = new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // This cast requires the adapter to be built with an Activity
                                    // context; with any other Context the click throws
                                    // ClassCastException.
                                    LoadingDialogUtil.show((Activity)context,context.getString(R.string.loading));
                                    getCancelOrderNO(orderManagerEntity.zpay_orderid);
                                }
                            };
                            // 提示框
                            AlertDialog.Builder dialog = new AlertDialog.Builder(context);
                            dialog.setTitle(context.getString(R.string.order_cancel_toast))
                                    .setPositiveButton(context.getString(R.string.confirm), buttonListener).setNegativeButton(context.getString(R.string.cancel), null);

                            dialog.show();
                        }
                    });
				}
				holder.deleteButton1.setVisibility(View.GONE);
			} else if (orderManagerEntity.status == 2
					&& orderManagerEntity.pay_status == 1
					&& orderManagerEntity.distribution_status == 0) {
				// Paid and not yet shipped (distribution_status 0): pay becomes a hidden,
				// non-clickable receive label and state tracks the logistics.
				holder.myGroupButton.setVisibility(orderManagerEntity.type == 6&&orderManagerEntity.is_show_my_group == 1?View.VISIBLE:View.GONE);
				holder.payMoneyButton.setVisibility(View.GONE);
				holder.stateButton.setVisibility(View.VISIBLE);
				if(orderManagerEntity.type == 2){
					holder.payStyle.setText(context.getText(R.string.order_zzcz));
				}else{
					holder.payStyle.setText(context.getText(R.string.order_daifah));
				}
				holder.payStyle.setTextColor(context.getResources().getColor(
						R.color.black_custom4));
				holder.stateButton.setText(context
						.getString(R.string.order_check_wuliu));

                String goodsType = orderManagerEntity.goods.get(0).goods_type ;
                // Logistics tracking is hidden for goods_type "2"; a null or empty goods_type
                // counts as trackable.
                holder.stateButton.setVisibility(TextUtils.isEmpty(goodsType)||!goodsType.equals("2")?View.VISIBLE:View.GONE);
				holder.payMoneyButton.setText(context
						.getString(R.string.order_shouhuo));
				holder.payMoneyButton.setTextColor(context.getResources()
						.getColor(R.color.order_label));
				holder.payMoneyButton
						.setBackgroundResource(R.drawable.ico_box_red_empty);
				holder.stateButton.setTextColor(context.getResources()
						.getColor(R.color.black_custom4));
				holder.stateButton
						.setBackgroundResource(R.drawable.ico_box_gray);
				holder.stateButton.setClickable(true);
				holder.payMoneyButton.setClickable(false);
				holder.stateButton
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
                                LoadingDialogUtil.show((Activity)context,context.getString(R.string.loading));
								getGetExpressUrlTask(orderManagerEntity.order_no, orderManagerEntity.freight_code, orderManagerEntity.freight_name, orderManagerEntity.delivery_code);
							}
						});
				// Type 13 orders and type 6 orders with goods_type "2" swap to buy-again plus
				// confirm-receipt, overriding what this branch set above. Type 6 with a null
				// goods_type is treated as normal goods here.
				if(orderManagerEntity.type == 13 || (orderManagerEntity.type == 6 && "2".equals(orderManagerEntity.goods.get(0).goods_type))){
                    holder.payMoneyButton.setVisibility(View.VISIBLE);
					holder.stateButton.setText(context.getString(R.string.order_repeat));
					holder.stateButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							new CommonTask(context).getGrouponGoodsInfo(true, String.valueOf(orderManagerEntity.goods.get(0).goods_id));
						}
					});
                    holder.payMoneyButton.setText(context.getString(R.string.order_shouhuo));
                    holder.payMoneyButton
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    DialogInterface.OnClickListener buttonListener = new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            LoadingDialogUtil.show((Activity)context,context.getString(R.string.loading));
                                            getFinishOrderTask(orderManagerEntity.zpay_orderid);
                                        }
                                    };
                                    // 提示框
                                    AlertDialog.Builder dialog = new AlertDialog.Builder(
                                            context);
                                    dialog.setTitle(context.getString(R.string.cp_issh))
                                            .setPositiveButton(
                                                    context
                                                            .getString(R.string.confirm),
                                                    buttonListener)
                                            .setNegativeButton(
                                                    context
                                                            .getString(R.string.cancel),
                                                    null);

                                    dialog.show();
                                }
                            });
				}

				holder.deleteButton1.setVisibility(View.GONE);
			} else if (orderManagerEntity.status == 2
					&& orderManagerEntity.pay_status == 1
					&& orderManagerEntity.distribution_status == 1) {
				// Shipped (distribution_status 1): state tracks the logistics and pay confirms
				// receipt after a dialog; rebate orders (type 12) get rebate-mall and income links
				// instead.
				holder.myGroupButton.setVisibility(orderManagerEntity.type == 6&&orderManagerEntity.is_show_my_group == 1?View.VISIBLE:View.GONE);
				holder.payMoneyButton.setVisibility(View.VISIBLE);
				holder.stateButton.setVisibility(View.VISIBLE);
				holder.payStyle.setTextColor(context.getResources().getColor(
						R.color.black_custom4));
				holder.payStyle.setText(context.getText(R.string.order_yifahuo));
				holder.payMoneyButton.setTextColor(context.getResources()
						.getColor(R.color.order_label));
				holder.payMoneyButton
						.setBackgroundResource(R.drawable.ico_box_red_empty);
				holder.stateButton.setTextColor(context.getResources()
						.getColor(R.color.black_custom4));
				holder.stateButton
						.setBackgroundResource(R.drawable.ico_box_gray);
				holder.stateButton.setClickable(true);
				holder.payMoneyButton.setClickable(true);
				if(orderManagerEntity.type == 12){
					 //返利订单
					holder.stateButton.setText(context
							.getString(R.string.order_repeat));
					holder.payMoneyButton
							.setText(context
									.getString(R.string.order_see_rebate));
					holder.stateButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							context.startActivity(new Intent(context, RebateMallActivity.class));
						}
					});
					holder.payMoneyButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							context.startActivity(new Intent(context, MyIncomeWealthFragment.class));
						}
					});
				}else{
					holder.stateButton.setText(context
							.getString(R.string.order_check_wuliu));

                    String goodsType = orderManagerEntity.goods.get(0).goods_type ;
                    holder.stateButton.setVisibility(TextUtils.isEmpty(goodsType)||!goodsType.equals("2")?View.VISIBLE:View.GONE);
					holder.payMoneyButton.setText(context
							.getString(R.string.order_shouhuo));
					holder.stateButton
							.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View view) {
                                    LoadingDialogUtil.show((Activity)context,context.getString(R.string.loading));
									getGetExpressUrlTask(orderManagerEntity.order_no, orderManagerEntity.freight_code, orderManagerEntity.freight_name, orderManagerEntity.delivery_code);
								}
							});
					holder.payMoneyButton
							.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View view) {
									DialogInterface.OnClickListener buttonListener = new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
                                            LoadingDialogUtil.show((Activity)context,context.getString(R.string.loading));
											getFinishOrderTask(orderManagerEntity.zpay_orderid);
										}
									};
									// 提示框
									AlertDialog.Builder dialog = new AlertDialog.Builder(
											context);
									dialog.setTitle(
											context.getString(R.string.order_finish_toast))
											.setPositiveButton(
													context
															.getString(R.string.confirm),
													buttonListener)
											.setNegativeButton(
													context
															.getString(R.string.cancel),
													null);

									dialog.show();
								}
							});
				}
				// For the same card-type orders as above, the state button becomes a red "check"
				// button that opens the detail with ORDER_CARDPWD "3". It replaces the tracking or
				// rebate setup from the branch before it, so the order of these blocks matters.
				if(orderManagerEntity.type == 13 || (orderManagerEntity.type == 6 && "2".equals(orderManagerEntity.goods.get(0).goods_type))){
					holder.stateButton.setVisibility(View.VISIBLE);
					holder.stateButton.setText(context
							.getString(R.string.cp_check));
					holder.stateButton.setTextColor(context.getResources()
							.getColor(R.color.white));
					holder.stateButton
							.setBackgroundResource(R.drawable.ico_box_red);
					holder.stateButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							Intent intent = new Intent();
							PrefsManager.getInstance().put("order_or_hf",
									"1");
							PrefsManager.getInstance().put(
									"ORDER_CARDPWD", "3");
							intent.putExtra("UserEntity", userEntity);
							intent.putExtra("order_no",
									orderManagerEntity.order_no);
							intent.putExtra("order_state",
									orderManagerEntity.status);
							intent.setClass(context,
									OrderManagerDetailActivity.class);
							context.startActivity(intent);
						}
					});
					holder.payMoneyButton.setText(context
							.getString(R.string.order_shouhuo));
					holder.payMoneyButton
							.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View view) {
									DialogInterface.OnClickListener buttonListener = new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
                                            LoadingDialogUtil.show((Activity)context,context.getString(R.string.loading));
											getFinishOrderTask(orderManagerEntity.zpay_orderid);
										}
									};
									// 提示框
									AlertDialog.Builder dialog = new AlertDialog.Builder(
											context);
									dialog.setTitle(
											context.getString(R.string.cp_issh))
											.setPositiveButton(
													context
															.getString(R.string.confirm),
													buttonListener)
											.setNegativeButton(
													context
															.getString(R.string.cancel),
													null);
									dialog.show();
								}
							});
				}

				holder.deleteButton1.setVisibility(View.GONE);
			} else if (orderManagerEntity.status == 5
					&& orderManagerEntity.pay_status == 1
					&& orderManagerEntity.distribution_status == 1) {
				// Status 5 with paid and shipped is the finished state: only buy-again is shown,
				// plus the card-password link for card-type orders and a delete icon.
				holder.myGroupButton.setVisibility(orderManagerEntity.type == 6&&orderManagerEntity.is_show_my_group == 1?View.VISIBLE:View.GONE);
				holder.payStyle.setText(context.getText(R.string.order_manager_finishGoods));
				holder.payMoneyButton.setVisibility(View.VISIBLE);
				holder.stateButton.setVisibility(View.GONE);
				holder.stateButton.setClickable(false);
				holder.payMoneyButton.setClickable(true);
				holder.payStyle.setTextColor(context.getResources().getColor(
						R.color.black_custom4));
				holder.stateButton.setText(context
						.getString(R.string.order_check_wuliu));
				holder.payMoneyButton.setText(context
						.getString(R.string.order_repeat));
				holder.payMoneyButton.setTextColor(context.getResources()
						.getColor(R.color.order_label));
				holder.payMoneyButton
						.setBackgroundResource(R.drawable.ico_box_red_empty);
				holder.stateButton.setTextColor(context.getResources()
						.getColor(R.color.black_custom4));
				holder.stateButton
						.setBackgroundResource(R.drawable.ico_box_gray);
				// This is the only place cardPwdText becomes visible again after the reset at the
				// top of getView.
				if(orderManagerEntity.type == 13 || (orderManagerEntity.type == 6 && "2".equals(orderManagerEntity.goods.get(0).goods_type))){
					holder.cardPwdText.setVisibility(View.VISIBLE);
				}else{
					holder.cardPwdText.setVisibility(View.GONE);
				}
				if(orderManagerEntity.type == 12){
					 //返利订单
					holder.stateButton.setText(context
							.getString(R.string.order_see_rebate));
					holder.stateButton
							.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View view) {
									context.startActivity(new Intent(context, MyIncomeWealthFragment.class));
								}
							});
					holder.payMoneyButton
							.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View view) {
									context.startActivity(new Intent(context, RebateMallActivity.class));
								}
							});
				}else{
					holder.cardPwdText.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							Intent intent = new Intent();
							PrefsManager.getInstance().put("order_or_hf",
									"1");
							PrefsManager.getInstance().put(
									"ORDER_CARDPWD", "3");
							intent.putExtra("UserEntity", userEntity);
							intent.putExtra("order_no",
									orderManagerEntity.order_no);
							intent.putExtra("order_state",
									orderManagerEntity.status);
							intent.setClass(context,
									OrderManagerDetailActivity.class);
							context.startActivity(intent);
						}
					});
					holder.payMoneyButton
							.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View view) {
									// For buy-again, type 2 reopens phone recharge and type 5
									// reopens flow recharge. Types 6 and 7 re-buy the first goods
									// item. Other orders either add the first item to the cart or
									// fall back to tab 3 of TabActivity.
									if(orderManagerEntity.type == 2){
										context.startActivity(new Intent(context,NewRechargeAndFlowActivity.class).putExtra("UyouRecharge", "1").putExtra("FlowRecharge", "0"));
									}else if(orderManagerEntity.type == 5){
										context.startActivity(new Intent(context,NewRechargeAndFlowActivity.class).putExtra("UyouRecharge", "0").putExtra("FlowRecharge", "1"));
									}else if(orderManagerEntity.type == 6 ||orderManagerEntity.type == 7 ){//拼团

										new CommonTask(context).getGrouponGoodsInfo(true, String.valueOf(orderManagerEntity.goods.get(0).goods_id));

									}else if(orderManagerEntity.type == 13 || (orderManagerEntity.type == 6 && orderManagerEntity.goods.get(0).goods_type.equals("2")) ){
										new CommonTask(context).getGrouponGoodsInfo(true, String.valueOf(orderManagerEntity.goods.get(0).goods_id));
									}else{
										// Only a goods line that allows adding to the cart and is
										// not virtual goes through addCartInfo; anything else
										// opens the tab screen instead.
										if (orderManagerEntity.goods.get(0).is_addcart
												== 1&& orderManagerEntity.goods.get(0).is_virtual == 0) {
                                            LoadingDialogUtil.show((Activity)context,context.getString(R.string.loading));
											addCartInfo(orderManagerEntity);
										} else {
											Intent intent = new Intent();
											intent.setClass(context,
													TabActivity.class);
											intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
											intent.putExtra("UserEntity", userEntity);
											intent.putExtra("tabNum", 3);
											context.startActivity(intent);
										}
									}
								}
							});
				}
				holder.deleteButton1.setVisibility(View.VISIBLE);
				holder.deleteButton1
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								deleteDialog(orderManagerEntity.order_no);
							}
						});
			} else if (orderManagerEntity.status == 3) {

                holder.myGroupButton.setVisibility(orderManagerEntity.type == 6&&orderManagerEntity.is_show_my_group == 1?View.VISIBLE:View.GONE);
				holder.payStyle.setText(context.getText(R.string.order_cancelo));
				holder.payStyle.setTextColor(context.getResources().getColor(
						R.color.black_custom4));
				holder.payMoneyButton.setVisibility(View.VISIBLE);
				holder.stateButton.setVisibility(View.GONE);
				holder.stateButton.setClickable(false);
				holder.payMoneyButton.setClickable(true);
				holder.payMoneyButton.setText(context
						.getString(R.string.order_repeat));
				holder.payMoneyButton.setTextColor(context.getResources()
						.getColor(R.color.order_label));
				holder.payMoneyButton
						.setBackgroundResource(R.drawable.ico_box_red_empty);
				holder.payMoneyButton
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								if(orderManagerEntity.type == 2){
									context.startActivity(new Intent(context,NewRechargeAndFlowActivity.class).putExtra("UyouRecharge", "1").putExtra("FlowRecharge", "0"));
								}else if(orderManagerEntity.type == 5){
									context.startActivity(new Intent(context,NewRechargeAndFlowActivity.class).putExtra("UyouRecharge", "0").putExtra("FlowRecharge", "1"));
								}else if(orderManagerEntity.type == 6 || orderManagerEntity.type == 7 ){

									new CommonTask(context).getGrouponGoodsInfo(true, String.valueOf(orderManagerEntity.goods.get(0).goods_id));
								}else{
									if (orderManagerEntity.goods
											.get(0).is_addcart == 1 && orderManagerEntity.goods.get(0).is_virtual == 0) {
                                        LoadingDialogUtil.show((Activity)context,context.getString(R.string.loading));
										addCartInfo(orderManagerEntity);
									} else {
										Intent intent = new Intent();
										intent.setClass(context,
												TabActivity.class);
										intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
										intent.putExtra("UserEntity", userEntity);
										intent.putExtra("tabNum", 3);
										context.startActivity(intent);
									}
								}
							}
						});
				holder.deleteButton1.setVisibility(View.VISIBLE);
				holder.deleteButton1
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								deleteDialog(orderManagerEntity.order_no);
							}
						});
			} else if (orderManagerEntity.status == 4) {

				holder.myGroupButton.setVisibility(orderManagerEntity.type == 6&&orderManagerEntity.is_show_my_group == 1?View.VISIBLE:View.GONE);

				holder.payStyle.setText(context.getText(R.string.order_cancelo));
				holder.payStyle.setTextColor(context.getResources().getColor(
						R.color.black_custom4));
				holder.payMoneyButton.setVisibility(View.VISIBLE);
				holder.stateButton.setVisibility(View.GONE);
				holder.stateButton.setClickable(false);
				holder.payMoneyButton.setClickable(true);
				holder.payMoneyButton.setText(context
						.getString(R.string.order_repeat));
				holder.payMoneyButton.setTextColor(context.getResources()
						.getColor(R.color.order_label));
				holder.payMoneyButton
						.setBackgroundResource(R.drawable.ico_box_red_empty);
				holder.payMoneyButton
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								if(orderManagerEntity.type == 2){
									context.startActivity(new Intent(context,NewRechargeAndFlowActivity.class).putExtra("UyouRecharge", "1").putExtra("FlowRecharge", "0"));
								}else if(orderManagerEntity.type == 5){
									context.startActivity(new Intent(context,NewRechargeAndFlowActivity.class).putExtra("UyouRecharge", "0").putExtra("FlowRecharge", "1"));
								}else if(orderManagerEntity.type == 6 || orderManagerEntity.type == 7 ){

									new CommonTask(context).getGrouponGoodsInfo(true, String.valueOf(orderManagerEntity.goods.get(0).goods_id));
								}else{
									if (orderManagerEntity.goods
											.get(0).is_addcart == 1 && orderManagerEntity.goods.get(0).is_virtual == 0) {
                                        LoadingDialogUtil.show((Activity)context,context.getString(R.string.loading));
										addCartInfo(orderManagerEntity);
									} else {
										Intent intent = new Intent();
										intent.setClass(context,
												TabActivity.class);
										intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
										intent.putExtra("UserEntity", userEntity);
										intent.putExtra("tabNum", 3);
										context.startActivity(intent);
									}
								}
							}
						});
				holder.deleteButton1.setVisibility(View.VISIBLE);
				holder.deleteButton1
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								deleteDialog(orderManagerEntity.order_no);
							}
						});
			} else if (orderManagerEntity.status == 6) {
                holder.myGroupButton.setVisibility(orderManagerEntity.type == 6&&orderManagerEntity.is_show_my_group == 1?View.VISIBLE:View.GONE);

				holder.payStyle.setText(context.getText(R.string.order_manager_finishGoods));
				holder.payStyle.setTextColor(context.getResources().getColor(
						R.color.black_custom4));

				holder.payMoneyButton.setVisibility(View.VISIBLE);
				holder.stateButton.setVisibility(View.GONE);
				holder.stateButton.setClickable(false);
				holder.payMoneyButton.setClickable(true);
				holder.stateButton.setText(context
						.getString(R.string.order_check_wuliu));
				holder.payMoneyButton.setText(context
						.getString(R.string.order_repeat));
				holder.payMoneyButton.setTextColor(context.getResources()
						.getColor(R.color.order_label));
				holder.payMoneyButton
						.setBackgroundResource(R.drawable.ico_box_red_empty);
				holder.stateButton.setTextColor(context.getResources()
						.getColor(R.color.black_custom4));
				holder.stateButton
						.setBackgroundResource(R.drawable.ico_box_gray);
				holder.payMoneyButton
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								if(orderManagerEntity.type == 2){
									context.startActivity(new Intent(context,NewRechargeAndFlowActivity.class).putExtra("UyouRecharge", "1").putExtra("FlowRecharge", "0"));
								}else if(orderManagerEntity.type == 5){
									context.startActivity(new Intent(context,NewRechargeAndFlowActivity.class).putExtra("UyouRecharge", "0").putExtra("FlowRecharge", "1"));
								}else if(orderManagerEntity.type == 6 || orderManagerEntity.type == 7 ){

									new CommonTask(context).getGrouponGoodsInfo(true, String.valueOf(orderManagerEntity.goods.get(0).goods_id));
								}else{
									if (orderManagerEntity.goods
											.get(0).is_addcart == 1 && orderManagerEntity.goods.get(0).is_virtual == 0) {
                                        LoadingDialogUtil.show((Activity)context,context.getString(R.string.loading));
										addCartInfo(orderManagerEntity);
									} else {
										Intent intent = new Intent();
										intent.setClass(context,
												TabActivity.class);
										intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
										intent.putExtra("UserEntity", userEntity);
										intent.putExtra("tabNum", 3);
										context.startActivity(intent);
									}
								}
							}
						});
				holder.deleteButton1.setVisibility(View.VISIBLE);
				holder.deleteButton1
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								deleteDialog(orderManagerEntity.order_no);
							}
						});
			} else {
				hideOrderButtons(holder);
			}
			// zusertype 0 hides the shop row; otherwise the row shows the order number and the
			// profit with two decimals.
			if(orderManagerEntity.zusertype == 0){
				holder.shopCLayout.setVisibility(View.GONE);
			}else{
				holder.shopCLayout.setVisibility(View.VISIBLE);
				holder.shopCText.setText(context.getString(R.string.myshop_order) + "|" + context.getString(R.string.recharge_ordernum)+orderManagerEntity.order_no);
				holder.profitText.setText(NetworkUtil.formatNumber(orderManagerEntity.zorder_profits+"", 2));
			}
			// The goods are added after setAdapter, so the notify call is needed to draw them.
			goodsAdapter.getList().addAll(orderManagerEntity.goods);
			goodsAdapter.notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
			if (holder != null) {
				hideOrderButtons(holder);
				holder.sendButton.setVisibility(View.INVISIBLE);
			}
		}
		return convertView;
	}

	private void hideOrderButtons(ViewHolder holder) {
		holder.myGroupButton.setVisibility(View.GONE);
		holder.payMoneyButton.setVisibility(View.GONE);
		holder.stateButton.setVisibility(View.GONE);
		holder.deleteButton1.setVisibility(View.GONE);
	}

	/**
	 * Asks the server to cancel by pay order id. The app-wide refresh broadcast is sent only when
	 * Code is "0000", but the server's Data text is posted to the application handler either way.
	 */
	private void getCancelOrderNO(String order_id) {
		try {
			JSONObject uJson = new JSONObject();
			uJson.put("orderAction", "cancelorder_info");
			uJson.put("pay_orderid", order_id);
			uJson.put("seller_id", userEntity.getSeller_id());
			final String json = uJson.toString();
			new AsyncHttpUtils().request2(json, ApiConstants.ORDER_ACTION_NAME, ApiConstants.ORDER_SERVICE_URL, new AsyncHttpUtils.OnResponseListener() {
				@Override
				public void onResponse(int type, String data, Throwable error) {
					try {
						handleResponse(data);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				private void handleResponse(String data) throws Exception {
					// Dismissed before the empty check, so the loading dialog closes even when no
					// body comes back.
					LoadingDialogUtil.dismiss();
					if(TextUtils.isEmpty(data)) return ;
					JSONObject json = new JSONObject(data);
					String code = json.getString("Code");
					String msg = json.getString("Data");
					if (code.equals("0000")) {
						context.sendBroadcast(new Intent(
								"com.selberix.asdsellerapk.ACTION_ORDER_REFRESH"));
					}
					MaisidiApplication.getInstance().handler.obtainMessage(0,msg).sendToTarget();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Confirms receipt. Unlike cancel, Code is not checked: Data is posted and the refresh
	 * broadcast is sent for any parseable reply.
	 */
	private void getFinishOrderTask(String order_id) {
		try {
			JSONObject uJson = new JSONObject();
			uJson.put("pay_orderid", order_id);
			uJson.put("seller_id", userEntity.getSeller_id());
			final String json = uJson.toString();
			new AsyncHttpUtils().request2(json, ApiConstants.FINISH_ORDER_ACTION_NAME, ApiConstants.ORDER_SERVICE_URL, new AsyncHttpUtils.OnResponseListener() {
				@Override
				public void onResponse(int type, String data, Throwable error) {
					try {
						handleResponse(data);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				private void handleResponse(String data) throws Exception {
					LoadingDialogUtil.dismiss();
					if(TextUtils.isEmpty(data)) return ;
					JSONObject json = new JSONObject(data);
					MaisidiApplication.getInstance().handler.obtainMessage(0,json.getString("Data")).sendToTarget();
					context.sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_ORDER_REFRESH"));
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * order_no is not used in the request; the reply is a URL template that gets filled in
	 * locally.
	 */
	private void getGetExpressUrlTask(String order_no, String code, String name, String deliveryCode) {
		try {
			JSONObject json = new JSONObject();
			json.put("key", "expressUrl");
			json.put("seller_id", userEntity.getSeller_id());
			final String code1 = code;
			final String name1 = name;
			final String deliveryCode1 = deliveryCode;
			new AsyncHttpUtils().request2(json.toString(), ApiConstants.EXPRESS_URL_ACTION_NAME, ApiConstants.EXPRESS_SERVICE_URL, new AsyncHttpUtils.OnResponseListener() {
				@Override
				public void onResponse(int type, String data, Throwable error) {
					try {
						handleResponse(data);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				private void handleResponse(String data) throws Exception {
					LoadingDialogUtil.dismiss();
					if(TextUtils.isEmpty(data)) return ;
					// '#' in the template is turned into '&', and the {dCode}, {fcode} and {fname}
					// placeholders take the delivery code, freight code and freight name. A null
					// value for any of these makes replace throw, which the catch above logs.
					data = data.replace("#","&").replace("{dCode}",deliveryCode1).replace("{fcode}",code1).replace("{fname}",name1);
					context.startActivity(new Intent(context,WebViewActivity.class).putExtra("url",data));
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Adds the first goods line of the order to the cart with its original quantity, sending the
	 * seller id as user_id.
	 */
	private void addCartInfo(OrderManagerDetailEntity entity) {
		try{
			JSONObject json=new JSONObject();
			json.put("orderAction", "addcart_info");
			json.put("user_id", userEntity.getSeller_id());
			json.put("products_id", entity.goods.get(0).products_id);
			json.put("goods_id", entity.goods.get(0).goods_id);
			json.put("goods_nums", entity.goods.get(0).goods_nums);
			json.put("vendor_id", entity.goods.get(0).vendor_id);
			final String json1=json.toString();
			new AsyncHttpUtils().request2(json1, ApiConstants.ADD_CART_ACTION_NAME, ApiConstants.ORDER_SERVICE_URL, new AsyncHttpUtils.OnResponseListener() {
				@Override
				public void onResponse(int type, String data, Throwable error) {
					LoadingDialogUtil.dismiss();
					StringResponse response = JsonUtils.fromJson(data, StringResponse.class);
					if (response != null && !TextUtils.isEmpty(response.Code) && response.Code.equals("0000")) {
						//成功
						context.startActivity(new Intent(context,TrolleyActivity.class));
					} else {
						if (response != null && !TextUtils.isEmpty(response.Message)) {
							//信息
							Toast.makeText(context, response.Message, Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(context, R.string.requesterror, Toast.LENGTH_SHORT).show();
						}
					}
				}
			});
		}catch (Exception e){
			e.printStackTrace();
		}
	}


	/**
	 * setCancelable(false) makes the user pick delete or cancel explicitly; only the positive
	 * button sends the request.
	 */
	private void deleteDialog(final String orderNo) {
		new androidx.appcompat.app.AlertDialog.Builder(context)
				.setCancelable(false).setMessage(R.string.delete_dialog)
				.setPositiveButton(R.string.delete_confrim, new DialogInterface.OnClickListener() {

					@Override

					public void onClick(DialogInterface dialog, int which) {

						dialog.dismiss();
						getDeleteOrder(orderNo);
					}

				}).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
			@Override

			public void onClick(DialogInterface dialog, int which) {

				dialog.dismiss();

			}

		}).show();

	}

	private void getDeleteOrder(String order_no) {
		try {
			JSONObject uJson = new JSONObject();
			uJson.put("orderAction", "del_order");
			uJson.put("seller_id", userEntity.getSeller_id());
			uJson.put("order_no", order_no);
			final String json = uJson.toString();
			new AsyncHttpUtils().request2(json, ApiConstants.ORDER_ACTION_NAME, ApiConstants.ORDER_SERVICE_URL, new AsyncHttpUtils.OnResponseListener() {
				@Override
				public void onResponse(int type, String data, Throwable error) {
					// No loading dialog is shown before a delete, so this dismiss has no effect
					// unless another request left one open.
					LoadingDialogUtil.dismiss();
					if (data == null) {
						Toast.makeText(context,
								context.getString(R.string.data_error),
								Toast.LENGTH_SHORT).show();
					} else {
						JSONObject json = null;
						try {
							json = new JSONObject(data);
							String code = json.getString("Code");
							// On success the server's Data text is toasted and the list is told to
							// refresh; on any other code the Message text is toasted.
							if (code.equals("0000")) {
								Toast.makeText(context,
										json.getString("Data"),
										Toast.LENGTH_SHORT).show();
								context.sendBroadcast(new Intent(
										"com.selberix.asdsellerapk.ACTION_ORDER_REFRESH"));
							} else {
								Toast.makeText(context, json.getString("Message"), Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取分期支付url
	 * @param entity
	 */
	private void getInstallmentWebpayUrl(final OrderManagerDetailEntity entity){
		try {
			((SuperActivity)context).showProgressDialog(R.string.loading);
			JSONObject uJson = new JSONObject();
			uJson.put("InstallmentAction", "get_installment_webpay_url");
			uJson.put("order_no", entity.order_no);
			uJson.put("seller_id", userEntity.getSeller_id());
			final String json = uJson.toString();
			new AsyncHttpUtils().request2(json,"InstallMentMain", ApiConstants.INSTALLMENT_SERVICE_URL, new AsyncHttpUtils.OnResponseListener() {
				@Override
				public void onResponse(int type, String data, Throwable error) {
					((SuperActivity)context).hideProgressDialog();
					try {
						handleResponse(data);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				private void handleResponse(String data) throws Exception {
					StageWebpayResponse response = JsonUtils.fromJson(data, StageWebpayResponse.class);
					if (response != null && !TextUtils.isEmpty(response.Code) && response.Code.equals("0000")) {
						Intent intent = new Intent();
						intent.putExtra("pay_orderId", entity.zpay_orderid);
						intent.putExtra("orderNo", entity.order_no);
						intent.putExtra("ordertype", entity.type);
						intent.putExtra("pay_amount", entity.order_amount);
						intent.putExtra("downpay", entity.downpay);
						intent.putExtra("urlEntity",response.Data.webpay_url);
						// is_webpay 0 pays in the app and 1 pays in a web view; any other value
						// closes the progress dialog and nothing opens.
						if(response.Data.is_webpay == 0){
							intent.setClass(context, PayActivity.class);
							context.startActivity(intent);
						}else if(response.Data.is_webpay == 1){
							intent.setClass(context, WebViewStagePayActivity.class);
							context.startActivity(intent);
						}
					} else {
						if (response != null && !TextUtils.isEmpty(response.Message)) {
							((SuperActivity)context).showToast(response.Message);
						} else {
							((SuperActivity)context).showToast(R.string.requesterror);
						}
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
