package upload;

import android.view.View;

import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.sale_upload.SalesUploadActivity;

import androidx.recyclerview.widget.RecyclerView;
import app.places.PlaceAdapter;

// Long click on a photo slot opens the image menu
public final class ImageLongClick implements View.OnLongClickListener {
    public final PlaceAdapter adapter;
    public final RecyclerView.ViewHolder viewHolder;

    public ImageLongClick(PlaceAdapter placeAdapter, RecyclerView.ViewHolder baseViewHolder) {
        this.adapter = placeAdapter;
        this.viewHolder = baseViewHolder;
    }

    @Override
    public final boolean onLongClick(View view) {
        // The cast requires adapter.host to be a SubmitStateUpdater.
        SubmitStateUpdater updater = (SubmitStateUpdater) this.adapter.host;
        int position = this.viewHolder.getAdapterPosition();
        SalesUploadActivity activity = updater.activity;
        activity.showChooseDialog(position, activity.getString(R.string.upload_pic));
        // Returning true consumes the long press, so no regular click follows it.
        return true;
    }
}
