package com.elvelin.framework.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Animatable;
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
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.elvelin.framework.activity.adapter.ActivityEntryAdapter;
import com.elvelin.framework.activity.adapter.ThemeD2Adapter;
import com.elvelin.framework.activity.entity.MainPageV2Entity;
import com.elvelin.framework.activity.response.MainPageV2Response;
import com.elvelin.framework.adapter.BannerPagerAdapter;
import com.elvelin.framework.adapter.GoodsPagerAdapter;
import com.elvelin.framework.base.BaseFragment;
import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.bounty.response.ShareInfo;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.group.GroupActivity;
import com.elvelin.framework.http.response.GuessLikeResponse;
import com.elvelin.framework.http.response.MainPageResponse;
import com.elvelin.framework.http.response.entity.GuessLikeEntity;
import com.elvelin.framework.http.response.entity.MainPageEntity;
import com.elvelin.framework.http.task.CommonTask;
import com.elvelin.framework.listener.ItemClickListener;
import com.elvelin.framework.message.MessageNewActivity;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.pickshopping.ui.SearchActivity;
import com.elvelin.framework.shareearn.v2.MainActivity;
import com.elvelin.framework.util.AsyncHttpUtils;
import com.elvelin.framework.util.DateUtils;
import com.elvelin.framework.util.ImageLoader2;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.NetworkUtil;
import com.elvelin.framework.util.PrefsManager;
import com.elvelin.framework.util.TouristChecker;
import com.elvelin.framework.util.UserUtils;
import com.elvelin.framework.web.WebViewActivity;
import com.elvelin.framework.widget.UnScrollViewPager;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.wxapi.WXEntryActivity;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * Home page fragment: pull-to-refresh, an auto-rotating top banner, fixed banners and an entrance
 * grid, server-driven activity sections, and a "guess like" list that loads more pages when
 * scrolled to the bottom. The action bar fades in as the page scrolls.
 */
