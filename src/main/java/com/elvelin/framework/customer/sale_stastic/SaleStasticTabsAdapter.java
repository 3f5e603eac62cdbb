package com.elvelin.framework.customer.sale_stastic;

import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.elvelin.framework.achievement.TabsAdapter;
import com.elvelin.framework.achievement.entity.Tab;
import com.selberix.asdsellerapk.R;

/**
 * Tab adapter that colours tab text by selection and shows a progress bar on tabs that are
 * loading.
 */
public class SaleStasticTabsAdapter extends TabsAdapter {

	int selectedColor;
	int unselectedColor;

	public SaleStasticTabsAdapter(int selectedColor, int unselectedColor, OnSelectTabListener onSelectTabListener) {
		super(onSelectTabListener);
		this.selectedColor = selectedColor;
		this.unselectedColor = unselectedColor;
	}

	@Override
	public TabViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new SaleStasticTabsViewHolder(inflateItemView(parent));
	}

	@Override
	public void onBindViewHolder(TabViewHolder holder, int position) {
		// The base binding runs first; here only the progress bar is added on top.
		super.onBindViewHolder(holder, position);
		Tab tab = getTab(position);
		// The progress bar is touched only for this holder type and SaleType tabs, and other tabs
		// are left alone.
		if (holder instanceof SaleStasticTabsViewHolder && tab instanceof SaleType) {
			SaleType saleType = (SaleType) tab;
			((SaleStasticTabsViewHolder) holder).progressBar.setVisibility(saleType.isLoading ? View.VISIBLE : View.GONE);
		}
	}


	@Override
	protected void updateIndicator(TabViewHolder holder, boolean isChecked) {
		super.updateIndicator(holder, isChecked);
		// The text colour follows the checked state on top of the base indicator.
		holder.tv.setTextColor(isChecked ? selectedColor : unselectedColor);
	}

	@Override
	protected int getItemLayoutId() {
		return R.layout.item_sale_stastic_tab;
	}

	public static class SaleStasticTabsViewHolder extends TabViewHolder {

		@BindView(R.id.progressBar)
		View progressBar;

		public SaleStasticTabsViewHolder(View itemView) {
			super(itemView);
		}
	}
}
