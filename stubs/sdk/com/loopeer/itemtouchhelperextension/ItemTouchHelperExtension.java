// Stand-in for the ItemTouchHelperExtension library, which no repository serves: list rows that
// slide open to show the actions behind them, built on androidx's ItemTouchHelper. Only the members
// the app calls.
package com.loopeer.itemtouchhelperextension;

import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class ItemTouchHelperExtension {

    private final Callback callback;
    private final ItemTouchHelper helper;

    public ItemTouchHelperExtension(Callback callback) {
        this.callback = callback;
        this.helper = new ItemTouchHelper(callback);
    }

    public void attachToRecyclerView(RecyclerView recyclerView) {
        helper.attachToRecyclerView(recyclerView);
    }

    /** Lets the row under the finger slide; a row open before closes. */
    public void startSwipe(RecyclerView.ViewHolder holder) {
        if (callback.opened != null && callback.opened != holder) {
            closeOpened();
        }
        helper.startSwipe(holder);
    }

    /** Slides the open row back. */
    public void closeOpened() {
        if (callback.opened != null) {
            callback.getSlidingView(callback.opened).setTranslationX(0);
            callback.opened = null;
        }
    }

    /**
     * A row slides left by at most the width of what lies behind it; let go past half of that it
     * stays open, else it slides back. A row is never swiped away.
     */
    public abstract static class Callback extends ItemTouchHelper.Callback {

        RecyclerView.ViewHolder opened;

        /** The part of the row that slides. */
        public abstract View getSlidingView(RecyclerView.ViewHolder holder);

        /** How far the row opens. */
        public abstract float getOpenWidth(RecyclerView.ViewHolder holder);

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder holder, RecyclerView.ViewHolder target) {
            return false;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder holder, int direction) {
        }

        @Override
        public float getSwipeThreshold(RecyclerView.ViewHolder holder) {
            return Float.MAX_VALUE;
        }

        @Override
        public float getSwipeEscapeVelocity(float defaultValue) {
            return Float.MAX_VALUE;
        }

        @Override
        public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder holder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
            float width = getOpenWidth(holder);
            float x = Math.min(0, Math.max(dX, -width));
            if (isCurrentlyActive) {
                opened = x <= -width / 2 && width > 0 ? holder : (opened == holder ? null : opened);
            } else if (opened == holder) {
                x = -width;
            }
            getSlidingView(holder).setTranslationX(x);
        }

        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder holder) {
            if (opened != holder) {
                getSlidingView(holder).setTranslationX(0);
            }
        }
    }
}
