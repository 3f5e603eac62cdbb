package upload;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder for the add-photo slot; it needs no fields of its own.
 */
public final class ImageAddViewHolder extends recycler.BaseViewHolder {
    public ImageAddViewHolder(View itemView) {
        super(itemView);
    }
}
