package upload;

import com.selberix.asdsellerapk.common.Image;

/** Told that a photo was taken out of a photo grid. */
public interface PhotoListCallback {
    void onPhotoRemoved(Image image);
}
