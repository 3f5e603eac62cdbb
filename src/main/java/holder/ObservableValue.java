package holder;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.selberix.asdsellerapk.R;

/**
 * The views of activity_v3_main (the main screen): its bar and its bottom navigation; the tabs go
 * into nav_host_fragment.
 */
public final class ObservableValue {
    public final View root;
    public final Toolbar toolbar;
    public final BottomNavigationView navView;

    public ObservableValue(View root) {
        this.root = root;
        this.toolbar = root.findViewById(R.id.toolbar);
        this.navView = root.findViewById(R.id.nav_view);
    }

    public static ObservableValue inflate(LayoutInflater inflater) {
        return new ObservableValue(inflater.inflate(R.layout.activity_v3_main, null, false));
    }
}
