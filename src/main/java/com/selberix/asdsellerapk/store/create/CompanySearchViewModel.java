/*
 * Holds the company search state as three linked live data values: a keyword, the result list
 * built from it, and the selected company. Each new keyword feeds the results through a
 * KindObserver with kind 23. Each new result list resets the selection to null.
 */
package com.selberix.asdsellerapk.store.create;

import android.app.Application;

import androidx.fragment.app.KindObserver;
import androidx.lifecycle.MediatorLiveData;

import base.BaseViewModel;

import java.util.List;

public class CompanySearchViewModel extends BaseViewModel
{
    public CompanySearchViewModel(Application app)
    {
        super(app);

        // Field initializers run before this constructor body, so these addSource calls see
        // non-null holders.
        searchResultData.addSource(keywordData, new KindObserver(this, 23));
        // A new result list drops the current selection
        selectionData.addSource(searchResultData, new CompanyClearObserver(this));
    }

    public final MediatorLiveData<String> keywordData = new MediatorLiveData<>();
    public final MediatorLiveData<List<SearchCompanylRes.Company>> searchResultData = new MediatorLiveData<>();
    public final MediatorLiveData<SearchCompanylRes.Company> selectionData = new MediatorLiveData<>();
}
