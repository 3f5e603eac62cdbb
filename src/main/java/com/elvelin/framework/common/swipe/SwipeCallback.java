package com.elvelin.framework.common.swipe;

import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.loopeer.itemtouchhelperextension.ItemTouchHelperExtension;

/**
 * Lets the content of a SwipeViewHolder row slide left as far as its actions are wide (when
 * swiping is enabled); other rows stay put.
 */
public class SwipeCallback<T extends SwipeViewHolder> extends ItemTouchHelperExtension.Callback {

    private final boolean swipeEnabled;

    public SwipeCallback(boolean swipeEnabled) {
        this.swipeEnabled = swipeEnabled;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder holder) {
        return makeMovementFlags(0, swipeEnabled && holder instanceof SwipeViewHolder ? ItemTouchHelper.LEFT : 0);
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getSlidingView(RecyclerView.ViewHolder holder) {
        View content = ((T) holder).getContentView();
        return content != null ? content : holder.itemView;
    }

    @SuppressWarnings("unchecked")
    @Override
    public float getOpenWidth(RecyclerView.ViewHolder holder) {
        View actions = ((T) holder).getActionContainer();
        return actions == null ? 0 : actions.getWidth();
    }
}
