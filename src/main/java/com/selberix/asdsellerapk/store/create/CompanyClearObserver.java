/*
 * Clears the selected company whenever the company search results change, whatever the new list
 * holds, null included.
 */
package com.selberix.asdsellerapk.store.create;

import androidx.lifecycle.Observer;

import java.util.List;

public final class CompanyClearObserver implements Observer<List<SearchCompanylRes.Company>>
{
    public final CompanySearchViewModel viewModel;

    public CompanyClearObserver(CompanySearchViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onChanged(List<SearchCompanylRes.Company> list) {
       // CompanySearchViewModel attaches this observer to the result list, so it runs for each new
       // list.
       viewModel.selectionData.setValue(null);
    }
}
