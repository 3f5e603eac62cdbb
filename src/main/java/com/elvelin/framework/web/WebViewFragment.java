/*
 * Hosts a web page in a fragment, with an action bar built from config, pull-to-refresh, image
 * upload, and native handling of the links the page opens. The WebInitConfig given to newInstance
 * is read in onCreate. onViewCreated then runs bindViews, which fills the view fields, before
 * setupActionBar, which applies the config and loads its url, so that order must hold. The
 * WebViewClient sends links to native screens, server requests or dialogs instead of loading them.
 * A file pick from the page is held in filePathCallback or fileUploadCallback until
 * onActivityResult or a cancel delivers a result. Replies from requestShare and MsgInfoTask drive
 * toasts, dialogs and screen launches.
 */
package com.elvelin.framework.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.ContentLoadingProgressBar;

import com.elvelin.framework.aibao.list.AibaoOrderListsActivity;
import com.elvelin.framework.aibao.other.AibaoPriceDialog;
import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.base.BaseFragment;
import com.elvelin.framework.bountytask.launch.activity.LaunchItemActivity;
import com.elvelin.framework.dialog.ImageChooseDialogFragment;
import com.elvelin.framework.dialog.SaveDialogFragment;
import com.elvelin.framework.dialog.ShareDialogFragment;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.goldticket.activity.GoldTicketActivity;
import com.elvelin.framework.http.response.ShareResponse;
import com.elvelin.framework.http.task.CommonTask;
import com.elvelin.framework.message.response.MsgInfoResponse;
import com.elvelin.framework.myred.activity.MyRedFirstActivity;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.myself.wallet.activity.MySelfWalletActivity;
import com.elvelin.framework.myshop.order.management.ui.OrderManagerDetailActivity;
import com.elvelin.framework.myshop.util.LoadingDialogUtil;
import com.elvelin.framework.pay.PayActivity;
import com.elvelin.framework.recharge.activity.RechargeRecordActivity;
import com.elvelin.framework.shareearn.util.ShareEarnUtils;
import com.elvelin.framework.util.AsyncHttpUtils;
import com.elvelin.framework.util.StringUtils;
import com.elvelin.framework.util.NetworkUtil;
import com.elvelin.framework.util.TouristChecker;
import com.elvelin.framework.util.FileUriUtil;
import com.elvelin.framework.util.UserUtils;
import com.elvelin.framework.util.DateUtils;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.HttpClient2;
import com.elvelin.framework.web.action.ActionClickFactory;
import com.elvelin.framework.widget.AlwaysMarqueeTextView;
import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.network.Backend;
import com.selberix.asdsellerapk.wxapi.WXEntryActivity;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.io.File;

import org.json.JSONObject;

/**
 * Implements Backable so a hosting activity can route its back press to onBack, which steps back
 * through web history first.
 */
