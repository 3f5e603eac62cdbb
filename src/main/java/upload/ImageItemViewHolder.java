package upload;

import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;

import androidx.recyclerview.widget.RecyclerView;

// ViewHolder for a photo item: the thumbnail and an extra view
public final class ImageItemViewHolder extends recycler.BaseViewHolder {
    /**
     * These fields are public and are not set in the constructor, so the creator must assign them.
     */
    public SimpleDraweeView image;
    public View overlay;

    public ImageItemViewHolder(View itemView) {
        super(itemView);
    }
}
