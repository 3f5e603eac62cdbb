package pager;

import androidx.viewpager.widget.ViewPager;

/** Follows a banner's pager (kind 0): marks the shown page's dot; auto advance pauses while dragged. */
public final class BannerPageListener extends ViewPager.SimpleOnPageChangeListener {
    public final BannerFragment banner;
    public final int kind;

    public BannerPageListener(BannerFragment banner, int kind) {
        this.banner = banner;
        this.kind = kind;
    }

    @Override
    public void onPageSelected(int position) {
        banner.select(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        banner.autoSwitch = state == ViewPager.SCROLL_STATE_IDLE;
    }
}
