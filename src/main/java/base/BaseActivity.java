package base;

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
}
