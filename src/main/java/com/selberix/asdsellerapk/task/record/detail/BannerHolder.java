package com.selberix.asdsellerapk.task.record.detail;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import b.m.h_2;
import b.m.i;
import b.m.n;
import b.m.q;
import b.m.r;
import b.v.a.a;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.choose_pic.ImgViewActivity;
import com.selberix.asdsellerapk.common.Image;

import d.a.g.f.p;
import seller.app.core.util.DisplayUtil;
import seller.app.core.util.ImageLoader;

import java.util.List;

/**
 * 类描述:轮播
 */
public class BannerHolder extends RecyclerView.ViewHolder implements h_2 {

    public ViewPager viewPager;
    public LinearLayout indicatorLayout;

    public final int pageLimit = 5;

    public BannerHolder(View itemView, i lifecycleOwner,int padding) {
        super(itemView);
        viewPager = itemView.findViewById(R.id.vp);
        indicatorLayout = itemView.findViewById(R.id.layout1);

        itemView.setPaddingRelative(padding,0,padding,0);

        // Selecting a page clears every dot and then marks the one at that position; positions
        // with no dot are ignored, since one image gets no dots.
        viewPager.b(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void c(int position) {
                final int childCount = indicatorLayout.getChildCount();

                // reset all isSelect= false
                for (int i = 0; i < childCount; i++) setIndicatorSelected(i, false);

                // activate position
                if (position >= 0 && position < childCount) setIndicatorSelected(position, true);
            }

            public final void setIndicatorSelected(int position, boolean selected) {
                ((FrameLayout) indicatorLayout.getChildAt(position)).getChildAt(0).setSelected(selected);
            }

            @Override
            public void b(int state) {
                // Auto-advance runs only while the pager reports scroll state 0, so a drag in
                // progress is not interrupted.
                onFirstPage = state == 0;
            }

        });

        // auto slide
        lifecycleOwner.a().a(this);
        // Ticks come through an observable bound to the owner, so advancing happens only while the
        // owner is active.
        tickEvents.h(lifecycleOwner, new q<Long>() {
            @Override
            public void a(Long tick) {
                final a pagerAdapter = viewPager.getAdapter();
                final int pageCount = (pagerAdapter == null? 0 : pagerAdapter.d());
                if (pageCount <= 0 || !isAutoPlayAllowed(BannerHolder.this)) return;

                final int currentItem = viewPager.getCurrentItem();
                // Wraps around to the start, e.g. with 3 pages 2 becomes 0.
                final int newItem = (currentItem + 1) % pageCount;
                viewPager.setCurrentItem(newItem, true);
            }
        });
    }

    /**
     * Stays null until the first scroll-state change, and null counts as idle.
     */
    public Boolean onFirstPage;
    public static boolean isAutoPlayAllowed(BannerHolder holder) {
        return holder.isOnFirstPage()
                ;
    }

    public final boolean isOnFirstPage() {
        return onFirstPage == null || onFirstPage;
    }

    public void setImages(List<Image> images) {
        viewPager.setAdapter(new ImagePagerAdapter(images));

        // indicator
        indicatorLayout.removeAllViews();
        if (images != null && images.size() > 1) {
            final Context context = indicatorLayout.getContext();
            final int size = DisplayUtil.dpToPx(context, 6);
            for (int i = 0; i < images.size(); i++) {
                View indexView = new View(context);
                indexView.setBackgroundResource(R.drawable.banner_indicator);
                indexView.setSelected(i == 0);
                ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(size, size);
                // Every dot after the first is offset by one dot width, 6dp, to space them out.
                lp.setMarginStart(i==0?0:size);
                lp.leftMargin = i==0?0:size;
                FrameLayout frameLayout = new FrameLayout(context);
                frameLayout.setPadding(i==0?0:size,0,0,0);
                frameLayout.addView(indexView,lp);
                indicatorLayout.addView(frameLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            }
        }
    }

    public CountDownTimer tickTimer;
    public n<Long> tickEvents = new n<>();
    @r(Lifecycle.Event.ON_RESUME)
    public void startTick() {
        // Long.MAX_VALUE makes the countdown practically endless, so it serves as a repeating 5 s
        // ticker.
        tickTimer = new CountDownTimer(Long.MAX_VALUE, 5000) {
            @Override
            public void onTick(long millis) {
                tickEvents.n(millis);
            }

            @Override
            public void onFinish() {
                tickEvents.n(0L);
            }
        };
        tickTimer.start();
    }

    /**
     * The timer is cancelled and cleared on pause, and a new one is made on resume, so no more
     * than one runs at a time.
     */
    @r(Lifecycle.Event.ON_PAUSE)
    public void stopTick() {
        if (tickTimer != null) {
            tickTimer.cancel();
            tickTimer = null;
        }
    }

    public static class ImagePagerAdapter extends a {

        public List<Image> images;

        public ImagePagerAdapter(List<Image> images) {
            this.images = images;
        }

        @Override
        public int d() {
            return images == null ? 0 : images.size();
        }

        @Override
        public boolean h(View view, Object o) {
            return view == o;
        }

        @Override
        public Object g(final ViewGroup container, final int position) {
            SimpleDraweeView imageView = new SimpleDraweeView(container.getContext());
            imageView.getHierarchy().u(p.b_2.h);
            container.addView(imageView);

            ImageLoader.load(imageView, images.get(position).getDisplayUrl(), container.getWidth(),
                    container.getHeight());

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ImgViewActivity.start(container.getContext(), images, position);
                }
            });
            return imageView;
        }

        @Override
        public void a(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
