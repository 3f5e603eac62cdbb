package com.elvelin.framework.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.AsyncTask;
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

import androidx.annotation.Nullable;
import androidx.core.widget.ContentLoadingProgressBar;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.base.BaseFragment;
import com.elvelin.framework.bogal.activity.GlobalActivity;
import com.elvelin.framework.bounty.activity.BountyNoviceTaskActivity;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.http.task.ShareInfoTask;
import com.elvelin.framework.lottery.activity.LotteryDrawActivity;
import com.elvelin.framework.myself.activity.ToMakeMoneyActivity;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.pickshopping.ui.SearchActivity;
import com.elvelin.framework.pickshopping.ui.v2.GoodsListActivity;
import com.elvelin.framework.privatemonery.activity.PrivateMoneyActivity;
import com.elvelin.framework.scoreshop.activity.ScoreShoppingActivity;
import com.elvelin.framework.shake.activity.MyShakeActivity;
import com.elvelin.framework.task.TaskActivity;
import com.elvelin.framework.util.PrefsManager;
import com.elvelin.framework.util.TouristChecker;
import com.elvelin.framework.util.UserUtils;
import com.elvelin.framework.util.HttpClient2;
import com.elvelin.framework.web.WebViewSettings;
import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.wxapi.WXEntryActivity;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class SquareFragment extends BaseFragment implements View.OnClickListener {

    private WebView webView;
    private ContentLoadingProgressBar progressBar;
    private UserEntity user;
    private PtrClassicFrameLayout swipeRefreshLayout;
    private boolean hasLoaded;
    private String brandGatheringUrl = ApiConstants.H5_BASE_URL + "/brand_gathering.html";
    /**
     * Refreshes the cached user after a tourist logs in, so later intents carry the new UserEntity
     * and seller id.
     */
    private BroadcastReceiver touristLoginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            if (intent.getAction().equals("com.selberix.asdsellerapk.ACTION_TOURIST_LOGIN")) {
                user = UserUtils.getUser();
            }
        }
    };
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        user = UserUtils.getUser();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_play, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //actionbar
        view.findViewById(R.id.actionbar_view).setBackgroundColor(getResources().getColor(R.color.material_deep_orange_A400));//设置背景颜色
        view.findViewById(R.id.actionbar_back).setVisibility(View.GONE);//左箭头
        view.findViewById(R.id.actionbar_title).setBackgroundResource(R.drawable.guangchangwenzi);//广场图片
        view.findViewById(R.id.option_text).setVisibility(View.VISIBLE);
        ((TextView) view.findViewById(R.id.option_text)).setText(R.string.order_manage_search);
        view.findViewById(R.id.option_text).setOnClickListener(this);
        swipeRefreshLayout = (PtrClassicFrameLayout) view.findViewById(R.id.swipe_refresh_widget);
        swipeRefreshLayout.setLastUpdateTimeRelateObject(this);
        swipeRefreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                webView.reload();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        swipeRefreshLayout.disableWhenHorizontalMove(true);
        // Pull-to-refresh is set up but disabled, so onRefreshBegin only runs if it is enabled
        // elsewhere.
        swipeRefreshLayout.setEnabled(false);
        webView = (WebView) view.findViewById(R.id.webview);
        progressBar = (ContentLoadingProgressBar) view.findViewById(R.id.progressbar);
        WebViewSettings.init(webView);
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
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
                // Ends both the pull-to-refresh animation and the loading dialog shown by
                // setMenuVisibility, for every finished page, including redirects.
                swipeRefreshLayout.refreshComplete();
                progressBar.setVisibility(View.GONE);
                hideProgressDialog();
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Blank or whitespace-only URLs are swallowed: returning true stops the WebView
                // from loading anything.
                if (TextUtils.isEmpty(url)) return true;
                if (TextUtils.isEmpty(url.trim())) return true;
                // Links that are not http or https are loaded in the WebView and not routed by
                // page_type.
                if (!url.trim().startsWith("http://") && !url.trim().startsWith("https://")) {
                    view.loadUrl(url);
                    return true;
                }
                // Only the query string is used for routing: it is re-attached to BASE_URL so Uri
                // can parse it, whatever host the link had. A "?" at index 0 or none at all means
                // there is nothing to route, so the link loads normally.
                int index = url.lastIndexOf("?");
                if (index <= 0) {
                    view.loadUrl(url);
                    return true;
                }
                Uri uri = Uri.parse(ApiConstants.BASE_URL + url.substring(index));
                if (uri == null) {
                    view.loadUrl(url);
                    return true;
                }
                String pageType = uri.getQueryParameter("page_type");
                if (TextUtils.isEmpty(pageType)) {
                    view.loadUrl(url);
                    return true;
                }

                //游客打开以下页面类型以外的页面时需先登录
                if ((pageType.equals("7") || pageType.equals("8") || pageType.equals("9") || pageType.equals("10") || pageType.equals("11") || pageType.equals("17") || pageType.equals("18") || pageType.equals("19")) || !TouristChecker.isTourist()) {
                    // Types 1 and 15 are consumed with no action, so the link neither navigates
                    // nor opens a screen.
                    if (pageType.equals("1")) {
                        return true;
                    }

                    if (pageType.equals("2")) {//摇一摇
                        startActivity(new Intent(getActivity(), MyShakeActivity.class).putExtra("UserEntity",user).putExtra("Bountyid", "5").putExtra("Bountytype_id","5").putExtra("Bountytask_name","摇一摇"));
                        return true;
                    }

                    if (pageType.equals("3")) {
                        startActivity(new Intent(getActivity(), PrivateMoneyActivity.class).putExtra("UserEntity",user));
                        return true;
                    }

                    if (pageType.equals("4")) {//幸运抽奖
                        startActivity(new Intent(getActivity(), LotteryDrawActivity.class).putExtra("UserEntity",user));
                        return true;
                    }

                    if (pageType.equals("5")) {//新手任务
                        startActivity(new Intent(getActivity(), BountyNoviceTaskActivity.class).putExtra("UserEntity",user).putExtra("Bountyid", "2").putExtra("Bountytype_id","2").putExtra("Bountytask_name","新手任务"));
                        return true;
                    }

                    if (pageType.equals("6")) {
                        startActivity(new Intent(getActivity(), ScoreShoppingActivity.class));
                        return true;
                    }

                    // Share pages need a share_id; without one the link is still consumed but
                    // nothing happens. The cast assumes the host activity is a SuperActivity.
                    if (pageType.equals("7") || pageType.equals("8") || pageType.equals("9") || pageType.equals("10") || pageType.equals("11") || pageType.equals("19")) {
                        String shareId = uri.getQueryParameter("share_id");
                        if (!TextUtils.isEmpty(shareId)) {
                            SuperActivity superActivity = (SuperActivity) getActivity();
                            superActivity.showProgressDialog(R.string.loading);
                            new ShareInfoTask().execute(getActivity(), shareId);
                        }
                        return true;
                    }

                    if (pageType.equals("12")) {
                        startActivity(new Intent(getActivity(), TaskActivity.class));
                        return true;
                    }

                    if (pageType.equals("13")) {//分享任务
                        startActivity(new Intent(getActivity(), ShareTaskActivity.class));
                        return true;
                    }

                    if (pageType.equals("14")) {
                        startActivity(new Intent(getActivity(), ToMakeMoneyActivity.class).putExtra("UserEntity",user));
                        return true;
                    }

                    if (pageType.equals("15")) {
                        return true;
                    }

                    if (pageType.equals("16")) {
                        startActivity(new Intent(getActivity(), GlobalActivity.class));
                        return true;
                    }

                    //跳转商品列表
                    if (pageType.equals("17")) {
                        if (!TextUtils.isEmpty(pageType)) {
                            showProgressDialog(R.string.loading);
                            new PlayEarnInfoTask().execute(pageType);
                        }
                        return true;
                    }

                    if (pageType.equals("18")) {

                        if (!TextUtils.isEmpty(pageType)) {
                            showProgressDialog(R.string.loading);
                            new PlayEarnInfoTask().execute(pageType);
                        }
                        return true;
                    }
                } else {
                    startActivity(new Intent(getActivity(), WXEntryActivity.class).putExtra("isTourist", true));
                    return true;
                }
                // A page_type that no branch handles (for example "20") falls through to a plain
                // load inside the WebView.
                view.loadUrl(url);
                return true;
            }
        });
        // Registered here and unregistered in onDestroyView; the two must stay paired, or a second
        // registration or a leaked receiver results.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.selberix.asdsellerapk.ACTION_TOURIST_LOGIN");
        getActivity().registerReceiver(touristLoginReceiver, filter);
    }

    /**
     * The page is loaded lazily the first time this fragment becomes visible. hasLoaded is set
     * before loading so later visibility changes do not reload it; pull-to-refresh reloads
     * instead.
     */
    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        if (menuVisible) {
            if (!hasLoaded) {
                showProgressDialog(R.string.loading);
                hasLoaded = true;
                webView.loadUrl(brandGatheringUrl);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.option_text:
                // The search screen needs the stored product URL; if it has not been saved yet,
                // the tap does nothing.
                String searchUrl = PrefsManager.getInstance().getPreferences().getString("produbasecturl", null);
                if(TextUtils.isEmpty(searchUrl))return;
                startActivity(new Intent(getActivity(), SearchActivity.class).putExtra("UserEntity",user).putExtra("producturl",searchUrl).putExtra("search_type",1));
                break;
        }
    }

    @Override
    public void onDestroyView() {
        getActivity().unregisterReceiver(touristLoginReceiver);
        super.onDestroyView();
    }

    /**
     * Fetches the play-earn info for a goods list page and opens GoodsListActivity with the
     * returned goods_id and title.
     */
    private class PlayEarnInfoTask extends AsyncTask<String, Integer, String> {
        @Override
        protected String doInBackground(String... params) {
            return requestPlayEarnInfo(params);
        }

        @Override
        protected void onPostExecute(String result) {
            handleResult(result);
        }

        /**
         * 请求玩赚信息
         *
         * params[0] - pid
         *
         * @return 请求结果
         */
        protected String requestPlayEarnInfo(String... params) {
            JSONObject orderInfo = new JSONObject();
            try {
                orderInfo.put("ActivityAction", "get_play_earn_info_type");
                // Runs on a background thread and reads the user field, which the login receiver
                // can replace on the main thread.
                orderInfo.put("seller_id",user.getSeller_id());
                orderInfo.put("pid",params[0]);
                HttpClient2 http = new HttpClient2();
                // Returns the raw response, or null when building the request JSON fails.
                String content = http.post(orderInfo.toString(), ApiConstants.ACTIVITY_URL, ApiConstants.BASE_URL);
                return content;
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        }
        /**
         * 处理结果
         *
         * @param result 请求结果
         */
        protected void handleResult(String result) {
            // The progress dialog is hidden before any parsing, so it also closes on an empty or
            // failed response.
            super.onPostExecute(result);
            try {
                // Any parse error, such as a missing Data, goods_id or title, is only logged and
                // no screen opens.
                showGoodsList(result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        /**
         * 显示商品列表
         *
         * @param result 请求结果
         */
        private void showGoodsList(String result) throws JSONException {
            hideProgressDialog();
            if (TextUtils.isEmpty(result)) return;
            JSONObject resultObj = new JSONObject(result);
            // Only Code "0000", after trimming, counts as success; otherwise the server Message is
            // shown if present, and nothing is shown when it is absent.
            if (resultObj.has("Code") && !TextUtils.isEmpty(resultObj.getString("Code"))
                    && resultObj.getString("Code").trim().equals("0000")) {
                // Data arrives as a JSON string nested inside the response, so it is parsed a
                // second time.
                JSONObject data = new JSONObject(resultObj.getString("Data"));
                startActivity(new Intent(getActivity(), GoodsListActivity.class)
                        .putExtra("brand_id", data.getString("goods_id"))
                        .putExtra("name", data.getString("title")));
            } else if (resultObj.has("Message") && !TextUtils.isEmpty(resultObj.getString("Message"))) {
                showToast(resultObj.getString("Message"));
            }
        }
    }
}
