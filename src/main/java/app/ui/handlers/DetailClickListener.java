package app.ui.handlers;

import android.view.View;

import com.selberix.asdsellerapk.task.detail.TaskIllustrateAdapter;

public final class DetailClickListener implements View.OnClickListener {

    public final TaskIllustrateAdapter owner;
    public final ImageViewHolder holder;

    public DetailClickListener(TaskIllustrateAdapter owner, ImageViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Passes the holder's current position to the adapter's listener when clicked.
        owner.listener.onEvent(holder.getPosition());
    }
}
