package com.elvelin.framework.common;

import android.content.Context;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.selberix.asdsellerapk.R;

import java.lang.ref.WeakReference;

/**
 * Looping ad pager. The page array holds one extra copy at each end (the last image first, the
 * first image last), and the pager jumps silently from a copy to the real page so the scrolling
 * seems endless.
 */
public class AdViewpagerUtil {
	/**
	 * 广告页点击事件监听
	 */
	public interface OnAdItemClickListener {
		/**
		 * 设置广告在被点击时的事件
		 * @param itemView 当前itemView
		 * @param position 当前itemView所在位置
		 */
		void onItemClick(View itemView, int position);
	}

	private Context context; // 上下文
	private ViewPager viewPager; // 顶部广告页
	private LinearLayout indicatorLayout; // 广告页指示器父容器
	private String[] imageUrls; // 图片地址路径
	OnLoadImageLisenter imageLoader; // 图片加载器
	private OnAdPageChangeListener pageChangeListener; // 翻页监听器
	private OnAdItemClickListener itemClickListener; // 点击事件监听器
	private ImagePagerAdapter pagerAdapter; // 广告页Adapter

	private ImageView[] pageViews; // 广告页itemview
	private ImageView[] indicatorViews; // 广告页指示器
	private boolean scrollingForward = true; // 广告页是否是向前滚动
	/**
	 * Both positions start at 1, which is the first real page, because page 0 is the copy of the
	 * last image.
	 */
	private int previousPosition = 1; // 上一次广告页位置
	private int currentPosition = 1; // 当前广告页位置
	private int indicatorIndex = 0; // 广告页指示器位置
	private int intervalMillis = 3000; // 广告页间隔滚动时间
	private int pageCount = 0; // 广告页itemview个数
	private boolean autoScrolling = false; // 广告页是否正在滚动

	// /默认参数值
	private int dotSize = 8; // 指示器圆点大小
	private int dotMargin = 4; // 指示器圆点间距

	Runnable autoScrollTask = new AutoScrollTask(this); // 自动滚动任务

	public AdViewpagerUtil(Context context, ViewPager viewPager,
						   LinearLayout indicatorLayout, int adnum, int intervalSecond,
						   String[] imgUrls) {
		this.context = context;
		this.viewPager = viewPager;
		this.indicatorLayout = indicatorLayout;
		// The adnum argument sets the dot size. intervalSecond is not stored, so the interval
		// stays at 3000 ms.
		this.dotSize = adnum;
		this.imageUrls = imgUrls;
	}

