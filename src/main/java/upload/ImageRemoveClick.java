package upload;

import android.view.View;

import androidx.lifecycle.MediatorLiveData;

import com.selberix.asdsellerapk.sale_upload.SalesUploadViewModel;

import com.selberix.asdsellerapk.common.Image;
import app.places.PlaceAdapter;

import java.util.ArrayList;
import java.util.List;

// Removes the clicked image from the view model's image list
public final class ImageRemoveClick implements View.OnClickListener {
    public final PlaceAdapter adapter;
    public final Image item;

    public ImageRemoveClick(PlaceAdapter placeAdapter, Image formField) {
        this.adapter = placeAdapter;
        this.item = formField;
    }

    @Override
    public void onClick(View view) {
        // This assumes the adapter's activity field holds a SubmitStateUpdater; any other type
        // throws ClassCastException.
        SalesUploadViewModel viewModel = ((SubmitStateUpdater) this.adapter.host).activity.viewModel;
        MediatorLiveData work = viewModel.detailData;
        List images = (List) work.getValue();
        if (images != null) {
            // The list is copied so LiveData receives a new instance and the old list stays
            // unchanged for anyone holding it.
            ArrayList newImages = new ArrayList(images);
            // The post happens only if the item was found, so nothing fires for a stale click.
            if (newImages.remove(this.item)) {
                work.setValue(newImages);
            }
        }
    }
}
