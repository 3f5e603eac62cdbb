package photo.chooser;

import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import zoomable.DefaultZoomableController;
import zoomable.ZoomableDraweeView;

// Keeps the pager from intercepting touches while the image is zoomed in.
public final class ZoomPagerTouchListener implements View.OnTouchListener {
    public final ZoomableDraweeView zoomView;
    public final ViewPager pager;

    public ZoomPagerTouchListener(ZoomableDraweeView zoomView, ViewPager pager) {
        this.zoomView = zoomView;
        this.pager = pager;
    }

    /**
     * Never consumes the touch; it only toggles whether the pager may intercept it.
     */
    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        if (this.zoomView.getZoomableController() != null) {
            DefaultZoomableController controller = (DefaultZoomableController) this.zoomView.getZoomableController();
            Matrix transform = controller.transform;
            float[] values = controller.tempValues;
            transform.getValues(values);
            // Index 0 of the matrix values is the horizontal scale; above 1 means the image is
            // zoomed in, so horizontal drags pan the image.
            float scale = values[0];
            if (scale > 1.0f) {
                this.pager.requestDisallowInterceptTouchEvent(true);
                return false;
            }
        }
        // At scale 1 or below, or with no controller yet, the pager gets its swipe back.
        this.pager.requestDisallowInterceptTouchEvent(false);
        return false;
    }
}
