/*
 * Observes BaseResponse.WindowData values in b and turns each one into a TipDialog on the held
 * activity; a null value is ignored. The title always comes from R.string.tip, and the message
 * falls back to server_except when absent. When PrimaryNutton is empty, a single-button dialog is
 * built whose button clears via ClearLoginAction. Otherwise the primary button runs
 * WindowActionHandler and the secondary runs SecondaryButtonAction.
 */
package app.window;

import android.text.TextUtils;

import androidx.lifecycle.x0_2;

import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.network.BaseResponse;

import strings.StringUtils;

public final class WindowDataObserver implements x0_2 {
    public final BaseActivity fragment;

    public WindowDataObserver (BaseActivity fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void b (Object obj) {
        final BaseResponse.WindowData windowData = (BaseResponse.WindowData) obj;
        if (windowData == null) return;
        final BaseActivity activity = fragment;
        // TextUtils.isEmpty treats both null and "" as empty. For example, PrimaryNutton "" with
        // SecondaryButton null builds a dialog whose only button reads the i_see string.
        if (TextUtils.isEmpty(windowData.PrimaryNutton)) {
            dialog.TipDialog dialogFragment = dialog.TipDialog.newInstance(activity.getString(R.string.tip),
                StringUtils.orDefault(windowData.Message, activity.getString(R.string.server_except)),
                StringUtils.orDefault(windowData.SecondaryButton,
                    activity.getString(R.string.i_see)), null);
                dialogFragment.positiveAction = new ClearLoginAction();
                // The dialog is passed to T with activity.r() and TipDialog's class name.
                dialogFragment.T(activity.r(),
                    dialog.TipDialog.class.getName());
        } else {
            dialog.TipDialog dialogFragment1 = dialog.TipDialog.newInstance(activity.getString(R.string.tip),
                StringUtils.orDefault(windowData.Message, activity.getString(R.string.server_except)),
                windowData.PrimaryNutton, StringUtils.orDefault(windowData.SecondaryButton,
                    activity.getString(R.string.i_see)));
                // The handler receives this observer, which supplies the activity used as the
                // Context to launch screens.
                dialogFragment1.positiveAction = new WindowActionHandler(this, windowData);
                dialogFragment1.negativeAction = new SecondaryButtonAction();
                dialogFragment1.T(activity.r(),
                    dialog.TipDialog.class.getName());
        }
    }

}
