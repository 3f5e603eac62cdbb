package imgpager;

import androidx.viewpager.widget.ViewPager;

import com.selberix.asdsellerapk.choose_pic.ImgViewActivity;

/**
 * Follows the image viewer's pages; kind 1 (the only one used) keeps the title on the page shown.
 */
public final class ImgPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    public final ImgViewActivity activity;
    public final int kind;

    public ImgPageChangeListener(ImgViewActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onPageSelected(int position) {
        activity.updateTitle(position);
    }
}
