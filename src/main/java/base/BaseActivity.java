package base;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.widget.TitleBar;

/**
 * Base of the selberix screens. setupViews, called once the content view is set, gives the
 * screen's title bar the screen's title when its layout leaves it empty.
 */
public class BaseActivity extends AppCompatActivity {

    public void setupViews() {
        View view = findViewById(R.id.titleBar);
        if (view instanceof TitleBar && ((TitleBar) view).titleView.getText().length() == 0) {
            ((TitleBar) view).setTitle(getTitle());
        }
    }

    /** The screen's title bar (R.id.titleBar), or null when its layout has none. */
    public TitleBar getTitleBar() {
        View view = findViewById(R.id.titleBar);
        return view instanceof TitleBar ? (TitleBar) view : null;
    }

    public ProgressDialog loadingDialog;

    /** Shows a modal wait with the text (a string resource or a text) until hideLoading. */
    public void showLoading(int textRes) {
        showLoading(getString(textRes));
    }

    public void showLoading(CharSequence text) {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setCancelable(false);
        }
        loadingDialog.setMessage(text);
        loadingDialog.show();
    }

    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /** For a screen whose content starts at the top: the status bar lets it show through. */
    public void configSystemBarColor() {
        getWindow().setStatusBarColor(Color.TRANSPARENT);
    }
}
