package upload;

import android.view.View;

import com.selberix.asdsellerapk.choose_pic.ImgViewActivity;
import com.selberix.asdsellerapk.sale_upload.SalesUploadActivity;

import com.selberix.asdsellerapk.common.Image;
import androidx.recyclerview.widget.RecyclerView;
import app.places.PlaceAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

// Opens the image viewer at the clicked position
public final class ImagePreviewClick implements View.OnClickListener {
    public final PlaceAdapter adapter;
    public final RecyclerView.ViewHolder viewHolder;

    public ImagePreviewClick(PlaceAdapter placeAdapter, RecyclerView.ViewHolder baseViewHolder) {
        this.adapter = placeAdapter;
        this.viewHolder = baseViewHolder;
    }

    @Override
    public void onClick(View view) {
        SalesUploadActivity activity = ((SubmitStateUpdater) this.adapter.host).activity;
        // The position comes from the holder at click time, so it reflects the item's current
        // position.
        int position = this.viewHolder.getAdapterPosition();
        List images = (List) activity.viewModel.detailData.getValue();
        // An empty or null list opens nothing.
        if (images != null && images.size() != 0) {
            ArrayList imagePaths = new ArrayList(images.size());
            Iterator it = images.iterator();
            while (it.hasNext()) {
                imagePaths.add(((Image) it.next()).getDisplayUrl());
            }
            // The viewer receives every path, not only the clicked one, and starts at that
            // position.
            ImgViewActivity.start(activity, imagePaths, position);
        }
    }
}
