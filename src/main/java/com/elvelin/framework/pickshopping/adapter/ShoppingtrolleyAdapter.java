package com.elvelin.framework.pickshopping.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvelin.framework.bogal.enty.GlobalEnty;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.pickshopping.util.ImageLoader2;
import com.elvelin.framework.util.HttpClient2;
import com.elvelin.framework.util.NetworkUtil;
import com.selberix.asdsellerapk.MaisidiApplication;
import com.selberix.asdsellerapk.R;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Adapter for the shopping trolley list. Rows can be deleted, and a row's quantity can be raised
 * or lowered.
 */
public class ShoppingtrolleyAdapter extends BaseAdapter {
	ArrayList<GlobalEnty> list;
	UserEntity userEntity;
	Context context;
	GlobalEnty merchandiseEntity;
	int operationPosition;
	String filePath;
	// 商品数量默认为1
	int goodsNum = 1;

	public ShoppingtrolleyAdapter(Context context, UserEntity userEntity) {
		this.context = context;
		this.userEntity = userEntity;
		list = new ArrayList<>();
	}

	public ArrayList<GlobalEnty> getList() {
		return list;
	}

	@Override
	public int getCount() {
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final TrolleyViewHolder holder;
		if (convertView == null) {
			holder = new TrolleyViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.shopping_trolley_activity_item_item, null);
			// 图片
			holder.image = (ImageView) convertView
					.findViewById(R.id.shopping_trolley_activity_item_shopimage);
			// 删除
			holder.clearImage = (ImageView) convertView
					.findViewById(R.id.shopping_trolley_activity_item_clear);
			// 名称
			holder.titleText = (TextView) convertView
					.findViewById(R.id.shopping_trolley_activity_item_Merchandise_Title);
			// 价格
			holder.priceText = (TextView) convertView
					.findViewById(R.id.shopping_trolley_activity_item_marketPrice);
			// 加
			holder.addButton = (Button) convertView
					.findViewById(R.id.shopping_trolley_activity_item_shopnum_addbtn);
			// 减
			holder.reduceButton = (Button) convertView
					.findViewById(R.id.shopping_trolley_activity_item_reducebtn);
			// 自由输入数量框
			holder.numEdit = (EditText) convertView
					.findViewById(R.id.shopping_trolley_activity_item_shopnum_EdtNum);
			// 小计
			holder.totalPriceText = (TextView) convertView
					.findViewById(R.id.shopping_trolley_activity_item_totalPrice);
			holder.numEdit.setText(String.valueOf(goodsNum));
			convertView.setTag(holder);
		} else {
			holder = (TrolleyViewHolder) convertView.getTag();
		}
		// merchandiseEntity and operationPosition are fields, so they hold whichever row was bound
		// last, not the row whose button gets clicked later.
		merchandiseEntity = list.get(position);
		this.operationPosition = position;
		ImageLoader2.load(context, merchandiseEntity.getPath(), holder.image);
		holder.titleText.setText(merchandiseEntity.getShopTitle());
		holder.priceText.setText(merchandiseEntity.getSellingPrice());
		// 商品删除
		holder.clearImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The tapped row is removed from the list here. The task keeps that row and puts
				// it back if the reply cannot be read.
				merchandiseEntity = list.get(position);
				operationPosition = position;
				list.remove(merchandiseEntity);
				notifyDataSetChanged();
				// State "1" makes the success handler send the delete broadcast.
				new SetPriceStateTask().execute(new String[]{merchandiseEntity.getGoods_id(), "1"});
			}
		});
		// 实现商品的自动切换数据（数量）
		holder.addButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String string;
				double numberprice;
				// An empty or non-integer field is reported and the tap is ignored.
				try {
					goodsNum = Integer.parseInt(holder.numEdit.getText().toString());
				} catch (NumberFormatException e) {
					MaisidiApplication.getInstance().handler
							.obtainMessage(0, "数据错误")
							.sendToTarget();
					return;
				}
				goodsNum++;
				holder.numEdit.setText(String.valueOf(goodsNum));

				string = holder.priceText.getText().toString();
				if (TextUtils.isEmpty(string) || "".equals(string)) {
					MaisidiApplication.getInstance().handler
							.obtainMessage(0, "数据错误")
							.sendToTarget();
					return;
				}
				// The row total is the unit price times the quantity, e.g. price 12.5 with
				// quantity 3 shows 37.5.
				double priceDouble = Double.parseDouble(string);
				numberprice = priceDouble * goodsNum;
				String numberPrice2 = numberprice + "";
				// The row's total, in the view getView looked up for it.
				holder.totalPriceText.setText(numberPrice2);
			}
		});
		holder.reduceButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String string;
				double numberprice;
				try {
					goodsNum = Integer.parseInt(holder.numEdit.getText().toString());
				} catch (NumberFormatException e) {
					MaisidiApplication.getInstance().handler
							.obtainMessage(0, "数据错误")
							.sendToTarget();
					return;
				}
				goodsNum--;
				// The quantity never goes below 1. Lowering it from 1 gives 0, which is reset to
				// 1.
				if (goodsNum <= 0) {
					goodsNum = 1;
					holder.numEdit.setText(String.valueOf(goodsNum));

				}
				holder.numEdit.setText(String.valueOf(goodsNum));

				string = holder.priceText.getText().toString();
				if (TextUtils.isEmpty(string) || "".equals(string)) {
					MaisidiApplication.getInstance().handler
							.obtainMessage(0, "数据错误")
							.sendToTarget();
					return;
				}
				double priceDouble = Double.parseDouble(string);
				numberprice = priceDouble * goodsNum;
				String numberPrice2 = numberprice + "";
				holder.totalPriceText.setText(numberPrice2);
			}
		});
		return convertView;
	}

	/**
	 * Sends a price-state change for one goods id. The params are {goods_id, state}.
	 */
	public class SetPriceStateTask extends AsyncTask {
		String state;
		GlobalEnty entity = merchandiseEntity;
		int position = operationPosition;
		@Override
		protected Object doInBackground(Object[] params) {
			return request((String[]) params);
		}

		@Override
		protected void onPostExecute(Object result) {
			onResult((String) result);
		}

		protected String request(String... params) {
			String string = null;
			try {
				boolean wifi = NetworkUtil.isWifi();
				boolean mobile = NetworkUtil.isMobile();
				// With neither wifi nor mobile data there is no request, and the result stays
				// null.
				if (!wifi && !mobile) {

					MaisidiApplication.getInstance().handler
							.obtainMessage(0, "亲，没网络哦")
							.sendToTarget();

					return string;

				}
				String goods_id = params[0];
				state = params[1];

				JSONObject json = new JSONObject();
				json.put("goodAction", "setgood_pricestate");
				json.put("seller_id", userEntity.getSeller_id());
				json.put("goods_id", goods_id);
				json.put("state", state);
				// The price is read from the row this task was created for.
				json.put("price", entity.getSellingPrice());

				String converToString = json.toString();
				HttpClient2 client2 = new HttpClient2();
				string = client2.post(converToString, ApiConstants.GOODS_PATH, ApiConstants.GOODS_URL);

			} catch (Exception e) {
				e.printStackTrace();

			}
			return string;

		}

		protected void onResult(String result) {
			merchandiseEntity = entity;
			operationPosition = position;
			getUndercarriageTask(result,state);
		}
	}

	/**
	 * Handles the server reply. On "成功" it may broadcast the deletion, then removes
	 * the task's row from the list if it is still there.
	 */
	private void getUndercarriageTask(String result, String state) {
		try {
			// A null or non-JSON reply throws here and is only printed.
			JSONObject object = new JSONObject(result);
			if (object.has("Message") && object.getString("Message").equals("成功")) {

				// This compares references, not contents. It only matches when the same "1"
				// literal instance is passed in, as the delete click does.
				if (state=="1"){
					context.sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_SHOPPING_DELETE").putExtra("entity", merchandiseEntity));

				}
				list.remove(merchandiseEntity);
				notifyDataSetChanged();
			}

			else if (object.has("Message")
					&& object.getString("Message").equals("数据错误")) {
				MaisidiApplication.getInstance().handler
						.obtainMessage(0, "数据错误")
						.sendToTarget();
			} else {
				MaisidiApplication.getInstance().handler
						.obtainMessage(0, "没有数据")
						.sendToTarget();
			}

		} catch (Exception e) {
			e.printStackTrace();
			if (merchandiseEntity != null && !list.contains(merchandiseEntity)) {
				list.add(Math.min(operationPosition, list.size()), merchandiseEntity);
				notifyDataSetChanged();
			}
			MaisidiApplication.getInstance().handler
					.obtainMessage(0, "数据错误")
					.sendToTarget();
		}

	}

	// 各种属性如listview的属性
	class TrolleyViewHolder {
		// 商品数量加按钮
		Button addButton;
		// 商品数量减按钮
		Button reduceButton;
		// 商品自由输入数量
		EditText numEdit;
		// 商品图片
		ImageView image;
		// 每件商品后面的叉子
		ImageView clearImage;
		// 商品名称
		TextView titleText;
		// 商品金额
		TextView priceText;
		// 商品数量变的影响金额
		TextView totalPriceText;

	}

}
