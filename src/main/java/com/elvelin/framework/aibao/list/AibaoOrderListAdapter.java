package com.elvelin.framework.aibao.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elvelin.framework.aibao.detail.AiBaoOrderDetailActivity;
import com.elvelin.framework.common.BaseListAdapter;
import com.selberix.asdsellerapk.R;

/**
 * Shows one card per order, each with a nested ListView of detail rows; tapping the card or any of
 * its rows opens the order detail.
 */
class AibaoOrderListAdapter extends BaseListAdapter {


  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    // Every holder is created by createHolder, so this cast always succeeds.
    bindHolder((ViewHolder) holder, position);
  }

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    return createHolder(parent, viewType);
  }

  public ViewHolder createHolder(@NonNull ViewGroup parent,
      int viewType) {
    View itemView = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.item_aibao_order_list, parent, false);
    return new ViewHolder(itemView);
  }

  public void bindHolder(@NonNull ViewHolder holder, int position) {
    // The list field is declared in BaseListAdapter; its entries are assumed to be AiBaoOrder and
    // anything else fails with ClassCastException.
    final AiBaoOrder item = (AiBaoOrder) list.get(position);
    holder.name.setText(item.productName);
    holder.state.setText(item.stateDesc);
    // Only the to-pay status text is shown in red; every other status uses grey.
    if ("待支付".equals(item.stateDesc)) {
      holder.state.setTextColor(0xFFFF4444);
    } else {
      holder.state.setTextColor(0xFF888E99);
    }
    // A new SimpleAdapter is created on each bind, so a recycled card never keeps the rows of its
    // previous order.
    holder.lv.setAdapter(new SimpleAdapter(holder.lv.getContext(),
        item.getSubItemsList(),
        R.layout.sub_item_aibao_order_list,
        new String[]{"name", "value"},
        new int[]{R.id.name, R.id.value}));

    // Taps on the nested list do not reach the card's own listener, so the rows need a listener of
    // their own.
    holder.lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        openOrderDetail(parent.getContext(), item.orderId);
      }
    });

    holder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        openOrderDetail(v.getContext(), item.orderId);
      }
    });
  }

  protected void openOrderDetail(Context context, String orderId) {
    AiBaoOrderDetailActivity.startWithOrderId(context, orderId);

  }

  @Override
  public int getItemCount() {
    return list == null ? 0 : list.size();
  }


  public static class ViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.state)
    TextView state;
    @BindView(R.id.lv)
    ListView lv;

    public ViewHolder(@NonNull View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }
}
