package com.elvelin.framework.aibao.detail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selberix.asdsellerapk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows order detail rows; the view type comes from each item's getType(), where 1 is a normal
 * row, 2 a clickable row and 0 a divider.
 */
class AibaoOrderDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  @Nullable
  List<AiBaoOrderDetailItem> items;
  Callback callback;


  /**
   * Copies the list and drops null entries, so later edits to the caller's list do not change the
   * rows shown; passing null shows nothing.
   */
  public void setItems(@Nullable List<? extends AiBaoOrderDetailItem> items) {
    if (items != null) {
      this.items = new ArrayList<>();
      for (AiBaoOrderDetailItem item : items) {
        if (item != null) {
          this.items.add(item);
        }
      }

    } else {
      this.items = null;
    }
    notifyDataSetChanged();
  }

  public AibaoOrderDetailAdapter(Callback callback) {
    this.callback = callback;
  }


  @Override
  public int getItemViewType(int position) {
    // Relies on items being non-null, which holds whenever getItemCount is above zero.
    return getItem(position).getType();
  }

  protected AiBaoOrderDetailItem getItem(int position) {
    return items.get(position);
  }

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    LayoutInflater inflater = LayoutInflater.from(parent.getContext());
    RecyclerView.ViewHolder holder = null;
    // 1: normal row, 2: clickable row, 0: divider
    if (viewType == 1) {
      View v = inflater.inflate(R.layout.item_normal_aibao_order_detail, parent, false);
      holder = new NormalViewHolder(v);
    } else if (viewType == 2) {
      View v = inflater.inflate(R.layout.item_clickable_aibao_order_detail, parent, false);
      holder = new ClickableViewHolder(v);
    } else if (viewType == 0) {
      View v = inflater.inflate(R.layout.item_dividor_aibao_order_detail, parent, false);
      holder = new DividerViewHolder(v);
    }
    // Any other type value returns null here, and RecyclerView does not accept a null holder, so
    // getType must be 0, 1 or 2.
    return holder;
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    AiBaoOrderDetailItem item = getItem(position);
    // The clickable check must come first because ClickableViewHolder extends NormalViewHolder;
    // divider rows and mismatched items are left unbound.
    if (holder instanceof ClickableViewHolder && item instanceof ClickableItem) {
      ((ClickableViewHolder) holder).bind((ClickableItem) item);
    } else if (holder instanceof NormalViewHolder && item instanceof NormalItem) {
      ((NormalViewHolder) holder).bind((NormalItem) item);
    }
  }

  @Override
  public int getItemCount() {
    return items == null ? 0 : items.size();
  }

  public static class DividerViewHolder extends RecyclerView.ViewHolder {

    public DividerViewHolder(@NonNull View itemView) {
      super(itemView);
    }
  }

  public static class NormalViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.name)
    public TextView name;
    @BindView(R.id.value)
    public TextView value;

    public NormalViewHolder(@NonNull View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }

    public void bind(final NormalItem item) {
      name.setText(item.name);
      value.setText(item.value);
      // A valueColor of 0 means no colour was set and falls back to the default dark text; a truly
      // transparent colour therefore cannot be chosen.
      value.setTextColor(item.valueColor == 0 ? 0xFF191A1C : item.valueColor);
    }
  }

  /**
   * This is a non-static inner class so the click handler can reach the adapter's callback.
   */
  public class ClickableViewHolder extends NormalViewHolder {

    public ClickableViewHolder(@NonNull View itemView) {
      super(itemView);
    }

    @Override
    public void bind(final NormalItem item) {
      super.bind(item);
      // The listener is replaced on every bind, so a recycled holder always reports the item it
      // currently shows.
      itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // Items that are not ClickableItem, or a missing callback, make the tap do nothing.
          if (item instanceof ClickableItem && callback != null) {
            callback.onClickableItem((ClickableItem) item);
          }
        }
      });
    }
  }

  public interface Callback {
    void onClickableItem(ClickableItem item);
  }
}
