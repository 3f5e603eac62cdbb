package register;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * "Contact customer service" row of the account screens (register, forgotten password): opens the
 * dialer with the service number filled in; ACTION_DIAL needs no call permission.
 */
public final class CustomerServiceClickListener implements View.OnClickListener {
    public final Activity activity;

    public CustomerServiceClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:000-0000000")));
    }
}
