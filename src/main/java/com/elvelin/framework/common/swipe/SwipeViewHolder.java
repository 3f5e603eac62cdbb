package com.elvelin.framework.common.swipe;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list row whose content slides left to show the actions behind it (SwipeCallback).
 */
public abstract class SwipeViewHolder extends RecyclerView.ViewHolder {

    public SwipeViewHolder(View itemView) {
        super(itemView);
    }

    /** The part of the row that slides. */
    protected abstract View getContentView();

    /** The actions behind the content; none by default. */
    protected View getActionContainer() {
        return null;
    }

    /** Slides the content aside to show the actions (open), or back over them. */
    public void setSwipeOpen(boolean open) {
        View content = getContentView() != null ? getContentView() : itemView;
        View actions = getActionContainer();
        content.setTranslationX(open && actions != null ? -actions.getWidth() : 0);
    }
}
