/*
 * Opens RealNameAuthActivity from the fragment held by the owning AuthStatusObserver.
 * requireContext throws if that fragment is no longer attached when the click happens.
 */
package mainpage;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.selberix.asdsellerapk.personal.auth.RealNameAuthActivity;

public final class RealNameAuthClickListener implements View.OnClickListener {
    public final AuthStatusObserver owner;

    public RealNameAuthClickListener(AuthStatusObserver observer) {
        this.owner = observer;
    }

    @Override
    public void onClick(View view) {
        Fragment fragment = owner.host;
        Intent intent = new Intent(fragment.requireContext(), RealNameAuthActivity.class);
        fragment.startActivity(intent);
    }
}
