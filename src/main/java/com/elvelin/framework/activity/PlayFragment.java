/*
 * Shows a web page inside a pull-to-refresh layout and turns links clicked in that page into
 * native screens. The page loads only the first time the fragment becomes visible, and its page
 * events drive the progress bar, the refresh state and the loading dialog. Link routing reads the
 * "page_type" query parameter and starts an activity, or first asks the server whether the user
 * has a bound mobile number. The server's answer then opens the phone-binding screen or the target
 * screen. A broadcast receiver, registered while the view exists, reloads the cached user after a
 * tourist login.
 */
package com.elvelin.framework.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.core.widget.ContentLoadingProgressBar;

import com.elvelin.framework.base.BaseFragment;
import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.bounty.activity.BountyNoviceTaskActivity;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.http.task.ShareInfoTask;
import com.elvelin.framework.lottery.activity.LotteryDrawActivity;
import com.elvelin.framework.myself.activity.ToMakeMoneyActivity;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.privatemonery.activity.PrivateMoneyActivity;
import com.elvelin.framework.scoreshop.activity.ScoreShoppingActivity;
import com.elvelin.framework.shake.activity.MyShakeActivity;
import com.elvelin.framework.shareearn.v2.MainActivity;
import com.elvelin.framework.smtred.activity.GiveSmtRedActivity;
import com.elvelin.framework.task.TaskActivity;
import com.elvelin.framework.util.AsyncHttpUtils;
import com.elvelin.framework.util.PrefsManager;
import com.elvelin.framework.util.TouristChecker;
import com.elvelin.framework.util.UrlUtils;
import com.elvelin.framework.util.UserUtils;
import com.elvelin.framework.web.WebViewActivity;
import com.elvelin.framework.web.WebViewSettings;
import com.elvelin.framework.welcome.wxqq.activity.UserBandPhoneActivity;
import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.wxapi.WXEntryActivity;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 玩赚功能使用webview
 */
public class PlayFragment extends BaseFragment {

    /**
     * Assigned in onViewCreated; the WebViewClient calls refreshComplete on it whenever a page
     * finishes loading.
     */
    private PtrClassicFrameLayout refreshLayout;
    private ContentLoadingProgressBar progressBar;
    private WebView webView;
    /**
     * Set in onCreate and replaced by touristLoginReceiver, so the routing code reads the latest
     * user. Many branches call getMobile() on it, so it must be non-null before any link is
     * clicked.
     */
    private UserEntity userEntity;
    /**
     * Becomes true on the first visible call of setMenuVisibility, so the start page is loaded
     * only once per fragment instance.
     */
    private boolean urlLoaded;
    /**
     * Fixed at construction as ApiConstants.WEB_URL plus "/wanzhuan.html", and loaded only through
     * setMenuVisibility.
     */
    private String wanzhuanUrl;

    /**
     * Only refreshes the cached user entity; it does not reload the page.
     */
    private BroadcastReceiver touristLoginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A null intent is ignored rather than dereferenced.
            if (intent == null)
                return;

