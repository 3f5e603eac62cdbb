/*
 * Dialog action that calls App.instance.taskData.j(null) when triggered.
 */
package app.window;

import com.selberix.asdsellerapk.App;

public final class ClearLoginAction implements dialog.DialogAction {
    @Override
    public final void onAction () {
        App.instance.taskData.j(null);
    }
}
