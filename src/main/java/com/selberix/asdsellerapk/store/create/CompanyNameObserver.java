/*
 * Shows the picked company's store name in the company field of the create store screen.
 */
package com.selberix.asdsellerapk.store.create;

import androidx.lifecycle.Observer;

public final class CompanyNameObserver implements Observer<SearchCompanylRes.Company>
{
    public final CreateStoreActivity activity;

    public CompanyNameObserver(CreateStoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(SearchCompanylRes.Company company) {
        // A null company, such as a cleared selection, leaves the field's current text in place.
        if (company == null) {
            return;
        }
        activity.company.setText(company.store_name);
    }
}
