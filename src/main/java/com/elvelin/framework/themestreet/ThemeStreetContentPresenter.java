/*
 * Turns the content view's requests into goods-service calls through the repository and hands
 * successful results back to the view. The constructor registers itself with the view, so the view
 * holds this presenter before it makes any request. Each request carries the seller id of the user
 * read at call time through getUserEntity. A page request is bracketed by showLoading and
 * stopLoading for its page number. A null or failed response still stops the loading, but no data
 * reaches the view.
 */
package com.elvelin.framework.themestreet;

import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.repository.Repository;
import com.elvelin.framework.repository.bean.request.GetGoodModelRequest;
import com.elvelin.framework.repository.bean.request.ThemeStreetRequest;
import com.elvelin.framework.repository.bean.response.GoodModelResponse;
import com.elvelin.framework.repository.bean.response.ThemeStreetResponse;
import com.elvelin.framework.util.UserUtils;

/**
 * Loads the goods of a theme street page by page, and a goods' show model, for its view.
 */
public class ThemeStreetContentPresenter implements ThemeStreetContract.ContentPresenter {
    private final ThemeStreetContract.ContentView view;
    private final Repository repository;

    public ThemeStreetContentPresenter(ThemeStreetContract.ContentView view, Repository repository) {
        this.view = view;
        this.repository = repository;
        view.setPresenter(this);
    }

    @Override
    public void getThemeStreetData(String purchaseId, final int sort, final int pageNum, int pageSize, String minPrice, String maxPrice, String filterIds) {
        // The same page number goes to both showLoading and stopLoading, so the view can pair the
        // two calls for one page.
        view.showLoading(pageNum);
        ThemeStreetRequest request = new ThemeStreetRequest(getUserEntity().getSeller_id(), purchaseId, sort, pageNum, pageSize, minPrice, maxPrice, filterIds);
        repository.request(request, ApiConstants.GOODS_SERVICE, ApiConstants.GOODS_URL, ThemeStreetResponse.class, new Repository.Callback<ThemeStreetResponse>() {
            @Override
            public void onResult(ThemeStreetResponse response) {
                view.stopLoading(pageNum);
                if (response != null && response.isSuccess()) {
                    // The first argument is fixed at 0, and pageNum tells the view which page the
                    // data belongs to.
                    view.onGotData(0, response.Data, pageNum);
                }
            }
        });
    }

    @Override
    public void getGoodModel(String provId) {
        // Unlike the page request, this shows no loading state, and a null or failed response is
        // dropped without telling the view.
        GetGoodModelRequest request = new GetGoodModelRequest(getUserEntity().getSeller_id(), provId);
        repository.request(request, ApiConstants.GOODS_SERVICE, ApiConstants.GOODS_URL, GoodModelResponse.class, new Repository.Callback<GoodModelResponse>() {
            @Override
            public void onResult(GoodModelResponse response) {
                if (response != null && response.isSuccess()) {
                    view.onGotGoodModel(response.Data);
                }
            }
        });
    }

    @Override
    public UserEntity getUserEntity() {
        return UserUtils.getUser();
    }
}
