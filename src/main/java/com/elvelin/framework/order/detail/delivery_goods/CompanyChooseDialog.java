package com.elvelin.framework.order.detail.delivery_goods;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import com.elvelin.framework.base.BaseDialogFragment2;
import com.elvelin.framework.order.entity.ExpressCompaniesResponse;

import java.util.List;

/**
 * Lists the express companies of the delivery screen to choose one.
 */
public class CompanyChooseDialog extends BaseDialogFragment2 {
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(32, 32, 32, 32);
        final DeliveryGoodsViewModel viewModel = ViewModelProviders.of(getActivity()).get(DeliveryGoodsViewModel.class);
        List<ExpressCompaniesResponse.Data> companies = viewModel.getExpressCompaniesLiveData().getValue();
        if (companies != null) {
            for (final ExpressCompaniesResponse.Data company : companies) {
                TextView item = new TextView(getContext());
                item.setPadding(0, 24, 0, 24);
                item.setText(company.freight_name);
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewModel.selectCompany(company);
                        dismiss();
                    }
                });
                layout.addView(item);
            }
        }
        return layout;
    }
}
