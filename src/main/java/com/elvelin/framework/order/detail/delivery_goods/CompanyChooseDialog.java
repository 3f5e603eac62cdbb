/*
 * Lists the express companies held by the delivery screen's view model and lets the user pick one.
 * The view model is taken from the activity, so this dialog and the delivery screen share one
 * instance. Picking a company marks it in that shared list and dismisses the dialog, and the
 * delivery screen reads the choice from there.
 */
package com.elvelin.framework.order.detail.delivery_goods;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elvelin.framework.order.entity.ExpressCompaniesResponse;

import java.util.List;

/**
 * The express companies of the delivery screen's view model; tapping one checks it and closes.
 */
public class CompanyChooseDialog extends AppCompatDialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final DeliveryGoodsViewModel viewModel = ViewModelProviders.of(requireActivity()).get(DeliveryGoodsViewModel.class);
        final SelectExpressCompanyAdapter adapter = new SelectExpressCompanyAdapter(new SelectExpressCompanyAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ExpressCompaniesResponse.Data company) {
                // Marks only this company as checked, comparing by identity, then closes the
                // dialog.
                viewModel.selectCompany(company);
                dismiss();
            }
        });
        // The view is built in code with no layout file: a plain vertical list.
        RecyclerView list = new RecyclerView(inflater.getContext());
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        list.setAdapter(adapter);
        // Observed with the fragment as owner. The companies may arrive after the dialog opens,
        // and each later check republishes the list, which refreshes the adapter.
        viewModel.getExpressCompaniesLiveData().observe(this, new Observer<List<ExpressCompaniesResponse.Data>>() {
            @Override
            public void onChanged(List<ExpressCompaniesResponse.Data> companies) {
                adapter.setExpressCompanies(companies);
            }
        });
        return list;
    }
}
