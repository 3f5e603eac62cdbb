/*
 * Opens the privacy page in WebViewActivity on click, passing its address under the "url" extra
 * key, the same key the agreement listener uses.
 */
package app.login.listeners;

import android.content.Intent;
import android.view.View;

import com.selberix.asdsellerapk.user.login.LoginActivity;
import com.selberix.asdsellerapk.web.WebViewActivity;

public final class PrivacyClickListener implements View.OnClickListener {
	public final LoginActivity activity;
	public PrivacyClickListener(LoginActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, WebViewActivity.class).putExtra("url", "https://site.example/privacy.html"));
	}
}
