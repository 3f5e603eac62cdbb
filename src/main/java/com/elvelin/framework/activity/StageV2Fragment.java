/*
 * Builds a scrollable page of promotion sections from one server request, and rebuilds it on
 * pull-to-refresh or when a tourist-login broadcast arrives. The first load happens once, when the
 * page is first shown; hasLoaded guards both entry points. loadStage posts a request carrying the
 * seller id, and its listener turns each entry of the response into a section view chosen by its
 * trimmed type: a banner pager, a title with a horizontal goods list, stacked image rows, or a
 * tabbed goods list. Banner pagers auto-advance through a Handler that starts a CountDownTimer.
 * Both are tracked so cancelPagerTimers can stop them before each rebuild and when the view is
 * destroyed.
 */
package com.elvelin.framework.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.elvelin.framework.activity.adapter.HorizontalGoodsAdapter;
import com.elvelin.framework.activity.entity.MainPageV2Entity;
import com.elvelin.framework.activity.entity.StageV2Entity;
import com.elvelin.framework.activity.response.StageV2Response;
import com.elvelin.framework.adapter.BannerPagerAdapter;
import com.elvelin.framework.base.BaseFragment;
import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.listener.JumpClickListener;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.util.AsyncHttpUtils;
import com.elvelin.framework.util.ImageUtils;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.ScreenUtils;
import com.elvelin.framework.util.UserUtils;
import com.elvelin.framework.widget.HorizontalRecyclerView;
import com.elvelin.framework.widget.UnScrollViewPager;
import com.facebook.drawee.view.SimpleDraweeView;
import com.selberix.asdsellerapk.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class StageV2Fragment extends BaseFragment {

    /**
     * Pull-to-refresh container; parseResponse and the request's catch block both call
     * refreshComplete on it so the header retracts whether the load succeeds or fails.
     */
    private PtrClassicFrameLayout refreshLayout;
    /**
     * Parent of all section views; parseResponse empties it on each successful load and appends
     * one child per recognised section type.
     */
    private LinearLayout scrollLayout;
    /**
     * Read in onViewCreated and again on the tourist-login broadcast; loadStage reads its seller
     * id, so it must be set before any request is built.
     */
    private UserEntity user;
    /**
     * Set to true just before the first loadStage(0) in onViewCreated or setMenuVisibility. That
     * keeps the initial request to one per fragment instance, since nothing resets it. Refresh and
     * login reloads do not check it.
     */
    private boolean hasLoaded;
    /**
     * Scaling base for every computed height below, taken from index 0 of
     * ScreenUtils.getScreenSize().
     */
    private int screenWidth;
    private int screenHeight;
    private float density;
    /**
     * Every auto-scroll timer started by a banner handler is added here, so cancelPagerTimers can
     * stop timers whose pagers were already removed from the layout.
     */
    private List<CountDownTimer> pagerTimers = new ArrayList<CountDownTimer>();
    /**
     * Handlers made by createAutoScrollHandler. Each may still hold a pending message 0 that would
     * start a timer; cancelPagerTimers removes those messages.
     */
    private List<Handler> pagerHandlers = new ArrayList<Handler>();
    /**
     * Registered in onViewCreated and unregistered in onDestroyView, so login broadcasts are
     * handled only while the view exists.
     */
    private BroadcastReceiver touristLoginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null)
                return;
            // Only this action is added to the filter at registration. It re-reads the user so the
            // reload below sends the new seller id rather than the one read at view creation.
            if (intent.getAction().equals("com.selberix.asdsellerapk.ACTION_TOURIST_LOGIN")) {
                user = UserUtils.getUser();
                loadStage(1);
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching, as the fragment framework requires; all view lookups happen
        // in onViewCreated.
        return inflater.inflate(R.layout.fragment_stage_v2, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Styles the shared action bar with a bottom-line background and this page's header image.
        view.findViewById(R.id.actionbar_view).setBackgroundResource(R.drawable.dot_white_line_bottom);
        ((ImageView) view.findViewById(R.id.actionbar_image)).setImageResource(R.drawable.fq);

        refreshLayout = (PtrClassicFrameLayout) view.findViewById(R.id.swipe_refresh_widget);
        // Keys the refresh header's last-update time to this fragment.
        refreshLayout.setLastUpdateTimeRelateObject(this);
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull always reloads the whole page; the hasLoaded guard does not apply here.
                loadStage(1);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Lets a pull start only when the content is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        // Keeps horizontal swipes in the banner pagers and goods lists from being taken as a
        // pull-down.
        refreshLayout.disableWhenHorizontalMove(true);

        scrollLayout = (LinearLayout) view.findViewById(R.id.scrollView_layout);

        // User and screen size are read before any loadStage call can run. loadStage needs the
        // user for the seller id, and parseResponse needs screenWidth for every height.
        user = UserUtils.getUser();
        screenWidth = ScreenUtils.getScreenSize()[0];
        screenHeight = ScreenUtils.getScreenSize()[1];
        density = ScreenUtils.getDensity();

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.selberix.asdsellerapk.ACTION_TOURIST_LOGIN");
        // Paired with the unregister in onDestroyView; registering on the activity ties the
        // receiver's life to this view, not to the activity.
        getActivity().registerReceiver(touristLoginReceiver, filter);
        // A page the pager marked shown before its view existed loads here. The menu flag is not
        // kept for a restored page; the visible hint the pager sets with it is.
        if (getUserVisibleHint() && !hasLoaded) {
            hasLoaded = true;
            loadStage(0);
        }
    }

    /**
     * This lazy load depends on ViewPager-style hosts calling setMenuVisibility(true) when the
     * page is shown. A hidden page makes no request until the user reaches it. A page shown
     * before its view exists (and its user is read) loads in onViewCreated instead.
     */
    @Override
    public void setMenuVisibility(boolean menuVisible) {
        // The base call runs first so the framework records the new visibility even when no load
        // follows.
        super.setMenuVisibility(menuVisible);

        // Without a view, refreshLayout, scrollLayout and user are not set yet; onViewCreated's
        // own visible check covers that case later.
        if (!menuVisible || getView() == null)
            return;

        if (hasLoaded)
            return;

        hasLoaded = true;

        loadStage(0);
    }

    @Override
    public void onDestroyView() {
        try {
            // Wrapped because unregistering a receiver that is not registered throws. A failure
            // here must not stop the timer cleanup and super call below.
            getActivity().unregisterReceiver(touristLoginReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Stops banner timers and pending start messages so they do not keep ticking against
        // pagers whose views are gone.
        cancelPagerTimers();

        super.onDestroyView();
    }

    /**
     * Callers pass 0 for the first load and 1 for refresh or login reloads; the body treats both
     * the same.
     */
    private void loadStage(final int refreshType) {
        try {
            // Shown before the request is built; onResponse and the outer catch each hide it, so
            // every path that shows it also hides it.
            showProgressDialog(R.string.loading);

            JSONObject json = new JSONObject();
            json.put("ActionName", "get_staging_home");
            // The JSON build and the null user case throw into the outer catch, which ends the
            // refresh and shows the request-error toast.
            json.put("seller_id", user.getSeller_id());

            AsyncHttpUtils httpUtils = new AsyncHttpUtils();
            httpUtils.sendRequest(json.toString(), ApiConstants.API_ACTION, ApiConstants.API_URL, new AsyncHttpUtils.OnResponseListener() {
                @Override
                public void onResponse(int code, String result, Throwable error) {
                    // Runs for every response, success or not, before parsing, so a parse
                    // exception cannot leave the dialog up.
                    hideProgressDialog();

                    try {
                        // The code, result and error arguments are not checked here. A failed
                        // request's result goes to the parser, which toasts a generic error when
                        // it yields no response; exceptions are only printed.
                        parseResponse(result);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                private void parseResponse(String result) throws Exception {
                    // Done first so the pull header retracts even if a later step throws.
                    refreshLayout.refreshComplete();

                    StageV2Response response = JsonUtils.fromJson(result, StageV2Response.class);
                    // Only code "0000" counts as success; any other code, or an unparseable body,
                    // falls to the toast branch and leaves the old sections on screen.
                    if (response != null && !TextUtils.isEmpty(response.Code) && response.Code.equals("0000")) {
                        // Old section views are about to be removed. Their timers and pending
                        // messages are stopped first, or they would keep advancing detached
                        // pagers.
                        cancelPagerTimers();
                        scrollLayout.removeAllViews();
                        for (StageV2Entity rootItem : response.Data) {
                            // Entries with a null, empty or all-blank type are skipped. Types are
                            // compared after trim, so " activity_A " still matches. Unknown types
                            // leave scrollItem null and add nothing.
                            if (!TextUtils.isEmpty(rootItem.type) && !TextUtils.isEmpty(rootItem.type.trim())) {
                                View scrollItem = null;
                                if (rootItem.type.trim().equals("activity_A")) {
                                    scrollItem = getActivity().getLayoutInflater().inflate(R.layout.fragment_stage_v2_activity_a, null);
                                    RelativeLayout pagerParent = (RelativeLayout) scrollItem.findViewById(R.id.pager_parent);
                                    UnScrollViewPager pager = (UnScrollViewPager) scrollItem.findViewById(R.id.pager);
                                    LinearLayout dotsLayout = (LinearLayout) scrollItem.findViewById(R.id.llyt_dots);

                                    // Banner height keeps a 720 by 362 design ratio. Multiplying
                                    // before the integer divide keeps precision: a 1080 px screen
                                    // gives 1080 * 362 / 720 = 543 px.
                                    LinearLayout.LayoutParams pagerParentParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, screenWidth * 362 / 720);
                                    pagerParent.setLayoutParams(pagerParentParams);

                                    // The handler is made before the adapter exists but is only
                                    // sent a message by setupBanner when there are at least two
                                    // banners.
                                    Handler autoScrollHandler = createAutoScrollHandler(pager);

                                    // Only the first sub-entry's list feeds the banner; the
                                    // section expects Data to hold at least one sub-entry.
                                    StageV2Entity.StageV2SubEntity rootSubItem = rootItem.Data.get(0);
                                    setupBanner(rootSubItem.Data, pager, dotsLayout, autoScrollHandler);
                                } else if (rootItem.type.trim().equals("activity_B")) {
                                    scrollItem = getActivity().getLayoutInflater().inflate(R.layout.fragment_stage_v2_activity_b, null);
                                    SimpleDraweeView titleImg = (SimpleDraweeView) scrollItem.findViewById(R.id.title_img);
                                    SimpleDraweeView bannerImg = (SimpleDraweeView) scrollItem.findViewById(R.id.banner_img);
                                    RecyclerView recyclerView = (HorizontalRecyclerView) scrollItem.findViewById(R.id.list);

                                    LinearLayout.LayoutParams titleImgLayoutParams = new LinearLayout.LayoutParams(
                                            LinearLayout.LayoutParams.MATCH_PARENT, screenWidth * 132 / 720);
                                    titleImg.setLayoutParams(titleImgLayoutParams);
                                    LinearLayout.LayoutParams bannerImgLayoutParams = new LinearLayout.LayoutParams(
                                            LinearLayout.LayoutParams.MATCH_PARENT, screenWidth * 270 / 720);
                                    bannerImg.setLayoutParams(bannerImgLayoutParams);

                                    // A missing title or banner URL hides its view with GONE, so
                                    // it takes no space in the column.
                                    titleImg.setVisibility(TextUtils.isEmpty(rootItem.title_img) ? View.GONE : View.VISIBLE);
                                    bannerImg.setVisibility(TextUtils.isEmpty(rootItem.banner_img) ? View.GONE : View.VISIBLE);

                                    initRecyclerView(recyclerView);
                                    // Tapping the banner navigates using the section entry itself
                                    // as the jump target.
                                    bannerImg.setOnClickListener(new JumpClickListener((SuperActivity) getActivity(), rootItem));

                                    ImageUtils.loadImage(titleImg, rootItem.title_img, 720, 132);
                                    ImageUtils.loadImage(bannerImg, rootItem.banner_img, 720, 270);

                                    // Like activity_A, only the first sub-entry's goods fill the
                                    // horizontal list; the adapter also gets the section type.
                                    StageV2Entity.StageV2SubEntity rootSubItem = rootItem.Data.get(0);
                                    recyclerView.setAdapter(new HorizontalGoodsAdapter(getActivity(), rootSubItem.Data, screenWidth, rootItem.type.trim()));
                                } else if (rootItem.type.trim().equals("activity_C")) {
                                    scrollItem = getActivity().getLayoutInflater().inflate(R.layout.fragment_stage_v2_activity_c, null);
                                    SimpleDraweeView titleImg = (SimpleDraweeView) scrollItem.findViewById(R.id.title_img);
                                    LinearLayout content = (LinearLayout) scrollItem.findViewById(R.id.content);

                                    LinearLayout.LayoutParams titleImgLayoutParams = new LinearLayout.LayoutParams(
                                            LinearLayout.LayoutParams.MATCH_PARENT, screenWidth * 132 / 720);
                                    titleImg.setLayoutParams(titleImgLayoutParams);
                                    titleImg.setVisibility(TextUtils.isEmpty(rootItem.title_img) ? View.GONE : View.VISIBLE);

                                    ImageUtils.loadImage(titleImg, rootItem.title_img, 720, 132);

                                    // Each sub-entry becomes one row chosen by its trimmed type. A
                                    // row reads a fixed number of images: activity_C_1 needs one
                                    // Data element, C_2 two, C_3 three; other types add nothing.
                                    for (StageV2Entity.StageV2SubEntity subItem : rootItem.Data) {
                                        if (subItem.type.trim().equals("activity_C_1")) {
                                            View item = getActivity().getLayoutInflater().inflate(R.layout.fragment_stage_v2_activity_c_1, null);

                                            LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(
                                                    LinearLayout.LayoutParams.MATCH_PARENT, screenWidth * 328 / 720);
                                            item.setLayoutParams(itemParams);

                                            SimpleDraweeView image = (SimpleDraweeView) item.findViewById(R.id.image);
                                            image.setOnClickListener(new JumpClickListener((SuperActivity) getActivity(), subItem.Data.get(0)));
                                            ImageUtils.loadImage(image, subItem.Data.get(0).img, 680, 328);

                                            content.addView(item);
                                        } else if (subItem.type.trim().equals("activity_C_2")) {
                                            View item = getActivity().getLayoutInflater().inflate(R.layout.fragment_stage_v2_activity_c_2, null);

                                            LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(
                                                    LinearLayout.LayoutParams.MATCH_PARENT, screenWidth * 276 / 720);
                                            item.setLayoutParams(itemParams);

                                            SimpleDraweeView image = (SimpleDraweeView) item.findViewById(R.id.image);
                                            SimpleDraweeView image1 = (SimpleDraweeView) item.findViewById(R.id.image1);
                                            image.setOnClickListener(new JumpClickListener((SuperActivity) getActivity(), subItem.Data.get(0)));
                                            image1.setOnClickListener(new JumpClickListener((SuperActivity) getActivity(), subItem.Data.get(1)));
                                            ImageUtils.loadImage(image, subItem.Data.get(0).img, 224, 276);
                                            ImageUtils.loadImage(image1, subItem.Data.get(1).img, 452, 276);

                                            content.addView(item);
                                        } else if (subItem.type.trim().equals("activity_C_3")) {
                                            View item = getActivity().getLayoutInflater().inflate(R.layout.fragment_stage_v2_activity_c_3, null);

                                            LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(
                                                    LinearLayout.LayoutParams.MATCH_PARENT, screenWidth * 276 / 720);
                                            item.setLayoutParams(itemParams);

                                            SimpleDraweeView image = (SimpleDraweeView) item.findViewById(R.id.image);
                                            SimpleDraweeView image1 = (SimpleDraweeView) item.findViewById(R.id.image1);
                                            SimpleDraweeView image2 = (SimpleDraweeView) item.findViewById(R.id.image2);
                                            image.setOnClickListener(new JumpClickListener((SuperActivity) getActivity(), subItem.Data.get(0)));
                                            image1.setOnClickListener(new JumpClickListener((SuperActivity) getActivity(), subItem.Data.get(1)));
                                            image2.setOnClickListener(new JumpClickListener((SuperActivity) getActivity(), subItem.Data.get(2)));
                                            ImageUtils.loadImage(image, subItem.Data.get(0).img, 224, 276);
                                            ImageUtils.loadImage(image1, subItem.Data.get(1).img, 224, 276);
                                            ImageUtils.loadImage(image2, subItem.Data.get(2).img, 224, 276);

                                            content.addView(item);
                                        }
                                    }
                                } else if (rootItem.type.trim().equals("activity_D")) {
                                    scrollItem = getActivity().getLayoutInflater().inflate(R.layout.fragment_stage_v2_activity_d, null);
                                    SimpleDraweeView titleImg = (SimpleDraweeView) scrollItem.findViewById(R.id.title_img);
                                    LinearLayout tabLayout = (LinearLayout) scrollItem.findViewById(R.id.tab);
                                    LinearLayout indicatorLayout = (LinearLayout) scrollItem.findViewById(R.id.indicator);
                                    LinearLayout content = (LinearLayout) scrollItem.findViewById(R.id.content);

                                    LinearLayout.LayoutParams titleImgLayoutParams = new LinearLayout.LayoutParams(
                                            LinearLayout.LayoutParams.MATCH_PARENT, screenWidth * 132 / 720);
                                    titleImg.setLayoutParams(titleImgLayoutParams);
                                    titleImg.setVisibility(TextUtils.isEmpty(rootItem.title_img) ? View.GONE : View.VISIBLE);

                                    ImageUtils.loadImage(titleImg, rootItem.title_img, 720, 132);

                                    // With no sub-entries the section shows only its title and
                                    // empty tab, indicator and content areas.
                                    if (rootItem.Data != null && rootItem.Data.size() > 0) {
                                        int count = rootItem.Data.size();
                                        for (int i = 0; i < count; i++) {
                                            StageV2Entity.StageV2SubEntity subItem = rootItem.Data.get(i);

                                            View itemTab = getActivity().getLayoutInflater().inflate(R.layout.fragment_stage_v2_activity_d_horizontal_item, null);
                                            SimpleDraweeView image = (SimpleDraweeView) itemTab.findViewById(R.id.image);
                                            // Copied to a final local so each tab's click handler
                                            // selects its own index.
                                            final int index = i;
                                            image.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    // A tap rebinds every tab image and indicator, then
                                                    // rebuilds the content list for the tapped tab.
                                                    bindTabs(tabLayout, indicatorLayout, content, rootItem.Data, index);
                                                }
                                            });

                                            // tabs sit at even child positions, separator lines in between
                                            if (i != 0) {
                                                View line = getActivity().getLayoutInflater().inflate(R.layout.fragment_stage_v2_activity_d_horizontal_line, null);
                                                // Separators take their own width; tabs below get
                                                // width 0 and weight 1, so they share the remaining
                                                // width equally.
                                                tabLayout.addView(line, new LinearLayout.LayoutParams(
                                                        LinearLayout.LayoutParams.WRAP_CONTENT, screenWidth * 146 / 720));
                                            }
                                            tabLayout.addView(itemTab, new LinearLayout.LayoutParams(
                                                    0, screenWidth * 146 / 720, 1f));

                                            // One indicator per tab, weighted the same as the tabs
                                            // so each sits under its tab; indicator i pairs with
                                            // tab child 2 * i.
                                            ImageView indicator = (ImageView) getActivity().getLayoutInflater().inflate(R.layout.image, null);
                                            indicatorLayout.addView(indicator, new LinearLayout.LayoutParams(
                                                    0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
                                        }

                                        // The first tab starts selected, so its goods show without
                                        // a tap.
                                        bindTabs(tabLayout, indicatorLayout, content, rootItem.Data,
                                                0);
                                    }
                                }

                                if (scrollItem != null) {
                                    // The section is appended in response order, so the server's
                                    // list order is the page order.
                                    scrollLayout.addView(scrollItem);
                                }
                            }
                        }
                    } else {
                        // The server's message is preferred; the generic error string is used when
                        // the body did not parse or carried no message.
                        if (response != null && !TextUtils.isEmpty(response.Message)) {
                            showToast(response.Message);
                        } else {
                            showToast(R.string.requesterror);
                        }
                    }
                }

                // Marks the tab at index as selected and fills content with its goods
                private void bindTabs(LinearLayout tabLayout, LinearLayout indicatorLayout, LinearLayout content, List<StageV2Entity.StageV2SubEntity> data, int index) {
                    // The tab row holds size * 2 - 1 children, and only even positions are tabs.
                    // With 3 tabs the children are tab, line, tab, line, tab; i runs 0..4, visits
                    // 0, 2 and 4, and i / 2 gives data indices 0, 1 and 2.
                    for (int i = 0; i < data.size() * 2 - 1; i++) {
                        if (i % 2 > 0) {
                            continue;
                        }
                        // The cast means the inflated tab's root view must itself be the
                        // SimpleDraweeView, not a wrapper around it.
                        SimpleDraweeView image = (SimpleDraweeView) tabLayout.getChildAt(i);
                        // Every tab first gets its unselected image at a third of the screen
                        // width; the selected tab is overwritten below.
                        ImageUtils.loadImage(image, data.get(i / 2).img, screenWidth / 3, screenWidth * 146 / 720);
                        ImageView indicator = (ImageView) indicatorLayout.getChildAt(i / 2);
                        indicator.setScaleType(ImageView.ScaleType.FIT_XY);
                        indicator.setImageResource(R.drawable.line_fenqigongju);
                    }
                    // The selected tab's child position is index * 2 because of the separators;
                    // index 1 maps to child 2.
                    SimpleDraweeView image = (SimpleDraweeView) tabLayout.getChildAt(index * 2);
                    ImageUtils.loadImage(image, data.get(index).selected_img, screenWidth / 3, screenWidth * 146 / 720);
                    ImageView indicator = (ImageView) indicatorLayout.getChildAt(index);
                    indicator.setScaleType(ImageView.ScaleType.FIT_XY);
                    // The arrow drawable marks the selected tab's indicator; the others keep the
                    // plain line set in the loop.
                    indicator.setImageResource(R.drawable.line_fenqigongju_arrow01);

                    // Cleared on each bind, so switching tabs replaces the list instead of
                    // appending to it.
                    content.removeAllViews();
                    for (MainPageV2Entity.MainPageV2GoodsEntity subSubItem : data.get(index).Data) {
                        View item2 = getActivity().getLayoutInflater().inflate(R.layout.fragment_stage_v2_activity_d_vertical_item, null);
                        SimpleDraweeView image2 = (SimpleDraweeView) item2.findViewById(R.id.image);
                        // Each goods image is full width at a 720 by 222 ratio and opens its own
                        // goods entry on tap.
                        image2.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, screenWidth * 222 / 720));
                        image2.setOnClickListener(new JumpClickListener((SuperActivity) getActivity(), subSubItem));
                        ImageUtils.loadImage(image2, subSubItem.img, 720, 222);
                        content.addView(item2);
                    }
                }
            });
        } catch (Exception e) {
            // Reached only when building or sending the request throws; response errors are
            // handled inside the listener.
            e.printStackTrace();
            hideProgressDialog();
            refreshLayout.refreshComplete();
            showToast(R.string.requesterror);
        }
    }

    private void initRecyclerView(RecyclerView rv) {
        // Fixed size lets the list skip relayout of itself when item contents change.
        rv.setHasFixedSize(true);
        rv.setItemAnimator(new DefaultItemAnimator());
        // Horizontal, not reversed, so goods scroll left to right in list order.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        rv.setLayoutManager(layoutManager);
    }

    // Starts a timer that advances the pager every 5 seconds, replacing any previous one
    private Handler createAutoScrollHandler(final UnScrollViewPager pager) {
        // Created on the calling thread's looper, the main thread when called from the response
        // callback, so the timer and pager calls run there. Each message restarts the pager's
        // timer, so a repeated message never leaves two timers on one pager.
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                // The pager's tag holds its current timer; cancelling it before making a new one
                // keeps one timer per pager.
                if (pager.getTag() != null && pager.getTag() instanceof CountDownTimer) {
                    CountDownTimer countDownTimer = (CountDownTimer) pager.getTag();
                    if (countDownTimer != null)
                        countDownTimer.cancel();
                }

                // With a duration of Long.MAX_VALUE the timer never finishes in practice, so
                // onFinish is left empty and onTick every 5000 ms does the advancing.
                CountDownTimer countDownTimer = new CountDownTimer(Long.MAX_VALUE, 5000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // The pager's adapter is checked on each tick and may be absent, so a tick
                        // without one does nothing.
                        if (pager.getAdapter() == null)
                            return;
                        BannerPagerAdapter adapter = (BannerPagerAdapter) pager.getAdapter();
                        List<MainPageV2Entity.MainPageV2GoodsEntity> list = adapter.getList();
                        // A single banner never moves. Each move adds one to the current item;
                        // onPageSelected maps positions back onto the dots with a modulo.
                        if (list != null && list.size() > 1) {
                            pager.setCurrentItem(pager.getCurrentItem() + 1, true);
                        }
                    }

                    @Override
                    public void onFinish() {

                    }
                };
                pager.setTag(countDownTimer);
                // Also kept in the shared list, so the timer can be cancelled even after the
                // pager's tag is lost with its view.
                pagerTimers.add(countDownTimer);
                countDownTimer.start();
            }
        };
        pagerHandlers.add(handler);
        return handler;
    }

    private void cancelPagerTimers() {
        for (Handler handler : pagerHandlers) {
            // Only what 0 is used for, setupBanner's start message; removing it stops timers that
            // were scheduled but not yet created.
            handler.removeMessages(0);
        }
        pagerHandlers.clear();
        // Handlers are cleared before timers are cancelled, so no new timer can be queued for a
        // handler that is leaving the list.
        for (CountDownTimer timer : pagerTimers) {
            timer.cancel();
        }
        pagerTimers.clear();
    }

    private void setupBanner(List<MainPageV2Entity.MainPageV2GoodsEntity> bannerList, final UnScrollViewPager pager, final LinearLayout dotsLayout, Handler autoScrollHandler) {

        // An empty or missing list leaves the pager without an adapter and schedules no
        // auto-scroll.
        if (bannerList == null || bannerList.size() == 0) {
            return;
        }

        final BannerPagerAdapter adapter = new BannerPagerAdapter(getActivity(), bannerList, screenWidth);

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {

                try {
                    if (adapter.getList().size() == 0)
                        return;

                    // Positions can exceed the list size, so they are reduced to a dot index: with
                    // 3 banners, position 7 gives 7 % 3 = 1.
                    int current = position % adapter.getList().size();
                    for (int i = 0; i < dotsLayout.getChildCount(); i++) {
                        ImageView image = (ImageView) dotsLayout.getChildAt(i);
                        // All dots are enabled first, then only the current one is disabled. The
                        // disabled state is what marks the current dot, matching initDots.
                        image.setEnabled(true);
                    }
                    ImageView image = (ImageView) dotsLayout.getChildAt(current);
                    image.setEnabled(false);
                } catch (Exception e) {
                    // Failures here are printed and ignored, so a page change never crashes over
                    // the dots.
                    e.printStackTrace();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // The listener is added before the adapter is set, so dot updates are in place before any
        // page change.
        pager.setAdapter(adapter);

        // Dots and auto-scroll exist only for two or more banners. The first message fires after
        // 5000 ms, and its handler then starts the repeating timer.
        if (bannerList != null && bannerList.size() > 1) {
            initDots(bannerList.size(), dotsLayout);
            autoScrollHandler.sendEmptyMessageDelayed(0, 5000L);
        }
    }

    private void initDots(int count, LinearLayout dotsLayout) {
        try {
            // Cleared so a rebuild for the same row does not stack a second set of dots.
            dotsLayout.removeAllViews();
            for (int i = 0; i < count; i++) {
                ImageView image = (ImageView) getActivity().getLayoutInflater().inflate(R.layout.adsense_dot_item, null);
                image.setEnabled(true);
                dotsLayout.addView(image);
            }
            // Dot 0 starts disabled to mark the first page, before any onPageSelected call.
            ImageView image = (ImageView) dotsLayout.getChildAt(0);
            image.setEnabled(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
