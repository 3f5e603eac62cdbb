package com.elvelin.framework.group;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.core.widget.NestedScrollView;
import androidx.viewpager.widget.ViewPager;

import com.elvelin.framework.base.BaseFragment;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.group.adapter.BannerAdapter;
import com.elvelin.framework.group.entity.F2Entity;
import com.elvelin.framework.group.entity.F3Entity;
import com.elvelin.framework.group.entity.F4Entity;
import com.elvelin.framework.group.response.GroupResponse;
import com.elvelin.framework.http.task.CommonTask;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.pickshopping.util.ImageLoader2;
import com.elvelin.framework.util.AsyncHttpUtils;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.NetworkUtil;
import com.elvelin.framework.widget.Bottom2TopTextSwitcher;
import com.elvelin.framework.widget.UnScrollViewPager;
import com.selberix.asdsellerapk.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Paged group-buy list: an auto-scrolling banner, a rotating notice line and a goods list that
 * grows as the scroll view reaches its bottom. Only one request runs at a time, guarded by
 * requesting.
 */
public class GroupSubFragment extends BaseFragment implements View.OnClickListener, ViewPager.OnPageChangeListener, UnScrollViewPager.OnViewPagerTouchListener {
    private ContentLoadingProgressBar loadingProgress;
    private PtrClassicFrameLayout refreshLayout;
    private NestedScrollView scrollView;
    private RelativeLayout pagerParent;
    private UnScrollViewPager pager;
    private LinearLayout dotsLayout;
    private LinearLayout noticeParent;
    private Bottom2TopTextSwitcher noticeSwitcher;
    private LinearLayout goodsLayout;
    private RelativeLayout footerLayout;
    private ImageView footerState;
    private ContentLoadingProgressBar footerProgress;

    private boolean requesting;
    private boolean loaded;
    private int page = 1;
    private UserEntity userEntity;
    private String typeId;
    private int screenWidth;
    private BannerAdapter bannerAdapter;
    private CountDownTimer bannerTimer;

