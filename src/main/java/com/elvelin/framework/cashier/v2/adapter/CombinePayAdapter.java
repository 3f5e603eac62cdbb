package com.elvelin.framework.cashier.v2.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elvelin.framework.cashier.v2.PayChannelIcons;
import com.elvelin.framework.cashier.v2.response.entity.PayChannelEntity;
import com.selberix.asdsellerapk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Combined-payment list: each row lets a channel be checked and given an amount; every change
 * calls OnCalListener so totals can be recalculated.
 */
public class CombinePayAdapter extends RecyclerView.Adapter {
    private Context context;
    private LayoutInflater inflater;
    private List<PayChannelEntity> payChannels;
    private OnCalListener onCalListener;

    public List<PayChannelEntity> getPayChannels() {
        return payChannels;
    }

    public CombinePayAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        payChannels = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemViewHolder((ItemViewHolder) holder, position);
    }

    public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(inflater.inflate(R.layout.activity_cashier_v2_combinepay_item, null));
    }

    public void bindItemViewHolder(final ItemViewHolder holder, int position) {
        // Uses the holder's adapter position, not the position argument; both refer to the same
        // row during a normal bind.
        final PayChannelEntity payChannel = payChannels.get(holder.getAdapterPosition());

        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleChecked(holder);
            }
        });

        holder.select.setChecked(payChannel.checked);
        holder.select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleChecked(holder);
            }

        });
        holder.icon.setImageResource(PayChannelIcons.getIconRes(payChannel.code));
        holder.name.setText(payChannel.name);
        // Holders are recycled, so the watcher from the previous bind is kept in the tag and
        // removed first; otherwise old watchers would write into other rows.
        if (holder.input.getTag() instanceof TextWatcher) {
            holder.input.removeTextChangedListener((TextWatcher) holder.input.getTag());
        }
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString().trim();
                int dotPosition = content.lastIndexOf(".");
                // Allows at most two digits after the dot: "12.345" has dot index 2 and length 6,
                // and 6 - 2 = 4 > 3, so the last character is dropped to give "12.34".
                if (dotPosition >= 0 && content.length() - dotPosition > 3) {//小数点后面不超过两位小数
                    // setText re-enters afterTextChanged with the trimmed text, which then passes
                    // the check and is stored.
                    holder.input.setText(content.substring(0, content.length() - 1));
                    holder.input.setSelection(content.length() - 1);
                    return;
                }
                // Stores the trimmed text on the entity at the current position; the rebind reads
                // it back from there.
                getPayChannels().get(holder.getAdapterPosition()).input_str = s.toString().trim();
                if (onCalListener != null) {
                    onCalListener.onCal();
                }
            }
        };

        // The watcher is attached only after setText, so restoring the saved input does not fire
        // onCal or overwrite the entity.
        holder.input.setTag(textWatcher);
        holder.input.setText(payChannel.input_str);
        holder.input.addTextChangedListener(textWatcher);

        // Unchecked channels cannot be edited and are shown grey.
        holder.input.setEnabled(payChannel.checked);
        holder.input.setTextColor(context.getResources().getColor(payChannel.checked ? R.color.orange_red : R.color.gray_custom));
    }

    /**
     * Unchecking also clears the amount, so a deselected channel contributes nothing to the total.
     */
    private void toggleChecked(ItemViewHolder holder) {
        if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
            return;
        }
        boolean checked = getPayChannels().get(holder.getAdapterPosition()).checked;
        getPayChannels().get(holder.getAdapterPosition()).checked = !checked;
        if (!getPayChannels().get(holder.getAdapterPosition()).checked) {
            getPayChannels().get(holder.getAdapterPosition()).input_str = "";
        }
        if (onCalListener != null) {
            onCalListener.onCal();
        }
        // Redraws all rows so the enabled state and text colour follow the new checked state.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return payChannels.size();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.layout)
        LinearLayout layout;
        @BindView(R.id.select)
        CheckBox select;
        @BindView(R.id.icon)
        ImageView icon;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.input)
        EditText input;

        public ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }


    public void setOnCalListener(OnCalListener onCalListener) {
        this.onCalListener = onCalListener;
    }

    public interface OnCalListener {
        void onCal();
    }
}
