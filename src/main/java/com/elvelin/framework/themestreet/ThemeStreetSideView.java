package com.elvelin.framework.themestreet;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elvelin.framework.base.BaseMvpFragment;
import com.elvelin.framework.pickshopping.ui.v2.entity.FilterEntity;
import com.elvelin.framework.repository.RepositoryProvider;
import com.selberix.asdsellerapk.R;

import java.util.List;

/**
 * Filter side panel: holds the chosen price range and filter ids in filterInfo and asks the
 * activity to reload when confirmed.
 */
public class ThemeStreetSideView extends BaseMvpFragment implements ThemeStreetContract.SideView {

    ThemeStreetContract.SidePresenter presenter;

    @BindView(R.id.filter_grid)
    GridLayout filterGridLayout;
    @BindView(R.id.filter_min)
    EditText etFilterMin;
    @BindView(R.id.filter_max)
    EditText etFilterMax;
    @BindView(R.id.salePolicyProgressBar)
    ProgressBar salePolicyProgressBar;
    /**
     * Kept across panel openings so updateFilterView can restore the last confirmed choice.
     */
    FilterInfo filterInfo = new FilterInfo();

    @Override
    public void setPresenter(Object presenter) {
        setSidePresenter((ThemeStreetContract.SidePresenter) presenter);
    }

    @Override
    public Object getPresenter() {
        return getSidePresenter();
    }

    public void setSidePresenter(ThemeStreetContract.SidePresenter presenter) {
        this.presenter = presenter;
    }

    public ThemeStreetContract.SidePresenter getSidePresenter(){
        return presenter;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is not stored here; it is expected to register itself through
        // setPresenter.
        new ThemeStreetSidePresenter(ThemeStreetSideView.this, RepositoryProvider.getRepository(getContext()));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_theme_street_side,container,false);
        ButterKnife.bind(this,view);
        return view;
    }

    public static ThemeStreetSideView newInstance(){
        return new ThemeStreetSideView();
    }

    @Override
    public void updateFilterView() {
        // A null price shows as an empty field.
        etFilterMin.setText(filterInfo.minPrice == null ? "" : filterInfo.minPrice);
        etFilterMax.setText(filterInfo.maxPrice == null ? "" :filterInfo.maxPrice);
        for (int i = 0; i < filterGridLayout.getChildCount(); i++) {
            View child = filterGridLayout.getChildAt(i);
            Object tag = child.getTag();
            // Only checkboxes tagged with a FilterEntity are touched, so other grid children are
            // left alone.
            if (child instanceof CheckBox && tag != null && tag instanceof FilterEntity) {
                ((CheckBox) child).setChecked(((FilterEntity) tag).checked);
            }
        }
    }

    @Override
    public void onFilterTabClick() {
        // Filter options load only once; an empty grid means they have not arrived yet.
        if(filterGridLayout.getChildCount() == 0){
            presenter.getFilterData();
        }
    }
    @Override
    public void showLoading(int loadingId) {
        // Only loading id 3 drives this progress bar; other ids are ignored.
        if (loadingId == 3){
            salePolicyProgressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void stopLoading(int loadingId) {
        if (loadingId == 3){
            salePolicyProgressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public FilterInfo getFilterInfo() {
        return filterInfo;
    }

    @OnClick(R.id.filter_close)
    public void onFilterCloseClick() {
        FragmentActivity activity = getActivity();
        // Closing is delegated to the host; outside ThemeStreetActivity this does nothing.
        if(activity instanceof ThemeStreetActivity){
            ((ThemeStreetActivity)activity).onFilterCloseClick();
        }
    }

    @OnClick(R.id.confirm)
    public void onFilterConfirm() {
        FragmentActivity activity = getActivity();
        boolean isThemeStreetActivity = activity instanceof ThemeStreetActivity;
        // Refuses to apply filters while a load is running so results of two queries do not mix.
        if(isThemeStreetActivity && ((ThemeStreetActivity)activity).isLoading()){
            showMsg("正在加载数据中，请稍后");
            return;
        }
        String minText = etFilterMin.getText().toString().trim();
        String maxText = etFilterMax.getText().toString().trim();
        // Blank input is stored as null, meaning no bound.
        filterInfo.minPrice = TextUtils.isEmpty(minText) ? null : minText;
        filterInfo.maxPrice = TextUtils.isEmpty(maxText) ? null : maxText;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < filterGridLayout.getChildCount(); i++) {
            View child = filterGridLayout.getChildAt(i);
            Object tag = child.getTag();
            if (child instanceof CheckBox && tag != null && tag instanceof FilterEntity) {
                if (((CheckBox)child).isChecked()) {
                    FilterEntity entity = (FilterEntity) tag;
                    sb.append(entity.Id).append(",");
                    // The entity's checked flag is written back so updateFilterView can restore it
                    // after the panel is reopened without confirming.
                    entity.checked = true;
                } else {
                    ((FilterEntity) tag).checked = false;
                }
            }
        }
        // Ids are joined with commas, e.g. checked ids 5 and 9 give "5,9"; none checked gives
        // null.
        if (sb.length() > 0) {
            filterInfo.filterIds = sb.substring(0, sb.length() - 1); // 去除最后一个逗号
        } else {
            filterInfo.filterIds = null;
        }
        if(isThemeStreetActivity){
            ((ThemeStreetActivity) activity).initData();
        }
        // Panel closes after the reload is started.
        onFilterCloseClick();
    }

    @OnClick(R.id.reset)
    public void onFilterReset() {
        etFilterMin.setText("");
        etFilterMax.setText("");
        for (int i = 0; i < filterGridLayout.getChildCount(); i++) {
            View child = filterGridLayout.getChildAt(i);
            if (child instanceof CheckBox) {
                ((CheckBox) child).setChecked(false);
            }
        }
    }

    @Override
    public void initFilterData(List<FilterEntity> filterEntities) {
        // Rebuilt from scratch so repeated calls do not duplicate checkboxes.
        filterGridLayout.removeAllViews();
        for (int i = 0; i < filterEntities.size(); i++) {
            CheckBox checkBox = (CheckBox) LayoutInflater.from(getContext()).inflate(R.layout.activity_goods_list_filter_grid_item,null);
            // Grid width is 290dp in pixels; each of the 3 columns gets a third, e.g. density 2
            // gives 580px, 193px per cell.
            int width = (int) (290 * getContext().getResources().getDisplayMetrics().density);
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = width / 3;
            params.height = GridLayout.LayoutParams.WRAP_CONTENT;
            params.setGravity(Gravity.CENTER);
            // Rows start at 1, so row 0 stays free; item 4 goes to row 2, column 1.
            params.rowSpec = GridLayout.spec(i / 3 + 1);
            params.columnSpec = GridLayout.spec(i % 3);
            checkBox.setLayoutParams(params);
            FilterEntity filterEntity = filterEntities.get(i);
            // The tag links each checkbox back to its entity for confirm and restore.
            checkBox.setTag(filterEntity);
            checkBox.setChecked(filterEntity.checked);
            checkBox.setText(filterEntity.name);
            filterGridLayout.addView(checkBox);
        }
    }

    /**
     * Null fields mean no constraint of that kind.
     */
    public static class FilterInfo {
        public String minPrice;
        public String maxPrice;
        public String filterIds;
    }
}
