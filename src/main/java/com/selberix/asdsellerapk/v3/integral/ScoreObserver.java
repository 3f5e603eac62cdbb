package com.selberix.asdsellerapk.v3.integral;

import androidx.lifecycle.Observer;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the score response into the current score and a one month list for the UI.
 */
public final class ScoreObserver implements Observer {
    public final IntegralViewModel viewModel;

    public ScoreObserver(IntegralViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onChanged(Object data) {
        var response = (IntegralListRes) data;
        // The loading flag is cleared before the success check, so a failed request also ends the
        // spinner.
        viewModel.loading.setValue(false);
        // On a failed response neither LiveData is updated, so the screen keeps what it showed
        // before.
        if (response != null && response.isSuccess()) {
            viewModel.scoreNowLiveData.setValue(response.Data.ScoreNow);
            // The single month is wrapped in a list because the month adapter works with a list of
            // months.
            List<IntegralListRes.Data> recordList = new ArrayList<>();
            recordList.add(response.Data);
            viewModel.recordsLiveData.setValue(recordList);
        }
    }
}
