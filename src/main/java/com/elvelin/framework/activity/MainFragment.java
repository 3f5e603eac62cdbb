package com.elvelin.framework.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.core.widget.NestedScrollView;
import androidx.gridlayout.widget.GridLayout;
import androidx.viewpager.widget.ViewPager;

import com.elvelin.framework.adapter.BannerPagerAdapter;
import com.elvelin.framework.base.BaseFragment;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.http.response.GuessLikeResponse;
import com.elvelin.framework.http.response.MainPageResponse;
import com.elvelin.framework.http.response.ThemeStreetResponse;
import com.elvelin.framework.http.response.WorthBuyResponse;
import com.elvelin.framework.http.response.entity.GuessLikeEntity;
import com.elvelin.framework.http.response.entity.MainPageEntity;
import com.elvelin.framework.http.response.entity.WorthBuyEntity;
import com.elvelin.framework.listener.ItemClickListener;
import com.elvelin.framework.message.MessageNewActivity;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.pickshopping.ui.SearchActivity;
import com.elvelin.framework.pickshopping.util.ImageLoader2;
import com.elvelin.framework.util.AsyncHttpUtils;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.NetworkUtil;
import com.elvelin.framework.util.PrefsManager;
import com.elvelin.framework.util.TouristChecker;
import com.elvelin.framework.util.UserUtils;
import com.elvelin.framework.widget.UnScrollViewPager;
import com.elvelin.framework.zxing.activity.CaptureActivity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.wxapi.WXEntryActivity;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

import org.json.JSONObject;

public class MainFragment extends BaseFragment implements ViewPager.OnPageChangeListener, UnScrollViewPager.OnViewPagerTouchListener {
    private View actionBarView;
    private TextView messageDot;

    /** 下拉刷新相关 */
    private PtrClassicFrameLayout refreshLayout;

    /** scrollView相关 */
    private NestedScrollView scrollView;
    private ImageView topButton;

    /** Banner轮播相关 */
    private RelativeLayout pagerParent;
    private UnScrollViewPager pager;
    private LinearLayout dotsLayout; // banner轮播点的layout
    private BannerPagerAdapter bannerAdapter;
    private CountDownTimer countDownTimer;

    /** Banner 2、Entrance 相关 */
    private ImageView bannerTemp;
    private SimpleDraweeView entranceBg; // 图片
    private GridLayout entranceLayout; // 图标

    /** 值得购造型 */
    private LinearLayout worthBuyParent;

    /** 主题街造型 */
    private LinearLayout themeStreetParent;

    /** 猜你喜欢造型 */
    private LinearLayout guessLikeParent;
    private RelativeLayout bottomLayout;
    private ImageView bottomTxt;
    private ContentLoadingProgressBar progressBar;

    private int screenWidth;
    private int screenHeight;
    private LinearLayout.LayoutParams lineParams;

    private UserEntity user;
    private boolean isLoading;// 猜你喜欢核心加载数据任务
    private boolean canLoadMore;// 是否可以加载更多

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_main, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.actionBarView = view.findViewById(R.id.actionbar_view);
        this.messageDot = (TextView) view.findViewById(R.id.option_icon_dot);

        this.refreshLayout = (PtrClassicFrameLayout) view.findViewById(R.id.swipe_refresh_widget);
        // Ties the pull-to-refresh "last updated" time to this fragment instance.
        this.refreshLayout.setLastUpdateTimeRelateObject(this);
        this.refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadAll();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-to-refresh starts only when the content is already scrolled to the top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        this.refreshLayout.disableWhenHorizontalMove(true);

        this.scrollView = (NestedScrollView) view.findViewById(R.id.scrollView);
        this.topButton = (ImageView) view.findViewById(R.id.top);

