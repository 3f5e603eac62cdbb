/*
 * Fetches the filter list for the theme street's side panel and hands it to the side view. The
 * constructor registers itself with the view. getFilterData shows loading with 0, posts a
 * FilterRequest built from the current user's seller id to the goods service, and stops loading
 * with 0 when the reply comes. The list is passed on only when the response succeeded and carries
 * data.
 */
package com.elvelin.framework.themestreet;

import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.http.BaseResponse;
import com.elvelin.framework.pickshopping.ui.v2.entity.FilterEntity;
import com.elvelin.framework.repository.Repository;
import com.elvelin.framework.util.UserUtils;

import java.util.List;

/**
 * Loads the filters (goodAction get_screen_list) of the theme street's side panel.
 */
public class ThemeStreetSidePresenter implements ThemeStreetContract.SidePresenter {
    private final ThemeStreetContract.SideView view;
    private final Repository repository;

    public ThemeStreetSidePresenter(ThemeStreetContract.SideView view, Repository repository) {
        this.view = view;
        this.repository = repository;
        view.setPresenter(this);
    }

    @Override
    public void getFilterData() {
        view.showLoading(0);
        repository.request(new FilterRequest(UserUtils.getUser().getSeller_id()), ApiConstants.GOODS_SERVICE, ApiConstants.GOODS_URL,
                FilterResponse.class, new Repository.Callback<FilterResponse>() {
                    @Override
                    public void onResult(FilterResponse response) {
                        view.stopLoading(0);
                        if (response != null && response.isSuccess() && response.Data != null) {
                            view.initFilterData(response.Data);
                        }
                    }
                });
    }

    /**
     * Request body with a fixed action name and the seller id of the user at the time of the call.
     */
    static class FilterRequest {
        final String goodAction = "get_screen_list";
        final String seller_id;

        FilterRequest(String sellerId) {
            seller_id = sellerId;
        }
    }

    /**
     * Adds the filter list to BaseResponse's success flag. Data can be null, so getFilterData
     * checks it before calling initFilterData.
     */
    static class FilterResponse extends BaseResponse {
        List<FilterEntity> Data;
    }
}
