package com.elvelin.framework.myshop.ui;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.core.widget.NestedScrollView;
import androidx.gridlayout.widget.GridLayout;
import androidx.viewpager.widget.ViewPager;

import com.elvelin.framework.adapter.BannerPagerAdapter;
import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.http.response.HotGoodsResponse;
import com.elvelin.framework.http.response.entity.GuessLikeEntity;
import com.elvelin.framework.http.response.entity.MainPageEntity;
import com.elvelin.framework.http.response.entity.SquareMainEntity;
import com.elvelin.framework.http.response.entity.TitleEntity;
import com.elvelin.framework.listener.ItemClickListener;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.myshop.response.ShopHomeResponse;
import com.elvelin.framework.pickshopping.ui.CopyOfPickshoppingSearchActivity;
import com.elvelin.framework.pickshopping.ui.v2.ShopGoodsListActivity;
import com.elvelin.framework.util.ImageLoader2;
import com.elvelin.framework.util.AsyncHttpUtils;
import com.elvelin.framework.util.NetworkUtil;
import com.elvelin.framework.util.TouristChecker;
import com.elvelin.framework.util.UserUtils;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.widget.UnScrollViewPager;
import com.facebook.drawee.view.SimpleDraweeView;
import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.wxapi.WXEntryActivity;

import java.util.List;

import org.json.JSONObject;

/**
 * 店铺首页
 */