public class MainFragmentV2
        extends BaseFragment
        implements UnScrollViewPager.OnViewPagerTouchListener {
    private View actionBar;
    private TextView optionIconDot;
    private UserEntity user;
    private PtrClassicFrameLayout refreshLayout;

    private NestedScrollView scrollView;
    private int screenWidth;
    private int screenHeight;
    private float screenDensity;
    private LinearLayout.LayoutParams dividerLayoutParams;
    private ImageView backToTopButton;
    private RelativeLayout pagerParent;
    private UnScrollViewPager bannerPager;
    private LinearLayout bannerDotsLayout;
    /**
     * Set while the user drags or the pager settles; the banner timer skips its tick meanwhile so
     * an auto-advance never fights a finger.
     */
    private boolean isPagerTouching;
    private BannerPagerAdapter bannerAdapter;
    private CountDownTimer bannerTimer;
    /**
     * Message 0 (re)starts the banner auto-advance. It is posted only when the banner has more
     * than one item.
     */
    private Handler bannerHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            if (message.what == 0) {
                // The timer is created once and reused. A Long.MAX_VALUE duration makes it tick
                // every 5 seconds with no practical end, so onFinish is left empty.
                bannerTimer = (bannerTimer == null ? new CountDownTimer(Long.MAX_VALUE, 5000L) {
                    public void onFinish() {
                    }

                    public void onTick(long millisUntilFinished) {
                        if (isPagerTouching) {
                            return;
                        }
                        List<MainPageEntity> bannerList = ((BannerPagerAdapter) bannerPager.getAdapter()).getList();
                        // With one item or none there is nothing to rotate to, so the tick does
                        // nothing.
                        if ((bannerList != null) && (bannerList.size() > 1)) {
                            // The pager always moves forward one position. The dot logic maps
                            // positions back onto the list with a modulo, so the position is not
                            // reset to 0 here.
                            bannerPager.setCurrentItem(1 + bannerPager.getCurrentItem(), true);
                        }
                    }
                } : bannerTimer);
                // Cancel before start so a reload restarts the 5 second interval instead of
                // stacking a second countdown on the same timer.
                bannerTimer.cancel();
                bannerTimer.start();
            }
        }
    };
    private SimpleDraweeView banner1Image;
    private SimpleDraweeView banner3Image;
    private SimpleDraweeView entranceBgImage;
    private GridLayout entranceGrid;
    private LinearLayout activityContainer;
    private LinearLayout themeStreetContainer;
    private LinearLayout guessLikeContainer;
    private CountDownTimer activityCountdownTimer;
    private List<CountDownTimer> pagerTimers = new ArrayList<CountDownTimer>();
    private List<Handler> pagerHandlers = new ArrayList<Handler>();
    private int guessLikeRequestSeq;
    /**
     * Receives app-wide broadcasts. It is registered in onViewCreated and unregistered in
     * onDestroyView, so it only acts while the view exists.
     */
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            // After a tourist logs in, the cached user is replaced first because every request
            // below sends its seller_id.
            if (intent.getAction().equals("com.selberix.asdsellerapk.ACTION_TOURIST_LOGIN")) {
                user = UserUtils.getUser();
                loadPageData();
                new CommonTask(getActivity()).start(false);
                return;
            }
            if (intent.getAction().equals("com.selberix.asdsellerapk.ACTION_MESSAGE_DOT_SHOW")) {
                // The dot state is also written to preferences so onViewCreated can restore it the
                // next time the view is built.
                PrefsManager.getInstance().putBoolean("messageDot", true);
                optionIconDot.setVisibility(View.VISIBLE);
                return;
            }
            if (intent.getAction().equals("com.selberix.asdsellerapk.ACTION_MESSAGE_DOT_HIDE")) {
                PrefsManager.getInstance().putBoolean("messageDot", false);
                optionIconDot.setVisibility(View.GONE);
                return;
            }
            if (intent.getAction().equals("com.selberix.asdsellerapk.ACTION_ACTIONBAR_SHOW")) {
                actionBar.setVisibility(View.VISIBLE);
                return;
            }
            if (intent.getAction().equals("com.selberix.asdsellerapk.ACTION_ACTIONBAR_HIDE")) {
                actionBar.setVisibility(View.GONE);
            }
        }
    };

    /**
     * False until the first "guess like" response arrives. This keeps the bottom-of-scroll trigger
     * from requesting the next page while a full reload is running.
     */
    private boolean canLoadMore;
    /**
     * Guards against overlapping "guess like" requests. It is cleared only when a response reaches
     * the parser.
     */
    private boolean isLoadingGuessLike;
    private RelativeLayout bottomLayout;
    private ImageView bottomText;
    private ContentLoadingProgressBar progressBar;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_main_v2, container, false);
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.actionBar = view.findViewById(R.id.actionbar_view);
        this.optionIconDot = ((TextView) view.findViewById(R.id.option_icon_dot));
        this.refreshLayout = ((PtrClassicFrameLayout) view.findViewById(R.id.swipe_refresh_widget));

        // Lets the pull-to-refresh header remember its last update time per fragment.
        this.refreshLayout.setLastUpdateTimeRelateObject(this);
        this.refreshLayout.setPtrHandler(new PtrHandler() {
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull reloads every section. The header is closed from the banner response
                // only.
                loadPageData();
            }
        });
        this.refreshLayout.disableWhenHorizontalMove(true);
        this.scrollView = ((NestedScrollView) view.findViewById(R.id.scrollView));
        this.backToTopButton = ((ImageView) view.findViewById(R.id.top));
        this.pagerParent = ((RelativeLayout) view.findViewById(R.id.pager_parent));
        this.bannerPager = ((UnScrollViewPager) view.findViewById(R.id.pager));
        this.bannerDotsLayout = ((LinearLayout) view.findViewById(R.id.llyt_dots));
        this.banner1Image = ((SimpleDraweeView) view.findViewById(R.id.banner_temp));
        this.banner3Image = ((SimpleDraweeView) view.findViewById(R.id.banner3));
        this.entranceBgImage = ((SimpleDraweeView) view.findViewById(R.id.entrance_parent_bg));
        this.entranceGrid = ((GridLayout) view.findViewById(R.id.entrance_parent));
        this.activityContainer = ((LinearLayout) view.findViewById(R.id.main_page_v2_parent));
        this.themeStreetContainer = ((LinearLayout) view.findViewById(R.id.theme_street_parent));
        this.guessLikeContainer = ((LinearLayout) view.findViewById(R.id.guess_like_parent));
        this.bottomLayout = ((RelativeLayout) view.findViewById(R.id.bottom_layout));
        this.bottomText = ((ImageView) view.findViewById(R.id.bottom_txt));
        this.progressBar = ((ContentLoadingProgressBar) view.findViewById(R.id.progressbar));

        // The action bar starts fully transparent over the banner. The scroll listener below
        // raises its alpha.
        this.actionBar.getBackground().setAlpha(0);
        ((ImageView) this.actionBar.findViewById(R.id.actionbar_back)).setImageResource(R.drawable.ico_scan);
        ((ImageView) this.actionBar.findViewById(R.id.option_icon)).setImageResource(R.drawable.index_message);

        // Restores the unread-message dot saved by the broadcast receiver.
        boolean messageDot = PrefsManager.getInstance().getPreferences().getBoolean("messageDot", false);
        this.optionIconDot.setVisibility(messageDot ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.ll_layout_edit).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The search page needs the product base URL from preferences. Until it is stored,
                // tapping the search box does nothing.
                String produbasecturl = PrefsManager.getInstance().getPreferences().getString("produbasecturl", null);
                if (TextUtils.isEmpty(produbasecturl)) {
                    return;
                }
                getActivity().startActivity(new Intent(getActivity(), SearchActivity.class).putExtra("UserEntity", user).putExtra("producturl", produbasecturl));

            }
        });

        view.findViewById(R.id.actionbar_back).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ((TabActivity) getActivity()).checkPermissions();
            }
        });
        view.findViewById(R.id.option_icon_layout).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Tourists are sent to the login screen instead of the message list.
                if (TouristChecker.isTourist()) {
                    startActivity(new Intent(getActivity(), WXEntryActivity.class).putExtra("isTourist", true));
                    return;
                }
                // Opening messages also broadcasts the hide action, which clears the dot here and
                // in preferences.
                getActivity().sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_MESSAGE_DOT_HIDE"));
                getActivity().startActivity(new Intent(getActivity(), MessageNewActivity.class));
            }
        });
        this.scrollView.setSmoothScrollingEnabled(true);
        this.scrollView.setNestedScrollingEnabled(true);
        this.scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            public void onScrollChange(NestedScrollView scrollingView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // When the viewport bottom reaches the content height, request the next "guess
                // like" page. This only happens after the first page has answered.
                if (scrollingView.getHeight() + scrollY >= scrollingView.getChildAt(0).getMeasuredHeight() && canLoadMore) {
                    loadGuessLikeIfNeeded(2);
                }
                // The back-to-top button appears once the page has scrolled past one screen height
                // while moving down, and hides again on the way back up above it. Between these
                // two tests its visibility is left unchanged.
                if ((scrollY > screenHeight) && (scrollY > oldScrollY)) {
                    backToTopButton.setVisibility(View.VISIBLE);
                }
                if ((scrollY < screenHeight) && (scrollY < oldScrollY)) {
                    backToTopButton.setVisibility(View.GONE);
                }
                // This is the banner height, which uses the same 403:720 ratio set on pagerParent
                // below. The action bar reaches full opacity once the banner has scrolled away.
                // For example, a 1080 px wide screen gives 604 px.
                int bannerHeight = 403 * screenWidth / 720;
                if (scrollY <= 0) {
                    actionBar.getBackground().setAlpha(0);
                    ((ImageView) actionBar.findViewById(R.id.actionbar_back)).setImageResource(R.drawable.ico_scan);
                    ((ImageView) actionBar.findViewById(R.id.option_icon)).setImageResource(R.drawable.index_message);
                } else if (scrollY > bannerHeight) {
                    // Past the banner, the bar is opaque and switches to the gray icons so they
                    // show against its background.
                    actionBar.getBackground().setAlpha(255);
                    ((ImageView) actionBar.findViewById(R.id.actionbar_back)).setImageResource(R.drawable.ico_scan_gray);
                    ((ImageView) actionBar.findViewById(R.id.option_icon)).setImageResource(R.drawable.index_message_gray);
                } else {
                    // Alpha grows linearly across the banner. With a 604 px banner, scrollY 302
                    // gives 255 * 302 / 604 = 127.
                    actionBar.getBackground().setAlpha(255 * scrollY / bannerHeight);
                    ((ImageView) actionBar.findViewById(R.id.actionbar_back)).setImageResource(R.drawable.ico_scan);
                    ((ImageView) actionBar.findViewById(R.id.option_icon)).setImageResource(R.drawable.index_message);
                }
            }
        });
        this.backToTopButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Jumps to the top without animation.
                scrollView.scrollTo(0, 0);
            }
        });
        this.user = UserUtils.getUser();
        this.screenWidth = NetworkUtil.getScreenSize()[0];
        this.screenHeight = NetworkUtil.getScreenSize()[1];
        this.screenDensity = NetworkUtil.getScreenDensity();
        // The divider is 0.125 of the density scale in pixels, so it is a fraction of a dp; for
        // example, density 3.0 gives (int) 0.375 = 0.
        this.dividerLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (0.125D * this.screenDensity));
        // The banner area keeps a 720:403 aspect ratio at full screen width.
        this.pagerParent.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 403 * this.screenWidth / 720));
        this.bannerPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrollStateChanged(int state) {
                // Only idle lets the auto-advance run again.
                switch (state) {
                    case ViewPager.SCROLL_STATE_IDLE:
                        isPagerTouching = false;
                        break;
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        isPagerTouching = true;
                        break;
                    case ViewPager.SCROLL_STATE_SETTLING:
                        isPagerTouching = true;
                        break;
                    default:
                        break;
                }
            }

            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            public void onPageSelected(int position) {
                try {
                    // With an empty list the modulo below would divide by zero, so return first.
                    if (bannerAdapter.getList().size() == 0) {
                        return;
                    }
                    // The pager position can grow past the list size because the timer only moves
                    // forward. The modulo maps it back to a dot. For example, position 7 with 3
                    // items gives dot 1.
                    int dotIndex = position % bannerAdapter.getList().size();
                    for (int j = 0; j < bannerDotsLayout.getChildCount(); j++) {
                        ImageView dotView = (ImageView) bannerDotsLayout.getChildAt(j);
                        dotView.setEnabled(true);
                    }
                    ((ImageView) bannerDotsLayout.getChildAt(dotIndex)).setEnabled(false);

                } catch (Exception e) {
                    // Any mismatch between the dot count and the list is logged rather than
                    // thrown.
                    e.printStackTrace();
                }
            }
        });
        this.bannerPager.setOnViewPagerTouchListener(this);
        // Content is requested before the receiver is registered, so a broadcast that arrives in
        // between is not seen.
        loadPageData();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.selberix.asdsellerapk.ACTION_TOURIST_LOGIN");
        intentFilter.addAction("com.selberix.asdsellerapk.ACTION_MESSAGE_DOT_SHOW");
        intentFilter.addAction("com.selberix.asdsellerapk.ACTION_MESSAGE_DOT_HIDE");
        intentFilter.addAction("com.selberix.asdsellerapk.ACTION_ACTIONBAR_SHOW");
        intentFilter.addAction("com.selberix.asdsellerapk.ACTION_ACTIONBAR_HIDE");
        getActivity().registerReceiver(this.refreshReceiver, intentFilter);
    }

    /**
     * Reloads all three sections in parallel. Turning canLoadMore off stops scroll-driven paging
     * until the reloaded first page answers.
     */
    private void loadPageData() {
        this.canLoadMore = false;
        loadMainBanner();
        loadActivityList();
        loadGuessLikeIfNeeded(0);
    }

    /**
     * The first page number sent as CurPage. A response for this page clears the list before
     * adding items.
     */
    private int firstPage = 1;

    // mode 0 reloads the first page, mode 2 loads the page stored in the container's tag
    private void loadGuessLikeIfNeeded(int mode) {
        // While a request is in flight, further next-page triggers are dropped rather than queued.
        if (isLoadingGuessLike && mode != 0) {
            return;
        }
        int page = firstPage;
        switch (mode) {
            case 0:
                page = firstPage;
                break;
            case 2:
                try {
                    // The container tag holds the next page to request; each successful non-empty
                    // response advances it. If the tag is missing or not an Integer, loading falls
                    // back to the first page.
                    page = (Integer) guessLikeContainer.getTag();
                } catch (Exception e) {
                    page = firstPage;
                }
                // While a next page loads, the footer shows a spinner in place of the end text.
                // The parser restores it.
                bottomText.setVisibility(View.INVISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                break;
        }
        isLoadingGuessLike = true;
        // Storing the requested page lets the parser compute the next one from it.
        this.guessLikeContainer.setTag(page);
        loadGuessLikeList(page);
    }

    /**
     * Sizes the image to full screen width and scales the height to keep the image's own aspect
     * ratio. For example, a 750x300 image on a 1080 px screen gets 1080 / 750 * 300 = 432 px. The
     * division is done in float so the ratio is not truncated first. A width of 0 is not checked.
     */
    private void setImageHeightByRatio(SimpleDraweeView imageView, int width, int height) {
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ((int) ((float) this.screenWidth / width * height));
        imageView.setLayoutParams(layoutParams);
    }

    /**
     * Requests the top banner, the two single-image banners, the entrance background and the
     * entrance grid. Failures are logged, and the page keeps whatever it showed before.
     */
    private void loadMainBanner() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("ActionName", "get_main_page_banner");
            jsonObject.put("seller_id", user.getSeller_id());
            new AsyncHttpUtils().request2(jsonObject.toString(), "MainPage", ApiConstants.BASE_URL, new AsyncHttpUtils.OnResponseListener() {
                @Override
                public void onResponse(int statusCode, String response, Throwable error) {
                    try {
                        parseResponse(response);
                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                }

                private void parseResponse(String json) throws Exception {
                    // Ends the pull-to-refresh animation for every response, successful or not.
                    // This is the only place that closes it.
                    refreshLayout.refreshComplete();
                    MainPageResponse mainPageResponse = (MainPageResponse) JsonUtils.fromJson(json, MainPageResponse.class);
                    if ((mainPageResponse != null) && (!TextUtils.isEmpty(mainPageResponse.Code))) {
                        // "0000" is the success code the parsers in this file check for. Any other
                        // code leaves these sections untouched.
                        if (mainPageResponse.Code.equals("0000")) {
                            setupBannerPager(mainPageResponse.banner1);
                            setBannerImage(banner1Image, mainPageResponse.banner2);
                            setBannerImage(banner3Image, mainPageResponse.banner3);
                            setupBkAndEntrance(mainPageResponse.bkimg, mainPageResponse.entrance);
                            return;
                        }
                        if ((mainPageResponse != null) && (!TextUtils.isEmpty(mainPageResponse.Message))) {
                            return;
                        }
                        return;
                    }
                }

                private void setupBannerPager(List<MainPageEntity> bannerList) {
                    // An empty banner list leaves the previous adapter and dots in place.
                    if ((bannerList == null) || (bannerList.size() == 0)) {
                        return;
                    }
                    bannerAdapter = new BannerPagerAdapter(getActivity(), bannerList);
                    bannerPager.setAdapter(bannerAdapter);
                    // Dots and the auto-advance exist only when there is something to rotate.
                    if ((bannerList != null) && (bannerList.size() > 1)) {
                        addBannerDots(bannerList, bannerDotsLayout);
                        bannerHandler.sendEmptyMessageDelayed(0, 5000L);
                    }
                }

                private void addBannerDots(List<MainPageEntity> bannerList, LinearLayout dotsLayout) {
                    try {
                        // Old dots are removed so a refresh does not append a second set.
                        dotsLayout.removeAllViews();
                        int i = 0;
                        while (i < bannerList.size()) {
                            ImageView imageView = (ImageView) getActivity().getLayoutInflater().inflate(R.layout.adsense_dot_item, null);
                            imageView.setEnabled(true);
                            dotsLayout.addView(imageView);
                            i++;
                        }
                        ((ImageView) dotsLayout.getChildAt(0)).setEnabled(false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                private void setBannerImage(final SimpleDraweeView bannerView, List<MainPageEntity> bannerList) {
                    // A missing banner hides its view rather than leaving an empty gap.
                    if ((bannerList == null) || (bannerList.size() == 0)) {
                        bannerView.setVisibility(View.GONE);
                        return;
                    }
                    // Only the first entry of each list is shown and made clickable.
                    bannerView.setOnClickListener(new ItemClickListener((TabActivity) getActivity(), bannerList.get(0)));
                    bannerView.setVisibility(View.VISIBLE);
                    ImageLoader2.loadWithListener(bannerView, bannerList.get(0).img_url, new BaseControllerListener() {
                        public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
                            super.onFinalImageSet(id, imageInfo, animatable);
                            // Fresco may report the final image without size info. In that case
                            // the layout keeps its current height.
                            if (imageInfo == null) {
                                return;
                            }
                            int width = ((ImageInfo) imageInfo).getWidth();
                            int height = ((ImageInfo) imageInfo).getHeight();
                            setImageHeightByRatio(bannerView, width, height);
                        }
                    });
                }

                // The background and the grid share a 720:319 ratio at full width, so the grid
                // lies over the background image.
                private void setupBkAndEntrance(List<MainPageEntity> bkList, List<MainPageEntity> entranceList) {
                    int i = 0;
                    if ((bkList == null) || (bkList.size() == 0)) {
                        entranceBgImage.setVisibility(View.GONE);
                    } else {
                        entranceBgImage.setVisibility(View.VISIBLE);
                        entranceBgImage.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 319 * screenWidth / 720));
                        // The background is decoded at its 720x319 design size.
                        ImageLoader2.loadResized(entranceBgImage, bkList.get(0).img_url, 720, 319);
                    }
                    if ((entranceList == null) || (entranceList.size() == 0)) {
                        entranceGrid.setVisibility(View.GONE);
                        return;
                    }
                    entranceGrid.setVisibility(View.VISIBLE);
                    entranceGrid.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 319 * screenWidth / 720));
                    // Entries bind to views with ids entrance0, entrance1, and so on. Entries with
                    // no matching view id are skipped, so the layout fixes how many can appear.
                    while (i < entranceList.size()) {
                        SimpleDraweeView simpleDraweeView = (SimpleDraweeView) entranceGrid.findViewById(MainFragmentV2.this.getResources().getIdentifier(new StringBuilder().append("entrance").append(i).toString(), "id", getActivity().getPackageName()));
                        if (simpleDraweeView != null) {
                            simpleDraweeView.setOnClickListener(new ItemClickListener((TabActivity) getActivity(), entranceList.get(i)));
                            ImageLoader2.load(simpleDraweeView, entranceList.get(i).img_url);
                        }
                        i++;
                    }
                }
            });
            // A failure while building the request is caught below and logged. No request is sent
            // in that case.
            return;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Adds a divider, then a full-width title image at 720:94. An empty title list still leaves
     * the divider.
     */
    private void addTitleSection(LinearLayout container, List<MainPageEntity> titleList) {
        container.addView(createDividerLine(), this.dividerLayoutParams);
        if ((titleList == null) || (titleList.size() == 0)) {
            return;
        }
        View titleView = getActivity().getLayoutInflater().inflate(R.layout.fragment_main_title, null);
        titleView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 94 * this.screenWidth / 720));
        ImageLoader2.loadResized((SimpleDraweeView) titleView.findViewById(R.id.a0), titleList.get(0).img_url, 720, 94);
        container.addView(titleView);
    }

    private View createDividerLine() {
        return getActivity().getLayoutInflater().inflate(R.layout.line, null);
    }

    /**
     * Rebuilds every activity section from the server. Each entry becomes one item view whose
     * content comes from its sub-entries' type strings.
     */
    private void loadActivityList() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("ActionName", "get_main_page_activity");
            jsonObject.put("seller_id", this.user.getSeller_id());
            new AsyncHttpUtils().request2(jsonObject.toString(), "MainPage", ApiConstants.BASE_URL, new AsyncHttpUtils.OnResponseListener() {
                public void onResponse(int statusCode, String response, Throwable error) {
                    try {
                        parseResponse(response);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                private void parseResponse(String json) throws Exception {
                    MainPageV2Response v2Response = (MainPageV2Response) JsonUtils.fromJson(json, MainPageV2Response.class);
                    if ((v2Response != null) && (!TextUtils.isEmpty(v2Response.Code))) {
                        if (v2Response.Code.equals("0000")) {
                            // Old sections are removed only after a successful response. A failed
                            // refresh keeps the previous content.
                            cancelPagerTimers();
                            activityContainer.removeAllViews();
                            Iterator<MainPageV2Entity> iterator = v2Response.Data.iterator();
                            while (iterator.hasNext()) {
                                MainPageV2Entity pageEntity = (MainPageV2Entity) iterator.next();
                                if (pageEntity == null) {
                                    continue;
                                }
                                View itemView = getActivity().getLayoutInflater().inflate(R.layout.fragment_main_v2_item, null);
                                final SimpleDraweeView titleImage = (SimpleDraweeView) itemView.findViewById(R.id.title_image);
                                final LinearLayout sectionLayout = (LinearLayout) itemView.findViewById(R.id.content);
                                titleImage.setVisibility(TextUtils.isEmpty(pageEntity.title_img) ? View.GONE : View.VISIBLE);
                                ImageLoader2.loadWithListener(titleImage, pageEntity.title_img, new BaseControllerListener() {
                                    public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
                                        super.onFinalImageSet(id, imageInfo, animatable);
                                        if (imageInfo == null) {

                                            return;
                                        }

                                        int width = ((ImageInfo) imageInfo).getWidth();
                                        int height = ((ImageInfo) imageInfo).getHeight();
                                        setImageHeightByRatio(titleImage, width, height);
                                    }
                                });
                                // Sub-entries with no type, or with a type not listed below, add
                                // nothing. Type strings are trimmed before they are compared.
                                Iterator<MainPageV2Entity.MainPageV2SubEntity> iterator1 = pageEntity.Data.iterator();
                                while (iterator1.hasNext()) {
                                    final MainPageV2Entity.MainPageV2SubEntity subEntity = (MainPageV2Entity.MainPageV2SubEntity) iterator1.next();
                                    if (subEntity == null || TextUtils.isEmpty(subEntity.type)) {
                                        continue;
                                    }
                                    if (subEntity.type.trim().equals("activity_A_1")) {
                                        View subLayout = getActivity().getLayoutInflater().inflate(R.layout.fragment_main_v2_activity_a_1, null);
                                        final SimpleDraweeView activityATitleLayout = (SimpleDraweeView) subLayout.findViewById(R.id.activity_a_1_title_img);
                                        final LinearLayout countdownLayout = (LinearLayout) subLayout.findViewById(R.id.countdown_layout);
                                        TextView countdownHour = (TextView) subLayout.findViewById(R.id.countdown_hour);
                                        TextView countdownMinute = (TextView) subLayout.findViewById(R.id.countdown_minute);
                                        TextView countdownSecond = (TextView) subLayout.findViewById(R.id.countdown_second);
                                        RecyclerView recyclerView = (RecyclerView) subLayout.findViewById(R.id.activity_a_1_list);
                                        activityATitleLayout.setVisibility((TextUtils.isEmpty(subEntity.title_img)) ? View.GONE : View.VISIBLE);
                                        activityATitleLayout.setOnClickListener(new View.OnClickListener() {
                                            public void onClick(View v) {
                                                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                                                intent.putExtra("url", subEntity.url);
                                                intent.putExtra("title", subEntity.title);
                                                if (!TextUtils.isEmpty(subEntity.share_url)) {
                                                    ShareInfo shareInfo = new ShareInfo();
                                                    shareInfo.title = subEntity.title;
                                                    shareInfo.imgUrl = subEntity.share_img;
                                                    shareInfo.shareUrl = subEntity.share_url;
                                                    shareInfo.content = subEntity.share_content;
                                                    intent.putExtra("shareInfo", shareInfo);
                                                }
                                                startActivity(intent);
                                            }
                                        });
                                        setupHorizontalList(recyclerView);
                                        // If either timestamp is missing, the countdown shows
                                        // 00:00:00.
                                        if ((TextUtils.isEmpty(subEntity.sys_time)) || (TextUtils.isEmpty(subEntity.end_time))) {
                                            resetCountdown(countdownHour, countdownMinute, countdownSecond);
                                        } else {
                                            // The remaining time is measured from the server's
                                            // sys_time, not the device clock, so a wrong device
                                            // clock does not change it.
                                            long l1 = DateUtils.toMillis(subEntity.sys_time);
                                            long l2 = DateUtils.toMillis(subEntity.end_time);
                                            long l3 = l2 - l1;
                                            // Unparsed or non-positive times, or an end that is
                                            // already past, show zeros instead of counting.
                                            if ((l1 > 0L) && (l2 > 0L) && (l3 > 0L)) {
                                                startCountdown(l3, countdownHour, countdownMinute, countdownSecond);
                                            } else {
                                                resetCountdown(countdownHour, countdownMinute, countdownSecond);
                                            }
                                        }
                                        ImageLoader2.loadWithListener(activityATitleLayout, subEntity.title_img, new BaseControllerListener() {
                                            public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
                                                super.onFinalImageSet(id, imageInfo, animatable);
                                                if (imageInfo == null) {

                                                    return;
                                                }

                                                int width = ((ImageInfo) imageInfo).getWidth();
                                                int height = ((ImageInfo) imageInfo).getHeight();
                                                setImageHeightByRatio(activityATitleLayout, width, height);

                                                // scale is the scale from the image's own pixels to
                                                // screen pixels. The countdown's 200 px left offset
                                                // in the source image is scaled by it. For example,
                                                // a 750 px wide image on a 1080 px screen gives scale =
                                                // 1.44 and a margin of 288 px.
                                                float scale = (float) screenWidth / width;
                                                // The countdown stays hidden until the title image
                                                // has loaded, so its position is known.
                                                countdownLayout.setVisibility(View.VISIBLE);
                                                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) countdownLayout.getLayoutParams();
                                                layoutParams.setMargins((int) (200.0F * scale), 0, 0, 0);
                                                countdownLayout.setLayoutParams(layoutParams);
                                            }
                                        });
                                        recyclerView.setAdapter(new ActivityEntryAdapter(getActivity(), subEntity, screenWidth, subEntity.type.trim()));
                                        sectionLayout.addView(subLayout);
                                    } else if (subEntity.type.trim().equals("activity_B")) {

                                        View subLayout2 = getActivity().getLayoutInflater().inflate(R.layout.fragment_main_v2_activity_b, null);
                                        GridLayout activityB = (GridLayout) subLayout2.findViewById(R.id.activity_b_content);
                                        LinearLayout.LayoutParams paramt = (LinearLayout.LayoutParams) activityB.getLayoutParams();
                                        paramt.width = screenWidth;
                                        // The activity_B grid is full width and two thirds as
                                        // tall. For example, 1080 px gives 720 px.
                                        paramt.height = (int) (screenWidth * 2.0F / 3.0f);
                                        activityB.setLayoutParams(paramt);

                                        // Goods bind by index to views with ids activity_b0,
                                        // activity_b0_head, and so on. The layout's fixed slots
                                        // limit how many goods can be shown.
                                        for (int i = 0; i < subEntity.Data.size(); i++) {
                                            MainPageV2Entity.MainPageV2GoodsEntity mainPageV2GoodsEntity = subEntity.Data.get(i);
                                            SimpleDraweeView goods_image = (SimpleDraweeView) subLayout2.findViewById(MainFragmentV2.this.getResources().getIdentifier("activity_b" + i, "id", getActivity().getPackageName()));
                                            SimpleDraweeView goods_image_head = (SimpleDraweeView) subLayout2.findViewById(MainFragmentV2.this.getResources().getIdentifier("activity_b" + i + "_head", "id", getActivity().getPackageName()));
                                            if (goods_image == null || goods_image_head == null) {
                                                continue;
                                            }
                                            ImageLoader2.load(goods_image, mainPageV2GoodsEntity.img);
                                            ImageLoader2.load(goods_image_head, mainPageV2GoodsEntity.head_img);
                                            // Only the head image is clickable in this section.
                                            goods_image_head.setOnClickListener(new ItemClickListener((SuperActivity) getActivity(), mainPageV2GoodsEntity));
                                        }

                                        sectionLayout.addView(subLayout2);
                                    } else if (subEntity.type.trim().equals("activity_A_2")) {
                                        View subLayout = getActivity().getLayoutInflater().inflate(R.layout.fragment_main_v2_activity_a_2, null);
                                        final SimpleDraweeView activityA2TitleLayout = (SimpleDraweeView) subLayout.findViewById(R.id.activity_a_2_title_img);
                                        final SimpleDraweeView activityA2Banner = (SimpleDraweeView) subLayout.findViewById(R.id.activity_a_2_banner);
                                        RecyclerView recyclerView = (RecyclerView) subLayout.findViewById(R.id.activity_a_2_list);
                                        activityA2Banner.setVisibility((TextUtils.isEmpty(subEntity.banner_img)) ? View.GONE : View.VISIBLE);
                                        activityA2Banner.setOnClickListener(new View.OnClickListener() {
                                            public void onClick(View v) {
                                                if (TouristChecker.isTourist()) {
                                                    startActivity(new Intent(getActivity(), WXEntryActivity.class).putExtra("isTourist", true));
                                                    return;
                                                }
                                                startActivity(new Intent(getActivity(), GroupActivity.class));
                                            }
                                        });
                                        setupHorizontalList(recyclerView);
                                        ImageLoader2.loadWithListener(activityA2Banner, subEntity.banner_img, new BaseControllerListener() {
                                            public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
                                                super.onFinalImageSet(id, imageInfo, animatable);
                                                if (imageInfo == null) {

                                                    return;
                                                }

                                                int width = ((ImageInfo) imageInfo).getWidth();
                                                int height = ((ImageInfo) imageInfo).getHeight();
                                                setImageHeightByRatio(activityA2Banner, width, height);
                                            }
                                        });
                                        recyclerView.setAdapter(new ActivityEntryAdapter(getActivity(), subEntity, screenWidth, subEntity.type.trim()));
                                        sectionLayout.addView(subLayout);

                                    } else if (subEntity.type.trim().equals("activity_A_5")) {
                                        View subLayout = getActivity().getLayoutInflater().inflate(R.layout.fragment_main_v5_activity_a_5, null);
                                        final SimpleDraweeView activityA5TitleLayout = (SimpleDraweeView) subLayout.findViewById(R.id.activity_a_5_title_img);
                                        final SimpleDraweeView activityA5Banner = (SimpleDraweeView) subLayout.findViewById(R.id.activity_a_5_banner);
                                        RecyclerView recyclerView = (RecyclerView) subLayout.findViewById(R.id.activity_a_5_list);
                                        activityA5Banner.setOnClickListener(new View.OnClickListener() {
                                            public void onClick(View v) {
                                                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                                                intent.putExtra("url", subEntity.jump_value);
                                                intent.putExtra("titlePicResId", R.drawable.fax);
                                                startActivity(intent);
                                            }
                                        });
                                        activityA5Banner.setVisibility((TextUtils.isEmpty(subEntity.banner_img)) ? View.GONE : View.VISIBLE);
                                        setupHorizontalList(recyclerView);
                                        ImageLoader2.loadWithListener(activityA5Banner, subEntity.banner_img, new BaseControllerListener() {
                                            public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
                                                super.onFinalImageSet(id, imageInfo, animatable);
                                                if (imageInfo == null) {
                                                    return;
                                                }

                                                int width = ((ImageInfo) imageInfo).getWidth();
                                                int height = ((ImageInfo) imageInfo).getHeight();
                                                setImageHeightByRatio(activityA5Banner, width, height);
                                            }
                                        });
                                        recyclerView.setAdapter(new ActivityEntryAdapter(getActivity(), subEntity, screenWidth, subEntity.type.trim()));
                                        sectionLayout.addView(subLayout);

                                    } else if (subEntity.type.trim().equals("activity_C")) {
                                        View subLayout3 = getActivity().getLayoutInflater().inflate(R.layout.fragment_main_v2_activity_c, null);
                                        // activity_C and activity_D_3 build the same view: a
                                        // 720:188 auto-rotating goods pager. The title visibility
                                        // follows the parent entry's title_img, not the
                                        // sub-entry's.
                                        final SimpleDraweeView activityA2TitleLayout = (SimpleDraweeView) subLayout3.findViewById(R.id.activity_a_2_title_img);
                                        activityA2TitleLayout.setVisibility((TextUtils.isEmpty(pageEntity.title_img)) ? View.GONE : View.VISIBLE);
                                        LinearLayout listContainer = (LinearLayout) subLayout3.findViewById(R.id.activity_c_list);
                                        View viewpagerLayout = getActivity().getLayoutInflater().inflate(R.layout.fragment_main_viewpager, null);
                                        RelativeLayout pagerParent = (RelativeLayout) viewpagerLayout.findViewById(R.id.activity_c_pager_parent);
                                        UnScrollViewPager pager = (UnScrollViewPager) viewpagerLayout.findViewById(R.id.activity_c_pager);
                                        LinearLayout dotsLayout = (LinearLayout) viewpagerLayout.findViewById(R.id.activity_c_llyt_dots);
                                        pagerParent.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 188 * screenWidth / 720));
                                        // Each pager gets its own handler and timer, so several
                                        // sections can rotate at once.
                                        final Handler autoScrollHandler = createAutoScrollHandler(pager);
                                        setupActivityCPager(subEntity.Data, pager, dotsLayout, autoScrollHandler);
                                        listContainer.addView(viewpagerLayout);
                                        sectionLayout.addView(subLayout3);

                                    } else if (subEntity.type.trim().equals("activity_D_1")) {
                                        View subLayout4 = getActivity().getLayoutInflater().inflate(R.layout.fragment_main_theme_d1, null);
                                        // The goods map by index onto activity_d0, activity_d1,
                                        // and so on, in the layout.
                                        for (int i = 0; i < subEntity.Data.size(); i++) {
                                            MainPageV2Entity.MainPageV2GoodsEntity mainPageV2GoodsEntity = subEntity.Data.get(i);
                                            SimpleDraweeView goods_image = (SimpleDraweeView) subLayout4.findViewById(MainFragmentV2.this.getResources().getIdentifier("activity_d" + i, "id", getActivity().getPackageName()));
                                            if (goods_image == null) {
                                                continue;
                                            }
                                            ImageLoader2.load(goods_image, mainPageV2GoodsEntity.img);
                                            goods_image.setOnClickListener(new ItemClickListener((SuperActivity) getActivity(), mainPageV2GoodsEntity));
                                        }
                                        sectionLayout.addView(subLayout4);
                                    } else if (subEntity.type.trim().equals("activity_D_2")) {
                                        View subLayout5 = getActivity().getLayoutInflater().inflate(R.layout.fragment_main_theme_d2, null);
                                        RecyclerView recyclerView = (RecyclerView) subLayout5.findViewById(R.id.activity_d_2_list);
                                        setupHorizontalList(recyclerView);
                                        recyclerView.setAdapter(new ThemeD2Adapter(getActivity(), subEntity, screenWidth, subEntity.type.trim()));
                                        sectionLayout.addView(subLayout5);
                                    } else if (subEntity.type.trim().equals("activity_D_3")) {
                                        View subLayout3 = getActivity().getLayoutInflater().inflate(R.layout.fragment_main_v2_activity_c, null);
                                        final SimpleDraweeView activityA2TitleLayout = (SimpleDraweeView) subLayout3.findViewById(R.id.activity_a_2_title_img);
                                        activityA2TitleLayout.setVisibility((TextUtils.isEmpty(pageEntity.title_img)) ? View.GONE : View.VISIBLE);
                                        LinearLayout listContainer = (LinearLayout) subLayout3.findViewById(R.id.activity_c_list);
                                        View viewpagerLayout = getActivity().getLayoutInflater().inflate(R.layout.fragment_main_viewpager, null);
                                        RelativeLayout pagerParent = (RelativeLayout) viewpagerLayout.findViewById(R.id.activity_c_pager_parent);
                                        UnScrollViewPager pager = (UnScrollViewPager) viewpagerLayout.findViewById(R.id.activity_c_pager);
                                        LinearLayout dotsLayout = (LinearLayout) viewpagerLayout.findViewById(R.id.activity_c_llyt_dots);
                                        pagerParent.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 188 * screenWidth / 720));
                                        final Handler autoScrollHandler = createAutoScrollHandler(pager);
                                        setupActivityCPager(subEntity.Data, pager, dotsLayout, autoScrollHandler);
                                        listContainer.addView(viewpagerLayout);
                                        sectionLayout.addView(subLayout3);

                                    } else if (subEntity.type.trim().equals("activity_A_3")) {
                                        View subLayout3 = getActivity().getLayoutInflater().inflate(R.layout.fragment_main_v2_activity_a_3, null);
                                        final SimpleDraweeView activityATitleLayout = (SimpleDraweeView) subLayout3.findViewById(R.id.activity_a_3_title_img);
                                        RecyclerView recyclerView = (RecyclerView) subLayout3.findViewById(R.id.activity_a_3_list);
                                        activityATitleLayout.setVisibility((TextUtils.isEmpty(subEntity.title_img)) ? View.GONE : View.VISIBLE);
                                        activityATitleLayout.setOnClickListener(new View.OnClickListener() {
                                            public void onClick(View v) {
                                                if (TouristChecker.isTourist()) {
                                                    startActivity(new Intent(getActivity(), WXEntryActivity.class).putExtra("isTourist", true));
                                                    return;
                                                }
                                                startActivity(new Intent(getActivity(), MainActivity.class));
                                            }
                                        });
                                        setupHorizontalList(recyclerView);
                                        ImageLoader2.loadWithListener(activityATitleLayout, subEntity.title_img, new BaseControllerListener() {
                                            public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
                                                super.onFinalImageSet(id, imageInfo, animatable);
                                                if (imageInfo == null) {

                                                    return;
                                                }

                                                int width = ((ImageInfo) imageInfo).getWidth();
                                                int height = ((ImageInfo) imageInfo).getHeight();
                                                setImageHeightByRatio(activityATitleLayout, width, height);
                                            }
                                        });
                                        recyclerView.setAdapter(new ActivityEntryAdapter(getActivity(), subEntity, screenWidth, subEntity.type.trim()));
                                        sectionLayout.addView(subLayout3);

                                    } else if (subEntity.type.trim().equals("activity_E")) {
                                        View subLayout6 = getActivity().getLayoutInflater().inflate(R.layout.fragment_main_v2_activity_e, null);
                                        // The goods map by index onto activity_e0, activity_e1,
                                        // and so on, in the layout.
                                        for (int i = 0; i < subEntity.Data.size(); i++) {
                                            MainPageV2Entity.MainPageV2GoodsEntity mainPageV2GoodsEntity = subEntity.Data.get(i);
                                            SimpleDraweeView goods_image = (SimpleDraweeView) subLayout6.findViewById(MainFragmentV2.this.getResources().getIdentifier("activity_e" + i, "id", getActivity().getPackageName()));
                                            if (goods_image == null) {
                                                continue;
                                            }
                                            ImageLoader2.load(goods_image, mainPageV2GoodsEntity.img);
                                            goods_image.setOnClickListener(new ItemClickListener((SuperActivity) getActivity(), mainPageV2GoodsEntity));
                                        }
                                        sectionLayout.addView(subLayout6);
                                    }
                                }
                                activityContainer.addView(itemView);
                            }
                            return;
                        }
                    }
                    // Only this section reports failures to the user. It shows the server message
                    // or a generic error.
                    if ((v2Response != null) && (!TextUtils.isEmpty(v2Response.Message))) {
                        showToast(v2Response.Message);
                        return;
                    }
                    showToast(R.string.requesterror);
                }

                // The handler starts a 5 second auto-advance for one pager. The running timer is
                // kept in the pager's tag, so a repeated message cancels the old timer instead of
                // running two.
                private Handler createAutoScrollHandler(final UnScrollViewPager pager) {
                    Handler handler = new Handler() {
                        public void handleMessage(Message message) {
                            super.handleMessage(message);
                            if ((pager.getTag() != null) && ((pager.getTag() instanceof CountDownTimer))) {
                                CountDownTimer previousTimer = (CountDownTimer) pager.getTag();
                                if (previousTimer != null) {
                                    previousTimer.cancel();
                                }
                            }
                            CountDownTimer timer = new CountDownTimer(Long.MAX_VALUE, 5000L) {
                                public void onFinish() {
                                }

                                public void onTick(long millisUntilFinished) {
                                    List<MainPageV2Entity.MainPageV2GoodsEntity> list = ((GoodsPagerAdapter) pager.getAdapter()).getList();
                                    // Rotation needs at least two goods.
                                    if ((list != null) && (list.size() > 1)) {
                                        pager.setCurrentItem(1 + pager.getCurrentItem(), true);
                                    }
                                }
                            };
                            pager.setTag(timer);
                            pagerTimers.add(timer);
                            timer.start();
                        }
                    };
                    pagerHandlers.add(handler);
                    return handler;
                }

                // One shared timer serves every activity_A_1 section. Starting a countdown cancels
                // the previous one, so only the most recent section keeps ticking.
                private void startCountdown(long millis, final TextView hourView, final TextView minuteView, final TextView secondView) {
                    if (activityCountdownTimer != null) {
                        activityCountdownTimer.cancel();
                    }
                    activityCountdownTimer = new CountDownTimer(millis, 1000L) {
                        public void onFinish() {
                            resetCountdown(hourView, minuteView, secondView);
                        }

                        public void onTick(long millisUntilFinished) {
                            // Hours are not wrapped at 24. For example, 26 hours left shows "26",
                            // and values of 100 hours or more show three digits.
                            int hours = (int) (millisUntilFinished / 3600000L);
                            if (hours >= 0 && hours < 10) {
                                hourView.setText("0" + hours);
                            } else {
                                hourView.setText(String.valueOf(hours));
                            }
                            // Minutes and seconds come from what is left within the current hour.
                            // For example, 3,725,000 ms gives 01:02:05.
                            long remainder = millisUntilFinished % 86400000L % 3600000L;
                            int minutes = (int) (remainder / 60000L);
                            if (minutes >= 0 && minutes < 10) {
                                minuteView.setText("0" + minutes);
                            } else {
                                minuteView.setText(String.valueOf(minutes));
                            }
                            int seconds = (int) (remainder % 60000L / 1000L);
                            if (seconds >= 0 && seconds < 10) {
                                secondView.setText("0" + seconds);
                            } else {
                                secondView.setText(String.valueOf(seconds));
                            }
                        }
                    };
                    activityCountdownTimer.start();
                }

                // This is shown when there is no valid end time and when the countdown finishes.
                private void resetCountdown(TextView hourView, TextView minuteView, TextView secondView) {
                    hourView.setText("00");
                    minuteView.setText("00");
                    secondView.setText("00");
                }

                private void setupHorizontalList(RecyclerView recyclerView) {
                    // Every horizontal list here uses the same fixed-size, left-to-right setup.
                    recyclerView.setHasFixedSize(true);
                    recyclerView.setItemAnimator(new DefaultItemAnimator());
                    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));

                }

            });
            return;
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Requests one page of 10 "guess like" items for the given page number.
     */
    private void loadGuessLikeList(final int page) {
        final int requestSeq = ++guessLikeRequestSeq;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("ActionName", "get_guess_like_list");
            jsonObject.put("seller_id", user.getSeller_id());
            jsonObject.put("CurPage", page);
            jsonObject.put("PageSize", 10);

            new AsyncHttpUtils().request2(jsonObject.toString(), "MainPage", ApiConstants.BASE_URL, new AsyncHttpUtils.OnResponseListener() {
                public void onResponse(int statusCode, String response, Throwable error) {
                    try {
                        parseGuessLikeResponse(response);
                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                }

                private void parseGuessLikeResponse(String json) throws Exception {
                    if (requestSeq != guessLikeRequestSeq) {
                        return;
                    }
                    // The load flags are reset before parsing, so an error response or an
                    // unparsable one still allows the next attempt.
                    canLoadMore = true;
                    isLoadingGuessLike = false;

                    GuessLikeResponse guessLikeResponse = (GuessLikeResponse) JsonUtils.fromJson(json, GuessLikeResponse.class);
                    if ((guessLikeResponse != null) && (!TextUtils.isEmpty(guessLikeResponse.Code))) {
                        if (guessLikeResponse.Code.equals("0000")) {
                            // The first page replaces the list and its title section. Later pages
                            // append below.
                            if (page == firstPage) {
                                guessLikeContainer.removeAllViews();
                                MainFragmentV2.this.addTitleSection(MainFragmentV2.this.guessLikeContainer, guessLikeResponse.TITLE);
                            }
                            addGuessLikeItems(guessLikeResponse.DATA);
                            bottomLayout.setBackgroundColor(getResources().getColor(R.color.bottom_gray));
                            bottomText.setVisibility(View.VISIBLE);
                            progressBar.setVisibility(View.INVISIBLE);

                            // An empty page leaves the tag unchanged. The next bottom scroll asks
                            // for the same page again.
                            if (guessLikeResponse.DATA == null || guessLikeResponse.DATA.size() == 0)
                                return;
                            int currentPage = firstPage;
                            try {
                                // The tag was set to the requested page when loading began. For
                                // example, after page 1 loads, the tag becomes 2, and the next
                                // scroll requests page 2.
                                currentPage = (Integer) guessLikeContainer.getTag();
                            } catch (Exception e) {
                            }
                            int nextPage = currentPage + 1;
                            guessLikeContainer.setTag(nextPage);
                            return;
                        }
                        if ((guessLikeResponse != null) && (!TextUtils.isEmpty(guessLikeResponse.Message))) {
                            return;
                        }
                        return;
                    }
                }

                // Each page adds its own two-column grid followed by a divider, so pages stack one
                // after another.
                private void addGuessLikeItems(List<GuessLikeEntity> list) {
                    if ((list == null) || (list.size() == 0)) {
                        return;
                    }
                    GridLayout gridLayout = new GridLayout(getActivity());
                    gridLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    gridLayout.setColumnCount(2);
                    // Rows are sized generously. For example, 10 items give 6 rows, and 5 items
                    // give 3 rows.
                    gridLayout.setRowCount(1 + list.size() / 2);
                    // Each cell is half the screen width.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(MainFragmentV2.this.screenWidth / 2, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                    for (int i = 0; i < list.size(); i++) {
                        LinearLayout itemLayout = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.fragment_main_guess_item, null);
                        itemLayout.setLayoutParams(layoutParams);
                        GuessLikeEntity entity = list.get(i);
                        itemLayout.setOnClickListener(new ItemClickListener((TabActivity) getActivity(), entity));
                        // The images are decoded at 360x360.
                        ImageLoader2.loadResized((SimpleDraweeView) itemLayout.findViewById(R.id.img), entity.img, 360, 360);
                        ((TextView) itemLayout.findViewById(R.id.name)).setText(entity.name);
                        ((TextView) itemLayout.findViewById(R.id.cost_price)).setText("￥" + entity.cost_price);
                        gridLayout.addView(itemLayout);
                    }
                    guessLikeContainer.addView(gridLayout);
                    guessLikeContainer.addView(createDividerLine(), dividerLayoutParams);

                }
            });

        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    public void onDestroyView() {
        if (bannerTimer != null) {
            bannerTimer.cancel();
        }
        bannerHandler.removeMessages(0);
        if (activityCountdownTimer != null) {
            activityCountdownTimer.cancel();
        }
        cancelPagerTimers();
        try {
            // The receiver was registered on the activity in onViewCreated. Any error here is
            // logged so super.onDestroyView still runs.
            getActivity().unregisterReceiver(this.refreshReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroyView();
    }

    /**
     * Sets up one goods pager. The dots and the auto-advance handler are used only when there are
     * at least two goods. An empty list leaves the pager without an adapter.
     */
    private void setupActivityCPager(List<MainPageV2Entity.MainPageV2GoodsEntity> list, final UnScrollViewPager pager, final LinearLayout dotsLayout, Handler handler) {
        if ((list == null) || (list.size() == 0)) {
            return;
        }
        final GoodsPagerAdapter adapter = new GoodsPagerAdapter(getActivity(), list, screenWidth);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrollStateChanged(int state) {
            }

            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            public void onPageSelected(int position) {
                try {
                    if (adapter.getList().size() == 0) {
                        return;
                    }

                    // The modulo maps positions that grew past the list back onto a dot, the same
                    // way as for the top banner.
                    int dotIndex = position % adapter.getList().size();
                    for (int j = 0; j < dotsLayout.getChildCount(); j++) {
                        ImageView dotView = (ImageView) dotsLayout.getChildAt(j);
                        dotView.setEnabled(true);
                    }
                    ((ImageView) dotsLayout.getChildAt(dotIndex)).setEnabled(false);
                    return;

                } catch (Exception e) {
                    e.printStackTrace();

                }
            }
        });
        // The listener is attached before the adapter so the first selection is already observed.
        pager.setAdapter(adapter);
        if ((list != null) && (list.size() > 1)) {
            addPagerDots(list, dotsLayout);
            handler.sendEmptyMessageDelayed(0, 5000L);
        }
    }

    private void cancelPagerTimers() {
        for (Handler handler : pagerHandlers) {
            handler.removeMessages(0);
        }
        pagerHandlers.clear();
        for (CountDownTimer timer : pagerTimers) {
            timer.cancel();
        }
        pagerTimers.clear();
    }

    /**
     * Rebuilds one dot per goods item and marks the first as selected.
     */
    private void addPagerDots(List<MainPageV2Entity.MainPageV2GoodsEntity> list, LinearLayout dotsLayout) {
        try {
            dotsLayout.removeAllViews();

            int i = 0;
            while (i < list.size()) {
                ImageView dotView = (ImageView) getActivity().getLayoutInflater().inflate(R.layout.adsense_dot_item, null);
                dotView.setEnabled(true);
                dotsLayout.addView(dotView);
                i++;
            }
            ((ImageView) dotsLayout.getChildAt(0)).setEnabled(false);

        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Required by the pager touch interface. Touch state is tracked through page scroll states
     * instead.
     */
    public void onTouch(boolean isTouching) {
    }
}
