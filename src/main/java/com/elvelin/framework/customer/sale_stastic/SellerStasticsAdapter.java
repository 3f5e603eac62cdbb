package com.elvelin.framework.customer.sale_stastic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elvelin.framework.customer.entity.SellerStastic;
import com.elvelin.framework.util.ImageLoader2;
import com.elvelin.framework.util.StringUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.selberix.asdsellerapk.R;

import java.util.List;

/**
 * Lists per-seller order and return totals; a click on a row is passed to the listener.
 */
class SellerStasticsAdapter extends RecyclerView.Adapter<SellerStasticsAdapter.SellerStasticViewHolder> {

	Context context;
	public List<SellerStastic> items;
	OnSellerStasticItemClickListener itemClickListener;

	public SellerStasticsAdapter(Context context, OnSellerStasticItemClickListener itemClickListener) {
		this.context = context;
		this.itemClickListener = itemClickListener;
	}

	/**
	 * Replaces the list without copying and redraws every row; null shows an empty list.
	 */
	public void setItems(List<SellerStastic> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	@NonNull
	@Override
	public SellerStasticViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		return new SellerStasticViewHolder(LayoutInflater.from(context).inflate(R.layout.item_seller_stastic, parent, false));
	}

	@Override
	public void onBindViewHolder(@NonNull SellerStasticViewHolder holder, int position) {
		// items cannot be null here, since getItemCount returns 0 for null.
		final SellerStastic item = items.get(position);
		holder.seller.setText(item.seller);

		// The count is turned into text by string concatenation; "0" is the fallback value and "笔"
		// is the count unit.
		holder.order_num.setText(StringUtils.formatter().value(item.orderNum + "", "0").unit("笔").build());
		// For amounts the "+￥" unit is set before the value, unlike the counts.
		holder.order_amount.setText(StringUtils.formatter().unit("+￥").value(item.orderAmount, "0").build());
		holder.return_num.setText(StringUtils.formatter().value(item.returnOrderNum + "", "0").unit("笔").build());
		holder.return_amount.setText(StringUtils.formatter().unit("+￥").value(item.returnOrderAmount, "0").build());
		ImageLoader2.display(holder.img, item.img);

		// A new listener is set on every bind, capturing this row's item, so recycled views never
		// report a stale row.
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener may be null, and then clicks do nothing.
				if (itemClickListener != null)
					itemClickListener.onSellerStasticItemClickListener(item);
			}
		});
	}

	@Override
	public int getItemCount() {
		return items == null ? 0 : items.size();
	}

	public class SellerStasticViewHolder extends RecyclerView.ViewHolder {

		@BindView(R.id.img)
		SimpleDraweeView img;

		@BindView(R.id.seller)
		TextView seller;

		@BindView(R.id.order_num)
		TextView order_num;

		@BindView(R.id.order_amount)
		TextView order_amount;

		@BindView(R.id.return_num)
		TextView return_num;

		@BindView(R.id.return_amount)
		TextView return_amount;

		public SellerStasticViewHolder(@NonNull View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}
	}


	public interface OnSellerStasticItemClickListener {
		public void onSellerStasticItemClickListener(SellerStastic entity);
	}
}
