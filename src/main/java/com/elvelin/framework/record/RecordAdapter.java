package com.elvelin.framework.record;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elvelin.framework.common.swipe.SwipeViewHolder;
import com.elvelin.framework.record.database.ActivityRecord;
import com.elvelin.framework.record.database.Record;
import com.elvelin.framework.record.database.RemoteRecord;
import com.elvelin.framework.util.DateUtils;
import com.selberix.asdsellerapk.R;

import java.util.ArrayList;
import java.util.List;

public class RecordAdapter extends RecyclerView.Adapter {

    Context context;
    EventListener listener;
    public List<Record> records;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindRecordViewHolder((RecordViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createRecordViewHolder(parent, viewType);
    }

    public RecordAdapter(Context ctx, EventListener l) {
        context = ctx;
        listener = l;
    }

    /**
     * Incremental path applies only when the current list is non-empty and every shown record is
     * still present in data; new records are appended at the end, otherwise the whole list is
     * replaced.
     */
    public boolean refreshRecords(List<Record> data) {
        boolean changed;
        // Relies on Record equality; with records [a,b] and data [a,b,c], only c is appended and
        // true is returned, while data [b,c] triggers a full reset.
        if (data != null && records != null && records.size() != 0 && data.containsAll(records)) {
            List<Record> newData = new ArrayList<>(data);
            newData.removeAll(records);
            // False when data holds exactly the shown records, so the caller can tell nothing new
            // arrived.
            changed = newData.size() > 0;
            appendRecords(newData);
        } else {
            changed = true;
            setRecords(data);
        }
        return changed;
    }

    /**
     * Copies into a fresh list so later changes to the caller's list do not alter what the adapter
     * shows; null yields an empty list.
     */
    public void setRecords(List<Record> data) {
        records = new ArrayList<>();
        if (data != null) {
            records.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * Null or empty input returns without notifying, so no empty range insert is posted.
     */
    public void appendRecords(List<Record> data) {
        if (data == null || data.size() == 0) {
            return;
        }
        if (records == null) {
            records = new ArrayList<>();
        }
        // Taken before addAll so the inserted range starts where the old list ended, e.g. 5 old
        // plus 3 new notifies positions 5 to 7.
        int oldSize = getItemCount();
        records.addAll(data);
        notifyItemRangeInserted(oldSize, data.size());
    }

    public RecordViewHolder createRecordViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_record, parent, false);
        return new RecordViewHolder(view);
    }

    /**
     * Holders are recycled, so every view state, the swipe state and the click listeners are reset
     * on each bind for whichever record type applies.
     */
    public void bindRecordViewHolder(RecordViewHolder holder, int position) {

        final Record record = records.get(position);
        // Closes any swipe left open by the record this holder showed before.
        holder.setSwipeOpen(false);
        holder.flag.setVisibility(record.isSpecail() ? View.VISIBLE : View.GONE);
        // A visible spacer separates records logged more than 10 seconds after the one above.
        holder.space.setVisibility(hasTimeGap(position) ? View.VISIBLE : View.GONE);
        holder.spec.setText(record.isSpecail() ? "取消关注" : "关注");
        holder.spec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Passes the inverse of the current flag, so each tap toggles the mark.
                    listener.onItemMarkSpecial(record, !record.isSpecail());
                }
            }
        });
        if (record.concrete instanceof RemoteRecord) {
            final RemoteRecord concrete = (RemoteRecord) record.concrete;
            holder.what.setText("接");
            String start = DateUtils.formatDate("MM-dd HH:mm:ss.SSS", concrete.startTimeMillis);
            String end = DateUtils.formatDate("MM-dd HH:mm:ss.SSS", concrete.endTimeMillis);
            holder.date.setText(start + " 至 " + end);
            holder.info.setText(concrete.jsonStr);
            // Empty or null result shows the error state in red; a result without the Code 0000
            // substring shows the abnormal state in orange; otherwise gray normal.
            if (TextUtils.isEmpty(concrete.result)) {
                holder.state.setText("错误");
                holder.state.setTextColor(ContextCompat.getColor(holder.state.getContext(), R.color.custom_red));
            } else if (!concrete.result.contains("\"Code\":\"0000\"")) {
                holder.state.setText("异常");
                holder.state.setTextColor(ContextCompat.getColor(holder.state.getContext(), R.color.custom_orange));
            } else {
                holder.state.setTextColor(ContextCompat.getColor(holder.state.getContext(), R.color.gray_custom));
                holder.state.setText("正常");
            }
            holder.content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onItemClick(concrete);
                    }
                }
            });
        } else if (record.concrete instanceof ActivityRecord) {
            final ActivityRecord concrete = (ActivityRecord) record.concrete;
            holder.what.setText("页");
            String time = DateUtils.formatDate("MM-dd HH:mm:ss.SSS", concrete.time);
            holder.date.setText(time);
            holder.info.setText(ActivityNameFormatter.format(concrete.name));
            holder.state.setText(concrete.info);
            holder.state.setTextColor(ContextCompat.getColor(holder.state.getContext(), R.color.gray_custom));
            holder.content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onItemClick(concrete);
                    }
                }
            });
        }
    }

    // true when this record is more than 10 seconds apart from the previous one
    private boolean hasTimeGap(int pos) {
        int prevIndex = pos - 1;
        // The first row and out-of-range positions never show a gap.
        if (prevIndex < 0 || pos >= records.size()) {
            return false;
        }
        long current = records.get(pos).time;
        long prev = records.get(prevIndex).time;
        // Absolute difference, so the gap shows whichever way the list is sorted; 10000 ms is the
        // 10 second threshold.
        return Math.abs(prev - current) > 10000;
    }

    @Override
    public int getItemCount() {
        return records == null ? 0 : records.size();
    }

    /**
     * The swipe base class slides the content view to reveal the spec action view.
     */
    public static class RecordViewHolder extends SwipeViewHolder {

        @BindView(R.id.what) TextView what;
        @BindView(R.id.date) TextView date;
        @BindView(R.id.state) TextView state;
        /**
         * The info and content ids come from other libraries' R classes, so the item layout must
         * use those same ids.
         */
        @BindView(butterknife.R.id.info) TextView info;
        @BindView(R.id.spec) TextView spec;
        @BindView(com.yalantis.ucrop.R.id.content) View content;
        @BindView(R.id.flag) View flag;
        @BindView(R.id.space) View space;

        public RecordViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        protected View getContentView() {
            return content;
        }

        @Override
        protected View getActionContainer() {
            return spec;
        }
    }

    public interface EventListener {

        void onItemClick(RemoteRecord record);

        void onItemClick(ActivityRecord record);

        void onItemMarkSpecial(Record record, boolean spec);
    }
}
