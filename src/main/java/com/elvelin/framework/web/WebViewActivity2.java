/*
 * Hosts a web page inside the app and turns some of its link clicks into native screens. onCreate
 * reads launch extras (hideTitle, pullToRefresh, title, titleOption, shareInfo, url), installs a
 * long-press handler and a WebViewClient, then loads the url; onNewIntent loads a new url the same
 * way. Clicked http(s) links with a jumpto query parameter go to payment, sharing, product,
 * message, recharge and other native screens, and most other links load in the same web view. One
 * receiver handles download completion, reload requests and blur show/hide broadcasts until
 * onDestroy unregisters it. Message links go through the background MsgInfoTask, whose server
 * reply picks the next screen.
 */
package com.elvelin.framework.web;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.elvelin.framework.bounty.response.ShareInfo;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.dialog.SaveDialogFragment;
import com.elvelin.framework.dialog.ShareDialogFragment;
import com.elvelin.framework.goldticket.activity.GoldTicketActivity;
import com.elvelin.framework.http.response.ShareResponse;
import com.elvelin.framework.http.task.CommonTask;
import com.elvelin.framework.message.response.MsgInfoResponse;
import com.elvelin.framework.myred.activity.MyRedFirstActivity;
import com.elvelin.framework.myself.wallet.activity.MySelfWalletActivity;
import com.elvelin.framework.myshop.order.management.ui.OrderManagerDetailActivity;
import com.elvelin.framework.myshop.util.LoadingDialogUtil;
import com.elvelin.framework.pay.PayActivity;
import com.elvelin.framework.recharge.activity.RechargeRecordActivity;
import com.elvelin.framework.util.AsyncHttpUtils;
import com.elvelin.framework.util.BlurUtils;
import com.elvelin.framework.util.HttpClient2;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.NetworkUtil;
import com.elvelin.framework.util.PhotoUtil;
import com.elvelin.framework.web.action.ActionClickFactory;
import com.tencent.connect.common.Constants;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.selberix.asdsellerapk.MaisidiApplication;
import com.selberix.asdsellerapk.R;

import org.json.JSONObject;

public class WebViewActivity2 extends SuperWebViewActivity implements View.OnClickListener
{
	/**
	 * Comes from the shareInfo extra. When its shareUrl is not blank, onClick builds the share
	 * dialog from it, so it is non-null whenever that click path runs.
	 */
	private ShareInfo shareInfo;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // mPtrFrame, titleView, webView, progressBar and userEntity are not declared here; they
        // are inherited from SuperWebViewActivity and used after super.onCreate returns.
        super.onCreate(savedInstanceState);

        //是否隐藏标题栏
        if (getIntent().getBooleanExtra("hideTitle", false))
        {
            // hideTitle defaults to false, so the action bar stays visible unless the caller asks
            // otherwise.
            getSupportActionBar().hide();
        }
        //是否支持刷新
        boolean pullToRefresh = getIntent().getBooleanExtra("pullToRefresh", false);
        // pullToRefresh defaults to false, so pull-to-refresh is off unless the caller enables it.
        mPtrFrame.setEnabled(pullToRefresh);

        //设置标题
        title = getIntent().hasExtra("title") ? getIntent().getStringExtra("title") : null;
        // With no title extra, title is null and the title view shows no text.
        titleView.setText(title);

        //设置右上角文字
        String titleOption = getIntent().getStringExtra("titleOption");
        if (!TextUtils.isEmpty(titleOption))
        {
            TextView optionText = findViewById(R.id.option_text);
            optionText.setText(titleOption);
            // titleOptionActionId defaults to 0 when the caller gives none; ActionClickFactory
            // decides what that id does.
            optionText.setOnClickListener(ActionClickFactory.create(this, getIntent().getIntExtra("titleOptionActionId", 0), null, null));
            optionText.setVisibility(View.VISIBLE);
        }
        
        // Each creation of this activity replaces the Tencent instance and its UserInfo on the
        // application singleton and binds both to this activity; the QQ share result in
        // onActivityResult goes through Tencent.
        MaisidiApplication.getInstance().mTencent = Tencent.createInstance("", this);
        MaisidiApplication.getInstance().mInfo = new UserInfo(this, MaisidiApplication.getInstance().mTencent.getQQToken());

        shareInfo = (ShareInfo) getIntent().getSerializableExtra("shareInfo");
        // Runs after the titleOption setup, so when both extras are given, this activity's onClick
        // replaces the ActionClickFactory listener, the text is cleared, and the share dialog
        // wins.
        if (shareInfo != null && !TextUtils.isEmpty(shareInfo.shareUrl))
        {
            findViewById(R.id.option_text).setVisibility(View.VISIBLE);
            findViewById(R.id.option_text).setOnClickListener(this);
            ((TextView) findViewById(R.id.option_text)).setText("");
        }

