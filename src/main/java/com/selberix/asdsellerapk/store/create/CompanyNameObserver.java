package com.selberix.asdsellerapk.store.create;

import androidx.lifecycle.Observer;

public final class CompanyNameObserver implements Observer<SearchCompanylRes.Company>
{
    public final CreateStoreActivity activity;

    public CompanyNameObserver(CreateStoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(SearchCompanylRes.Company c) {
        // A null leaves the previous text in place. The field shows store_name, not company_name.
        if (c == null) {
            return;
        }
        CreateStoreActivity h = activity;
        h.company.setText(c.store_name);
    }
}
