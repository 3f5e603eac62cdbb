package com.elvelin.framework.pickshopping.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvelin.framework.pickshopping.entity.GoodsTrolleyEntity;
import com.elvelin.framework.pickshopping.util.DateUtils;
import com.elvelin.framework.pickshopping.util.ImageLoader2;
import com.selberix.asdsellerapk.MaisidiApplication;
import com.selberix.asdsellerapk.R;

import java.util.ArrayList;

/**
 * 购物车的产品列表适配器
 */
public class GoodsTrolleyAdapter extends BaseAdapter {
	/**
	 * Typed quantities are cut to at most 3 characters, so 999 is the largest value the field can
	 * hold.
	 */
	private int maxLen = 3;
	int currentSize = 0; // 输入的字符长度
	int index;
	String is_xg;// 是否限购(0:非限购商品,1,限购商品)
	int currentNum;
	int currentBuyNum;// 已购买数量(限购时)
	String filePath;
	Context context;
	ArrayList<GoodsTrolleyEntity> list;

	public onCountChangeListener onCountChangeListener;// 购物车购买数量改变事件
	public onGoodsTrolleyOperationListener onGoodsTrolleyOperationListener;// 购物车产品列表操作事件

	/**
	 * index identifies this adapter's group and is passed back in every count-change and delete
	 * callback.
	 */
	public GoodsTrolleyAdapter(Context context, int index) {
		this.context = context;
		this.index = index;
		this.list = new ArrayList<GoodsTrolleyEntity>();
	}

	public ArrayList<GoodsTrolleyEntity> getList() {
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
		final GoodsTrolleyViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new GoodsTrolleyViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.shopping_trolley_activity_item_item, null);
			viewHolder.shopImage = (ImageView) convertView
					.findViewById(R.id.shopping_trolley_activity_item_shopimage);
			viewHolder.clearImage = (ImageView) convertView
					.findViewById(R.id.shopping_trolley_activity_item_clear);
			viewHolder.titleText = (TextView) convertView
					.findViewById(R.id.shopping_trolley_activity_item_Merchandise_Title);
			viewHolder.marketPriceText = (TextView) convertView
					.findViewById(R.id.shopping_trolley_activity_item_marketPrice);
			viewHolder.specText = (TextView) convertView
					.findViewById(R.id.shopping_trolley_activity_item_spec);
			viewHolder.specialPriceText = (TextView) convertView
					.findViewById(R.id.shopping_trolley_activity_item_special_price);
			viewHolder.addButton = (Button) convertView
					.findViewById(R.id.shopping_trolley_activity_item_shopnum_addbtn);
			viewHolder.reduceButton = (Button) convertView
					.findViewById(R.id.shopping_trolley_activity_item_reducebtn);
			viewHolder.numberEdit = (EditText) convertView
					.findViewById(R.id.shopping_trolley_activity_item_shopnum_EdtNum);
			viewHolder.restrictionsText = (TextView) convertView
					.findViewById(R.id.shopping_trolley_activity_item_restrictions_num);
			
