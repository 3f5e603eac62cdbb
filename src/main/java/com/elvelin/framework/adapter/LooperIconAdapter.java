package com.elvelin.framework.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.elvelin.framework.myshop.entity.ClassifyImageEntiy;
import com.elvelin.framework.pickshopping.util.ImageLoader2;
import com.selberix.asdsellerapk.R;

import java.util.List;

/**
 * Endless image carousel: positions wrap onto items with a modulo operation.
 */
public class LooperIconAdapter extends PagerAdapter {

	private List<ClassifyImageEntiy> items;

	private ClickOnImageViewItem clickListener;

	private Context context;

	public LooperIconAdapter(Context context, List<ClassifyImageEntiy> items, ClickOnImageViewItem clickListener) {
		this.context = context;
		this.items = items;
		this.clickListener = clickListener;
	}

	@Override
	public int getCount() {
		// Integer.MAX_VALUE pages fake an infinite loop; an empty or null list gives 0 pages so
		// the modulo never divides by zero.
		return items != null && items.size() > 0 ? Integer.MAX_VALUE : 0;
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		int positionNum = position % items.size();
		ClassifyImageEntiy entiy = items.get(positionNum);
		ImageView view = new ImageView(context);
		view.setScaleType(ImageView.ScaleType.FIT_XY);
		container.addView(view);
		// This local image shows until the loader replaces it.
		view.setImageResource(R.drawable.privatemonery_more);
		ImageLoader2.displayImage(context, entiy.getImg_url(), view, R.drawable.transparent, R.drawable.transparent, R.drawable.transparent, 0);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The click uses the same modulo mapping so it matches the image shown on that
				// page.
				clickListener.clickOnImageView(items.get(position % items.size()));
			}
		});
		return view;

	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	public interface ClickOnImageViewItem {
		public void clickOnImageView(ClassifyImageEntiy classifyImageEntiy);
	}

}
