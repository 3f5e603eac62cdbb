/*
 * Forwards WebView progress and title updates to the hosting activity, and the mode decides which
 * activity type the target is cast to. Mode 0 treats it as an AgreeWebActivity and only sets its
 * title. Other modes treat it as a SimpleWebActivity, and only mode 1 also drives its progress
 * bar.
 */
package webui;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.selberix.asdsellerapk.v3.worker.AgreeWebActivity;
import com.selberix.asdsellerapk.web.SimpleWebActivity;

import base.BaseActivity;

public final class WebChromeHandler extends WebChromeClient
{
    public final BaseActivity target;

    public final int mode;

    public WebChromeHandler(BaseActivity target, int mode)
    {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress)
    {
        switch(mode)
        {
            // Mode 0 and any mode other than 1 keep the default progress handling.
            default:
                super.onProgressChanged(view, newProgress);
            break;

            case 1:
                super.onProgressChanged(view, newProgress);
                // The bar stays visible while the page loads and is hidden once progress reaches
                // 100.
                SimpleWebActivity activity = (SimpleWebActivity)target;
                ((ProgressBar)activity.binding.progressBar).setProgress(newProgress);
                ((ProgressBar)activity.binding.progressBar).setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            break;
        }
    }

    @Override
    public final void onReceivedTitle(WebView view, String title)
    {
        switch(mode)
        {
            case 0:
                super.onReceivedTitle(view, title);
                if(((AgreeWebActivity)target).getTitleBar()!=null)
                    ((AgreeWebActivity)target).getTitleBar().setTitle(title);
            break;

            // Every mode except 0 lands here, so the target must then be a SimpleWebActivity.
            default:
                super.onReceivedTitle(view, title);
                // the page title is only used when no fixed title was given
                if(TextUtils.isEmpty(((SimpleWebActivity)target).fixedTitle))
                    ((SimpleWebActivity)target).getTitleBar().setTitle(title);
        }
    }
}
