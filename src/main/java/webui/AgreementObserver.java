package webui;

import androidx.lifecycle.w0;
import androidx.lifecycle.x0_2;

import com.selberix.asdsellerapk.network.BaseResponse;
import com.selberix.asdsellerapk.v3.worker.GetAgreementRes;
import com.selberix.asdsellerapk.v3.worker.WorkerViewModel;

import app.compat2.CompatHelper;

/* Clears the loading state and hands the result to the view model field selected by mode */
public final class AgreementObserver implements x0_2
{
    public final int mode;

    public final WorkerViewModel viewModel;

    public AgreementObserver(WorkerViewModel vm, int mode)
    {
        this.mode = mode;
        this.viewModel = vm;
    }

    /**
     * Every mode clears loadingState before publishing, so loading also ends on failure. A null or
     * unsuccessful response publishes null, and observers of these fields must handle that.
     */
    @Override
    public final void b(Object arg)
    {
        switch(mode)
        {
            case 0:
            {
                BaseResponse response = (BaseResponse)arg;

                final w0 loadingState = viewModel.loadingState;
                final w0 sendCodeResult = viewModel.sendCodeResult;
                loadingState.j(false);
                if(response!=null && response.isSuccess())
                {
                    // Only modes 0 and 1 show the server message, and only on success.
                    CompatHelper.showMessage(response.Message);
                    sendCodeResult.j(response);
                }
                else
                {
                    sendCodeResult.j(null);
                }
            }
            break;

            case 1:
            {
                BaseResponse response = (BaseResponse)arg;

                final w0 loadingState = viewModel.loadingState;
                final w0 workerDetail = viewModel.workerDetail;
                loadingState.j(false);
                if(response!=null && response.isSuccess())
                {
                    CompatHelper.showMessage(response.Message);
                    workerDetail.j(response);
                }
                else
                {
                    workerDetail.j(null);
                }
            }
            break;

            case 2:
            {
                // Mode 2 expects a GetAgreementRes, while the other modes expect a BaseResponse.
                GetAgreementRes response = (GetAgreementRes)arg;

                final w0 loadingState = viewModel.loadingState;
                final w0 signResult = viewModel.signResult;
                loadingState.j(false);
                if(response!=null && response.isSuccess())
                {
                    // Mode 2 publishes only the Data field, not the whole response.
                    signResult.j(response.Data);
                }
                else
                {
                    signResult.j(null);
                }
            }
            break;

            default:
            {
                BaseResponse response = (BaseResponse)arg;

                final w0 loadingState = viewModel.loadingState;
                final w0 signMessage = viewModel.signMessage;
                loadingState.j(false);
                if(response!=null && response.isSuccess())
                {
                    signMessage.j(response);
                }
                else
                {
                    signMessage.j(null);
                }
            }
        }
    }
}
