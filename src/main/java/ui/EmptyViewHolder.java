package ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selberix.asdsellerapk.R;

/** The row an EmptyWrapperAdapter shows while its adapter has no items (layout ui_empty). */
public class EmptyViewHolder extends RecyclerView.ViewHolder {
    public final TextView textView;

    public EmptyViewHolder(View itemView) {
        super(itemView);
        textView = itemView.findViewById(R.id.tv);
    }
}
