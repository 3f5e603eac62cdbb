/*
 * Takes a network response delivered through LiveData, places it in one of the view model's
 * LiveData fields and ends the loading state. The mode given at construction picks both the
 * expected argument type and the target field. Every branch clears loading first and then stores
 * either the response or null, so the target field is set on failure as well as on success.
 */
package webui;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.selberix.asdsellerapk.network.BaseResponse;
import com.selberix.asdsellerapk.v3.worker.GetAgreementRes;
import com.selberix.asdsellerapk.v3.worker.WorkerViewModel;

import app.compat2.CompatHelper;

/* Clears the loading state and hands the result to the view model field selected by mode */
public final class AgreementObserver implements Observer
{
    /**
     * Mode 0 feeds sendCodeResult, 1 feeds workerDetail, 2 feeds signResult, and any other value
     * feeds signMessage; mode 2 expects a GetAgreementRes and the others a BaseResponse, so a
     * mismatched argument fails the cast.
     */
    public final int mode;

    public final WorkerViewModel viewModel;

    public AgreementObserver(WorkerViewModel vm, int mode)
    {
        this.mode = mode;
        this.viewModel = vm;
    }

    @Override
    public final void onChanged(Object arg)
    {
        switch(mode)
        {
            case 0:
            {
                BaseResponse response = (BaseResponse)arg;

                final MutableLiveData loadingState = viewModel.loading;
                final MutableLiveData sendCodeResult = viewModel.sendCodeResult;
                loadingState.setValue(false);
                // A null response counts as failure; on success, modes 0 and 1 also show the
                // server message before storing the response.
                if(response!=null && response.isSuccess())
                {
                    CompatHelper.showMessage(response.Message);
                    sendCodeResult.setValue(response);
                }
                else
                {
                    sendCodeResult.setValue(null);
                }
            }
            break;

            case 1:
            {
                BaseResponse response = (BaseResponse)arg;

                final MutableLiveData loadingState = viewModel.loading;
                final MutableLiveData workerDetail = viewModel.workerDetail;
                loadingState.setValue(false);
                if(response!=null && response.isSuccess())
                {
                    CompatHelper.showMessage(response.Message);
                    workerDetail.setValue(response);
                }
                else
                {
                    workerDetail.setValue(null);
                }
            }
            break;

            case 2:
            {
                GetAgreementRes response = (GetAgreementRes)arg;

                final MutableLiveData loadingState = viewModel.loading;
                final MutableLiveData signResult = viewModel.signResult;
                loadingState.setValue(false);
                if(response!=null && response.isSuccess())
                {
                    // Mode 2 stores only the Data payload, whereas the other modes store the whole
                    // response.
                    signResult.setValue(response.Data);
                }
                else
                {
                    signResult.setValue(null);
                }
            }
            break;

            default:
            {
                BaseResponse response = (BaseResponse)arg;

                final MutableLiveData loadingState = viewModel.loading;
                final MutableLiveData signMessage = viewModel.signMessage;
                loadingState.setValue(false);
                if(response!=null && response.isSuccess())
                {
                    // Unlike modes 0 and 1, this mode shows no message.
                    signMessage.setValue(response);
                }
                else
                {
                    signMessage.setValue(null);
                }
            }
        }
    }
}