	public void setItemClickListener(OnAdItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	// /load images
	private void initPageViews(String[] imgUrl) {
		LinearLayout.LayoutParams params;
		params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		// Two extra slots are kept for the wrap-around copies. For 3 URLs there are 5 pages: [c,
		// a, b, c, a].
		pageViews = new ImageView[imgUrl.length + 2];
		for (int i = 0; i < pageViews.length; i++) {
			ImageView imageView = new ImageView(context);
			imageView.setLayoutParams(params);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			pageViews[i] = imageView;
		}
		loadPageImages(pageViews.length, imgUrl);
	}

	/**
	 * 加载图片
	 * 
	 * @param pageViewsCount
	 *            广告页itemview个数
	 * @param images
	 *            图片地址列表
	 */
	private void loadPageImages(int pageViewsCount, String[] images) {
		// With no URLs pageCount stays 0 and the pages stay blank, and AutoScrollTask then
		// does not scroll.
		if (images.length > 0) {
			pageCount = pageViewsCount;
			for (int i = 0; i < pageViewsCount; i++) {
				if (i < pageViewsCount - 2) {
					if (imageLoader != null) {
						imageLoader.onLoadImage(context, images[i],
								pageViews[i + 1]);
					}
					final int pageIndex = i;
					pageViews[i + 1].setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (itemClickListener != null) {
								itemClickListener.onItemClick(
										pageViews[pageIndex + 1], pageIndex);
							}
						}
					});
				}
			}
			if (imageLoader != null) {
				// 将头部图片放在最后，尾巴图片放在最前
				imageLoader.onLoadImage(context, images[images.length - 1],
						pageViews[0]);
				imageLoader.onLoadImage(context, images[0],
						pageViews[pageViewsCount - 1]);
			}
		}
	}

	// /需要调用的方法//////////////////////////

	/**
	 * 开始显示广告
	 */
	public void start() {
		initPageViews(imageUrls); // load images to viewpager
		initIndicators(imageUrls.length); // init indicators
		pagerAdapter = new ImagePagerAdapter(pageViews); // init adapter
		viewPager.setAdapter(pagerAdapter);
		// Keeping every page loaded stops the copy pages from being rebuilt during the silent
		// jumps.
		viewPager.setOffscreenPageLimit(pageViews.length); // 保留ViewPager动画缓存页面
		startAutoScroll(); // 广告页自动轮播
		// 当广告位触碰时停止滚动
		viewPager.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
					case MotionEvent.ACTION_MOVE:
						// autoScrolling is set to true before stopping so that stopAutoScroll
						// really removes the pending task. It is set to false on release so that
						// startAutoScroll posts again.
						autoScrolling = true;
						stopAutoScroll();
						break;
					case MotionEvent.ACTION_UP:
					case MotionEvent.ACTION_CANCEL:
						autoScrolling = false;
						startAutoScroll();
						break;
					default:
						break;
				}
				// Returning false lets the ViewPager still handle the touch and swipe.
				return false;
			}
		});
		// 绑定广告页翻页事件监听
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int state) {
				// State 1 is dragging. Once a forward scroll settles on a copy page, the pager
				// jumps to the matching real page without animation.
				if (scrollingForward && state != 1) {
					if (previousPosition == 0) {
						viewPager.setCurrentItem(pageCount - 2, false);
					} else if (previousPosition == pageCount - 1) {
						viewPager.setCurrentItem(1, false);
					}
				}
				if (pageChangeListener != null) {
					pageChangeListener.onPageScrollStateChanged(state);
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
									   int positionOffsetPixels) {
				// When moving backwards the jump is made while the page is almost aligned, using
				// an offset below 0.01.
				if (!scrollingForward && positionOffset < 0.01) {
					if (position == 0) {
						viewPager.setCurrentItem(pageCount - 2, false);
					} else if (position == pageCount - 1) {
						viewPager.setCurrentItem(1, false);
					}
				}
				if (pageChangeListener != null) {
					pageChangeListener.onPageScrolled(position, positionOffset,
							positionOffsetPixels);
				}
			}

			@Override
			public void onPageSelected(int position) {
				currentPosition = position;
				if (previousPosition < position && previousPosition != 0) {
					scrollingForward = true;
				} else if (previousPosition == pageCount - 1) {
					scrollingForward = true;
				}
				if (previousPosition > position
						&& previousPosition != pageCount - 1) {
					scrollingForward = false;
				} else if (previousPosition == 0) {
					scrollingForward = false;
				}
				previousPosition = position;
				if (position == 0) {
					// The copy pages map to the real index of their twin. Indicator i is lit for
					// real page i+1.
					indicatorIndex = pageCount - 2;
				} else if (position == pageCount - 1) {
					indicatorIndex = 1;
				} else {
					indicatorIndex = position;
				}
				for (int i = 0; indicatorViews != null && i < indicatorViews.length; i++) {
					if (i == indicatorIndex - 1) {
						indicatorViews[i].setSelected(true);
					} else {
						indicatorViews[i].setSelected(false);
					}
				}
				if (pageChangeListener != null) {
					pageChangeListener.onPageSelected(position);
				}
			}
		});
		viewPager.setCurrentItem(1);
	}

	// /内部使用方法//////

	/*
	 * 初始化指示器
	 * @param len 指示器个数
	 */
	public void initIndicators(int len) {
		if (indicatorLayout == null)
			return;
		indicatorLayout.removeAllViews();
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				dpToPx(context, dotSize), dpToPx(context, dotSize));
		params.setMargins(dpToPx(context, dotMargin), 0,
				dpToPx(context, dotMargin), 0);
		this.indicatorViews = new ImageView[len];
		for (int i = 0; i < len; i++) {
			ImageView imageView = new ImageView(context);
			imageView.setLayoutParams(params);
			imageView.setImageResource(R.drawable.adsense_dot_bg_2);
			if (i == 0) {
				imageView.setSelected(true); // 默认选中第1个
			} else {
				imageView.setSelected(false);
			}
			indicatorViews[i] = imageView;
			indicatorLayout.addView(imageView);
		}
	}

	// /滚动事件设置
	/*
	 * 启动自动滚动广告
	 *
	 */
	private void startAutoScroll() {
		if (!autoScrolling && viewPager != null) {
			// The autoScrolling flag stops the task from being posted twice, which would double
			// the scrolling speed.
			viewPager.postDelayed(autoScrollTask, intervalMillis);
			autoScrolling = true;
		}
	}

	/*
	 * 停止广告页自动滚动
	 *
	 */
	public void stopAutoScroll() {
		if (autoScrolling && viewPager != null) {
			viewPager.removeCallbacks(autoScrollTask);
			autoScrolling = false;
		}
	}

	/*
	 * 定义一个广告页滚动的任务，以弱引用持有util
	*/
	public static class AutoScrollTask implements Runnable {

		/**
		 * A weak reference lets the util be garbage-collected while a task is still posted. In
		 * that case the task just stops.
		 */
		WeakReference<AdViewpagerUtil> utilRef ; // 用弱引用包裹util

		public AutoScrollTask(AdViewpagerUtil util){
			utilRef = new WeakReference<AdViewpagerUtil>(util);
		}
		@Override
		public void run() {
			Log.e("viewpager", "isrunning");
			// 当util被回收之后停止任务
			AdViewpagerUtil util = utilRef.get();
			if(util==null){
				return ;
			}
			// With no child views or no images the task does not post itself again, so
			// auto-scrolling stops until startAutoScroll is called.
			if (util.viewPager.getChildCount() > 0 && util.pageCount > 0) {
				util.viewPager.postDelayed(this,
						util.intervalMillis);
				util.currentPosition++;
				util.viewPager.setCurrentItem(util.currentPosition
						% util.pageCount, true);
			}
		}
	}

	public int dpToPx(Context context, float dipValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 rounds to the nearest pixel, e.g. 8 dp at density 2.75 gives 22.5 and that
		// becomes 22.
		return (int) (dipValue * scale + 0.5f);
	}

	public void setImageLoader(OnLoadImageLisenter imageLoader) {
		this.imageLoader = imageLoader;
	}

	/**
	 * 加载图片回调方法
	 *
	 */
	public interface OnLoadImageLisenter {
		/**
		 * 加载图片资源
		 * 
		 * @param imgUrl
		 * @param imageView
		 */
		void onLoadImage(Context context, String imgUrl, ImageView imageView);
	}

	/**
	 * 广告页翻页事件监听
	 */
	public interface OnAdPageChangeListener {
		void onPageSelected(int version);

		void onPageScrollStateChanged(int statu);

		void onPageScrolled(int position, float positionOffset,
							int positionOffsetPixels);
	}
}
