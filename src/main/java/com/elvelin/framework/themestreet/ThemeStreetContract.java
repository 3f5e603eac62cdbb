package com.elvelin.framework.themestreet;

import com.elvelin.framework.base.BasePresenter;
import com.elvelin.framework.base.BaseView;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.pickshopping.ui.v2.entity.FilterEntity;
import com.elvelin.framework.repository.bean.response.GoodModelResponse;
import com.elvelin.framework.repository.bean.response.ThemeStreetResponse;

import java.util.List;

/**
 * Groups the side (filter panel) and content (theme street list) presenter and view contracts.
 */
public class ThemeStreetContract {

    interface SidePresenter extends BasePresenter {
        void getFilterData();
    }

    interface SideView extends BaseView<SidePresenter> {
        ThemeStreetSideView.FilterInfo getFilterInfo();
        void initFilterData(List<FilterEntity> filterEntities);
        void onFilterTabClick();
        void updateFilterView();
    }

    interface ContentPresenter extends BasePresenter {
        /**
         * Prices and filterIds are passed as strings and may be null when no filter is set;
         * pageNum selects the page to load.
         */
        void getThemeStreetData(String purchaseId,int pageNum,int pageSize,int sort,String minPrice,String maxPrice,String filterIds);
        void getGoodModel(String provId);
        UserEntity getUserEntity();
    }

    interface ContentView extends BaseView<ContentPresenter> {
        void initData();
        /**
         * pageNum is echoed back so the view can tell a first page from a later one.
         */
        void onGotData(int pageNum,ThemeStreetResponse.Data data,int sort);
        void onGotGoodModel(GoodModelResponse.Data data);
        /**
         * Checked by the filter panel before it starts a new load.
         */
        boolean isLoading();
    }

}
