// Stand-in for SlideDetailsLayout, which no package registry serves: a plain frame for the panels; it
// does not slide here, so its listener is only kept.
package cn.bleu.widget.slidedetails;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SlideDetailsLayout extends FrameLayout {
    public enum Status {
        OPEN, CLOSE
    }

    public interface OnSlideDetailsListener {
        void onStatucChanged(Status status);
    }

    private OnSlideDetailsListener listener;

    public SlideDetailsLayout(Context context) {
        super(context);
    }

    public SlideDetailsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSlideDetailsListener(OnSlideDetailsListener listener) {
        this.listener = listener;
    }
}
