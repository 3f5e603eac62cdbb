/*
 * Opens StoreDetailActivity for the auth entity captured when AuthStatusObserver installed this
 * listener. The store id is passed as the "id" extra. The entity is captured when the listener is
 * built, so a click uses the data from the change that created it, not any later one.
 */
package mainpage;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.selberix.asdsellerapk.personal.auth.UserAuthResponse;
import com.selberix.asdsellerapk.store.detail.StoreDetailActivity;

public final class StoreDetailClickListener implements View.OnClickListener {
    public final AuthStatusObserver owner;
    public final UserAuthResponse.UserAuthEntity account;

    public StoreDetailClickListener(
            AuthStatusObserver observer,
            UserAuthResponse.UserAuthEntity authData) {
        this.owner = observer;
        this.account = authData;
    }

    @Override
    public void onClick(View view) {
        Fragment fragment = owner.host;
        String defaultValue = account.Shopid;
        Context context = fragment.requireContext();
        Intent intent = new Intent(context, StoreDetailActivity.class).putExtra("id", defaultValue);
        // Starts the activity through the fragment's context rather than the fragment itself.
        context.startActivity(intent);
    }
}
