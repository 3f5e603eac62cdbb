/*
 * Opens the user agreement page in WebViewActivity, passing the page address as the "url" extra.
 * The registration activity itself serves as the context that starts the activity.
 */
package register;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.selberix.asdsellerapk.user.reg.RegActivity;
import com.selberix.asdsellerapk.web.WebViewActivity;

public final class UserAgreementClickListener implements View.OnClickListener {
    public final RegActivity activity;

    public UserAgreementClickListener(RegActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Context context = activity;
        Intent intent = new Intent(context, WebViewActivity.class)
                .putExtra("url", "https://web.example/agreement.html");
        context.startActivity(intent);
    }
}