			viewHolder.storeLayout = (LinearLayout) convertView
					.findViewById(R.id.shopping_trolley_activity_item_store_ll);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (GoodsTrolleyViewHolder) convertView.getTag();
		}
		// The position is stored on the holder so listeners read the row this view currently shows
		// rather than the one it was first built for.
		viewHolder.position = position;
		GoodsTrolleyEntity entity = list.get(position);
		ImageLoader2.display(context, entity.getImgUrl(),
				viewHolder.shopImage);
		viewHolder.titleText.setText(entity.getProducts_name());
		viewHolder.marketPriceText.setText(entity.getCost_price());
		String zis_special_price = entity.getZis_special_price();
		if (zis_special_price.equals("1")) {
			viewHolder.specialPriceText.setVisibility(View.VISIBLE);
			viewHolder.specialPriceText.setText("特价");
		} else if (zis_special_price.equals("2")) {
			viewHolder.specialPriceText.setVisibility(View.VISIBLE);
			viewHolder.specialPriceText.setText("促销");
		} else {
			viewHolder.specialPriceText.setVisibility(View.GONE);
		}
		// 是否限购(0:非限购商品,1,限购商品)
		is_xg = entity.getIs_xg();
		// 本条产品可购买的最大数量(库存或限购剩余数量)
		final int limitNum;
		// limitNum is the most that can be bought. It is the stock count unless the item is
		// limited, the limit has not ended, and the limit is nonzero; then it is xg_num minus what
		// was already bought, e.g. limit 5 with 2 bought gives 3. Any field that is not a number
		// throws NumberFormatException.
		if (is_xg.equals("0")) {
			viewHolder.restrictionsText.setVisibility(View.GONE);
			limitNum = Integer.parseInt(list.get(viewHolder.position)
					.getStore_nums());
		} else {
			String currentTime = DateUtils.getCurrentTime();
			long endTime = DateUtils.parseTime(entity.getXg_enddate());
			long currentLongTime = DateUtils.parseTime(currentTime);
			// Once the current time is past the limit's end date the limit no longer applies and
			// stock is used.
			if (currentLongTime > endTime) {
				viewHolder.restrictionsText.setVisibility(View.GONE);
				limitNum = Integer.parseInt(list.get(viewHolder.position)
						.getStore_nums());
			} else {
				int xgNum = Integer.parseInt(entity.getXg_num());
				currentBuyNum = Integer.parseInt(entity.getCurrentBuyNum());
				if (xgNum == 0) {
					viewHolder.restrictionsText.setVisibility(View.GONE);
					limitNum = Integer.parseInt(list.get(viewHolder.position)
							.getStore_nums());
				} else {
					viewHolder.restrictionsText.setVisibility(View.VISIBLE);
					viewHolder.restrictionsText.setText("(每人限购"
							+ list.get(viewHolder.position).getXg_num() + "台)");
					limitNum = Integer.parseInt(list.get(viewHolder.position)
							.getXg_num())
							- Integer.parseInt(list.get(viewHolder.position)
									.getCurrentBuyNum());
				}
			}
		}

		if (viewHolder.numberEdit.getTag() instanceof TextWatcher) {
			viewHolder.numberEdit.removeTextChangedListener((TextWatcher) viewHolder.numberEdit.getTag());
		}
		viewHolder.numberEdit.setText(entity.getNumber());
		viewHolder.numberEdit.setSelection(entity.getNumber().length());
		viewHolder.specText.setText(entity.getSpec_array());

		// A new watcher is added on every bind; the one from the previous bind is removed first,
		// so one edit fires only the watcher holding this row's limits.
		TextWatcher watcher = new TextWatcher() {
			int beforeNum = Integer.parseInt(list.get(viewHolder.position).getNumber());
			String is_xg = GoodsTrolleyAdapter.this.is_xg;
			int currentBuyNum = GoodsTrolleyAdapter.this.currentBuyNum;

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				Editable editable = viewHolder.numberEdit.getText();
				currentSize = editable.length();

				// Trims input past maxLen back to 3 characters and keeps the cursor inside the
				// shorter text. The setText call re-enters this watcher with the trimmed text.
				if (currentSize > maxLen) {
					int selectEndIndex = Selection.getSelectionEnd(editable);
					String text = editable.toString().substring(0, maxLen);
					viewHolder.numberEdit.setText(text);
					editable = viewHolder.numberEdit.getText();

					int newLen = editable.length();
					if (selectEndIndex > newLen) {
						selectEndIndex = editable.length();
					}
					Selection.setSelection(editable, selectEndIndex);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				// 先存放以前的数值
				String numStr = s.toString();
				// Records the value before the edit so an over-limit entry can be put back; empty
				// text leaves the previous value unchanged.
				if (!TextUtils.isEmpty(numStr)) {
					beforeNum = Integer.parseInt(numStr);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
				viewHolder.addButton.setEnabled(true);
				String numStr = s.toString();
				// An empty field counts as quantity 0 and is reported so totals update.
				// onCountChangeListener must be set, or this throws.
				if (TextUtils.isEmpty(numStr)) {
					list.get(viewHolder.position).setNumber("0");
					onCountChangeListener.onCountChange(index);
					return;
				}

				// 先把输入的数量转为int类型
				int num = Integer
						.parseInt(viewHolder.numberEdit.getText().toString());

				// Digits-only input is unlikely to go negative, but a leading minus that gets
				// parsed is reset to 0.
				if (num < 0) {
					// 判断，若输入的为负数，则还原为0
					viewHolder.numberEdit.setText(String.valueOf(0));
					viewHolder.numberEdit.setSelection(String.valueOf(0)
							.length());
					list.get(viewHolder.position).setNumber(
							viewHolder.numberEdit.getText().toString());
					onCountChangeListener.onCountChange(index);
					return;
				}

				// 判断输入的数值，不能大于999
				if (num > 999) {
					viewHolder.numberEdit.setText(String.valueOf(999));
					viewHolder.numberEdit.setSelection(String.valueOf(999)
							.length());
					MaisidiApplication.getInstance().handler
							.obtainMessage(0, "您选择的数目过大,请重新输入").sendToTarget();
					list.get(viewHolder.position).setNumber(
							viewHolder.numberEdit.getText().toString());
					onCountChangeListener.onCountChange(index);
					viewHolder.addButton.setEnabled(false);
					return;
				}

				// 判断输入的值，如果大于可购买的最大数量，则还原为之前的数量
				if (num > limitNum) {
					if (num != beforeNum) {
						num = beforeNum;
						viewHolder.numberEdit.setText(String.valueOf(num));
					}
					viewHolder.numberEdit.setSelection(String.valueOf(num)
							.length());
					if (is_xg.equals("1")) {
						if (currentBuyNum == 0) {
							MaisidiApplication.getInstance().handler
									.obtainMessage(0, "数量超出限购范围").sendToTarget();
						} else {
							MaisidiApplication.getInstance().handler
									.obtainMessage(0,
											"您已购买" + currentBuyNum + ",数量超出限购范围")
									.sendToTarget();
						}
					}
					list.get(viewHolder.position).setNumber(
							viewHolder.numberEdit.getText().toString());
					onCountChangeListener.onCountChange(index);
					return;
				}

				list.get(viewHolder.position).setNumber(
						viewHolder.numberEdit.getText().toString());
				onCountChangeListener.onCountChange(index);
			}
		};
		viewHolder.numberEdit.addTextChangedListener(watcher);
		viewHolder.numberEdit.setTag(watcher);

		viewHolder.addButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				viewHolder.reduceButton.setEnabled(true);
				String numStr = viewHolder.numberEdit.getText().toString();
				if (TextUtils.isEmpty(numStr)) {
					list.get(viewHolder.position).setNumber("0");
					onCountChangeListener.onCountChange(index);
					return;
				}

				int num = Integer.parseInt(numStr);
				// At or above the limit, add clamps to limitNum and disables itself. The text
				// change also runs the watcher, which reports the new count.
				if (num >= limitNum) {
					num = limitNum;
					viewHolder.addButton.setEnabled(false);
					viewHolder.numberEdit.setText(String.valueOf(num));
					viewHolder.numberEdit.setSelection(String.valueOf(num)
							.length());
					list.get(viewHolder.position).setNumber(
							viewHolder.numberEdit.getText().toString());
					onCountChangeListener.onCountChange(index);
					return;
				}

				// Unlike the clamp branch, this path calls no listener directly; the count is
				// reported only through the watcher that setText fires.
				viewHolder.numberEdit.setText(String.valueOf(++num));
				viewHolder.numberEdit
						.setSelection(String.valueOf(num).length());
				list.get(viewHolder.position).setNumber(
						viewHolder.numberEdit.getText().toString());
			}

		});

		viewHolder.reduceButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				viewHolder.addButton.setEnabled(true);
				String numStr = viewHolder.numberEdit.getText().toString();
				if (TextUtils.isEmpty(numStr)) {
					list.get(viewHolder.position).setNumber("0");
					onCountChangeListener.onCountChange(index);
					return;
				}

				int num = Integer.parseInt(numStr);
				// Reducing from 1 or less sets 0 and disables reduce, so a row can sit at quantity
				// 0 rather than be removed.
				if (num <= 1) {
					viewHolder.numberEdit.setText(String.valueOf(0));
					viewHolder.numberEdit.setSelection(String.valueOf(0)
							.length());
					list.get(viewHolder.position).setNumber(
							viewHolder.numberEdit.getText().toString());
					onCountChangeListener.onCountChange(index);
					viewHolder.reduceButton.setEnabled(false);
					return;
				}

				viewHolder.numberEdit.setText(String.valueOf(--num));
				viewHolder.numberEdit
						.setSelection(String.valueOf(num).length());
				list.get(viewHolder.position).setNumber(
						viewHolder.numberEdit.getText().toString());
			}

		});

		viewHolder.clearImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onGoodsTrolleyOperationListener != null) {
					// Deletion is passed up with the group index and row position; the adapter
					// does not remove the row itself.
					onGoodsTrolleyOperationListener.delete(index, position);
				}
			}
		});

		return convertView;
	}

	public class GoodsTrolleyViewHolder {
		/**
		 * Row bound most recently; listeners read this instead of the captured position.
		 */
		int position;
		ImageView shopImage;// 产品图片
		ImageView clearImage;// 删除图片
		Button addButton;// 增加产品
		Button reduceButton;// 减少产品
		TextView titleText;// 产品标题
		TextView marketPriceText;// 产品市场价格
		TextView specText;// spec
		TextView specialPriceText;// 特殊显示 1:特价，2:促销
		TextView restrictionsText;// 限购数量
		public EditText numberEdit;// 产品数量
		LinearLayout storeLayout;// 商铺布局
	}

	// 购物车购买数量改变事件的接口
	public interface onCountChangeListener {
		void onCountChange(int index);
	}

	public void setOnCountChangeListener(onCountChangeListener onCountChangeListener){
		this.onCountChangeListener = onCountChangeListener;
	}
	
	// 购物车产品列表操作事件的接口
	public interface onGoodsTrolleyOperationListener {
		void delete(int parent, int position);
	}
	public void setGoodsTrolleyOperationListener(onGoodsTrolleyOperationListener goodsTrolleyOperationListener){
		this.onGoodsTrolleyOperationListener = goodsTrolleyOperationListener;
	}
}