public class WebViewFragment extends BaseFragment implements Backable {
    View toolbar;
    View backButton;
    LinearLayout backLayout;
    LinearLayout optionsLayout;
    LinearLayout actionOptionLayout;
    ImageView optionIconLeft;
    ImageView optionIcon;
    protected AlwaysMarqueeTextView titleText;
    protected ImageView titleImage;
    protected PtrClassicFrameLayout refreshLayout;
    protected WebView webView;
    protected ContentLoadingProgressBar progressBar;
    protected UserEntity userEntity;
    /**
     * Set in onCreate from the "data" argument and read by setupActionBar, the title callback and
     * the option click listeners.
     */
    WebInitConfig config;
    /**
     * Passed into the page by JsBridge.scanAction.
     */
    private String scanValue = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs the "data" argument that newInstance puts in place; without it getArguments() is
        // null and this line throws.
        config = getArguments().getParcelable("data");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_webview, container, false);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // bindViews assigns every view field and the WebView clients, and setupActionBar reads
        // those fields, so this order must stay.
        bindViews(view);
        setupActionBar(view);
    }

    /**
     * Turns the config into action bar state: the close icon, a title image or text, hidden
     * toolbar or back button, and refresh on or off. It then builds either the custom option views
     * or a single share icon, and finally loads config.url.
     */
    private void setupActionBar(View view) {
        optionIcon.setImageResource(R.drawable.ico_close);
        // The close icon finishes the whole activity, not just the page history, unlike the back
        // button.
        optionIcon.setVisibility(config.showClose ? View.VISIBLE : View.GONE);
        optionIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        // A non-zero titlePicResId wins over config.title. Only one of the image and the text is
        // shown at a time.
        if (config.titlePicResId != 0) {
            this.titleImage.setImageResource(config.titlePicResId);
            this.titleImage.setVisibility(View.VISIBLE);
            this.titleText.setVisibility(View.GONE);
        } else {
            this.titleText.setText(config.title);
            this.titleImage.setVisibility(View.GONE);
            this.titleText.setVisibility(View.VISIBLE);
        }
        if (config.hideTitle) {
            toolbar.setVisibility(View.GONE);
        }
        if (config.hideBack) {
            backButton.setVisibility(View.GONE);
        }
        // Turns off pull-to-refresh when the config does not ask for it. The PtrHandler set in
        // bindViews then never reloads the page.
        refreshLayout.setEnabled(config.pullToRefresh);
        // When optionActions is set, each action becomes its own view in optionsLayout and the
        // left share icon is hidden. The share icon is only used when there are no option actions.
        if (config.optionActions != null) {
            int padding = NetworkUtil.dpToPx(getContext(), 10);
            for (final WebInitConfig.OptionAction action : config.optionActions) {
                View optionView;
                if (action.isPic) {
                    optionView = new ImageView(getContext());
                    ((ImageView) optionView).setImageResource(action.resId);
                } else {
                    optionView = new TextView(getContext());
                    ((TextView) optionView).setText(action.useResIdWhenText ? getString(action.resId) : action.text);
                }
                // The tag holds the action object so that setOptionVisibility and setOptionExtra
                // can find this view later by actionId.
                optionView.setTag(action);
                optionView.setVisibility(action.initVisibility);
                // The same OptionAction object is passed to ActionClickFactory.create. Changes
                // that setOptionExtra makes to it are made on this very object.
                optionView.setOnClickListener(ActionClickFactory.create(getContext(), action.actionId, config, action));
                optionView.setPadding(padding, 0, padding, 0);
                optionsLayout.addView(optionView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            }

            optionsLayout.setVisibility(View.VISIBLE);
            optionIconLeft.setVisibility(View.GONE);

        } else {
            // Shows the share icon only if shareInfo has a non-blank shareUrl. It uses click
            // action id 2 from ActionClickFactory.
            if (config.shareInfo != null && !TextUtils.isEmpty(config.shareInfo.shareUrl)) {

                optionIconLeft.setBackgroundResource(R.drawable.ico_share_btn);
                optionIconLeft.setOnClickListener(ActionClickFactory.create(getContext(), 2, config));
                optionIconLeft.setVisibility(View.VISIBLE);
            }
        }

        // Runs after layout, once real widths exist. It sets the three side containers to the
        // widest of them. For example, widths 48, 0 and 120 all become 120.
        view.post(new Runnable() {
            @Override
            public void run() {
                int w = Math.max(backLayout.getWidth(), Math.max(actionOptionLayout.getWidth(), optionsLayout.getWidth()));
                backLayout.getLayoutParams().width = w;
                actionOptionLayout.getLayoutParams().width = w;
                optionsLayout.getLayoutParams().width = w;
                optionsLayout.requestLayout();
            }
        });
        // Loads the page only for a non-empty url. A fragment made with no url stays blank until
        // loadUrl is called from outside.
        if (!TextUtils.isEmpty(config.url)) {
            loadUrl(config.url);
        }
    }

    /**
     * Clears the back history and then loads the url as mapped by Backend.url. This is the entry
     * point callers use to show a new page in this fragment.
     */
    public void loadUrl(String url) {
        webView.clearHistory();
        webView.loadUrl(Backend.url(url));
    }


    /**
     * Looks up every view and installs the refresh handler, the chrome client, the long-press
     * handler, the navigation client and the JS bridge. All later callbacks depend on the fields
     * set here.
     */
    private void bindViews(View view) {

        toolbar = view.findViewById(R.id.toolbar);
        toolbar.setBackgroundResource(R.drawable.dot_white_line_bottom);

        backLayout = (LinearLayout) view.findViewById(R.id.actionbar_back_layout);
        actionOptionLayout = (LinearLayout) view.findViewById(R.id.actionbar_option);
        optionsLayout = (LinearLayout) view.findViewById(R.id.options);
        optionIconLeft = (ImageView) view.findViewById(R.id.option_icon_left);
        optionIcon = (ImageView) view.findViewById(R.id.option_icon);
        backButton = view.findViewById(R.id.actionbar_back);
        // Back first walks the WebView history and only then finishes the activity. See
        // goBackOrFinish.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBackOrFinish();
            }
        });
        refreshLayout = (PtrClassicFrameLayout) view.findViewById(R.id.swipe_refresh_widget);
        // Links the "last updated" time shown by the refresh header to this fragment.
        refreshLayout.setLastUpdateTimeRelateObject(this);
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull reloads the current page. onPageFinished then calls refreshComplete to
                // close the header, so a load that never finishes leaves the header open.
                webView.reload();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Lets the pull start only when PtrDefaultHandler finds the content can be pulled
                // down.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        // Stops sideways swipes inside the page from starting a pull-to-refresh.
        refreshLayout.disableWhenHorizontalMove(true);

        this.titleText = (AlwaysMarqueeTextView) view.findViewById(R.id.actionbar_title);
        this.titleImage = (ImageView) view.findViewById(R.id.actionbar_title_img);

        this.webView = (WebView) view.findViewById(R.id.webview);
        this.progressBar = (ContentLoadingProgressBar) view.findViewById(R.id.progressbar);

        // A snapshot of the user taken once per view. requestShare and MsgInfoTask read the seller
        // id and entity from it.
        this.userEntity = UserUtils.getUser();

        WebViewSettings.setup(this.webView);
        this.webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                progressBar.setProgress(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The page's own title is used only when the config gave no title. If a title
                // image is showing, this text view stays hidden.
                if (TextUtils.isEmpty(config.title)) {
                    titleText.setText(title);
                }
            }

            // 旧版系统的隐藏回调
            public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
                // Stores the single-Uri callback used on older systems. onActivityResult or the
                // cancel button must later call it.
                fileUploadCallback = uploadFile;
                showImageChooser();
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams) {
                // Stores the multi-Uri callback. Because true is returned, the WebView waits for
                // this fragment to deliver a result through it.
                WebViewFragment.this.filePathCallback = filePathCallback;
                showImageChooser();
                return true;
            }

            // Offers cancel, camera or gallery. Cancel delivers null at once, so the page's file
            // input is released. Camera asks the host activity, which must be a WebViewActivity,
            // to check permissions. Gallery starts a picker whose result comes back as
            // REQUEST_SELECT_FILE.
            private void showImageChooser() {
                ImageChooseDialogFragment fragment = ImageChooseDialogFragment.newInstance();
                fragment.setOnClickListener(new ImageChooseDialogFragment.OnClickListener() {
                    @Override
                    public void OnClick(int id) {
                        // When both callbacks are set, only filePathCallback gets the result. The
                        // same order is used in onActivityResult.
                        if (id == R.id.cancel) {
                            if (filePathCallback != null) {
                                filePathCallback.onReceiveValue(null);
                            } else if (fileUploadCallback != null) {
                                fileUploadCallback.onReceiveValue(null);
                            }
                        } else if (id == R.id.camera) {
                            ((WebViewActivity) getActivity()).checkPermissions();
                        } else if (id == R.id.gallery) {
                            // Asks only for openable image content, so the returned Uri can be
                            // read as a stream.
                            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                            i.addCategory(Intent.CATEGORY_OPENABLE);
                            i.setType("image/*");
                            startActivityForResult(Intent.createChooser(i, "Image Chooser"), REQUEST_SELECT_FILE);
                        }

                    }
                });
                fragment.show(getChildFragmentManager(), ImageChooseDialogFragment.class.getName());
            }
        });

        // A long press on an image with a non-blank extra offers a single copy action for that
        // extra. Returning true consumes the press for every known hit type, including ones that
        // are not images.
        this.webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                WebView.HitTestResult result = ((WebView) view).getHitTestResult();
                if (result == null) {
                    return false;
                }

                int type = result.getType();
                // UNKNOWN_TYPE returns false, so a long press on empty space is left to the
                // WebView's default handling.
                if (type == WebView.HitTestResult.UNKNOWN_TYPE) {
                    return false;
                }

                if (type == WebView.HitTestResult.IMAGE_TYPE) {

                    final String extra = result.getExtra();

                    //直接弹窗点击结果，交给弹窗来实现
                    if (TextUtils.isEmpty(extra) || TextUtils.isEmpty(extra.trim())) {
                        // With no usable extra there is nothing to copy, so the press is not
                        // consumed.
                        return false;
                    }

                    // The dialog's button is labelled with R.string.copy. Clicking it passes the
                    // extra to NetworkUtil.copyText.
                    SaveDialogFragment dialogFragment = SaveDialogFragment.newInstance(getString(R.string.copy));
                    dialogFragment.setOnSaveClickListener(new SaveDialogFragment.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NetworkUtil.copyText(extra);
                        }
                    });
                    dialogFragment.show(getChildFragmentManager(), SaveDialogFragment.class.getName());
                }
                return true;
            }
        });
        this.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The bar is shown on each page start and hidden in onPageFinished.
                // onProgressChanged fills it in between.
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Closes the pull-to-refresh header that onRefreshBegin started. Nothing else ends
                // it.
                refreshLayout.refreshComplete();
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();// 证书校验失败时不继续加载
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A blank or whitespace url is not loaded: the last else returns true. Every
                // branch here returns true, so the WebView never follows a link by itself. Pages
                // load only through the explicit view.loadUrl below.
                if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(url.trim())) {
                    if (url.trim().startsWith("")) {
                        // Opens the dialer with the trimmed url as data. FLAG_ACTIVITY_NEW_TASK
                        // lets it start as a separate task.
                        Intent intent = new Intent("android.intent.action.DIAL", Uri.parse(url.trim()));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        return true;
                    } else if (url.trim().startsWith("http://") || (url.trim().startsWith("https://"))) {
                        Uri uri = Uri.parse(url);
                        // In this branch the jumpto query parameter picks a native action. When
                        // jumpto is missing or blank, the else branch below checks for a price
                        // dialog or the order list instead.
                        String jumpto = uri.getQueryParameter("jumpto");
                        if (!TextUtils.isEmpty(jumpto) && !TextUtils.isEmpty(jumpto.trim())) {

                            // Values are compared after trim and with exact case. For example,
                            // "?jumpto=Back" matches no branch.
                            if (jumpto.trim().equals("back")) {
                                getActivity().finish();
                                return true;
                            } else if (jumpto.trim().equals("pay")) {

                                // Starts PayActivity only when payId and pay_amount are both
                                // non-blank, with ordertype 9 and the amount parsed as a double.
                                // For example, pay_amount=12.50 is sent as 12.5. The result code
                                // is handled in onActivityResult.
                                String payId = uri.getQueryParameter("payId");
                                String pay_amount = uri.getQueryParameter("pay_amount");
                                if (!TextUtils.isEmpty(payId) && !TextUtils.isEmpty(payId.trim())
                                        && !TextUtils.isEmpty(pay_amount) && !TextUtils.isEmpty(pay_amount.trim())) {

                                    Intent intent = new Intent(getContext(), PayActivity.class)
                                            .putExtra("orderNo", payId)
                                            .putExtra("ordertype", 9)
                                            .putExtra("pay_amount", Double.parseDouble(pay_amount));
                                    startActivityForResult(intent, 0);
                                }
                                // Returns true even when the parameters are missing, so a bad pay
                                // link is dropped and not loaded.
                                return true;
                            } else if (jumpto.trim().equals("share")) {
                                String order_id = uri.getQueryParameter("order_id");
                                // order_id may be null here. requestShare sends it to the server
                                // as it is.
                                requestShare(order_id);
                                return true;
                            } else if (jumpto.trim().equals("shop")) {
                                String shop_id = uri.getQueryParameter("shop_id");
                                ((SuperActivity) getActivity()).showProgressDialog(R.string.loading);
                                // Shows a loading dialog first. The dialog is expected to be
                                // closed when CommonTask's work finishes.
                                new CommonTask(getContext()).showGoodModel(shop_id);
                                return true;
                            } else if (jumpto.trim().equals("message")) {
                                String msgId = uri.getQueryParameter("");
                                String type = uri.getQueryParameter("type");
                                if (!TextUtils.isEmpty(msgId) && !TextUtils.isEmpty(type)) {
                                    ((SuperActivity) getActivity()).showProgressDialog(R.string.loading);
                                    new MsgInfoTask().execute(msgId, type);
                                }
                                return true;
                            } else if (jumpto.trim().equals("rechange")) {
                                startActivity(new Intent(getContext(), RechargeRecordActivity.class));
                                return true;
                            } else if (jumpto.trim().equals("redpacket")) {
                                startActivity(new Intent(getContext(), MyRedFirstActivity.class));
                                return true;
                            } else if (jumpto.trim().equals("golden")) {
                                startActivity(new Intent(getContext(), GoldTicketActivity.class));
                                return true;
                            } else if (jumpto.trim().equals("flow")) {
                                // "flow" and "phone" run the same call, getRechargeEnable, behind
                                // a loading dialog.
                                LoadingDialogUtil.show(getActivity(), getString(R.string.loading));
                                new CommonTask(getContext()).getRechargeEnable();
                                return true;
                            } else if (jumpto.trim().equals("phone")) {
                                LoadingDialogUtil.show(getActivity(), getString(R.string.loading));
                                new CommonTask(getContext()).getRechargeEnable();
                                return true;
                            } else if (jumpto.trim().equals("tmall")) {
                                if (TouristChecker.isTourist()) {
                                    startActivity(new Intent(getActivity(), WXEntryActivity.class).putExtra("isTourist", true));
                                } else {
                                    uri.getQueryParameter("productId");
                                }
                                return true;
                            } else if (jumpto.trim().equals("pickproduct")) {
                                // A blank pid does not return from this branch. It falls through
                                // to view.loadUrl, so the link then opens as a normal page.
                                String pid = uri.getQueryParameter("pid");
                                if (TextUtils.isEmpty(pid) || TextUtils.isEmpty(pid.trim())) {
                                    // do nothing
                                } else {
                                    // Defaults to 0 when isstaging is missing or not a number. For
                                    // example, "isstaging=abc" leaves 0.
                                    int isStaging = 0;
                                    try {
                                        isStaging = Integer.parseInt(uri.getQueryParameter("isstaging"));
                                    } catch (Exception ignored) {
                                    }
                                    ((SuperActivity) getActivity()).showProgressDialog(R.string.loading);
                                    new CommonTask(getContext()).showGoodModel(pid, isStaging);
                                    // Calls the two-argument showGoodModel with the parsed
                                    // isStaging flag, unlike the "shop" branch.
                                    return true;
                                }
                            } else if (jumpto.trim().equals("dotask")) {
                                String id = uri.getQueryParameter("");
                                if (TextUtils.isEmpty(id))
                                    return true;
                                // Starts the task screen from the activity with stateType "1" and
                                // restart "0", both as strings.
                                getActivity().startActivity(
                                        new Intent(getActivity(), LaunchItemActivity.class)
                                                .putExtra("", id)
                                                .putExtra("stateType", "1")
                                                .putExtra("restart", "0"));
                                return true;
                            }
                        } else {
                            // 如果是分享赚钱就不需要拦截开启弹窗
                            if (!ShareEarnUtils.isShareEarn()) {
                                // The dialog needs both pid and pName, the fragment must be
                                // resumed, and no dialog may already be showing under this tag.
                                // This stops several dialogs from stacking when the page loads
                                // more than once. After the dialog is shown, the url is still
                                // loaded below.
                                String pid = uri.getQueryParameter("pid");
                                String pName = uri.getQueryParameter("pName");
                                if (!StringUtils.isEmpty(pid) && !StringUtils.isEmpty(pName) && isResumed() && getChildFragmentManager().findFragmentByTag(AibaoPriceDialog.class.getSimpleName()) == null) {
                                    AibaoPriceDialog aibaoPriceDialog = AibaoPriceDialog.newInstance(pid);
                                    aibaoPriceDialog.show(getChildFragmentManager(), AibaoPriceDialog.class.getSimpleName());
                                } else if (url.contains("orderlist.php")) {
                                    // Replaces this screen with the native order list and finishes
                                    // the activity, so the web page is not loaded.
                                    startActivity(new Intent(getContext(), AibaoOrderListsActivity.class));
                                    getActivity().finish();
                                    return true;
                                }
                            }
                        }
                    }
                    // Any http(s) url not handled above is loaded here by hand, inside this same
                    // WebView.
                    view.loadUrl(url);
                    return true;
                } else {
                    return true;
                }
            }
        });
        registerJsBridge();
    }

    /**
     * Makes a JsBridge object reachable from page scripts as window.blin. Any earlier object under
     * that name is removed first.
     */
    private void registerJsBridge() {
        this.webView.removeJavascriptInterface("blin");
        this.webView.addJavascriptInterface(new JsBridge(getActivity()), "blin");
    }

    @Override
    public void onBack() {
        goBackOrFinish();
    }

    /**
     * Goes one page back in the WebView while it has history. Only at the first page does it
     * finish the activity. Both the toolbar back button and onBack use this.
     */
    protected void goBackOrFinish() {
        if (this.webView.canGoBack()) {
            this.webView.goBack();
        } else {
            getActivity().finish();
        }
    }

    /**
     * The only factory shown that fills the "data" argument onCreate reads. Building the fragment
     * any other way leaves config unset.
     */
    public static WebViewFragment newInstance(WebInitConfig webInitConfig) {
        WebViewFragment fragment = new WebViewFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", webInitConfig);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Builds a JPEG path in the public Pictures folder and hands its Uri to the camera as
     * EXTRA_OUTPUT. The photo is written there, and onActivityResult returns cameraImageUri, not
     * data from the intent.
     */
    public void openCamera() {
        String fileName = "IMG_" + DateUtils.format("", System.currentTimeMillis()) + ".jpg";
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath();

        cameraImageUri = FileUriUtil.fromFile(new File(path + File.separator + fileName));
        Intent intent = new Intent();
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
        startActivityForResult(intent, REQUEST_SELECT_CAMERA);
    }

    /**
     * At most one of these is used per pick: filePathCallback is checked first everywhere. They
     * are filled by the chrome client and read when the pick ends.
     */
    private ValueCallback<Uri[]> filePathCallback;
    private ValueCallback<Uri> fileUploadCallback;
    /**
     * Request codes that tell the gallery result apart from the camera result in onActivityResult.
     */
    private static final int REQUEST_SELECT_FILE = 1006;
    static final int REQUEST_SELECT_CAMERA = 1005;
    private Uri cameraImageUri;

    /**
     * Result code 10 with a "url" extra is checked before any request code. It loads that url in
     * this WebView whichever activity returned it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode == 10 && data != null && data.hasExtra("url")) {
            webView.loadUrl(Backend.url(data.getStringExtra("url")));
        } else if (requestCode == REQUEST_SELECT_CAMERA) {

            // On cancel or failure, null is delivered so the page's file input is released.
            // Nothing is delivered if neither callback is set.
            if (resultCode != Activity.RESULT_OK) {
                if (filePathCallback != null) {
                    filePathCallback.onReceiveValue(null);
                } else if (fileUploadCallback != null) {
                    fileUploadCallback.onReceiveValue(null);
                }
                return;
            }

            // Returns the Uri chosen in openCamera, wrapped in a one-item array for the newer
            // callback.
            if (filePathCallback != null) {
                filePathCallback.onReceiveValue(new Uri[]{
                        cameraImageUri
                });
            } else if (fileUploadCallback != null) {
                fileUploadCallback.onReceiveValue(cameraImageUri);
            }

        } else if (requestCode == REQUEST_SELECT_FILE) {

            // Same cancel handling as the camera branch: null goes to whichever callback is set.
            if (resultCode != Activity.RESULT_OK) {
                if (filePathCallback != null) {
                    filePathCallback.onReceiveValue(null);
                } else if (fileUploadCallback != null) {
                    fileUploadCallback.onReceiveValue(null);
                }
                return;
            }

            // The gallery's chosen content Uri is taken from the result intent and given to the
            // waiting callback.
            Uri result = data.getData();
            if (filePathCallback != null) {
                filePathCallback.onReceiveValue(new Uri[]{
                        result
                });
            } else if (fileUploadCallback != null) {
                fileUploadCallback.onReceiveValue(result);
            }
        }
    }

    /**
     * Shows a loading dialog, posts a get_gold_share request with the seller id and order id, and
     * in the reply either opens the share dialog or shows a toast. Errors while building the JSON
     * are caught and printed.
     */
    private void requestShare(String order_id) {
        ((SuperActivity) getActivity()).showProgressDialog(R.string.loading);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("ActivityAction", "get_gold_share");
            jsonObject.put("user_id", userEntity.getSeller_id());
            jsonObject.put("order_id", order_id);

            // The reply arrives later through the listener. By then the fragment may be detached,
            // which the getActivity check below handles.
            new AsyncHttpUtils().request2(jsonObject.toString(), ApiConstants.ACTIVITY_SERVICE, ApiConstants.SERVER_ADDRESS, new AsyncHttpUtils.OnResponseListener() {
                @Override
                public void onResponse(int code, String body, Throwable t) {
                    // Returns early if the fragment has lost its activity, so neither the dialog
                    // nor a toast is touched after detach.
                    if (getActivity() == null)
                        return;
                    ((SuperActivity) getActivity()).hideProgressDialog();

                    // Only Code "0000" counts as success. Any other reply, or a body that does not
                    // parse, shows the server Message when there is one, else
                    // R.string.requesterror.
                    ShareResponse response = JsonUtils.fromJson(body, ShareResponse.class);
                    if (response != null
                            && !TextUtils.isEmpty(response.Code) && response.Code.equals("0000")) {
                        // Sends the blur broadcast first and then shows the share dialog built
                        // from the reply's logo, url, title and contents.
                        getContext().sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_BLURRY_DIALOG_SHOW"));
                        ShareDialogFragment
                                .newInstance(0, response.Data.logourl, response.Data.Url, response.Data.Title, response.Data.Contents, "")
                                .show(getChildFragmentManager(), ShareDialogFragment.class.getName());
                    } else {
                        if (response != null && !TextUtils.isEmpty(response.Message)) {
                            showToast(response.Message);
                        } else {
                            showToast(R.string.requesterror);
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Changes the visibility of every option view whose tagged action has this actionId. Views
     * with no OptionAction tag are skipped, and an unmatched id changes nothing.
     */
    public void setOptionVisibility(int actionId, int visibility) {
        for (int i = 0; i < optionsLayout.getChildCount(); i++) {
            View view = optionsLayout.getChildAt(i);
            WebInitConfig.OptionAction optionAction = (WebInitConfig.OptionAction) view.getTag();
            if (optionAction != null && optionAction.actionId == actionId) {
                view.setVisibility(visibility);
            }
        }
    }

    /**
     * Stores extra on each matching action. This is the same object held in config.optionActions
     * and passed to ActionClickFactory.create, so the new value is visible wherever that object is
     * read.
     */
    public void setOptionExtra(int actionId, Object extra) {
        for (int i = 0; i < optionsLayout.getChildCount(); i++) {
            View view = optionsLayout.getChildAt(i);
            WebInitConfig.OptionAction optionAction = (WebInitConfig.OptionAction) view.getTag();
            if (optionAction != null && optionAction.actionId == actionId) {
                // Several views with the same actionId all get the same extra.
                optionAction.extra = extra;
            }
        }
    }

    /**
     * Methods called from page script through the "blin" name. They run on a WebView background
     * thread, not the main thread.
     */
    public class JsBridge {
        private Context context;

        JsBridge(Context context) {
            this.context = context;
        }

        /**
         * Sends scanValue back to the page by calling its sendQRCodeValue function. The value is
         * placed between single quotes in the script.
         */
        @JavascriptInterface
        public void scanAction() {
            scanValue = "";
            // Posting to the WebView moves the loadUrl call onto the main thread, which WebView
            // calls require.
            webView.post(new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl("javascript:sendQRCodeValue('" + scanValue + "');");
                }
            });
        }

        /**
         * Shows the script's options string in a toast.
         */
        @JavascriptInterface
        public void startTaking(String options) {
            showToast("startTaking: " + options);
        }
    }

    /**
     * Gets message details off the main thread and then opens the screen that the message's stype
     * names. It is started by the "message" jumpto branch with two string arguments.
     */
    private class MsgInfoTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... strings) {
            // Returns null if building the request or the post fails. onPostExecute then treats
            // null as a failed reply.
            String result = null;
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("FAction", "GetMsgInfo");
                jsonObject.put("", strings[0]);
                jsonObject.put("type", strings[1]);
                // Posts the GetMsgInfo JSON to ICHAT_URL under the IchatMain label and returns the
                // raw reply body.
                result = new HttpClient2().post(jsonObject.toString(), "IchatMain", ApiConstants.ICHAT_URL);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String body) {
            // Runs on the main thread. The loading dialog shown by the "message" branch is closed
            // first, before the reply is checked.
            try {
                ((SuperActivity) getActivity()).hideProgressDialog();

                // Success needs Code "0000" and a non-null Data. Otherwise a toast shows
                // data_error, the server Message, or requesterror.
                MsgInfoResponse response = JsonUtils.fromJson(body, MsgInfoResponse.class);
                if (response != null
                        && !TextUtils.isEmpty(response.Code) && response.Code.equals("0000")) {
                    if (response.Data == null) {
                        WebViewFragment.this.showToast(R.string.data_error);
                        return;
                    }

                    // stype 1 opens link_url in a new WebViewActivity. 2 opens the goods view. 3
                    // opens the order detail with the current user. 4 opens the wallet. Any other
                    // value does nothing.
                    switch (response.Data.stype) {
                        case 1:
                            startActivity(new Intent(getContext(), WebViewActivity.class)
                                    .putExtra("url", response.Data.link_url));
                            break;
                        case 2:
                            // A missing goods_id returns before any loading dialog is shown, so
                            // nothing happens.
                            if (TextUtils.isEmpty(response.Data.goods_id))
                                return;
                            ((SuperActivity) getActivity()).showProgressDialog(R.string.loading);
                            new CommonTask(getContext()).showGoodModel(response.Data.goods_id);
                            break;
                        case 3:
                            // A missing order_no returns without opening the order screen.
                            if (TextUtils.isEmpty(response.Data.order_no))
                                return;
                            WebViewFragment.this.startActivity(new Intent(getContext(), OrderManagerDetailActivity.class)
                                    .putExtra("UserEntity", userEntity).putExtra("order_no", response.Data.order_no));
                            break;
                        case 4:
                            WebViewFragment.this.startActivity(new Intent(getContext(), MySelfWalletActivity.class));
                            break;
                        default:
                            break;
                    }
                } else {
                    if (response != null && !TextUtils.isEmpty(response.Message)) {
                        WebViewFragment.this.showToast(response.Message);
                    } else {
                        WebViewFragment.this.showToast(R.string.requesterror);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
