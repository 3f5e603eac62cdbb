/*
 * Opens the agreement page on click: it starts WebViewActivity from the login screen and passes
 * the page address under the "url" extra key.
 */
package app.login.listeners;

import android.content.Intent;
import android.view.View;

import com.selberix.asdsellerapk.user.login.LoginActivity;
import com.selberix.asdsellerapk.web.WebViewActivity;

public final class AgreementClickListener implements View.OnClickListener {
	public final LoginActivity activity;
	public AgreementClickListener(LoginActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		final Intent intent = new Intent(activity, WebViewActivity.class);
		intent.putExtra("url", "https://site.example/agreement.html");
		activity.startActivity(intent);
	}
}
