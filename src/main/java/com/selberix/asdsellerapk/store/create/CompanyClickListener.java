/*
 * Selects the tapped company row by writing its company into the search view model's selection,
 * which it reaches through the adapter's host fragment.
 */
package com.selberix.asdsellerapk.store.create;

import android.view.View;

public final class CompanyClickListener implements View.OnClickListener
{
    public final CompanyListAdapter adapter;
    public final SearchCompanylRes.Company company;

    public CompanyClickListener(CompanyListAdapter adapter, SearchCompanylRes.Company company) {
        this.adapter = adapter;
        this.company = company;
    }

    @Override
    public void onClick(View v) {
        adapter.host.viewModel.selectionData.setValue(this.company);
    }
}
