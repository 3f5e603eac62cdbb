/*
 * Handles the reply to an IMEI product lookup. It clears the uploading flag on the sales upload
 * view model, which it reaches through the task. On a successful reply it publishes the queried
 * IMEI paired with the product data.
 */
package com.selberix.asdsellerapk.sale_upload;

import androidx.core.util.Pair;
import androidx.lifecycle.Observer;

import upload.ImeiQueryTask;

public final class ImeiQueryObserver implements Observer<QueryProductByImeiRes>
{
    public final ImeiQueryTask viewModel;

    public ImeiQueryObserver(ImeiQueryTask viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onChanged(QueryProductByImeiRes response) {
        ImeiQueryTask vm = viewModel;
        // The flag is cleared on every reply, including null and failed ones, so the busy state
        // ends whatever the outcome.
        vm.viewModel.uploadingData.setValue(Boolean.FALSE);
        if (response != null && response.isSuccess()) {
            vm.viewModel.productData.setValue(new Pair<>(vm.imei, response.Data));
        }
    }
}
