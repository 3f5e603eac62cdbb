package com.selberix.asdsellerapk.store.list;

import android.app.Application;

import androidx.fragment.app.q_2;
import androidx.lifecycle.r0_2;
import androidx.lifecycle.v0_2;
import androidx.lifecycle.w0;

import com.selberix.asdsellerapk.common.LoadState;
import com.selberix.asdsellerapk.loc.Locator$Loc;

import net.NetworkClient;
import viewmodel.BaseViewModel;

/**
 * Holds the store list state, paging and search keyword for the list screen.
 */
public class StoreListViewModel extends BaseViewModel {

    public w0 locationSource;

    public final w0 loadState = new w0();

    public final v0_2 keyword = new v0_2();

    public final v0_2 storeList = new v0_2();

	public int page;

	public boolean noMore;

	public StoreListViewModel(Application app) {
		super(app);
		// Derives storeList from keyword, so a change in the keyword feeds into the list source.
		storeList.l(keyword, new q_2(this, 26));
	}

    public final void loadStores(boolean refresh)
	{
        Locator$Loc loc = locationSource == null ? null : (Locator$Loc) ((r0_2) locationSource).d();
		String kw = (String) keyword.d();
		// Without a location, 0/0 is sent as the coordinates.
		double regionLat = loc == null ? 0 : loc.Lat, regionLong = loc == null ? 0 : loc.Lon;
        // A refresh always requests page 0; otherwise the page after the last one that loaded
        // successfully.
        int page = refresh ? 0 : (this.page + 1);
		LoadState loadState = page == 0 ? LoadState.LOADING_INIT : LoadState.LOADING_MORE;
		this.loadState.j(loadState);
		NetworkClient.execute(new StoreListRequest("https://api.shop.example/StoreService.asmx", "StoreMain", new StoreListReq$Param(kw, regionLat, regionLong, page), StoreListReq$Param.class, StoreListRes.class), true)
			.bindSource(storeList, new StoreListResponseObserver(this, page));
	}
}
