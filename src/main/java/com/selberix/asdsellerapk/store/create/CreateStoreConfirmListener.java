/*
 * Confirms the company pick. If the hosting activity is a CompanyPickerHost, the selected company
 * goes into the create store view model's create result, or a toast appears when none is selected.
 * The search screen is then popped off the back stack.
 */
package com.selberix.asdsellerapk.store.create;

import android.view.View;

import app.compat2.CompatHelper;

public final class CreateStoreConfirmListener implements View.OnClickListener
{
    public final SearchCompanyFragment fragment;

    public CreateStoreConfirmListener(SearchCompanyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {

        // Only a host that can take the picked company receives it
        if (fragment.requireActivity() instanceof CompanyPickerHost)
        {
            SearchCompanylRes.Company company = fragment.viewModel.selectionData.getValue();
            if (company == null)
            {
                CompatHelper.showToastText("未选择公司");
            }
            else
            {
                ((CreateStoreActivity) (CompanyPickerHost) fragment.requireActivity()).viewModel.createResult.setValue(company);
            }
        }
        // This runs in every case, so the screen closes even when no company was selected.
        fragment.getParentFragmentManager().popBackStack();
    }
}
