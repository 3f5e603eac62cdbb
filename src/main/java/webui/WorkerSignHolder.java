/*
 * Acts on a single value for the worker activity according to the mode. Mode 0 shows or hides the
 * loading dialog, mode 1 starts the code countdown timer, and any other mode reloads the protocol
 * and closes the activity. Modes 1 and up act only on a non-null BaseResponse.
 */
package webui;

import com.selberix.asdsellerapk.App;
import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.network.BaseResponse;
import com.selberix.asdsellerapk.v3.worker.WorkerActivity;

import ui.modifyphone.CodeCountDownTimer;

import app.share.SingleCallback;

/* mode 0 receives the loading flag, the other modes receive a BaseResponse */
public final class WorkerSignHolder implements SingleCallback
{
    public final int mode;

    public final WorkerActivity activity;

    public WorkerSignHolder(WorkerActivity activity, int mode)
    {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void accept(Object state)
    {
        switch(mode)
        {
            case 0:
            {
                // state must be a non-null Boolean here, because it is cast and unboxed.
                if((Boolean)state)    activity.showLoading(activity.getString(R.string.loading));
                else   activity.hideLoading();
            }
            break;

            case 1:
            {
                if((BaseResponse)state!=null)    new CodeCountDownTimer(this, 2).start();
            }
            break;

            default:
            {
                if((BaseResponse)state!=null)
                {
                    App.instance.loadProtocol(false);
                    activity.finish();
                }
            }
        }
    }
}
