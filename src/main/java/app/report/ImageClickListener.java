package app.report;

import com.selberix.asdsellerapk.common.Image;

/**
 * Told which uploaded picture of the sales report's list was tapped.
 */
public interface ImageClickListener {
    void onImageClick(Image image);
}
