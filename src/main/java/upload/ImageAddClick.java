package upload;

import android.view.View;

import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.sale_upload.SalesUploadActivity;

import androidx.recyclerview.widget.RecyclerView;
import app.places.PlaceAdapter;

// OnClickListener for the "add photo" button in a photo slot
// Looks up the activity via PlaceAdapter → SubmitStateUpdater, then calls showImageMenu(slot, uploadPicStr)
public final class ImageAddClick implements View.OnClickListener {
    public final PlaceAdapter adapter;
    public final RecyclerView.ViewHolder viewHolder;

    public ImageAddClick(PlaceAdapter placeAdapter, RecyclerView.ViewHolder baseViewHolder) {
        this.adapter = placeAdapter;
        this.viewHolder = baseViewHolder;
    }

    @Override
    public void onClick(View v) {
        // The activity is reached through the SubmitStateUpdater stored in the adapter; if it is
        // any other type, the cast throws.
        SubmitStateUpdater updater = (SubmitStateUpdater) adapter.host;
        int slot = viewHolder.getAdapterPosition();
        SalesUploadActivity activity = updater.activity;
        // This does the same as a long click on an image item.
        activity.showChooseDialog(slot, activity.getString(R.string.upload_pic));
    }
}
