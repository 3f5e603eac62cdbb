package upload;

import android.view.View;

import com.selberix.asdsellerapk.choose_pic.ImgViewActivity;
import com.selberix.asdsellerapk.sale_upload.SalesUploadActivity;

import common.FormField;
import g1.r1_2;
import app.places.PlaceAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

// Opens the image viewer at the clicked position
public final class ImagePreviewClick implements View.OnClickListener {
    public final PlaceAdapter adapter;
    public final r1_2 viewHolder;

    public ImagePreviewClick(PlaceAdapter placeAdapter, r1_2 baseViewHolder) {
        this.adapter = placeAdapter;
        this.viewHolder = baseViewHolder;
    }

    @Override
    public void onClick(View view) {
        SalesUploadActivity activity = ((SubmitStateUpdater) this.adapter.activity).activity;
        // The position comes from the holder at click time, so it reflects the item's current
        // position.
        int position = this.viewHolder.c();
        List images = (List) activity.viewModel.detailData.d();
        // An empty or null list opens nothing.
        if (images != null && images.size() != 0) {
            ArrayList imagePaths = new ArrayList(images.size());
            Iterator it = images.iterator();
            while (it.hasNext()) {
                imagePaths.add(((FormField) it.next()).path());
            }
            // The viewer receives every path, not only the clicked one, and starts at that
            // position.
            ImgViewActivity.start(activity, imagePaths, position);
        }
    }
}
