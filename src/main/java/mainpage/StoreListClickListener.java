/*
 * Opens the store list from the fragment held by the owning AuthStatusObserver. requireContext
 * throws if that fragment is detached when the click happens.
 */
package mainpage;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.selberix.asdsellerapk.store.list.StoreListAcitivity;

public final class StoreListClickListener implements View.OnClickListener {
    public final AuthStatusObserver owner;

    public StoreListClickListener(AuthStatusObserver observer) {
        this.owner = observer;
    }

    @Override
    public void onClick(View view) {
        Fragment fragment = owner.host;
        Intent intent = new Intent(fragment.requireContext(), StoreListAcitivity.class);
        fragment.startActivity(intent);
    }
}
