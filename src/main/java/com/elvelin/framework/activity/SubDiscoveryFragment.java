package com.elvelin.framework.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.ContentLoadingProgressBar;

import com.elvelin.framework.base.BaseFragment;
import com.elvelin.framework.bounty.adapter.DiscoveryAdapter;
import com.elvelin.framework.bounty.entiy.GoodsEntity;
import com.elvelin.framework.bounty.response.DiscoveryResponse;
import com.elvelin.framework.bounty.response.ShareInfo;
import com.elvelin.framework.bounty.util.ShareDialog;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.pickshopping.ui.v2.GoodsDetailActivity;
import com.elvelin.framework.pickshopping.util.ImageLoader2;
import com.elvelin.framework.privatemonery.activity.PrivateMoneyActivity;
import com.elvelin.framework.scoreshop.activity.ScoreShoppingPutawayDetailActivity;
import com.elvelin.framework.scoreshop.entry.ScoreShopGoodsEntry;
import com.elvelin.framework.task.TaskActivity;
import com.elvelin.framework.util.DateUtils;
import com.elvelin.framework.util.HttpClient2;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.NetworkUtil;
import com.elvelin.framework.util.PhotoUtil;
import com.elvelin.framework.util.PreferenceUtils;
import com.elvelin.framework.util.PrefsManager;
import com.elvelin.framework.util.TouristChecker;
import com.elvelin.framework.util.UserUtils;
import com.elvelin.framework.web.SubWebViewActivity;
import com.elvelin.framework.web.WebViewActivity;
import com.elvelin.framework.web.WebViewSettings;
import com.elvelin.framework.widget.AlwaysMarqueeTextView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;
import com.selberix.asdsellerapk.MaisidiApplication;
import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.wxapi.WXEntryActivity;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SubDiscoveryFragment extends BaseFragment implements View.OnClickListener{


    private DiscoveryAdapter adapter;
    private UserEntity userEntity;
    private ListView listView;
    private boolean menuLoaded;

    private LinearLayout noticeLayout;
    private AlwaysMarqueeTextView noticeView;
    private WebView webView;
    private RelativeLayout webviewLayout;
    private ContentLoadingProgressBar progressBar;
    private PtrClassicFrameLayout refreshLayout;
    private View headerView;
    private int shareType = 1;
    private boolean annualMeeting;
    private CountDownTimer noticeTimer;

    /**
     * This receiver is registered in onCreate and unregistered in onDestroy. A tourist login
     * reloads the user before refetching, so the adapter and later requests use the new seller id.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) return;
            if (intent.getAction().equals("com.selberix.asdsellerapk.ACTION_TOURIST_LOGIN")) {
                userEntity = UserUtils.getUser();
                adapter.setUserEntity(userEntity);
                new FetchTask().execute(new String[0]);
            }
            if (intent.getAction().equals("com.selberix.asdsellerapk.ACTION_DISCOVERY_AUTO_REFRESH")) {
                new FetchTask().execute(new String[0]);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.selberix.asdsellerapk.ACTION_TOURIST_LOGIN");
        filter.addAction("com.selberix.asdsellerapk.ACTION_DISCOVERY_AUTO_REFRESH");
        getActivity().registerReceiver(receiver,filter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_subdiscovery,container,false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    private void initViews(View view) {
        view.findViewById(R.id.actionbar_view).setBackgroundColor(getResources().getColor(R.color.material_deep_orange_A400));
        view.findViewById(R.id.actionbar_back).setVisibility(View.GONE);
        ((TextView) view.findViewById(R.id.actionbar_title)).setText(R.string.main_bounty);
        view.findViewById(R.id.option_text).setVisibility(View.VISIBLE);
        // The QQ instance and user info are stored on the application object, so other screens
        // share the ones created here.
        MaisidiApplication.getInstance().mTencent = Tencent.createInstance("1104549469", getActivity());
        MaisidiApplication.getInstance().mInfo = new UserInfo(getActivity(),MaisidiApplication.getInstance().mTencent.getQQToken());

        noticeLayout = (LinearLayout) view.findViewById(R.id.notice_layout);
        noticeView = (AlwaysMarqueeTextView) view.findViewById(R.id.notice);
        webviewLayout = (RelativeLayout) view.findViewById(R.id.webview_layout);
        webView = (WebView) view.findViewById(R.id.webview);
        progressBar = (ContentLoadingProgressBar) view.findViewById(R.id.progressbar);
        refreshLayout = (PtrClassicFrameLayout) view.findViewById(R.id.swipe_refresh_widget);
        // Ties the pull-to-refresh "last updated" time to this fragment.
        refreshLayout.setLastUpdateTimeRelateObject(this);
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                new FetchTask().execute(new String[0]);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        refreshLayout.disableWhenHorizontalMove(true);

        WebViewSettings.setup(webView);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view,newProgress);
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
                progressBar.setVisibility(View.GONE);
            }

            // Pages with SSL errors are not loaded: the request is always cancelled.
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }

            // The URL is loaded in this same WebView, so links do not open another app.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

        listView = (ListView) view.findViewById(android.R.id.list);
        headerView = getActivity().getLayoutInflater().inflate(R.layout.fragment_subdiscovery_header,null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The margins are 5 dp converted to pixels, for example 5 * 3.0 = 15 px at a density of
        // 3.0. The bottom margin is left at 0.
        params.setMargins((int) (5f*NetworkUtil.getDensity()), (int) (5f*NetworkUtil.getDensity()), (int) (5f*NetworkUtil.getDensity()), 0);
        headerView.findViewById(R.id.header_img).setLayoutParams(params);
        headerView.findViewById(R.id.header_img).setOnClickListener(this);

        View header = headerView.findViewById(R.id.header_layout);
        // The header height is 1.5 times the first value returned by getScreenSize. If that value
        // is 720, the header is 1080 px high.
        header.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,(int)(1.5d*NetworkUtil.getScreenSize()[0])));
        headerView.findViewById(R.id.header_img1).setOnClickListener(this);
        headerView.findViewById(R.id.header_img2).setOnClickListener(this);
        headerView.findViewById(R.id.header_img3).setOnClickListener(this);
        headerView.findViewById(R.id.header_img4).setOnClickListener(this);
        // The header is added with isSelectable false, so clicks reach only the header's own image
        // views through this fragment's onClick.
        listView.addHeaderView(headerView,null,false);

        userEntity = UserUtils.getUser();
        adapter = new DiscoveryAdapter(getActivity(),userEntity);
        listView.setAdapter(adapter);
    }


    private void handleResponse(String s) {

        // The pull-to-refresh spinner is stopped first, so it ends even when parsing fails or the
        // response code is not "0000".
        refreshLayout.refreshComplete();
        final DiscoveryResponse response = JsonUtils.fromJson(s, DiscoveryResponse.class);
        // Only code "0000" with a non-null Data is applied. Anything else, including a null body
        // from a failed request, shows a data error toast.
        if (response != null && !TextUtils.isEmpty(response.Code) && response.Code.equals("0000") && response.Data != null) {
            // A show_time of 0 means "do not show", and it takes the same path as a missing
            // noticeShow: both the text notice and the header image are hidden.
            if (noticeTimer != null) {
                noticeTimer.cancel();
                noticeTimer = null;
            }
            if (response.Data.noticeShow != null && response.Data.noticeShow.show_time != 0) {
                switch (response.Data.noticeShow.typeid) {
                    case 0:
                    {
                        noticeLayout.setVisibility(View.VISIBLE);
                        noticeView.setText(response.Data.noticeShow.show_notice);
                        headerView.findViewById(R.id.header_img).setVisibility(View.GONE);
                    }
                    break;
                    case 4:
                        PreferenceUtils.getInstance().putString("annualmeeting_url",response.Data.noticeShow.linkUrl);
                    // Case 4 deliberately has no break: it stores the link under
                    // "annualmeeting_url" and then falls through, so it shows the header image
                    // exactly as types 1 to 3 do.
                    case 1:
                    case 2:
                    case 3:
                    {
                        noticeLayout.setVisibility(View.GONE);
                        headerView.findViewById(R.id.header_img).setVisibility(View.VISIBLE);
                        headerView.findViewById(R.id.header_img).setTag(response.Data.noticeShow);
                        ImageLoader.getInstance().displayImage(response.Data.noticeShow.imgUrl,
                                (ImageView) headerView.findViewById(R.id.header_img),
                                ImageLoader2.getDisplayOptions(R.drawable.transparent,
                                        R.drawable.transparent,
                                        R.drawable.transparent, 0), new SimpleImageLoadingListener(){

                                    @Override
                                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                        ImageView imageView = (ImageView) view;
                                        if (loadedImage != null) {
                                            int bitmapWidth = loadedImage.getWidth();
                                            int bitmapHeight = loadedImage.getHeight();
                                            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                                            lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
                                            // The image is scaled to the full screen width while
                                            // keeping its aspect ratio. For example, a 720 px wide
                                            // screen and a 600x300 bitmap give a height of 360.
                                            lp.height = (int) (((float)NetworkUtil.getScreenSize()[0]) * bitmapHeight/bitmapWidth);
                                            imageView.setLayoutParams(lp);
                                        }
                                    }
                                });
                    }
                    break;
                    default:
                        noticeLayout.setVisibility(View.GONE);
                        headerView.findViewById(R.id.header_img).setVisibility(View.GONE);
                        break;
                }
                // This is checked separately from the switch so that every response with a notice
                // either enters or closes the annual-meeting state. Because of this, a later
                // response without type 4 always sends the close broadcast.
                if (response.Data.noticeShow.typeid == 4) {
                    annualMeeting = true;
                    getActivity().sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_ANNUALMEETING_ENTER")
                    .putExtra("shareInfo",response.Data.noticeShow.shareInfo));
                } else {
                    annualMeeting = false;
                    getActivity().sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_ANNUALMEETING_ENTER_CLOSE"));
                }
                if (response.Data.noticeShow.show_time > 0) {
                    // show_time is in seconds, so a value of 5 gives a 5000 ms timer. A negative
                    // show_time still shows the notice above, but it never starts a timer, so the
                    // notice stays until the next fetch.
                    noticeTimer = new CountDownTimer(response.Data.noticeShow.show_time * 1000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                        }

                        @Override
                        public void onFinish() {
                            // When the timer ends, it hides only the text notice (type 0) or the
                            // type 1 image. Images of types 2, 3 and 4 stay visible once the time
                            // has run out.
                            if (response.Data.noticeShow.typeid == 0) {
                                noticeLayout.setVisibility(View.GONE);
                            } else if (response.Data.noticeShow.typeid == 1) {
                                headerView.findViewById(R.id.header_img).setVisibility(View.GONE);
                            }
                        }
                    }.start();
                }
            } else {
                noticeLayout.setVisibility(View.GONE);
                headerView.findViewById(R.id.header_img).setVisibility(View.GONE);
            }

            // Seller types "1" and "3" see the price report web page instead of the list. Any
            // other value, including the default "0", sees the list.
            String seller_type = PrefsManager.getInstance().getPreferences().getString("dt_seller_type", "0");
            if (seller_type.equals("1") || seller_type.equals("3")) {
                refreshLayout.setVisibility(View.GONE);
                webviewLayout.setVisibility(View.VISIBLE);
                webView.loadUrl(response.Data.PriceReportUrl);
            } else {
                refreshLayout.setVisibility(View.VISIBLE);
                webviewLayout.setVisibility(View.GONE);

                // 设置导航栏图标
                if (response.Data.goods != null && response.Data.goods.size() == 4) {
                    headerView.findViewById(R.id.header_img1).setTag(response.Data.goods.get(0));
                    headerView.findViewById(R.id.header_img2).setTag(response.Data.goods.get(1));
                    headerView.findViewById(R.id.header_img3).setTag(response.Data.goods.get(2));
                    headerView.findViewById(R.id.header_img4).setTag(response.Data.goods.get(3));

                    // A good of type 1 that has has_store 0 shows negative_imgurl instead of
                    // imgurl. The same rule applies to all four slots.
                    ImageLoader2.displayImage(getActivity(),(response.Data.goods.get(0).typeid==1&&response.Data.goods.get(0).has_store==0)?response.Data.goods.get(0).negative_imgurl:response.Data.goods.get(0).imgurl, (ImageView) headerView.findViewById(R.id.header_img1),R.drawable.transparent,R.drawable.transparent,R.drawable.transparent,0);
                    ImageLoader2.displayImage(getActivity(),(response.Data.goods.get(1).typeid==1&&response.Data.goods.get(1).has_store==0)?response.Data.goods.get(1).negative_imgurl:response.Data.goods.get(1).imgurl, (ImageView) headerView.findViewById(R.id.header_img2),R.drawable.transparent,R.drawable.transparent,R.drawable.transparent,0);
                    ImageLoader2.displayImage(getActivity(),(response.Data.goods.get(2).typeid==1&&response.Data.goods.get(2).has_store==0)?response.Data.goods.get(2).negative_imgurl:response.Data.goods.get(2).imgurl, (ImageView) headerView.findViewById(R.id.header_img3),R.drawable.transparent,R.drawable.transparent,R.drawable.transparent,0);
                    ImageLoader2.displayImage(getActivity(),(response.Data.goods.get(3).typeid==1&&response.Data.goods.get(3).has_store==0)?response.Data.goods.get(3).negative_imgurl:response.Data.goods.get(3).imgurl, (ImageView) headerView.findViewById(R.id.header_img4),R.drawable.transparent,R.drawable.transparent,R.drawable.transparent,0);
                    // Only the fourth good drives the detail row below (description, likes, time
                    // and the share and like buttons).
                    final GoodsEntity entity = response.Data.goods.get(3);
                    if (entity.typeid == 0) {
                        headerView.findViewById(R.id.fragment_discovery_item_linear).setVisibility(View.VISIBLE);
                        headerView.findViewById(R.id.fragment_discovery_item_line).setVisibility(View.VISIBLE);
                        headerView.findViewById(R.id.fragment_discovery_item_desc).setVisibility(View.VISIBLE);
                        ((TextView) headerView.findViewById(R.id.fragment_discovery_item_desc)).setText(entity.desc);
                        ((TextView) headerView.findViewById(R.id.like_times)).setText("" + entity.like_times);
                        if (entity.isLike == 1) {
                            headerView.findViewById(R.id.fragment_discovery_item_like).setBackgroundResource(R.drawable.product_manage_bicon_like);
                            headerView.findViewById(R.id.fragment_discovery_item_like).setEnabled(false);
                        } else if (entity.isLike == 0) {
                            headerView.findViewById(R.id.fragment_discovery_item_like).setBackgroundResource(R.drawable.product_manage_bicon_like_gray);
                            headerView.findViewById(R.id.fragment_discovery_item_like).setEnabled(true);
                        }
                        // create_time must hold a number between "(" and ")", which is read as the
                        // time value passed to DateUtils.formatTime. Any other shape throws here,
                        // and loadDiscovery then catches the exception, so the rest of this
                        // response is not applied.
                        long time = Long.parseLong(entity.create_time.substring(entity.create_time.indexOf("(") + 1, entity.create_time.indexOf(")")));
                        ((TextView) headerView.findViewById(R.id.fragment_discovery_item_time)).setText(DateUtils.formatTime(time));
                    } else if (entity.typeid == 1) {
                        headerView.findViewById(R.id.fragment_discovery_item_linear).setVisibility(View.GONE);
                        headerView.findViewById(R.id.fragment_discovery_item_line).setVisibility(View.GONE);
                        headerView.findViewById(R.id.fragment_discovery_item_desc).setVisibility(View.GONE);
                    }
                    headerView.findViewById(R.id.fragment_discovery_item_share).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PrefsManager.getInstance().putString("sub_findid", entity.Id + "");
                            // The share dialog opens only for an entity with type 1 and typeid 0.
                            // For any other entity, the click only stores sub_findid.
                            if (entity.type == 1 && entity.typeid == 0) {
                                ShareDialog shareDialog = new ShareDialog(getActivity(), entity.share_imgurl, MaisidiApplication.getInstance().api,entity.link_url, entity.name, entity.desc, shareType, "2", "0");
                                shareDialog.show(getActivity().findViewById(com.yalantis.ucrop.R.id.content));
                            }
                        }
                    });

                    headerView.findViewById(R.id.fragment_discovery_item_like).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showProgressDialog(R.string.loading);
                            new LikeTask().execute(String.valueOf(entity.Id));
                        }
                    });
                }

                // 设置列表
                if (response.Data != null && response.Data.articles != null && response.Data.articles.size() > 0) {
                    adapter.getList().clear();
                    adapter.getList().addAll(response.Data.articles);
                }
                adapter.notifyDataSetChanged();
            }
        } else {
            showToast(R.string.data_error);
        }
    }


    /**
     * The first fetch waits until the fragment becomes visible, and it runs only once. After that,
     * refreshes come from pull-to-refresh or the broadcasts.
     */
    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        if (menuVisible && !menuLoaded) {
            menuLoaded = true;
            new FetchTask().execute(new String[0]);
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering can throw if the receiver is not registered. Catching the exception lets
        // super.onDestroy still run.
        try {
            getActivity().unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onDestroy();
    }

    /**
     * The header image carries a NoticeShow tag, and the four icons carry GoodsEntity tags. Both
     * are set in handleResponse.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.header_img) {
            // During the annual meeting, a tourist who taps the banner is sent to WXEntryActivity
            // with isTourist set, and nothing else happens.
            if (annualMeeting && TouristChecker.isTourist()) {
                startActivity(new Intent(getActivity(), WXEntryActivity.class).putExtra("isTourist",true));
                return;
            }
            DiscoveryResponse.NoticeShow tag = (DiscoveryResponse.NoticeShow) v.getTag();
            ShareInfo shareInfo = tag.shareInfo;
            switch (tag.typeid) {
                case 1: {
                    if (!TextUtils.isEmpty(tag.linkUrl)) {
                        startActivity(new Intent(getActivity(), WebViewActivity.class).putExtra("url", tag.linkUrl).putExtra("shareInfo",shareInfo));
                    }
                }
                break;
                case 2: {
                    if (!TextUtils.isEmpty(tag.linkUrl)) {
                        startActivity(new Intent(getActivity(), WebViewActivity.class).putExtra("url", tag.linkUrl).putExtra("shareInfo",shareInfo));
                    }
                }
                break;
                case 3: {
                    Intent intent = new Intent();
                    intent.putExtra("UserEntity", userEntity);
                    intent.setClass(getActivity(), PrivateMoneyActivity.class);
                    startActivity(intent);
                }
                break;
                case 4: {
                    getActivity().sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_ANNUALMEETING_ENTER_CLICK").putExtra("shareInfo",shareInfo));
                }
                break;
                default:
                    break;
            }
            return;
        }
        // The icons have no tag until a response with four goods arrives, so a tap before that
        // does nothing.
        GoodsEntity tag = (GoodsEntity) v.getTag();
        if (tag != null) {
            String produbasecturl = PrefsManager.getInstance().getPreferences().getString("produbasecturl", null);
            switch (tag.typeid) {
                case 0: {
                    if (!TextUtils.isEmpty(tag.link_url)) {
                        getActivity().startActivity(new Intent(getActivity(), SubWebViewActivity.class).putExtra("url", tag.link_url).putExtra("GoodsEntity", tag));
                    }
                }
                break;
                case 1: {
                    // Type 1 and type 4 goods carry a JSON string in good_show. If it cannot be
                    // parsed, the tap does nothing.
                    com.elvelin.framework.pickshopping.ui.v2.entity.GoodsEntity entity = JsonUtils.fromJson(tag.good_show, com.elvelin.framework.pickshopping.ui.v2.entity.GoodsEntity.class);
                    if (entity != null) {
                        MobclickAgent.onEvent(getActivity(),"GoodsDetail-Discovery",String.valueOf(entity.good_id));
                        Map<String,String> tacticsMap = new HashMap();
                        tacticsMap.put("good_id",String.valueOf(entity.good_id));
                        TCAgent.onEvent(getActivity(),"GoodsDetail-Discovery","Discovery",tacticsMap);
                        startActivity(new Intent(getActivity(), GoodsDetailActivity.class).putExtra("entity", entity));
                    }
                }
                break;
                case 2:
                    startActivity(new Intent(getActivity(), TaskActivity.class));
                    break;
                case 3:
                    // Switches to tab item 1 with smooth scrolling, then sends a separate
                    // broadcast to the picking screen.
                    getActivity().sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_TAB_CURRENTITEM").putExtra("item", 1).putExtra("smoothScroll", true));
                    getActivity().sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_PICKING_RIGHT"));
                    break;
                case 4: {
                    ScoreShopGoodsEntry entry = JsonUtils.fromJson(tag.good_show, ScoreShopGoodsEntry.class);
                    // Opens the score shop detail only if a product base URL has been stored in
                    // preferences.
                    if (!TextUtils.isEmpty(produbasecturl) && entry != null) {
                        getActivity().startActivity(new Intent(getActivity(), ScoreShoppingPutawayDetailActivity.class).putExtra("UserEntity", userEntity).putExtra("producturl", produbasecturl).putExtra("ScoreShopGoodsEntry", entry));
                    }
                }
                break;
                case 5: {
                    if (!TextUtils.isEmpty(tag.link_url)) {
                        getActivity().startActivity(new Intent(getActivity(), WebViewActivity.class).putExtra("url", tag.link_url));
                    }
                }
                break;
                default:
                    break;
            }
        }
    }

    /**
     * This fetches the discovery data off the main thread and applies it on the main thread. Every
     * exception is caught and printed, so a failure leaves the current UI as it is.
     */
    public class FetchTask extends AsyncTask {
        @Override
        protected Object doInBackground(Object... params) {
            return requestDiscovery((String[]) params);
        }

        @Override
        protected void onPostExecute(Object o) {
            loadDiscovery((String) o);
        }

        /**
         * Returns null when the network is unavailable or the request throws. handleResponse then
         * shows the data error toast.
         */
        protected String requestDiscovery(String... params) {
            String str = null;
            try {
                if (NetworkUtil.isNetworkAvailable()) {
                    JSONObject object = new JSONObject();
                    object.put("ActivityAction", "get_seller_giftshow");
                    object.put("seller_id", userEntity.getSeller_id());
                    String body = object.toString();
                    HttpClient2 mHttpClient = new HttpClient2();
                    str = mHttpClient.post(body, ApiConstants.ACTIVITY_ACTION_URL, ApiConstants.BASE_URL);
                } else {
                    // Posts message 0 with the network error string to the application handler,
                    // because a toast cannot be shown from this background thread.
                    MaisidiApplication.getInstance().handler.obtainMessage(0, R.string.networkerr).sendToTarget();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return str;
        }

        protected void loadDiscovery(String s) {
            try {
                handleResponse(s);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The QQ result is passed on only when resultCode is Activity.RESULT_OK.
        if (requestCode == 10103) {
            if (resultCode == Activity.RESULT_OK) {
                Tencent.handleResultData(data, qqListener);
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == 0) {
            if (data != null && data.getData() != null) {
                Uri image = data.getData();
                PhotoUtil.handleImage(getActivity(), image);
            }
        }
    }

    IUiListener qqListener = new IUiListener() {
        @Override
        public void onCancel() {
            switch (shareType) {
                case 0:
                    break;
                case 1:
                    break;
            }
        }

        @Override
        public void onError(UiError arg0) {
        }

        @Override
        public void onComplete(Object arg0) {
        }

    };

    /**
     * params[0] is the gift id as a string, taken from the fourth header good.
     */
    public class LikeTask extends AsyncTask {
        @Override
        protected Object doInBackground(Object[] params) {
            return requestLike(params);
        }

        @Override
        protected void onPostExecute(Object o) {
            processResult((String) o);
        }

        protected String requestLike(Object... params) {
            String str = null;
            try {
                if (NetworkUtil.isNetworkAvailable()) {
                    JSONObject object = new JSONObject();
                    object.put("ActivityAction", "seller_gift_like");
                    object.put("seller_id", userEntity.getSeller_id());
                    object.put("gift_id", params[0]);
                    String body = object.toString();
                    HttpClient2 mHttpClient = new HttpClient2();
                    str = mHttpClient.post(body, ApiConstants.ACTIVITY_ACTION_URL, ApiConstants.BASE_URL);
                } else {
                    MaisidiApplication.getInstance().handler.obtainMessage(0, R.string.networkerr).sendToTarget();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return str;
        }

        protected void processResult(String s) {
            try {
                updateLikeUi(s);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void updateLikeUi(String result) {
            // The progress dialog opened by the like click is hidden first, so it closes whatever
            // the result.
            hideProgressDialog();
            if (result != null) {
                try {
                    JSONObject json = new JSONObject(result);
                    String Code = json.getString("Code");
                    String Message = json.getString("Message");
                    if (Code.equals("0000")) {
                        JSONObject data = new JSONObject(json.getString("Data"));
                        headerView.findViewById(R.id.fragment_discovery_item_like).setBackgroundResource(R.drawable.product_manage_bicon_like);
                        headerView.findViewById(R.id.fragment_discovery_item_like).setEnabled(false);

                        ((TextView) headerView.findViewById(R.id.like_times)).setText(data.getString("like_times"));
                    } else {
                        // When the server says the item is already liked, the like button is put
                        // into the liked state as well, so it cannot be tapped again.
                        if (Message.equals("您已点赞")) {
                            headerView.findViewById(R.id.fragment_discovery_item_like).setBackgroundResource(R.drawable.product_manage_bicon_like);
                            headerView.findViewById(R.id.fragment_discovery_item_like).setEnabled(false);
                        }
                        showToast(Message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                showToast(R.string.dataerr);
            }

        }


    }

}
