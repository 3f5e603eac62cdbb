/*
 * setData puts a new adapter on the pager and rebuilds the indicator row with one dot per image,
 * and select toggles the dots' selected state by index. viewPager and indicatorLayout are public
 * fields assigned from outside after construction, and both must be set before setData or select
 * is called. ImagePagerAdapter makes one Fresco view per image and uses that view as its page key.
 */
package pager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.lifecycle.MediatorLiveData;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.common.Image;

import java.util.List;

/**
 * A banner of images in a pager with one indicator dot per image. pageData ticks every 5 s while
 * the screen shows it (BannerInitializer) and advances the pager, unless the user is dragging it
 * (autoSwitch false).
 */
public final class BannerFragment {
    public final View root;
    public final MediatorLiveData pageData = new MediatorLiveData();
    public ViewPager viewPager;
    public LinearLayout indicatorLayout;
    /**
     * This is a boxed Boolean, so it stays null until it is first assigned.
     */
    public Boolean autoSwitch;

    public BannerFragment(View root) {
        this.root = root;
    }

    public void setData(List<Image> images) {
        viewPager.setAdapter(new ImagePagerAdapter(images));
        indicatorLayout.removeAllViews();
        // With one image or none, the row is left without dots. The adapter is set before this
        // check, so the pager still shows the single image.
        if (images == null || images.size() <= 1) {
            return;
        }
        Context context = indicatorLayout.getContext();
        // This is 6 dp in pixels. At density 2.0 it is round(12.0) = 12 px, used as each dot's
        // width and height and as the gap before every dot but the first.
        int size = Math.round(6 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < images.size(); i++) {
            View dot = new View(context);
            dot.setBackgroundResource(R.drawable.banner_indicator);
            dot.setSelected(i == 0);
            FrameLayout frame = new FrameLayout(context);
            // The dots are spaced by left padding on each wrapper rather than by a margin, and the
            // first dot gets none.
            frame.setPadding(i == 0 ? 0 : size, 0, 0, 0);
            frame.addView(dot, new FrameLayout.LayoutParams(size, size));
            indicatorLayout.addView(frame);
        }
    }

    /** Marks the dot of the shown page. */
    public void select(int position) {
        // Each child is a FrameLayout whose child 0 is the dot, as setData builds them. A position
        // past the last dot leaves every dot unselected.
        for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
            ((FrameLayout) indicatorLayout.getChildAt(i)).getChildAt(0).setSelected(i == position);
        }
    }

    public static final class ImagePagerAdapter extends PagerAdapter {
        public final List<Image> images;

        public ImagePagerAdapter(List<Image> images) {
            this.images = images;
        }

        @Override
        public int getCount() {
            // A null list gives an empty pager instead of throwing.
            return images == null ? 0 : images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            SimpleDraweeView imageView = new SimpleDraweeView(container.getContext());
            imageView.setImageURI(images.get(position).getDisplayUrl());
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
