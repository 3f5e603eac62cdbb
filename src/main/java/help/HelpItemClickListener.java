package help;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * {@link HelpCenterAdapter}
 * Entry children item click event dispatcher
 */
public final class HelpItemClickListener implements View.OnClickListener {
    /**
     * Shared selection state lives on the adapter, so one open entry holds across all rows.
     */
    public final HelpCenterAdapter adapter;
    public final HelpItemViewHolder holder;

    public HelpItemClickListener(HelpCenterAdapter adapter, HelpItemViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // 切换展开状态
        if (adapter.selectedPosition != null && adapter.selectedPosition == holder.getAdapterPosition()) {
            adapter.selectedPosition = null;
        } else {
            adapter.selectedPosition = holder.getAdapterPosition();
        }
        // 刷新全部
        adapter.notifyDataSetChanged();
        RecyclerView rv = adapter.recyclerView;
        // When nothing is selected, 0 is passed instead.
        int selectedPosition = adapter.selectedPosition == null ? 0 : adapter.selectedPosition;
        rv.scrollToPosition(selectedPosition);
    }
}