        this.pagerParent = (RelativeLayout) view.findViewById(R.id.pager_parent);
        this.pager = (UnScrollViewPager) view.findViewById(R.id.pager);
        this.dotsLayout = (LinearLayout) view.findViewById(R.id.llyt_dots);
        this.bannerTemp = (ImageView) view.findViewById(R.id.banner_temp);
        this.entranceBg = (SimpleDraweeView) view.findViewById(R.id.entrance_parent_bg);
        this.entranceLayout = (GridLayout) view.findViewById(R.id.entrance_parent);
        this.worthBuyParent = (LinearLayout) view.findViewById(R.id.worth_buy_parent);
        this.themeStreetParent = (LinearLayout) view.findViewById(R.id.theme_street_parent);
        this.guessLikeParent = (LinearLayout) view.findViewById(R.id.guess_like_parent);
        this.bottomLayout = (RelativeLayout) view.findViewById(R.id.bottom_layout);
        this.bottomTxt = (ImageView) view.findViewById(R.id.bottom_txt);
        this.progressBar = (ContentLoadingProgressBar) view.findViewById(R.id.progressbar);

        // 默认是透明背景
        this.actionBarView.getBackground().setAlpha(0);
        // 默认图标
        ((ImageView) this.actionBarView.findViewById(R.id.actionbar_back)).setImageResource(R.drawable.ico_scan);
        ((ImageView) this.actionBarView.findViewById(R.id.option_icon)).setImageResource(R.drawable.index_message);
        // 消息红点控制
        boolean sp_flag = PrefsManager.getInstance().getPrefs().getBoolean("messageDot",false);
        // The dot state persists in preferences so it survives restarts. The receiver below keeps
        // it in sync.
        this.messageDot.setVisibility(sp_flag ? View.VISIBLE : View.GONE);
        /** 点击事件 */
        // 搜索
        view.findViewById(R.id.ll_layout_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String producturl = PrefsManager.getInstance().getPrefs().getString("produbasecturl",null);
                // Search opens only after a product base URL has been stored. Until then the tap
                // does nothing.
                if (TextUtils.isEmpty(producturl)){
                    return;
                }
                getActivity().startActivity(new Intent(getActivity(), SearchActivity.class).putExtra("UserEntity",user).putExtra("producturl",producturl));
            }
        });
        // 扫码
        view.findViewById(R.id.actionbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(
                        new Intent(getActivity(), CaptureActivity.class)
                                .putExtra("from", TabActivity.class.getName())
                );
            }
        });
        // 跳转消息界面
        view.findViewById(R.id.option_icon_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tourists are sent to the login screen instead of messages, and the dot stays as
                // it is.
                if (TouristChecker.isTourist()) {
                    startActivity(new Intent(getActivity(), WXEntryActivity.class).putExtra("isTourist", true));
                    return;
                }
                // 点过的都不要再显示小红点了
                getActivity().sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_MESSAGE_DOT_HIDE"));

                getActivity().startActivity(new Intent(getActivity(), MessageNewActivity.class));
            }
        });

        // 监听滚动view的滚动
        this.scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // 加载更多
                if (v.getHeight() + scrollY >= v.getChildAt(0).getMeasuredHeight() && canLoadMore) {
                    // Repeated scroll callbacks at the bottom are absorbed by the isLoading guard
                    // in loadPage.
                    loadPage(2);
                }

                // 超过一倍屏幕高度，回到顶部图标
                if (scrollY > screenHeight && scrollY > oldScrollY)
                    topButton.setVisibility(View.VISIBLE);
                if (scrollY < screenHeight&& scrollY<oldScrollY)
                    topButton.setVisibility(View.GONE);

                // Banner height for a 720:403 aspect ratio, the same value used for pagerParent
                // below. On a 1080 px wide screen this is 1080 * 403 / 720 = 604 px. The action
                // bar fades over exactly this distance.
                int height = screenWidth * 403 / 720;
                // At or above the top, restore the transparent bar and light icons. The return
                // keeps the division below from running with scrollY <= 0.
                if (scrollY <= 0) {
                    // 顶部，透明背景，默认图标
                    actionBarView.getBackground().setAlpha(0);
                    ((ImageView) actionBarView.findViewById(R.id.actionbar_back)).setImageResource(R.drawable.ico_scan);
                    ((ImageView) actionBarView.findViewById(R.id.option_icon)).setImageResource(R.drawable.index_message);
                    return;
                }

                // 不透明背景，灰色图标
                if (scrollY > height) {
                    actionBarView.getBackground().setAlpha(255);
                    ((ImageView) actionBarView.findViewById(R.id.actionbar_back)).setImageResource(R.drawable.ico_scan_gray);
                    ((ImageView) actionBarView.findViewById(R.id.option_icon)).setImageResource(R.drawable.index_message_gray);
                    return;
                }

                // 随着滑动距离而变化透明度
                actionBarView.getBackground().setAlpha(scrollY * 255 / height);
                ((ImageView) actionBarView.findViewById(R.id.actionbar_back)).setImageResource(R.drawable.ico_scan);
                ((ImageView) actionBarView.findViewById(R.id.option_icon)).setImageResource(R.drawable.index_message);
            }
        });

        // 回到顶部
        this.topButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollView.scrollTo(0, 0);
            }
        });

        // 屏幕尺寸相关属性
        this.user=UserUtils.getUser();
        this.screenWidth = NetworkUtil.getScreenSize()[0];
        this.screenHeight = NetworkUtil.getScreenSize()[1];
        // Divider height is derived from the screen ratio reported by NetworkUtil, not from the
        // width.
        this.lineParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (0.125 * NetworkUtil.getScreenRatio()));

        // Banner 宽高比固定
        this.pagerParent.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, screenWidth * 403 / 720));
        this.pager.addOnPageChangeListener(this);
        this.pager.setOnViewPagerTouchListener(this);

        // 初始化数据
        loadAll();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.selberix.asdsellerapk.ACTION_TOURIST_LOGIN");
        intentFilter.addAction("com.selberix.asdsellerapk.ACTION_MESSAGE_DOT_SHOW");
        intentFilter.addAction("com.selberix.asdsellerapk.ACTION_MESSAGE_DOT_HIDE");
        intentFilter.addAction("com.selberix.asdsellerapk.ACTION_ACTIONBAR_SHOW");
        intentFilter.addAction("com.selberix.asdsellerapk.ACTION_ACTIONBAR_HIDE");
        // Registered on the activity, so it must be unregistered in onDestroyView to avoid leaking
        // this fragment.
        getActivity().registerReceiver(this.receiver, intentFilter);
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // The timer is created once and reused by later messages.
            if (countDownTimer == null) {
                // A Long.MAX_VALUE duration makes this an endless 5-second ticker. onFinish is
                // effectively never reached.
                countDownTimer = new CountDownTimer(Long.MAX_VALUE, 5000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Always moves forward by one page with animation. onPageSelected maps the
                        // raw position back to a dot with modulo.
                        pager.setCurrentItem(pager.getCurrentItem() + 1, true);
                    }

                    @Override
                    public void onFinish() {

                    }
                };
            }

            // Cancel then start restarts the 5-second interval from now. This applies each time a
            // new banner list schedules a message.
            countDownTimer.cancel();
            countDownTimer.start();
        }
    };

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A null intent is ignored. A null action would throw at equals.
            if (intent == null)return;

            if (intent.getAction().equals("com.selberix.asdsellerapk.ACTION_TOURIST_LOGIN")) {
                // 游客登录
                MainFragment.this.user = UserUtils.getUser();
                MainFragment.this.loadAll();

            } else if (intent.getAction().equals("com.selberix.asdsellerapk.ACTION_MESSAGE_DOT_SHOW")) {
                // 显示小红点
                PrefsManager.getInstance().putBoolean("messageDot", true);
                MainFragment.this.messageDot.setVisibility(View.VISIBLE);

            } else if (intent.getAction().equals("com.selberix.asdsellerapk.ACTION_MESSAGE_DOT_HIDE")) {
                // 隐藏小红点
                PrefsManager.getInstance().putBoolean("messageDot", false);
                MainFragment.this.messageDot.setVisibility(View.GONE);

            } else if (intent.getAction().equals("com.selberix.asdsellerapk.ACTION_ACTIONBAR_SHOW")) {
                // 显示actionBar
                MainFragment.this.actionBarView.setVisibility(View.VISIBLE);

            } else if (intent.getAction().equals("com.selberix.asdsellerapk.ACTION_ACTIONBAR_HIDE")) {
                // 隐藏actionBar
                MainFragment.this.actionBarView.setVisibility(View.GONE);
            }
        }
    };

    private void loadAll() {
        // Blocks scroll-triggered load-more until the page-1 response of this refresh resets it in
        // loadGuessLike.
        this.canLoadMore = false;
        loadBanner();
        loadWorthBuy();
        loadThemeStreet();
        // Starts guess-like from firstPage, which also clears the list when the response arrives.
        loadPage(0);
    }

    private int firstPage = 1;

    /**
     * 加载分页
     *
     * @param why 0：第一次加载，2：加载更多
     */
    private void loadPage(int why) {
        // Only one guess-like request runs at a time. isLoading is cleared when the response is
        // handled, so a callback that never comes would block further pages.
        if (this.isLoading) {
            return;
        }

        // For why 0 (and 1) the page is always firstPage. This resets paging after a refresh.
        int page = this.firstPage;
        switch (why) {
            case 0:
            case 1:
                break;

            case 2:
                try {
                    // The tag on guessLikeParent stores the next page to request. If it is unset
                    // or not an Integer, the cast fails and page stays firstPage.
                    page = (Integer) this.guessLikeParent.getTag();
                } catch (Exception e) {
                }
                this.bottomTxt.setVisibility(View.INVISIBLE);
                this.progressBar.setVisibility(View.VISIBLE);
                break;

            default:
                break;
        }

        //开始
        this.isLoading = true;
        // The requested page is stored before the call. The response handler reads it back and
        // advances it.
        this.guessLikeParent.setTag(page);
        loadGuessLike(page);
    }

    private void loadBanner() {
        try {
            JSONObject jo = new JSONObject();
            jo.put("ActionName", "get_main_page_banner");
            jo.put("seller_id", this.user.getSeller_id());

            new AsyncHttpUtils().request2(jo.toString(), "MainPage", ApiConstants.SERVICE_URL, new AsyncHttpUtils.OnResponseListener() {
                @Override
                public void onResponse(int responseCode, String result, Throwable throwable) {
                    try {
                        handleResponse(result);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                private void handleResponse(String result) throws Exception {
                    // 刷新结束
                    MainFragment.this.refreshLayout.refreshComplete();

                    MainPageResponse response = JsonUtils.fromJson(result, MainPageResponse.class);
                    if (response != null && !TextUtils.isEmpty(response.Code)) {
                        // Only code "0000" updates the banner, banner2 and entrances. Any other
                        // code leaves the previous content in place.
                        if (response.Code.equals("0000")) {
                            setupBanner(response.banner1);
                            loadBannerTemp(response.banner2);
                            loadEntrance(response.bkimg, response.entrance);

                        } else if (!TextUtils.isEmpty(response.Message)) {
                            return;
                        }
                    }
                }

                private void setupBanner(List<MainPageEntity> urls) {
                    if (urls == null || urls.size() == 0) {
                        return;
                    }

                    MainFragment.this.bannerAdapter = new BannerPagerAdapter(getActivity(), urls);
                    MainFragment.this.pager.setAdapter(MainFragment.this.bannerAdapter);

                    addBannerDots(urls);

                    // 延迟开始自动轮播
                    MainFragment.this.handler.sendEmptyMessageDelayed(0, 5000);
                }

                private void addBannerDots(List<MainPageEntity> urls) {
                    try {
                        MainFragment.this.dotsLayout.removeAllViews();
                        // One dot per banner item. The dots are rebuilt on every successful load
                        // so their count matches the adapter.
                        for (int i = 0; i < urls.size(); i++) {
                            ImageView imageView = (ImageView) getActivity().getLayoutInflater().inflate(R.layout.adsense_dot_item, null, false);
                            imageView.setEnabled(true);
                            MainFragment.this.dotsLayout.addView(imageView);
                        }
                        ((ImageView) MainFragment.this.dotsLayout.getChildAt(0)).setEnabled(false);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                private void loadBannerTemp(List<MainPageEntity> urls) {
                    // banner2
                    if (urls == null || urls.size() == 0) {
                        MainFragment.this.bannerTemp.setVisibility(View.GONE);

                    } else {
                        MainFragment.this.bannerTemp.setOnClickListener(
                                new ItemClickListener((TabActivity) getActivity(), urls.get(0))
                        );
                        MainFragment.this.bannerTemp.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().displayImage(urls.get(0).img_url, MainFragment.this.bannerTemp,
                                ImageLoader2.createOptions(R.drawable.transparent, R.drawable.transparent, R.drawable.transparent, 0)
                                , new SimpleImageLoadingListener() {
                                    @Override
                                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                        ImageView imageView = (ImageView) view;
                                        // With a null bitmap the view keeps its current size.
                                        if (loadedImage != null) {
                                            int imageWidth = loadedImage.getWidth();
                                            int imageHeight = loadedImage.getHeight();
                                            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) imageView
                                                    .getLayoutParams();
                                            lp.width = LinearLayout.LayoutParams.MATCH_PARENT;// 宽度铺满屏
                                            // Height keeps the image's aspect ratio at full screen
                                            // width. For example, a 720x360 image on a 1080 px
                                            // screen gets 1080 * 360 / 720 = 540 px.
                                            lp.height = (int) (((float) NetworkUtil.getScreenSize()[0]) * imageHeight / imageWidth);// 高度根据宽度变化
                                            imageView.setLayoutParams(lp);
                                        }
                                    }
                                });
                    }
                }

                private void loadEntrance(List<MainPageEntity> bkImgs, List<MainPageEntity> entranceImgs) {
                    // 图片
                    if (bkImgs == null || bkImgs.size() == 0) {
                        MainFragment.this.entranceBg.setVisibility(View.GONE);
                    } else {
                        MainFragment.this.entranceBg.setVisibility(View.VISIBLE);
                        // Background and icon grid share the same 720:319 box so the icons overlay
                        // the image. On a 1080 px screen that is 478 px.
                        MainFragment.this.entranceBg.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, screenWidth * 319 / 720));
                        ImageLoader2.display(MainFragment.this.entranceBg, bkImgs.get(0).img_url);
                    }

                    // 图标
                    if (entranceImgs == null || entranceImgs.size() == 0) {
                        MainFragment.this.entranceLayout.setVisibility(View.GONE);
                    } else {
                        MainFragment.this.entranceLayout.setVisibility(View.VISIBLE);
                        MainFragment.this.entranceLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, screenWidth * 319 / 720));
                        for (int i = 0; i < entranceImgs.size(); i++) {
                            // Icon slots are looked up by the ids entrance0, entrance1, and so on.
                            // Entries with no matching id in the layout are skipped, so extra
                            // server items are ignored.
                            View layout = MainFragment.this.entranceLayout.findViewById(
                                    getResources().getIdentifier("entrance" + i, "id", getActivity().getPackageName())
                            );
                            if (layout != null) {
                                layout.setOnClickListener(new ItemClickListener((TabActivity) getActivity(), entranceImgs.get(i)));
                                SimpleDraweeView view = (SimpleDraweeView) layout;
                                ImageLoader2.display(view, entranceImgs.get(i).img_url);
                            }
                        }
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadWorthBuy() {
        try {
            JSONObject jo = new JSONObject();
            jo.put("ActionName", "get_worth_buy_list");
            jo.put("seller_id", this.user.getSeller_id());

            new AsyncHttpUtils().request2(jo.toString(), "MainPage", ApiConstants.SERVICE_URL, new AsyncHttpUtils.OnResponseListener() {
                @Override
                public void onResponse(int responseCode, String result, Throwable throwable) {
                    try {
                        handleResponse(result);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                private void handleResponse(String result) throws Exception {
                    WorthBuyResponse response = JsonUtils.fromJson(result, WorthBuyResponse.class);
                    if (response != null && !TextUtils.isEmpty(response.Code)) {
                        if (response.Code.equals("0000")) {
                            // Clears the section before rebuilding, so repeated refreshes do not
                            // stack duplicate rows.
                            MainFragment.this.worthBuyParent.removeAllViews();
                            addSectionTitle(MainFragment.this.worthBuyParent, response.TITLE);
                            addWorthBuySection(0, response.F1);
                            addWorthBuySection(1, response.F2);
                            addWorthBuySection(2, response.F3);

                        } else if (!TextUtils.isEmpty(response.Message)) {
                            return;
                        }
                    }
                }

                private void addWorthBuySection(int why, List<WorthBuyEntity> lists) {
                    if (lists == null || lists.size() == 0) {
                        return;
                    }

                    for (int i = 0; i < lists.size(); i++) {
                        WorthBuyEntity entity = lists.get(i);
                        if (entity.DATA == null || entity.DATA.size() == 0) {
                            continue;
                        }

                        // Row heights are in a 720-unit design width and scaled by screenWidth /
                        // 720 in createWorthBuyLayout.
                        int height = 0;
                        switch (why) {
                            case 0:
                                height = 405;
                                break;

                            case 1:
                                height = 240;
                                break;

                            case 2:
                                // Rounds up so an odd last item gets its own row. For example, 5
                                // items give (5 + 1) / 2 * 180 = 540 units, and a single item gives 180.
                                height = (entity.DATA.size() + 1) / 2 * 180;
                                break;

                            default:
                                height = 0;
                                break;
                        }
                        MainFragment.this.worthBuyParent.addView(
                                createWorthBuyLayout(entity.type.toLowerCase(), height, entity.DATA)
                        );
                    }

                    // 加线条
                    MainFragment.this.worthBuyParent.addView(createLine(), lineParams);
                }

                private GridLayout createWorthBuyLayout(String type, int height, List<MainPageEntity> datas) {
                    GridLayout view = (GridLayout) getActivity().getLayoutInflater().inflate(
                            getResources().getIdentifier("fragment_main_" + type, "layout", getActivity().getPackageName()),
                            null, false
                    );
                    // For example, height 405 on a 1080 px screen gives 1080 * 405 / 720 = 607 px.
                    view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, screenWidth * height / 720));

                    // Image slots are found by the ids <type>0, <type>1, and so on. Every data
                    // item needs a matching id, or the cast result is null and the click-listener
                    // call throws.
                    for (int i = 0; i < datas.size(); i++) {
                        SimpleDraweeView imageView = (SimpleDraweeView) view.findViewById(
                                getResources().getIdentifier(type + i, "id", getActivity().getPackageName())
                        );
                        imageView.setOnClickListener(new ItemClickListener((TabActivity) getActivity(), datas.get(i)));
                        ImageLoader2.display(imageView, datas.get(i).img_url);
                    }
                    return view;
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void addSectionTitle(LinearLayout parent, List<MainPageEntity> urls) {
        // 加线条
        parent.addView(createLine(), this.lineParams);

        if (urls == null || urls.size() == 0) {
            return;
        }
        // 加标题
        View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_main_title, null);
        // Title rows use a 720:94 aspect ratio. On a 1080 px screen that is 141 px.
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, screenWidth * 94 / 720));
        ImageLoader2.display((SimpleDraweeView) view.findViewById(R.id.a0), urls.get(0).img_url);
        parent.addView(view);
    }

    private View createLine() {
        return getActivity().getLayoutInflater().inflate(R.layout.line, null);
    }

    private void loadThemeStreet() {
        try {
            JSONObject jo = new JSONObject();
            jo.put("ActionName", "get_theme_street_list");
            jo.put("seller_id", this.user.getSeller_id());

            new AsyncHttpUtils().request2(jo.toString(), "MainPage", ApiConstants.SERVICE_URL, new AsyncHttpUtils.OnResponseListener() {
                @Override
                public void onResponse(int responseCode, String result, Throwable throwable) {
                    try {
                        handleResponse(result);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                private void handleResponse(String result) throws Exception {
                    ThemeStreetResponse response = JsonUtils.fromJson(result, ThemeStreetResponse.class);
                    if (response != null && !TextUtils.isEmpty(response.Code)) {
                        if (response.Code.equals("0000")) {
                            // Clears the theme section so a refresh replaces rather than appends.
                            MainFragment.this.themeStreetParent.removeAllViews();
                            addSectionTitle(MainFragment.this.themeStreetParent, response.F1TITLE);
                            addThemeSections(response.F1);
                            addThemeF2(response.F2);

                        } else if (!TextUtils.isEmpty(response.Message)) {
                            return;
                        }
                    }
                }

                private void addThemeSections(List<WorthBuyEntity> lists) {
                    if (lists == null || lists.size() == 0) {
                        return;
                    }

                    for (int i = 0; i < lists.size(); i++) {
                        WorthBuyEntity entity = lists.get(i);
                        if (entity.DATA == null || entity.DATA.size() == 0) {
                            continue;
                        }

                        MainFragment.this.themeStreetParent.addView(
                                createThemeLayout(entity.type.toLowerCase(), entity.DATA)
                        );
                    }
                }

                private View createThemeLayout(String type, List<MainPageEntity> datas) {
                    View view = getActivity().getLayoutInflater().inflate(
                            getResources().getIdentifier("fragment_main_theme_" + type, "layout", getActivity().getPackageName()),
                            null, false
                    );
                    // Each theme row is 268/720 of the screen width tall, independent of its item
                    // count.
                    view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, screenWidth * 268 / 720));

                    for (int i = 0; i < datas.size(); i++) {
                        SimpleDraweeView imageView = (SimpleDraweeView) view.findViewById(
                                getResources().getIdentifier(type + i, "id", getActivity().getPackageName())
                        );
                        imageView.setOnClickListener(new ItemClickListener((TabActivity) getActivity(), datas.get(i)));
                        ImageLoader2.display(imageView, datas.get(i).img_url);
                    }
                    return view;
                }

                private void addThemeF2(List<MainPageEntity> lists) {
                    if (lists == null || lists.size() == 0) {
                        return;
                    }

                    for (int i = 0; i < lists.size(); i++) {
                        // 造型
                        View parent = MainFragment.this.getActivity().getLayoutInflater().inflate(R.layout.fragment_main_theme_f2, null);

                        MainPageEntity entity = lists.get(i);
                        // 标题
                        if (!TextUtils.isEmpty(entity.title_img)) {
                            SimpleDraweeView title = (SimpleDraweeView) parent.findViewById(R.id.title);
                            title.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, screenWidth * 94 / 720));
                            ImageLoader2.display(title, entity.title_img);
                        }
                        // 图片
                        if (!TextUtils.isEmpty(entity.img_url)) {
                            SimpleDraweeView theme = (SimpleDraweeView) parent.findViewById(R.id.theme);
                            // The main theme image uses a 720:360 ratio, which is half the screen
                            // width in height.
                            theme.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, screenWidth * 360 / 720));
                            theme.setOnClickListener(new ItemClickListener((TabActivity) getActivity(), entity));
                            ImageLoader2.display(theme, entity.img_url);
                        }
                        // 底部
                        if (!TextUtils.isEmpty(entity.bottom_img)) {
                            SimpleDraweeView title = (SimpleDraweeView) parent.findViewById(R.id.bottom);
                            title.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, screenWidth * 94 / 720));
                            ImageLoader2.display(title, entity.bottom_img);
                        }
                        // 加入
                        MainFragment.this.themeStreetParent.addView(parent);
                    }
                    //加线条
                    MainFragment.this.themeStreetParent.addView(createLine(), lineParams);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadGuessLike(int page) {
        try {
            JSONObject jo = new JSONObject();
            jo.put("ActionName", "get_guess_like_list");
            jo.put("seller_id", this.user.getSeller_id());
            jo.put("CurPage", page);
            jo.put("PageSize", 10);

            new AsyncHttpUtils().request2(jo.toString(), "MainPage", ApiConstants.SERVICE_URL, new AsyncHttpUtils.OnResponseListener() {
                @Override
                public void onResponse(int responseCode, String result, Throwable throwable) {
                    try {
                        handleResponse(result);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                private void handleResponse(String result) throws Exception {
                    // Both flags are reset before parsing. Error codes or unparsable results
                    // therefore still unlock further loads.
                    MainFragment.this.canLoadMore = true;
                    //结束
                    MainFragment.this.isLoading = false;

                    GuessLikeResponse response = JsonUtils.fromJson(result, GuessLikeResponse.class);
                    if (response != null && !TextUtils.isEmpty(response.Code)) {
                        if (response.Code.equals("0000")) {
                            // Compares the page this request was sent with, not the current tag.
                            // Only a first-page result clears the old items and re-adds the title.
                            if (page == MainFragment.this.firstPage) {
                                MainFragment.this.guessLikeParent.removeAllViews();
                                addSectionTitle(MainFragment.this.guessLikeParent, response.TITLE);
                            }
                            addGuessItems(response.DATA);

                            MainFragment.this.bottomLayout.setBackgroundColor(getResources().getColor(R.color.bottom_gray));
                            MainFragment.this.bottomTxt.setVisibility(View.VISIBLE);
                            MainFragment.this.progressBar.setVisibility(View.INVISIBLE);

                            // 下一页
                            if (response.DATA != null && response.DATA.size() != 0) {
                                int page = MainFragment.this.firstPage;
                                try {
                                    page = (Integer) MainFragment.this.guessLikeParent.getTag();
                                } catch (Exception e) {
                                }
                                // For example, a tag of 1 after a non-empty first page becomes 2,
                                // which the next load-more requests.
                                page++;
                                MainFragment.this.guessLikeParent.setTag(page);
                            }

                        } else if (!TextUtils.isEmpty(response.Message)) {
                            return;
                        }
                    }
                }

                private void addGuessItems(List<GuessLikeEntity> lists) {
                    if (lists == null || lists.size() == 0) {
                        return;
                    }

                    GridLayout gridLayout = new GridLayout(getActivity());
                    gridLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    gridLayout.setColumnCount(2);
                    // Two columns, with rows rounded up by one. For example, 5 items need 3 rows
                    // (5 / 2 + 1), and 4 items get 3 rows, one left empty.
                    gridLayout.setRowCount(lists.size() / 2 + 1);

                    // Each cell is half the screen width so two items fill a row.
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(MainFragment.this.screenWidth / 2, LinearLayout.LayoutParams.WRAP_CONTENT);
                    lp.gravity = Gravity.CENTER_HORIZONTAL;

                    for (int i = 0; i < lists.size(); i++) {
                        LinearLayout view = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.fragment_main_guess_item, null);
                        view.setLayoutParams(lp);
                        final GuessLikeEntity entity = lists.get(i);
                        view.setOnClickListener(new ItemClickListener((TabActivity) getActivity(), entity));
                        ImageLoader2.display((SimpleDraweeView) view.findViewById(R.id.img), entity.img);
                        ((TextView) view.findViewById(R.id.name)).setText(entity.name);
                        ((TextView) view.findViewById(R.id.cost_price)).setText("\uffe5" + entity.cost_price);
                        gridLayout.addView(view);
                    }
                    MainFragment.this.guessLikeParent.addView(gridLayout);
                    //加线条
                    MainFragment.this.guessLikeParent.addView(createLine(), lineParams);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        try {
            // Wrapped so that a receiver that was never registered does not stop
            // super.onDestroyView.
            getActivity().unregisterReceiver(this.receiver);

        } catch (Exception e) {
            e.printStackTrace();
        }
        this.handler.removeCallbacksAndMessages(null);
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
        }
        super.onDestroyView();
    }

    /** OnPageChangeListener */
    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int position) {
        try {
            // An empty item list returns before the modulo, which would otherwise divide by zero.
            if (MainFragment.this.bannerAdapter.getItems().size() == 0)
                return;

            // Reduces the pager position to an item index. For example, with 3 items, position 7
            // selects dot 1.
            int newPosition = position % MainFragment.this.bannerAdapter.getItems().size();
            for (int i = 0; i < dotsLayout.getChildCount(); i++) {
                ((ImageView) dotsLayout.getChildAt(i)).setEnabled(true);
            }
            ((ImageView) dotsLayout.getChildAt(newPosition)).setEnabled(false);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    /** OnViewPagerTouchListener */
    @Override
    public void onTouch(boolean isTouch) {

    }

}