    /**
     * Arguments are read back in onViewCreated under the same keys. Only the fragment created with
     * index 0 loads by itself; the others wait for an outside loadData(0).
     */
    public static GroupSubFragment newInstance(UserEntity userEntity, String typeId, int pos) {
        GroupSubFragment fragment = new GroupSubFragment();
        Bundle args = new Bundle();
        args.putSerializable("userEntity", userEntity);
        args.putString("type_id", typeId);
        args.putInt("index", pos);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so root layout params from the XML are not applied.
        return inflater.inflate(R.layout.fragment_group_sub, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        loadingProgress = view.findViewById(R.id.progressbar);
        refreshLayout = view.findViewById(R.id.swipe_refresh_widget);
        refreshLayout.setLastUpdateTimeRelateObject(this);
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadData(1);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        refreshLayout.disableWhenHorizontalMove(true);
        scrollView = view.findViewById(com.yalantis.ucrop.R.id.scrollView);
        pagerParent = view.findViewById(R.id.pager_parent);
        pager = view.findViewById(R.id.pager);
        dotsLayout = view.findViewById(R.id.llyt_dots);
        noticeParent = view.findViewById(R.id.f3_list_parent);
        noticeSwitcher = view.findViewById(R.id.f3_list);
        goodsLayout = view.findViewById(R.id.goods_parent);
        footerLayout = view.findViewById(R.id.footer_layout);
        footerState = view.findViewById(R.id.footer_state);
        footerProgress = view.findViewById(R.id.footer_progressbar);

        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Fires on every scroll event at the bottom, not once. Repeats are dropped by the
                // requesting guard in loadData, not here.
                if (scrollY + v.getHeight() >= v.getChildAt(0).getMeasuredHeight()) {// scroll to bottom
                    loadData(2);
                }
            }
        });
        pager.addOnPageChangeListener(this);
        pager.setOnViewPagerTouchListener(this);
        noticeParent.setOnClickListener(this);

        screenWidth = NetworkUtil.getScreenSize()[0];
        // Keeps the banner at the 720x302 ratio: a 1080 px wide screen gives 1080 * 302 / 720 =
        // 453 px height.
        pagerParent.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, screenWidth * 302 / 720));

        userEntity = (UserEntity) getArguments().getSerializable("userEntity");
        typeId = getArguments().getString("type_id");

        // Only the first page loads on creation; other pages rely on a later loadData(0) call.
        if (getArguments().getInt("index") == 0) {
            loadData(0);
        }
    }

    /**
     * @param type 0: first load (only once), remove all views and display progressbar
     *             1: refresh, remove all views and display progressbar
     *             2: load more, display footer progressbar
     */
    public void loadData(final int type) {
        // Type 0 runs at most once per fragment instance, because loaded is set on the first call
        // and never cleared.
        if (loaded && type == 0) return;

        // A second request while one is in flight is dropped. The pull-to-refresh header is still
        // closed here, since no response will arrive for this call.
        if (requesting) {
            refreshLayout.refreshComplete();
            return;
        }
        requesting = true;


        // Types 0 and 1 send the field page, which is never changed and so stays 1. Only type 2
        // advances past it.
        int p = page;
        switch (type) {
            case 0:
                loaded = true;
                p = page;
                loadingProgress.setVisibility(View.VISIBLE);
                resetViews();
                break;
            case 1:
                p = page;
                loadingProgress.setVisibility(View.VISIBLE);
                resetViews();
                break;
            case 2:
                // The goods layout tag holds the last page requested, e.g. tag 3 makes the next
                // load-more request page 4.
                if (goodsLayout.getTag() != null && goodsLayout.getTag() instanceof Integer) {
                    p = (Integer) goodsLayout.getTag() + 1;
                } else {
                    p += 1;
                }
                footerState.setVisibility(View.INVISIBLE);
                footerProgress.setVisibility(View.VISIBLE);
                break;
        }
        // The tag is written before the response arrives. On an empty load-more page,
        // parseResponse winds it back by one.
        goodsLayout.setTag(p);// save curpage to tag
        fetchGroupList(type, p);
    }

    // reset views to origin config
    private void resetViews() {
        pagerParent.setVisibility(View.GONE);
        noticeParent.setVisibility(View.GONE);
        goodsLayout.removeAllViews();
        footerState.setVisibility(View.INVISIBLE);
        footerProgress.setVisibility(View.INVISIBLE);
    }

    /**
     * Requires userEntity and typeId to be set, which happens in onViewCreated. Any exception
     * while building or sending the request is only printed.
     */
    private void fetchGroupList(final int type, final int page) {
        try {
            JSONObject obj = new JSONObject();
            obj.put("action", "get_groupon_list");
            obj.put("curpage", page);
            obj.put("type_id", typeId);
            obj.put("seller_id", userEntity.getSeller_id());

            new AsyncHttpUtils().request2(obj.toString(), ApiConstants.PROMOTION_SERVICE, ApiConstants.BASE_URL, new AsyncHttpUtils.OnResponseListener() {
                @Override
                public void onResponse(int index, String content, Throwable error) {
                    // Runs for every response, success or error, so the in-flight flag, spinner
                    // and refresh header are always released before parsing.
                    requesting = false;
                    loadingProgress.setVisibility(View.INVISIBLE);
                    refreshLayout.refreshComplete();

                    try {
                        parseResponse(content);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                private void parseResponse(String content) throws Exception {
                    GroupResponse response = JsonUtils.fromJson(content, GroupResponse.class);

                    // A missing, empty or non-"0000" code, or missing data, shows a toast and
                    // stops parsing. A load-more request winds the page tag back and hides its
                    // footer spinner.
                    if (response == null || TextUtils.isEmpty(response.Code) || !response.Code.equals("0000") || response.Data == null) {
                        if (response != null && !TextUtils.isEmpty(response.Message)) {
                            showToast(response.Message);
                        } else {
                            showToast(R.string.requesterror);
                        }
                        if (type == 2) {
                            goodsLayout.setTag(page - 1);
                            footerProgress.setVisibility(View.INVISIBLE);
                        }
                        return;
                    }

                    showBanner(response.Data.F2);
                    showNotices(response.Data.F3);
                    // load more, if no data response set the tag into last curpage
                    switch (type) {
                        case 2:
                            // An empty load-more page sets the tag back to page - 1, so the next
                            // scroll to the bottom asks for the same page again.
                            if (response == null || response.Data == null || response.Data.F4 == null || response.Data.F4.size() == 0) {
                                goodsLayout.setTag(page - 1);
                            }
                            break;
                    }
                    // Goods are appended, never replaced; only resetViews clears them for types 0
                    // and 1.
                    showGoods(response.Data.F4);

                    // showToast or displayFooter
                    if (goodsLayout.getChildCount() == 0) {
                        footerState.setVisibility(View.INVISIBLE);
                        footerProgress.setVisibility(View.INVISIBLE);
                        showToast(R.string.nodata);
                    } else {
                        footerState.setVisibility(View.VISIBLE);
                        footerProgress.setVisibility(View.INVISIBLE);
                    }
                }

                private void showBanner(List<F2Entity> data) {
                    if (data == null || data.size() == 0) {
                        pagerParent.setVisibility(View.GONE);
                        return;
                    }

                    pagerParent.setVisibility(View.VISIBLE);

                    // show pager and dots
                    bannerAdapter = new BannerAdapter(getActivity(), data);
                    pager.setAdapter(bannerAdapter);
                    showDots(data);

                    // auto scroll timer
                    bannerTimer = bannerTimer == null ? new CountDownTimer(Long.MAX_VALUE, 5 * 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            // Moves to the next item without wrapping. onPageSelected maps the
                            // position back onto the data size with a modulo.
                            pager.setCurrentItem(pager.getCurrentItem() + 1, true);
                        }

                        @Override
                        public void onFinish() {
                        }
                    } : bannerTimer;
                    bannerTimer.cancel();
                    bannerTimer.start();
                }

                // One dot per banner item. The disabled dot marks the current page, so dot 0
                // starts selected. An inflate or cast failure is caught and only printed.
                private void showDots(List<F2Entity> data) {
                    try {
                        dotsLayout.removeAllViews();
                        for (int i = 0; i < data.size(); i++) {
                            ImageView child = (ImageView) getActivity().getLayoutInflater().inflate(R.layout.adsense_dot_item, null);
                            child.setEnabled(true);
                            dotsLayout.addView(child);
                        }
                        ImageView child = (ImageView) dotsLayout.getChildAt(0);
                        child.setEnabled(false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                private void showNotices(List<F3Entity> data) {
                    if (data == null || data.size() == 0) {
                        noticeParent.setVisibility(View.GONE);
                        return;
                    }

                    noticeParent.setVisibility(View.VISIBLE);
                    List<String> strData = new ArrayList<>();
                    for (int i = 0; i < data.size(); i++) {
                        F3Entity entity = data.get(i);
                        String nickName = " ";
                        String goodsName = " ";
                        String lastNumber;
                        // Masks the nick name to its first character plus "***", e.g. "Alice"
                        // becomes "A***". An empty name stays a single space.
                        if (!TextUtils.isEmpty(entity.nick_name)) {// only display first character
                            nickName = entity.nick_name.substring(0, 1) + "***";
                        }
                        // Goods names keep at most four characters before "***": "ABCDEF" becomes
                        // "ABCD***", "AB" becomes "AB***".
                        if (!TextUtils.isEmpty(entity.goods_name) && entity.goods_name.length() >= 4) {// only display first four characters
                            goodsName = entity.goods_name.substring(0, 4) + "***";
                        } else if (!TextUtils.isEmpty(entity.goods_name) && entity.goods_name.length() < 4) {
                            goodsName = entity.goods_name + "***";
                        }
                        lastNumber = String.format(getString(R.string.group_sub_left), String.valueOf(entity.last_number));
                        goodsName = nickName + " " + getString(R.string.group_sub_grouping) + " " + goodsName + " " + lastNumber;
                        strData.add(goodsName);
                    }

                    // The entity list goes to the switcher together with the text list, in
                    // matching order. onClick reads the entity for the shown line back from the
                    // switcher's tag.
                    noticeSwitcher.setData(data);
                    noticeSwitcher.setGravity(Gravity.CENTER_VERTICAL);
                    noticeSwitcher.setLines(1);
                    noticeSwitcher.setTextColor(getResources().getColor(R.color.black_custom4));
                    noticeSwitcher.setTextSize(12);
                    // Each notice stays 3 * 1500 = 4500 ms.
                    noticeSwitcher.setTextStillTime(3 * 1500L);
                    noticeSwitcher.setTextList(strData);
                    // the switcher's lines take the finger's tap from the notice under them
                    noticeSwitcher.setOnItemClickListener((line, position) -> onClick(noticeParent));
                    noticeSwitcher.startAutoScroll();
                }

                private void showGoods(final List<F4Entity> data) {
                    if (data == null || data.size() == 0) return;

                    for (int i = 0; i < data.size(); i++) {
                        final F4Entity entity = data.get(i);

                        View item = getActivity().getLayoutInflater().inflate(R.layout.fragment_group_sub_item, null);
                        ImageView imgView = item.findViewById(R.id.img);
                        TextView nameView = item.findViewById(R.id.name);
                        TextView specView = item.findViewById(R.id.spec);
                        TextView gpView = item.findViewById(R.id.groupon_price);
                        TextView mpView = item.findViewById(R.id.market_price);
                        TextView gnView = item.findViewById(R.id.groupon_number);

                        //图片适配分辨率
                        LinearLayout.LayoutParams ivParam = (LinearLayout.LayoutParams) imgView.getLayoutParams();
                        // Item images use a 2:1 ratio of the screen width: 720 px wide gives 360
                        // px height.
                        ivParam.height = screenWidth * 360 / 720;
                        imgView.setLayoutParams(ivParam);
                        ImageLoader2.loadImage(getActivity(), entity.img, imgView, R.drawable.transparent);
                        nameView.setText(entity.name);
                        specView.setText(entity.spec);
                        gpView.setText(getString(R.string.money) + entity.groupon_price);
                        mpView.getPaint().setFlags(mpView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        mpView.setText(String.format(getString(R.string.group_sub_item_market_price), getString(R.string.money) + entity.market_price));
                        gnView.setText(String.format(getString(R.string.group_sub_item_groupon_number), String.valueOf(entity.groupon_number)));

                        item.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                CommonTask task = new CommonTask(getActivity());
                                task.getGrouponGoodsInfo(true, String.valueOf(entity.goods_id));
                            }
                        });

                        goodsLayout.addView(item);
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.f3_list_parent:
                try {
                    // The tag is cast to F3Entity. A missing tag or a different type throws, and
                    // the exception is caught and printed, so the tap does nothing.
                    F3Entity tag = (F3Entity) noticeSwitcher.getTag();
                    startActivity(new Intent(getActivity(), GroupDetailActivity.class).putExtra("groupon_id", tag.groupon_id));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        try {
            if (bannerAdapter.getData().size() == 0) return;

            // The position can run past the data size, because the auto-scroll only ever adds one.
            // With 3 items, position 7 selects dot 1.
            int real = position % bannerAdapter.getData().size();
            for (int i = 0; i < dotsLayout.getChildCount(); i++) {// set selected dot
                ImageView child = (ImageView) dotsLayout.getChildAt(i);
                child.setEnabled(true);
            }

            ImageView child = (ImageView) dotsLayout.getChildAt(real);
            child.setEnabled(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onTouch(boolean b) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (bannerTimer != null) {
            bannerTimer.cancel();
            bannerTimer = null;
        }
    }
}