public class ShopHomeActivity extends SuperActivity implements View.OnClickListener, ViewPager.OnPageChangeListener, UnScrollViewPager.OnViewPagerTouchListener {
    private UserEntity userEntity;
    private SimpleDraweeView bg;
    private SimpleDraweeView logo;
    private TextView name;
    private RelativeLayout pager_parent;
    private UnScrollViewPager mViewPager;
    private LinearLayout llyt_dots;
    private BannerPagerAdapter adapter;
    private LinearLayout square_top_parent;
    private LinearLayout theme_street_parent;
    private int screenWidth;
    private int screenHeight;
    private LinearLayout.LayoutParams lineParams;
    private CountDownTimer timer;
    private LinearLayout hot_goods_parent;
    private ContentLoadingProgressBar progressbar;
    private long vid;
    private TextView bottom_txt;
    private NestedScrollView scrollView;
    private boolean isAllLoaded;
    private int defaultPage = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_home);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().show();
        ActionBar.LayoutParams lp = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        View view = getLayoutInflater().inflate(R.layout.actionbar_view4, null);
        getSupportActionBar().setCustomView(view, lp);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        findViewById(R.id.actionbar_back).setOnClickListener(this);
        ((ImageView) findViewById(R.id.actionbar_back)).setImageResource(R.drawable.ic_menu_back);
        ((ImageView) findViewById(R.id.option_icon)).setImageResource(R.drawable.ic_menu_more);
        findViewById(R.id.ll_layout_edit).setOnClickListener(this);
        findViewById(R.id.option_icon).setOnClickListener(this);

        scrollView = (NestedScrollView) findViewById(R.id.scrollView);
        bg = (SimpleDraweeView) findViewById(R.id.bg);
        logo = (SimpleDraweeView) findViewById(R.id.logo);
        name = (TextView) findViewById(R.id.name);
        pager_parent = (RelativeLayout) findViewById(R.id.pager_parent);
        mViewPager = (UnScrollViewPager) findViewById(R.id.pager);
        llyt_dots = (LinearLayout) findViewById(R.id.llyt_dots);
        square_top_parent = (LinearLayout) findViewById(R.id.square_top_parent);
        theme_street_parent = (LinearLayout) findViewById(R.id.theme_street_parent);
        hot_goods_parent = (LinearLayout) findViewById(R.id.hot_goods_parent);
        bottom_layout = (RelativeLayout) findViewById(R.id.bottom_layout);
        bottom_txt = (TextView) findViewById(R.id.bottom_txt);
        progressbar = (ContentLoadingProgressBar) findViewById(R.id.progressbar);
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Fires every time the scroll bottom reaches or passes the end of the content, so
                // it can fire many times in a row. The scrollY plus viewport height is compared
                // with the child's measured height for that reason.
                if ((scrollY + v.getHeight()) >= v.getChildAt(0).getMeasuredHeight()) {
                    // isAllLoaded stays false until the first hot goods response has been handled.
                    // Scrolling to the bottom before then does not request page 2.
                    if (isAllLoaded) {
                        loadList(2);
                    }
                }
            }
        });
        bottom_txt.setOnClickListener(this);
        mViewPager.addOnPageChangeListener(this);
        mViewPager.setOnViewPagerTouchListener(this);

        userEntity = UserUtils.getUser();
        screenWidth = NetworkUtil.getScreenSize()[0];
        screenHeight = NetworkUtil.getScreenSize()[1];
        // The divider height is derived from densityDpi, not from dp. For example, 320 dpi gives
        // 40 px.
        lineParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (NetworkUtil.getDensityDpi() * 0.125));

        // When the intent carries no "vid", 0 is sent to both requests. The square hands the vid
        // on as text, the goods page as a number.
        Object shopId = getIntent().getExtras() == null ? null : getIntent().getExtras().get("vid");
        vid = shopId == null ? 0L : Long.parseLong(shopId.toString());
        showProgressDialog(R.string.loading);
        init();
    }

    @Override
    protected void onDestroy() {
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    private void init() {
        isAllLoaded = false;
        // The page layout request and the first hot goods page are sent together. Either response
        // may arrive first.
        getShopsPageList();
        loadList(0);
    }

    private boolean isLoading;
    private RelativeLayout bottom_layout;

    private void loadList(int type) {
        // Only one hot goods request runs at a time. The repeated bottom-of-scroll events are
        // dropped until handleResponse clears the flag.
        if (isLoading) {
            return;
        }
        int page = defaultPage;
        switch (type) {
            case 0:
                page = defaultPage;
                break;
            case 2:
                try {
                    // The tag on hot_goods_parent holds the next page to request. If the tag is
                    // not yet an Integer, the cast throws and page stays at defaultPage.
                    page = (int) hot_goods_parent.getTag();
                } catch (Exception e) {

                }
                bottom_txt.setVisibility(View.INVISIBLE);
                progressbar.setVisibility(View.VISIBLE);
                break;
        }
        isLoading = true;
        // The tag is written before the request is sent. handleResponse reads it back and advances
        // it only after a non-empty page.
        hot_goods_parent.setTag(page);
        getShopsHotGoodsListTask(page);
    }

    private void getShopsPageList() {
        try {
            JSONObject parm1 = new JSONObject();
            parm1.put("ActionName", "get_shops_page_list");
            parm1.put("seller_id", userEntity.getSeller_id());
            parm1.put("vid", vid);
            new AsyncHttpUtils().request2(parm1.toString(), "MainPage", ApiConstants.SERVICE_URL, new AsyncHttpUtils.OnResponseListener() {

                @Override
                public void onResponse(int code, String content, Throwable error) {
                    try {
                        handleResponse(content);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                private void handleResponse(String content) throws Exception {
                    // The loading dialog is hidden before parsing, so it closes on success and on
                    // error alike.
                    hideProgressDialog();
                    ShopHomeResponse response = JsonUtils.fromJson(content, ShopHomeResponse.class);
                    // Only Code "0000" fills the page. Otherwise the server Message is shown if
                    // present, or a generic error string.
                    if (response != null && !TextUtils.isEmpty(response.Code) && response.Code.equals("0000")) {
                        ImageLoader2.loadImage(bg, response.F1.bk_img);
                        if (response.F2 != null && response.F2.size() > 0) {
                            pager_parent.setVisibility(View.VISIBLE);
                            // The banner height keeps a 240:720 ratio to the screen width. For
                            // example, 1080 px wide gives 360 px high.
                            pager_parent.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, screenWidth * 240 / 720));
                            adapter = new BannerPagerAdapter(ShopHomeActivity.this, response.F2);
                            mViewPager.setAdapter(adapter);
                            addDots(response.F2);
                            // One timer is kept for the life of the activity and reused when the
                            // page list response arrives again. Long.MAX_VALUE as the total makes
                            // it tick every 5000 ms in practice without finishing.
                            timer = timer == null ? new CountDownTimer(Long.MAX_VALUE, 5000) {
                                @Override
                                public void onTick(long millisUntilFinished) {
                                    // The pager index only ever grows. onPageSelected maps it back
                                    // onto the banner list with a modulo.
                                    mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1, true);
                                }

                                @Override
                                public void onFinish() {

                                }
                            } : timer;
                            // Cancelling before starting restarts the 5 s cadence. Repeated
                            // responses cannot leave two tick sequences running.
                            timer.cancel();
                            timer.start();
                        } else {
                            pager_parent.setVisibility(View.GONE);
                        }
                        // Containers are cleared before rebuilding, so handling the response again
                        // does not duplicate sections.
                        square_top_parent.removeAllViews();
                        addTitle(square_top_parent, response.F3TITLE);
                        for (int i = 0; i < response.F3.size(); i++) {
                            SquareMainEntity squareMainEntity = response.F3.get(i);
                            String type = squareMainEntity.type.toLowerCase();
                            // The layout is chosen by name from the lowercased type, as
                            // "fragment_square_top_" plus type. A type with no matching layout
                            // resolves to id 0.
                            View v = getLayoutInflater().inflate(getResources().getIdentifier("fragment_square_top_" + type, "layout", getPackageName()), null);
                            // Each square block is 268/720 of the screen width tall. For example,
                            // 720 px wide gives 268 px.
                            v.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, screenWidth * 268 / 720));
                            for (int j = 0; j < squareMainEntity.Data.size(); j++) {
                                MainPageEntity mainPageEntity = squareMainEntity.Data.get(j);
                                // Image views inside that layout are found by the type name
                                // followed by the item index. Data entries must not outnumber the
                                // views the layout provides.
                                SimpleDraweeView simpleDraweeView = (SimpleDraweeView) v.findViewById(getResources().getIdentifier(type + j, "id", getPackageName()));
                                simpleDraweeView.setOnClickListener(new ItemClickListener(ShopHomeActivity.this, mainPageEntity));
                                ImageLoader2.loadImage(simpleDraweeView, mainPageEntity.img_url);
                            }
                            square_top_parent.addView(v);
                        }
                        // Same clearing as above, so theme street entries are not appended twice.
                        theme_street_parent.removeAllViews();
                        addThemeStreet(response.F4);
                    } else if (response != null && !TextUtils.isEmpty(response.Message)) {
                        showToast(response.Message);
                    } else {
                        showToast(R.string.requesterror);
                    }
                }


                private void addDots(List<MainPageEntity> f2) {
                    try {
                        llyt_dots.removeAllViews();
                        for (int i = 0; i < f2.size(); i++) {
                            ImageView imageView = (ImageView) getLayoutInflater().inflate(R.layout.adsense_dot_item, null);
                            imageView.setEnabled(true);
                            llyt_dots.addView(imageView);
                        }
                        ((ImageView) llyt_dots.getChildAt(0)).setEnabled(false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                private void addTitle(LinearLayout parent, List<MainPageEntity> titles) {
                    parent.addView(getLine(), lineParams);
                    if (titles != null && titles.size() != 0) {
                        View title = getLayoutInflater().inflate(R.layout.fragment_main_title, null);
                        title.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, screenWidth * 94 / 720));
                        ImageLoader2.loadImage((SimpleDraweeView) title.findViewById(R.id.a0), titles.get(0).img_url);
                        parent.addView(title);
                    }
                }

                private void addThemeStreet(List<MainPageEntity> list) {
                    if (list != null && list.size() != 0) {
                        for (int i = 0; i < list.size(); i++) {
                            View view = getLayoutInflater().inflate(R.layout.fragment_main_theme_f2, null);
                            MainPageEntity node = list.get(i);
                            // Each of the title, theme and bottom images is sized and loaded only
                            // when its URL is non-empty. Otherwise it keeps its layout defaults.
                            if (!TextUtils.isEmpty(node.title_img)) {
                                SimpleDraweeView title = (SimpleDraweeView) view.findViewById(R.id.title);
                                // Title and bottom strips use 94/720 of the width and the theme
                                // image uses 360/720. For example, 1080 px wide gives 141 px and
                                // 540 px.
                                title.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, screenWidth * 94 / 720));
                                ImageLoader2.loadImage(title, node.title_img);
                            }
                            if (!TextUtils.isEmpty(node.img_url)) {
                                SimpleDraweeView theme = (SimpleDraweeView) view.findViewById(R.id.theme);
                                theme.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, screenWidth * 360 / 720));
                                theme.setOnClickListener(new ItemClickListener(ShopHomeActivity.this, node));
                                ImageLoader2.loadImage(theme, node.img_url);
                            }
                            if (!TextUtils.isEmpty(node.bottom_img)) {
                                SimpleDraweeView bottom = (SimpleDraweeView) view.findViewById(R.id.bottom);
                                bottom.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, screenWidth * 94 / 720));
                                ImageLoader2.loadImage(bottom, node.bottom_img);
                            }
                            theme_street_parent.addView(view);
                        }
                        // The closing line is added only when at least one theme entry exists.
                        theme_street_parent.addView(getLine(), lineParams);
                    }
                }

            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    private View getLine() {
        return getLayoutInflater().inflate(R.layout.line, null);
    }


    private void getShopsHotGoodsListTask(final int page) {
        try {
            JSONObject parm1 = new JSONObject();
            parm1.put("ActionName", "get_shops_hot_goods_list");
            parm1.put("seller_id", userEntity.getSeller_id());
            parm1.put("CurPage", page);
            // The page size is fixed at 10 items per request. CurPage starts at defaultPage, which
            // is 1.
            parm1.put("PageSize", 10);
            parm1.put("vid", vid);
            new AsyncHttpUtils().request2(parm1.toString(), "MainPage", ApiConstants.SERVICE_URL, new AsyncHttpUtils.OnResponseListener() {

                @Override
                public void onResponse(int code, String content, Throwable error) {
                    try {
                        handleResponse(content);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                private void handleResponse(String content) throws Exception {
                    // Both flags are reset before parsing, whatever the response holds. A failed
                    // response still lets the next scroll send a request.
                    isAllLoaded = true;
                    isLoading = false;
                    HotGoodsResponse response = JsonUtils.fromJson(content, HotGoodsResponse.class);
                    if (response != null && !TextUtils.isEmpty(response.Code) && response.Code.equals("0000")) {
                        // Only the first page clears the list and adds the line and title. Later
                        // pages append below the existing grids.
                        if (page == defaultPage) {// 第一页
                            hot_goods_parent.removeAllViews();
                            addTitle(hot_goods_parent, response.TITLE);
                        }
                        if (response.DATA.size() == 0) {// 没有数据
                            showToast(R.string.shophomeshow);
                            // A shop with no hot goods closes; an empty later page only ends the list.
                            if (page == defaultPage) {
                                finish();
                            }
                        }
                        initHotGoods(response.DATA);
                        bottom_layout.setBackgroundColor(getResources().getColor(R.color.bottom_gray));
                        bottom_txt.setVisibility(View.VISIBLE);
                        progressbar.setVisibility(View.INVISIBLE);
                        // After an empty page the tag is not advanced and no further page is
                        // requested on scroll.
                        if (response.DATA == null || response.DATA.size() == 0) {// 已经是最后一页了
                            isAllLoaded = false;
                            return;
                        }
                        // This local shadows the final parameter page. From here on it holds the
                        // tag value, not the requested page.
                        int page = defaultPage;
                        try {
                            page = (int) hot_goods_parent.getTag();
                        } catch (Exception e) {

                        }
                        // Advances the page tag only after a page with data. For example, tag 1
                        // becomes 2 after page 1 returns items.
                        page++;
                        hot_goods_parent.setTag(page);
                    } else if (response != null && !TextUtils.isEmpty(response.Message)) {
                        showToast(response.Message);
                    } else {
                        showToast(R.string.requesterror);
                    }
                    bottom_txt.setVisibility(View.VISIBLE);
                    progressbar.setVisibility(View.INVISIBLE);
                }

                private void addTitle(LinearLayout parent, List<TitleEntity> titles) {
                    parent.addView(getLine(), lineParams);
                    if (titles != null && titles.size() != 0) {
                        View title = getLayoutInflater().inflate(R.layout.fragment_main_title, null);
                        title.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, screenWidth * 94 / 720));
                        SimpleDraweeView simpleDraweeView = (SimpleDraweeView) title.findViewById(R.id.a0);
                        simpleDraweeView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The title of the hot goods section opens the same goods list as
                                // the bottom text.
                                startActivity(new Intent(ShopHomeActivity.this, ShopGoodsListActivity.class).putExtra("vid", vid));
                            }
                        });
                        ImageLoader2.loadImage(simpleDraweeView, titles.get(0).img_url);
                        parent.addView(title);
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An empty or null page adds nothing, not even the divider line.
     */
    private void initHotGoods(List<GuessLikeEntity> entities) {
        if (entities == null || entities.size() == 0) {
            return;
        }
        GridLayout gridLayout = new GridLayout(this);
        gridLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        gridLayout.setColumnCount(2);
        // There are two columns, and the row count is size / 2 + 1. For example, 5 items give 3
        // rows, and 4 items also give 3, one of them spare.
        gridLayout.setRowCount(entities.size() / 2 + 1);
        // Each cell is half the screen width, so two cells fill a row.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(screenWidth / 2, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        for (int i = 0; i < entities.size(); i++) {
            LinearLayout item = (LinearLayout) getLayoutInflater().inflate(R.layout.fragment_main_guess_item, null);
            item.setLayoutParams(params);
            GuessLikeEntity guessLikeEntity = entities.get(i);
            item.setOnClickListener(new ItemClickListener(this, guessLikeEntity));
            ImageLoader2.loadImage((SimpleDraweeView) item.findViewById(R.id.img), guessLikeEntity.img);
            ((TextView) item.findViewById(R.id.name)).setText(guessLikeEntity.name);
            ((TextView) item.findViewById(R.id.cost_price)).setText("￥" + guessLikeEntity.cost_price);
            gridLayout.addView(item);
        }
        // Each page gets its own grid followed by a divider, so pages stack vertically in
        // hot_goods_parent.
        hot_goods_parent.addView(gridLayout);
        hot_goods_parent.addView(getLine(), lineParams);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_layout_edit:
                startActivity(new Intent(this, CopyOfPickshoppingSearchActivity.class).putExtra("vid", vid));
                break;
            case R.id.bottom_txt:
                startActivity(new Intent(this, ShopGoodsListActivity.class).putExtra("vid", vid));
                break;
            case R.id.actionbar_back:
                finish();
                break;
            case R.id.option_icon:
                showPopup();
                break;
        }
    }

    private void showPopup() {
        View popupView = getLayoutInflater().inflate(R.layout.popup_shop_home, null);
        final PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A non-null background lets the focusable popup close on an outside touch or back press.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupView.findViewById(R.id.back_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // The broadcast carries item 0 with smooth scrolling before this activity
                // finishes.
                sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_TAB_CURRENTITEM").putExtra("item", 0).putExtra("smoothScroll", true));
                ShopHomeActivity.this.finish();
            }
        });
        popupView.findViewById(R.id.kefu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // Only a tourist is sent to WXEntryActivity. For other users the menu item just
                // closes the popup.
                if (TouristChecker.isTourist()) {
                    ShopHomeActivity.this.startActivity(new Intent(ShopHomeActivity.this, WXEntryActivity.class).putExtra("isTourist", true));
                }
            }
        });

        popupView.findViewById(R.id.detail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                startActivity(new Intent(ShopHomeActivity.this, ShopDetailActivity.class).putExtra("vid", vid));
            }
        });
        popupWindow.showAsDropDown(findViewById(R.id.option_icon));
    }


    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }


    @Override
    public void onPageSelected(int position) {
        try {
            // An empty banner list returns here, before the modulo, so no division by zero occurs.
            if (adapter.getList().size() == 0) {
                return;
            }
            // Maps the pager position onto a dot index. For example, with 3 banners, position 4
            // selects dot 1.
            int realPosition = position % adapter.getList().size();
            // Every dot is enabled first and then only the current one is disabled. A disabled dot
            // marks the selected banner.
            for (int i = 0; i < llyt_dots.getChildCount(); i++) {
                ((ImageView) llyt_dots.getChildAt(i)).setEnabled(true);
            }
            ((ImageView) llyt_dots.getChildAt(realPosition)).setEnabled(false);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onTouch(boolean scrollable) {

    }
}
