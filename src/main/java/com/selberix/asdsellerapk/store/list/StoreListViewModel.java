package com.selberix.asdsellerapk.store.list;

import android.app.Application;

import androidx.fragment.app.KindObserver;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.selberix.asdsellerapk.common.LoadState;
import com.selberix.asdsellerapk.loc.Locator$Loc;

import network.NetworkClient;
import base.BaseViewModel;

/**
 * Holds the store list state, paging and search keyword for the list screen.
 */
public class StoreListViewModel extends BaseViewModel {

    public MutableLiveData locationSource;

    public final MutableLiveData loadState = new MutableLiveData();

    public final MediatorLiveData keyword = new MediatorLiveData();

    public final MediatorLiveData storeList = new MediatorLiveData();

	public int page;

	public boolean noMore;

	public StoreListViewModel(Application app) {
		super(app);
		// Derives storeList from keyword, so a change in the keyword feeds into the list source.
		storeList.addSource(keyword, new KindObserver(this, 26));
	}

    public final void loadStores(boolean refresh)
	{
        Locator$Loc loc = locationSource == null ? null : (Locator$Loc) locationSource.getValue();
		String kw = (String) keyword.getValue();
		// Without a location, 0/0 is sent as the coordinates.
		double regionLat = loc == null ? 0 : loc.Lat, regionLong = loc == null ? 0 : loc.Lon;
        // A refresh always requests page 0; otherwise the page after the last one that loaded
        // successfully.
        int page = refresh ? 0 : (this.page + 1);
		LoadState loadState = page == 0 ? LoadState.LOADING_INIT : LoadState.LOADING_MORE;
		this.loadState.setValue(loadState);
		NetworkClient.execute(new StoreListRequest("https://api.shop.example/StoreService.asmx", "StoreMain", new StoreListReq.Param(kw, regionLat, regionLong, page), StoreListReq.Param.class, StoreListRes.class), true)
			.bindSource(storeList, new StoreListResponseObserver(this, page));
	}
}