            // The same action string is registered in onViewCreated; any other action leaves
            // userEntity unchanged.
            if (intent.getAction().equals("com.selberix.asdsellerapk.ACTION_TOURIST_LOGIN"))//游客身份登录
                userEntity = UserUtils.getUserEntity();
        }
    };

    public PlayFragment() {
        wanzhuanUrl = ApiConstants.WEB_URL + "/wanzhuan.html";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loads the user before any view exists, so routing has a user even if no tourist-login
        // broadcast arrives.
        userEntity = UserUtils.getUserEntity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_play, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        view.findViewById(R.id.actionbar_view).setBackgroundColor(getResources().getColor(R.color.material_deep_orange_A400));//设置标题栏颜色
        view.findViewById(R.id.actionbar_back).setVisibility(View.GONE);//隐藏返回按钮
        ((TextView) view.findViewById(R.id.actionbar_title)).setText(R.string.main_pm);//设置标题内容
        refreshLayout = (PtrClassicFrameLayout) view.findViewById(R.id.swipe_refresh_widget);
        // Lets the pull-to-refresh header keep its last-update time keyed to this fragment.
        refreshLayout.setLastUpdateTimeRelateObject(this);
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull reloads the current page, not wanzhuanUrl. The refresh ends in
                // onPageFinished through refreshComplete.
                webView.reload();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Starts a pull only when the content cannot scroll further up, so normal
                // scrolling inside the page is not taken as a refresh.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        // Horizontal drags do not start a pull, which leaves sideways swipes to the page or the
        // parent pager.
        refreshLayout.disableWhenHorizontalMove(true);
        webView = (WebView) view.findViewById(R.id.webview);
        progressBar = (ContentLoadingProgressBar) view.findViewById(R.id.progressbar);
        // Applies the shared WebView configuration before the clients are attached and before any
        // URL loads.
        WebViewSettings.setup(webView);

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The WebView reports progress from 0 to 100, which maps directly onto the bar.
                progressBar.setProgress(newProgress);
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Ends both a pull-to-refresh and the first load. It hides the bar and the dialog
                // that setMenuVisibility showed.
                refreshLayout.refreshComplete();
                progressBar.setVisibility(View.GONE);
                hideProgressDialog();
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling stops loading any resource whose certificate fails validation.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {//玩赚中的跳转

                // A null, empty or whitespace-only URL skips all routing and falls through to
                // return true, so nothing is loaded.
                if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(url.trim())) {
                    // Only http and https links are parsed for page_type. Other schemes skip
                    // routing and are passed to view.loadUrl below.
                    if (url.trim().startsWith("http://") || url.trim().startsWith("https://")) {

                        // lastIndexOf takes the query after the last "?". index > 0 skips a "?" at
                        // position 0. A URL without "?" is loaded in the WebView unchanged.
                        int index = url.lastIndexOf("?");
                        if (index > 0) {
                            Uri addressUri = Uri.parse(ApiConstants.URL_PREFIX + url.substring(index));
                            if (addressUri != null) {
                                String pageType = addressUri.getQueryParameter("page_type");
                                if (!TextUtils.isEmpty(pageType)) {

                                    // For a tourist, every page type except 7 to 11 opens
                                    // WXEntryActivity with isTourist set, and no other branch
                                    // runs. Tourists can only reach the 7–11 sharing branch.
                                    if (!(pageType.equals("7") || pageType.equals("8") || pageType.equals("9") || pageType.equals("10")
                                            || pageType.equals("11")) && TouristChecker.isTourist()) {

                                        startActivity(new Intent(getActivity(), WXEntryActivity.class).putExtra("isTourist", true));
                                        return true;

                                    } else if (pageType.equals("1")) {
                                        // Type 1 is consumed and nothing happens: no screen opens
                                        // and the WebView does not navigate.
                                        return true;

                                    } else if (pageType.equals("2")) {                              //摇一摇
                                        startActivity(new Intent(getActivity(), MyShakeActivity.class)
                                                .putExtra("UserEntity", userEntity)
                                                .putExtra("Bountyid", "5")
                                                .putExtra("Bountytype_id", "5")
                                                .putExtra("Bountytask_name", "摇一摇"));

                                        return true;

                                    } else if (pageType.equals("3")) {                              //用钱生钱
                                        // Type 3 needs a bound mobile number. Without one, the
                                        // server check decides between the binding screen and
                                        // PrivateMoneyActivity.
                                        if (!TextUtils.isEmpty(userEntity.getMobile())) {
                                            startActivity(new Intent(getActivity(), PrivateMoneyActivity.class)
                                                    .putExtra("UserEntity", userEntity));

                                        } else {
                                            showProgressDialog(R.string.loading);
                                            checkBindMobile(pageType, "", "");
                                        }

                                        return true;

                                    } else if (pageType.equals("4")) {

                                        startActivity(new Intent(getActivity(), LotteryDrawActivity.class)
                                                .putExtra("UserEntity", userEntity));

                                        return true;

                                    } else if (pageType.equals("5")) {  //新手任务
                                        startActivity(new Intent(getActivity(), BountyNoviceTaskActivity.class)
                                                .putExtra("UserEntity", userEntity)
                                                .putExtra("Bountyid", "2")
                                                .putExtra("Bountytype_id", "2")
                                                .putExtra("Bountytask_name", "新手任务"));
                                        return true;

                                    } else if (pageType.equals("6")) {                                      //积分商城
                                        // Same rule as type 3: a user without a mobile number goes
                                        // through checkBindMobile, which opens
                                        // ScoreShoppingActivity when the server reports the number
                                        // as bound.
                                        if (!TextUtils.isEmpty(userEntity.getMobile())) {
                                            startActivity(new Intent(getActivity(), ScoreShoppingActivity.class));

                                        } else {
                                            showProgressDialog(R.string.loading);
                                            checkBindMobile(pageType, "", "");
                                        }

                                        return true;

                                    } else if (pageType.equals("7") || pageType.equals("8") || pageType.equals("9") || pageType.equals("10")
                                            || pageType.equals("11") || pageType.equals("18") || pageType.equals("19")) {

                                        // share_id is null when the link has no such parameter.
                                        // The username, password and user type come from shared
                                        // preferences, and only the password is URL-encoded into
                                        // webUrl.
                                        String shareId = addressUri.getQueryParameter("share_id");
                                        String username = PrefsManager.getInstance().getSharedPreferences().getString("euserName", "");
                                        String pwd = PrefsManager.getInstance().getSharedPreferences().getString("epwd", "");
                                        String usertype = PrefsManager.getInstance().getSharedPreferences().getString("usertype", "0");

                                        String webUrl = ApiConstants.WEB_URL + "/b_baby/indiana/app.html?seller_id=" + userEntity.getSeller_id()
                                                + "&username=" + username + "&pwd=" + UrlUtils.encode(pwd, "utf-8") + "&usetype=" + usertype + "#!/";

                                        // A user with a mobile number goes straight to
                                        // ShareInfoTask, even without a share_id. The dialog is
                                        // shown on the host activity, so the host must be a
                                        // SuperActivity or the cast fails.
                                        if (!TextUtils.isEmpty(userEntity.getMobile())) {
                                            ((SuperActivity) getActivity()).showProgressDialog(R.string.loading);
                                            new ShareInfoTask().execute(getActivity(), shareId);

                                        } else {
                                            // Without a mobile number, type 18 goes through the
                                            // bind check and carries shareId along. The other
                                            // sharing types run ShareInfoTask only when a share_id
                                            // is present, and otherwise do nothing.
                                            if (pageType.equals("18")) {
                                                showProgressDialog(R.string.loading);
                                                checkBindMobile(pageType, shareId, webUrl);

                                            } else {
                                                if (!TextUtils.isEmpty(shareId)) {
                                                    ((SuperActivity) getActivity()).showProgressDialog(R.string.loading);
                                                    new ShareInfoTask().execute(getActivity(), shareId);

                                                }

                                            }
                                        }

                                        return true;

                                    } else if (pageType.equals("12")) { //任务
                                        startActivity(new Intent(getActivity(), TaskActivity.class));

                                        return true;

                                    } else if (pageType.equals("13")) {
                                        startActivity(new Intent(getActivity(), ShareTaskActivity.class));
                                        return true;

                                    } else if (pageType.equals("14")) {
                                        startActivity(new Intent(getActivity(), ToMakeMoneyActivity.class)
                                                .putExtra("UserEntity", userEntity));

                                        return true;

                                    } else if (pageType.equals("15")) {
                                        // Types 15 and 17 never open a screen here. With a mobile
                                        // number the click is consumed silently; without one, only
                                        // the bind check runs.
                                        if (TextUtils.isEmpty(userEntity.getMobile())) {
                                            showProgressDialog(R.string.loading);
                                            checkBindMobile(pageType, "", "");
                                        }
                                        return true;

                                    } else if (pageType.equals("16")) {
                                        startActivity(new Intent(getActivity(), GiveSmtRedActivity.class));
                                        return true;

                                    } else if (pageType.equals("17")) {
                                        if (TextUtils.isEmpty(userEntity.getMobile())) {
                                            showProgressDialog(R.string.loading);
                                            checkBindMobile(pageType, "", "");
                                        }

                                        return true;

                                    } else if (pageType.equals("20")) {
                                        if (!TextUtils.isEmpty(userEntity.getMobile())) {
                                            startActivity(new Intent(getActivity(), MainActivity.class));

                                        } else {
                                            showProgressDialog(R.string.loading);
                                            checkBindMobile(pageType, "", "");
                                        }

                                        return true;

                                    } else if (pageType.equals("21")) {
                                        // Builds the same webUrl as the sharing branch. It is
                                        // opened in WebViewActivity with the title hidden, either
                                        // at once or after checkBindMobile confirms the number is
                                        // bound.
                                        String shareId = addressUri.getQueryParameter("share_id");
                                        String username = PrefsManager.getInstance().getSharedPreferences().getString("euserName", "");
                                        String pwd = PrefsManager.getInstance().getSharedPreferences().getString("epwd", "");
                                        String usetype = PrefsManager.getInstance().getSharedPreferences().getString("usertype", "0");

                                        String webUrl = ApiConstants.WEB_URL + "/b_baby/indiana/app.html?seller_id=" + userEntity.getSeller_id()
                                                + "&username=" + username + "&pwd=" + UrlUtils.encode(pwd, "utf-8") + "&usetype=" + usetype + "#!/";
                                        if (!TextUtils.isEmpty(userEntity.getMobile())) {
                                            startActivity(new Intent(getActivity(), WebViewActivity.class)
                                                    .putExtra("url", webUrl)
                                                    .putExtra("hideTitle", true));

                                        } else {
                                            showProgressDialog(R.string.loading);
                                            checkBindMobile(pageType, shareId, webUrl);
                                        }

                                        return true;
                                    }
                                }
                            }
                        }
                    }

                    // Reached for non-http links and for http links whose page_type is missing or
                    // matches no branch. They load in the same WebView, and returning true keeps
                    // the system from handling them.
                    view.loadUrl(url);
                    return true;
                }

                return true;
            }


        });

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.selberix.asdsellerapk.ACTION_TOURIST_LOGIN");
        getActivity().registerReceiver(touristLoginReceiver, intentFilter);
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        // Called by the host when the fragment's visibility changes, for example in a pager. The
        // first visible call loads the start page and shows a dialog that onPageFinished hides.
        if (menuVisible && !urlLoaded) {
            showProgressDialog(R.string.loading);
            urlLoaded = true;
            webView.loadUrl(wanzhuanUrl);
        }
    }

    /**
     * 检查是否绑定手机号
     */
    private void checkBindMobile(final String pageId, final String shareId, final String url) {
        // Sends seller_id (the stored "euserId") and the page id to the server. pageId, shareId
        // and url are final, so the response callback can route with them once the reply arrives.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("sellerAction", "get_bind_mobile");
            jsonObject.put("seller_id", PrefsManager.getInstance().getSharedPreferences().getString("euserId", ""));
            jsonObject.put("page_id", pageId);

            String jsonString = jsonObject.toString();
            new AsyncHttpUtils().request2(
                    jsonString,
                    ApiConstants.SELLER_ACTION,
                    ApiConstants.SERVER_URL,
                    new AsyncHttpUtils.OnResponseListener() {
                        @Override
                        public void onResponse(int i, String s, Throwable throwable) {
                            try {
                                // Any exception other than JSONException thrown while handling the
                                // reply, such as one from starting an activity, is caught and only
                                // printed.
                                parseBindMobileResponse(s);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        private void parseBindMobileResponse(String s) {
                            // Hides the dialog shown before checkBindMobile was called, whatever
                            // the outcome.
                            hideProgressDialog();
                            if (s != null) {
                                try {
                                    JSONObject jsonObject = new JSONObject(s);
                                    String code = jsonObject.getString("Code");
                                    // Only Code "0000" counts as success. Data holds a JSON string
                                    // that is parsed a second time. text_points is saved under
                                    // "New_Tourist_login" before the bind flag is checked.
                                    if (code.equals("0000")) {
                                        JSONObject contentObj = new JSONObject(jsonObject.getString("Data"));
                                        String isBandMobile = contentObj.getString("is_bind_mobile");
                                        PrefsManager.getInstance().putString("New_Tourist_login", contentObj.getString("text_points"));
                                        // "1" sends the user to UserBandPhoneActivity with request
                                        // code 6 and the page id. Any other value is handled as an
                                        // already-bound number and routed by pageId.
                                        if (isBandMobile.equals("1")) {
                                            startActivityForResult(new Intent(getActivity(), UserBandPhoneActivity.class)
                                                    .putExtra("page_id", pageId), 6);

                                        } else {    //已绑定手机号，自动跳转
                                            // Types 15 and 17 only needed the bind check, so a
                                            // bound number ends the flow here. A page id with no
                                            // branch also does nothing.
                                            if (pageId.equals("15") || pageId.equals("17")) {

                                            } else if (pageId.equals("18")) {
                                                // After confirmation, type 18 runs ShareInfoTask
                                                // only when the link carried a share_id. The url
                                                // argument is not used in this branch.
                                                if (!TextUtils.isEmpty(shareId)) {
                                                    showProgressDialog(R.string.loading);
                                                    new ShareInfoTask().execute(getActivity(), shareId);
                                                }

                                            } else if (pageId.equals("21")) {
                                                startActivity(new Intent(getActivity(), WebViewActivity.class)
                                                        .putExtra("url", url)
                                                        .putExtra("hideTitle", true));

                                            } else if (pageId.equals("6")) {
                                                startActivity(new Intent(getActivity(), ScoreShoppingActivity.class));

                                            } else if (pageId.equals("3")) {
                                                startActivity(new Intent(getActivity(), PrivateMoneyActivity.class)
                                                        .putExtra("UserEntity", userEntity));

                                            } else if (pageId.equals("20")) {
                                                startActivity(new Intent(getActivity(), MainActivity.class));
                                            }
                                        }

                                    } else {
                                        // A failure code shows the server's Message text. If
                                        // Message is missing, the JSONException path shows the
                                        // generic data error instead.
                                        showToast(jsonObject.getString("Message"));
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    showToast(R.string.dataerr);
                                }

                            } else {
                                // A null body, for example when the request failed, shows the
                                // generic data error.
                                showToast(R.string.dataerr);
                            }
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in onViewCreated, so every view creation registers the
        // receiver once and every view destruction unregisters it.
        getActivity().unregisterReceiver(touristLoginReceiver);
        super.onDestroyView();
    }
}
