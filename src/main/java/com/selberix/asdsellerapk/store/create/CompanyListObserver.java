/*
 * Refreshes the company list when the selection changes. It takes the current search results and
 * swaps them, with the new selection, into the adapter. DiffUtil then compares the previous list
 * and selection with the new ones and updates only the rows that changed.
 */
package com.selberix.asdsellerapk.store.create;

import androidx.lifecycle.Observer;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

public final class CompanyListObserver implements Observer<SearchCompanylRes.Company>
{
    public final SearchCompanyFragment fragment;

    public CompanyListObserver(SearchCompanyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(SearchCompanylRes.Company selected) {
        CompanyListAdapter adapter = fragment.adapter;

        List list = (List) fragment.viewModel.searchResultData.getValue();
        List oldList = adapter.companies;
        SearchCompanylRes.Company oldSelected = adapter.selectedCompany;

        // The old values are read before these assignments because the diff needs both states.
        adapter.companies = list;
        adapter.selectedCompany = selected;
        DiffUtil.calculateDiff(new CompanyDiffCallback(oldList, list, oldSelected, selected)).dispatchUpdatesTo(adapter);
    }
}