        //长按图片弹出复制对话框
        webView.setOnLongClickListener(new View.OnLongClickListener()
        {
            @Override
            public boolean onLongClick(View v)
            {
                WebView webview = (WebView) v;
                WebView.HitTestResult result = webview.getHitTestResult();
                // A null result or UNKNOWN_TYPE returns false, which leaves the long press
                // unconsumed.
                if (result == null)
                {
                    return false;
                }
                int type = result.getType();
                if (type == WebView.HitTestResult.UNKNOWN_TYPE)
                {
                    return false;
                }
                //获取图片
                if (type == WebView.HitTestResult.IMAGE_TYPE)
                {
                    // For an image hit the extra holds the image's URL. A blank value is not
                    // consumed.
                    final String extra = result.getExtra();
                    if (TextUtils.isEmpty(extra) || TextUtils.isEmpty(extra.trim()))
                    {
                        return false;
                    }
                    //不为空就弹弹窗
                    SaveDialogFragment dialog = SaveDialogFragment.newInstance(getString(R.string.copy));
                    dialog.setOnSaveClickListener(new SaveDialogFragment.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            // Copies only when the user taps the dialog's button, using the extra
                            // captured above.
                            NetworkUtil.copyText(extra);
                        }
                    });
                    dialog.show(getSupportFragmentManager(), SaveDialogFragment.class.getName());
                    return true;
                }
                // Any other hit type, such as a link or text, is consumed and nothing happens.
                return true;
            }
        });

        webView.setWebViewClient(new WebViewClient()
        {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon)
            {
                super.onPageStarted(view, url, favicon);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url)
            {
                super.onPageFinished(view, url);
                // Every finished page ends a running pull-to-refresh as well as hiding the
                // progress bar.
                mPtrFrame.refreshComplete();
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error)
            {
                // Certificate errors cancel the load instead of proceeding.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                // Returning true tells the web view the host handled the link, so a blank URL is
                // simply dropped.
                if (TextUtils.isEmpty(url) || TextUtils.isEmpty(url.trim()))
                {
                    return true;
                }

                //跳转拨号
                if (url.trim().startsWith(""))
                {
                    // Hands the trimmed URL to the system dialer in a new task; the web view
                    // itself does not navigate.
                    Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse(url.trim()));
                    dialIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(dialIntent);
                    return true;
                }

                if (url.trim().startsWith("http://") || url.trim().startsWith("https://"))
                {
                    // Only http and https links are checked for the jumpto routing parameter, and
                    // its value is trimmed before each comparison.
                    Uri uri = Uri.parse(url);
                    //自定义跳转
                    String jumpto = uri.getQueryParameter("jumpto");
                    // With no jumpto value the link loads in this same web view; loadUrl plus
                    // returning true keeps navigation inside the app.
                    if (TextUtils.isEmpty(jumpto) || TextUtils.isEmpty(jumpto.trim()))
                    {
                        //直接加载
                        view.loadUrl(url);
                        return true;
                    }

                    // Each known jumpto value maps to one native action and consumes the
                    // navigation; for example jumpto=back just finishes this activity.
                    if (jumpto.trim().equals("back"))
                    {
                        //返回
                        finish();
                        return true;
                    } else if (jumpto.trim().equals("pay"))
                    {
                        //支付
                        String pId = uri.getQueryParameter("payId");
                        String pAmount = uri.getQueryParameter("pay_amount");
                        if (!TextUtils.isEmpty(pId) && !TextUtils.isEmpty(pId.trim()) && !TextUtils.isEmpty(pAmount) && !TextUtils.isEmpty(pAmount.trim()))
                        {
                            Intent intent = new Intent(WebViewActivity2.this, PayActivity.class);
                            intent.putExtra("orderNo", pId).putExtra("ordertype", 9).putExtra("pay_amount", Double.parseDouble(pAmount));
                            startActivity(intent);
                            return true;
                        }
                        // If payId or pay_amount is missing or blank, the link is still consumed
                        // and no screen opens.
                        return true;
                    } else if (jumpto.trim().equals("share"))
                    {
                        //分享
                        String order_id = uri.getQueryParameter("order_id");
                        // getGoldShare asks the server for share content for this order_id and
                        // shows the share dialog when the reply succeeds.
                        getGoldShare(order_id);
                        return true;
                    } else if (jumpto.trim().equals("shop"))
                    {
                        //商品跳转
                        String shop_id = uri.getQueryParameter("shop_id");
                        // The loading dialog goes up before CommonTask looks up the product by
                        // shop_id.
                        showProgressDialog(R.string.loading);
                        new CommonTask(WebViewActivity2.this).showGoodModel(shop_id);
                        return true;
                    } else if (jumpto.trim().equals("message"))
                    {
                        //消息跳转
                        String msid = uri.getQueryParameter("");
                        String type = uri.getQueryParameter("type");
                        // Both query values must be non-empty; otherwise the link is dropped
                        // silently.
                        if (TextUtils.isEmpty(msid) || TextUtils.isEmpty(type))
                        {
                            return true;
                        }
                        showProgressDialog(R.string.loading);
                        // The message lookup runs off the UI thread in MsgInfoTask, which later
                        // chooses the target screen from the server reply.
                        new MsgInfoTask().execute(new String[]{msid, type});
                        return true;
                    } else if (jumpto.trim().equals("rechange"))
                    {
                        //充值记录
                        startActivity(new Intent(WebViewActivity2.this, RechargeRecordActivity.class));
                        return true;
                    } else if (jumpto.trim().equals("redpacket"))
                    {
                        //红包
                        startActivity(new Intent(WebViewActivity2.this, MyRedFirstActivity.class));
                        return true;
                    } else if (jumpto.trim().equals("golden"))
                    {
                        //收货券界面
                        startActivity(new Intent(WebViewActivity2.this, GoldTicketActivity.class));
                        return true;
                    } else if (jumpto.trim().equals("flow"))
                    {
                        //流量
                        LoadingDialogUtil.show(WebViewActivity2.this, getString(R.string.loading));
                        // flow and phone run the same recharge-availability check through
                        // CommonTask. Their loading dialog comes from LoadingDialogUtil rather
                        // than showProgressDialog.
                        CommonTask task = new CommonTask(WebViewActivity2.this);
                        task.getRechargeEnable();
                        return true;
                    } else if (jumpto.trim().equals("phone"))
                    {
                        LoadingDialogUtil.show(WebViewActivity2.this, getString(R.string.loading));
                        CommonTask task = new CommonTask(WebViewActivity2.this);
                        task.getRechargeEnable();
                        return true;
                    } else if (jumpto.trim().equals("tmall"))
                    {
                        //浏览天猫商品
                        String productId = uri.getQueryParameter("productId");
                        return true;
                    } else
                    {
                        //跳转到商品详情
                        String pid = uri.getQueryParameter("pid");
                        if (TextUtils.isEmpty(pid) || TextUtils.isEmpty(pid.trim()))
                        {
                            //直接加载
                            view.loadUrl(url);
                            return true;
                        }
                        showProgressDialog(R.string.loading);
                        new CommonTask(WebViewActivity2.this).showGoodModel(pid);
                        return true;
                    }
                }

                //直接加载
                view.loadUrl(url);
                // Non-http links that reach this point also load in this web view.
                return true;
            }
        });

        String url = getIntent().getStringExtra("url");
        // The first page comes from the url extra, loaded through loadUrl so history is cleared
        // first.
        loadUrl(url);

        IntentFilter downloadFilter = new IntentFilter();
        downloadFilter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        // The same receiver object is registered twice, once per filter. The single
        // unregisterReceiver in onDestroy removes every filter registered for it.
        registerReceiver(superReceiver, downloadFilter);

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.selberix.asdsellerapk.ACTION_WEBVIEW_RELOAD");
        filter.addAction("com.selberix.asdsellerapk.ACTION_BLURRY_DIALOG_SHOW");
        filter.addAction("com.selberix.asdsellerapk.ACTION_BLURRY_DIALOG_HIDE");
        // RECEIVER_NOT_EXPORTED limits these app-defined actions to broadcasts from inside the
        // app, such as the blur broadcasts sent by getGoldShare and onClick.
        ContextCompat.registerReceiver(this, superReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * Used by both onCreate and onNewIntent, so every launch URL starts after the web view's
     * back/forward history is cleared.
     */
    private void loadUrl(String url)
    {
        webView.clearHistory();
        webView.loadUrl(url);
    }

    @Override
    public void onNewIntent(Intent intent)
    {
        // getIntent() is not updated here. Only the new intent's url is used, and the title, share
        // and option settings from onCreate stay as they were.
        super.onNewIntent(intent);
        String url = intent.getStringExtra("url");
        loadUrl(url);
    }

    @Override
    public void onBackPressed()
    {
        // Routes the back key through the inherited back() instead of the default handling.
        back();
    }

    private long downloadID;
    /**
     * Field initializers run when the activity is constructed, before onCreate, so this receiver
     * is non-null when onCreate registers it, even though it is declared further down.
     */
    private BroadcastReceiver superReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            // A null intent is ignored. Every other branch compares the action, which must
            // therefore be non-null.
            if (intent == null)
            {
                return;
            }
            if (intent.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE))
            {
                intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                // Shows a toast with the public Downloads directory path formatted into
                // save_success_to_dir.
                String dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath();
                showToast(String.format(getString(R.string.save_success_to_dir), dir));
            } else if (intent.getAction().equals("com.selberix.asdsellerapk.ACTION_WEBVIEW_RELOAD"))
            {
                // Loads the broadcast's url straight into the web view and does not clear history,
                // unlike loadUrl.
                String url = intent.getStringExtra("url");
                webView.loadUrl(url);
            } else if (intent.getAction().equals("com.selberix.asdsellerapk.ACTION_BLURRY_DIALOG_SHOW"))
            {
                // SHOW and HIDE form a pair that adds and removes the blur overlay on the
                // R.id.main container. The share dialogs opened here send SHOW first.
                BlurUtils.add(WebViewActivity2.this, (ViewGroup) findViewById(R.id.main));
            } else if (intent.getAction().equals("com.selberix.asdsellerapk.ACTION_BLURRY_DIALOG_HIDE"))
            {
                BlurUtils.remove((ViewGroup) findViewById(R.id.main));
            }
        }
    };

    @Override
    public void onDestroy()
    {
        // Unregisters before the base class tears down, so no broadcast reaches a destroyed
        // activity.
        unregisterReceiver(superReceiver);
        super.onDestroy();
    }

    /**
     * Posts an ActivityAction "get_gold_share" request carrying the seller id and order id to
     * ACTIVITY_SERVLET at MAIN_URL, with the loading dialog showing until the reply arrives.
     */
    private void getGoldShare(String goid)
    {
        showProgressDialog(R.string.loading);
        try
        {
            JSONObject json = new JSONObject();
            json.put("ActivityAction", "get_gold_share");
            json.put("user_id", userEntity.getSeller_id());
            json.put("order_id", goid);

            AsyncHttpUtils utils = new AsyncHttpUtils();
            utils.request2(json.toString(), ApiConstants.ACTIVITY_SERVLET, ApiConstants.MAIN_URL, new AsyncHttpUtils.OnResponseListener()
            {
                @Override
                public void onResponse(int statusCode, String contentAsString, Throwable t)
                {
                    // The dialog is hidden before parsing, so it closes on every reply, including
                    // one that parses to null.
                    hideProgressDialog();
                    ShareResponse shareResponse = JsonUtils.fromJson(contentAsString, ShareResponse.class);
                    // Only Code "0000" counts as success. The blur broadcast then dims this screen
                    // before the share dialog opens with the server's logo, link, title and text.
                    if (shareResponse != null && !TextUtils.isEmpty(shareResponse.Code) && shareResponse.Code.equals("0000"))
                    {
                        sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_BLURRY_DIALOG_SHOW"));
                        ShareDialogFragment dialog = ShareDialogFragment.newInstance(0, shareResponse.Data.logourl, shareResponse.Data.Url, shareResponse.Data.Title, shareResponse.Data.Contents, "");
                        dialog.show(getSupportFragmentManager(), ShareDialogFragment.class.getName());
                        return;
                    } else if (shareResponse != null && !TextUtils.isEmpty(shareResponse.Message))
                    {
                        showToast(shareResponse.Message);
                        return;
                    }
                    showToast(R.string.requesterror);
                }
            });
        } catch (Exception e)
        {
            // Exceptions while building the JSON request are only printed.
            e.printStackTrace();
        }
    }

    /**
     * A raw AsyncTask: the HTTP post runs in doInBackground and the reply is handled on the UI
     * thread in onPostExecute.
     */
    private class MsgInfoTask extends AsyncTask
    {
        @Override
        protected Object doInBackground(Object[] objects)
        {
            // The cast holds because the caller passes a String[] as the varargs argument, so that
            // same array arrives here as objects.
            return requestMsgInfo((String[]) objects);
        }

        @Override
        protected void onPostExecute(Object o)
        {
            // Runs on the UI thread, so dispatchMsgInfo can show dialogs and start activities.
            processResponse((String) o);
        }

        protected String requestMsgInfo(String... strings)
        {
            // Stays null if building or posting the request throws, and null is then passed to
            // onPostExecute.
            String msgInfoString = null;
            try
            {
                JSONObject msgInfoJSON = new JSONObject();
                msgInfoJSON.put("FAction", "GetMsgInfo");
                msgInfoJSON.put("", strings[0]);
                msgInfoJSON.put("type", strings[1]);
                HttpClient2 client2 = new HttpClient2();
                // Posts the GetMsgInfo JSON to "IchatMain" at MESSAGE_URL and returns the raw
                // reply body.
                msgInfoString = client2.post(msgInfoJSON.toString(), "IchatMain", ApiConstants.MESSAGE_URL);
            } catch (Exception e)
            {
                e.printStackTrace();
            }
            return msgInfoString;
        }

        protected void processResponse(String s)
        {
            try
            {
                // Any exception while handling the reply is printed and swallowed.
                dispatchMsgInfo(s);
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        private void dispatchMsgInfo(String msgInfoString) throws Exception
        {
            // The loading dialog opened before execute is hidden first, whatever the reply holds.
            hideProgressDialog();
            MsgInfoResponse msgInfoResponse = JsonUtils.fromJson(msgInfoString, MsgInfoResponse.class);
            if (msgInfoResponse != null && !TextUtils.isEmpty(msgInfoResponse.Code) && msgInfoResponse.Code.equals("0000"))
            {
                // A success code without Data counts as a data error, not a request error.
                if (msgInfoResponse.Data == null)
                {
                    showToast(R.string.data_error);
                    return;
                }

                // stype picks the target. For example, stype 3 with order_no "X9" opens the order
                // detail for "X9" with the current UserEntity; stype 4 opens the wallet; unknown
                // values do nothing.
                switch (msgInfoResponse.Data.stype)
                {
                    case 1:
                        // The new instance gets only a url extra, so it shows its title bar, has
                        // no pull-to-refresh, no title text and no share option.
                        startActivity(new Intent(WebViewActivity2.this, WebViewActivity2.class).putExtra("url", msgInfoResponse.Data.link_url));
                        break;
                    case 2:
                        // Missing goods_id or order_no returns silently without a toast.
                        if (TextUtils.isEmpty(msgInfoResponse.Data.goods_id))
                        {
                            return;
                        }
                        showProgressDialog(R.string.loading);
                        CommonTask commonTask = new CommonTask(WebViewActivity2.this);
                        commonTask.showGoodModel(msgInfoResponse.Data.goods_id);
                        break;
                    case 3:
                        if (TextUtils.isEmpty(msgInfoResponse.Data.order_no))
                        {
                            return;
                        }
                        startActivity(new Intent(WebViewActivity2.this, OrderManagerDetailActivity.class).putExtra("UserEntity", userEntity).putExtra("order_no", msgInfoResponse.Data.order_no));
                        break;
                    case 4:
                        startActivity(new Intent(WebViewActivity2.this, MySelfWalletActivity.class));
                        break;
                    default:
                        break;
                }
                return;
            } else if (msgInfoResponse != null && !TextUtils.isEmpty(msgInfoResponse.Message))
            {
                showToast(msgInfoResponse.Message);
                return;
            }
            showToast(R.string.requesterror);
        }
    }

    @Override
    public void onClick(View v)
    {
        // This activity becomes option_text's listener only when shareInfo has a shareUrl, so
        // shareInfo is non-null on this path.
        if(v.getId() == R.id.option_text)
        {
            sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_BLURRY_DIALOG_SHOW"));
            ShareDialogFragment dialog = ShareDialogFragment.newInstance(0, shareInfo.imgUrl, shareInfo.shareUrl, shareInfo.title, shareInfo.content, "");
            dialog.show(getSupportFragmentManager(), ShareDialogFragment.class.getName());
        }
        // Every click, including the share click, is also passed to the base activity.
        super.onClick(v);
    }

    IUiListener qqShareListener = new IUiListener()
    {
        @Override
        public void onCancel()
        {
            if (shareType == 1)
            {
            }
        }

        @Override
        public void onComplete(Object response)
        {
        }

        @Override
        public void onError(UiError e)
        {
        }
    };

    private int shareType = 1;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // QQ share results are passed to Tencent only on RESULT_OK. Other results go to the photo
        // branch only for request code 0 with a non-null data URI.
        if (requestCode == Constants.REQUEST_QQ_SHARE)
        {
            if (resultCode == RESULT_OK)
            {
                Tencent.handleResultData(data, qqShareListener);
            }
        } else if (resultCode == RESULT_OK && requestCode == 0 && data != null && data.getData() != null)
        {
            // PhotoUtil handles the picked image's URI.
            PhotoUtil.handleImageUri(this, data.getData());
        }
    }
}
