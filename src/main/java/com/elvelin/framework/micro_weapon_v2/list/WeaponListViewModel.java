/*
 * Keeps three fixed tabs, each caching its own items and state, and publishes the selected tab,
 * its items and a loading flag. Selecting a tab shows its cache at once and fetches only a tab
 * never loaded; refresh either clears the cache first or reloads behind the items already shown.
 * Each answer is stored in the tab it was asked for and published only if that tab is still
 * selected.
 */
package com.elvelin.framework.micro_weapon_v2.list;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.elvelin.framework.common.base.BaseViewModel;
import com.elvelin.framework.common.event.MessageEvent;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.micro_weapon_v2.entity.WeaponsListRes;
import com.elvelin.framework.util.AsyncHttpUtils;
import com.elvelin.framework.util.JsonUtils;
import com.selberix.asdsellerapk.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.List;

/**
 * The seller's micro weapons by tab, one kind a tab (goods, coupons, pictures: the list binds each
 * row with the row above as its own kind): a tab loads its weapons when first selected and keeps
 * them; its state tells the list what to show below them.
 */
public class WeaponListViewModel extends BaseViewModel {

    /**
     * The number given with each name is sent as the request's type.
     */
    private final List<WeaponTab> tabs = Arrays.asList(new WeaponTab("商品", 1), new WeaponTab("优惠券", 2),
            new WeaponTab("图片", 3));
    private final MutableLiveData<WeaponTab> selectedTab = new MutableLiveData<>();
    private final MutableLiveData<List<WeaponsListRes.Item>> items = new MutableLiveData<>();
    private final MutableLiveData<Boolean> loading = new MutableLiveData<>();
    private String sellerId;

    public WeaponListViewModel(@NonNull Application application) {
        super(application);
    }

    /** The seller whose weapons are listed; the first tab is selected once. */
    public void init(String sellerId) {
        this.sellerId = sellerId;
        // Calling init again keeps the current tab, so a recreated screen does not reset the
        // selection.
        if (selectedTab.getValue() == null) {
            selectTab(tabs.get(0));
        }
    }

    public List<WeaponTab> getTabs() {
        return tabs;
    }

    public LiveData<WeaponTab> getSelectedTab() {
        return selectedTab;
    }

    public LiveData<List<WeaponsListRes.Item>> getItems() {
        return items;
    }

    public LiveData<Boolean> getLoading() {
        return loading;
    }

    public void selectTab(WeaponTab tab) {
        selectedTab.setValue(tab);
        // A tab never loaded has null items, which also starts its first load.
        items.setValue(tab.items);
        if (tab.items == null) {
            load(tab);
        }
    }

    /** Loads the selected tab again; without keepItems its weapons are cleared meanwhile. */
    public void refresh(boolean keepItems) {
        WeaponTab tab = selectedTab.getValue();
        if (tab == null) {
            return;
        }
        if (!keepItems) {
            // Clearing the items before reselecting makes selectTab start a load, and the LOADING
            // state lets the list show its loading row at once.
            tab.items = null;
            tab.state = MicroWeaponAdapterWrapper.STATE_LOADING;
            selectTab(tab);
        } else {
            load(tab);
        }
    }

    private void load(final WeaponTab tab) {
        String json;
        try {
            json = new JSONObject().put("ActivityAction", "get_micro_arms_list").put("seller_id", sellerId)
                    .put("type", tab.type).toString();
        } catch (JSONException e) {
            // If the request body cannot be built, nothing is loaded and the loading flag is not
            // raised.
            return;
        }
        loading.setValue(true);
        new AsyncHttpUtils().request2(json, ApiConstants.ACTIVITY_ACTION_PATH, ApiConstants.ACTIVITY_BASE_URL, new AsyncHttpUtils.OnResponseListener() {
            @Override
            public void onResponse(int statusCode, String body, Throwable throwable) {
                loading.setValue(false);
                WeaponsListRes res = JsonUtils.fromJson(body, WeaponsListRes.class);
                if (res == null || !res.isSuccess()) {
                    // On failure the tab keeps whatever items it had, possibly null, and the error
                    // state shows below them.
                    tab.state = MicroWeaponAdapterWrapper.STATE_ERROR;
                    postEvent(res == null || res.Message == null ? MessageEvent.of(R.string.requesterror) : MessageEvent.of(res.Message));
                } else {
                    tab.items = res.items();
                    tab.state = tab.items.isEmpty() ? MicroWeaponAdapterWrapper.STATE_EMPTY : MicroWeaponAdapterWrapper.STATE_LOADED;
                }
                // A tab the user left during the request keeps the answer for its next selection;
                // setting selectedTab again lets observers read the tab's new state.
                if (tab == selectedTab.getValue()) {
                    items.setValue(tab.items);
                    selectedTab.setValue(tab);
                }
            }
        });
    }
}
