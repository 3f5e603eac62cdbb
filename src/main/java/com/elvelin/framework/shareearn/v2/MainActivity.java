package com.elvelin.framework.shareearn.v2;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.fragment.app.Fragment;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.http.task.CommonTask;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.shareearn.util.ShareEarnUtils;
import com.elvelin.framework.shareearn.v2.adapter.WeaponAdapter;
import com.elvelin.framework.shareearn.v2.dialog.TipDialogFragment;
import com.elvelin.framework.shareearn.v2.response.GoodsTypeResponse;
import com.elvelin.framework.shareearn.v2.response.WeaponResponse;
import com.elvelin.framework.shareearn.v2.response.entity.GoodsTypeEntity;
import com.elvelin.framework.shareearn.v2.response.entity.SubmitEntity;
import com.elvelin.framework.shareearn.v2.response.entity.WeaponEntity;
import com.elvelin.framework.util.AsyncHttpUtils;
import com.elvelin.framework.util.ImageLoader2;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.UserUtils;
import com.elvelin.framework.web.WebViewActivity;
import com.elvelin.framework.widget.FixedListView;
import com.emilsjolander.components.StickyScrollViewItems.StickyScrollView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.selberix.asdsellerapk.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Share-and-earn home screen: a banner image, one tab per goods type and a paged goods list below
 * them. Three view tags carry state here. The tab bar's tag is the selected GoodsTypeEntity, the
 * list's tag is the last page loaded, and the footer's tag is true while a list request is in
 * flight.
 */
public class MainActivity extends SuperActivity implements View.OnClickListener, TabLayout.OnTabSelectedListener {

    private StickyScrollView scrollView;
    private SimpleDraweeView share_img_url;
    private TabLayout tabLayout;
    private FixedListView mListView;
    private WeaponAdapter adapter;
    private List<Fragment> fragments = new ArrayList<>();
    private UserEntity userEntity;
    private View footerView;
    private TextView more_text;
    private ContentLoadingProgressBar more_progressbar;
    private int listRequestSeq;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shareearn_v2_main);
        // The toolbar is looked up through another library's R class, so the id must resolve to
        // the toolbar in this layout.
        Toolbar toolbar = findViewById(com.luck.picture.lib.R.id.toolbar);
        AppBarLayout.LayoutParams layoutParams = (AppBarLayout.LayoutParams) toolbar.getLayoutParams();
        toolbar.setLayoutParams(layoutParams);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        View ab_view = getLayoutInflater().inflate(R.layout.actionbar_view, null);
        ab_view.setBackgroundResource(R.drawable.dot_white_line_bottom);
        ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        getSupportActionBar().setCustomView(ab_view, params);
        findViewById(R.id.actionbar_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.actionbar_title)).setText(R.string.share_earn_v2_main);
        findViewById(R.id.option_icon).setVisibility(View.VISIBLE);
        findViewById(R.id.option_icon).setOnClickListener(this);
        ((ImageView) findViewById(R.id.option_icon)).setImageResource(R.drawable.share_ico_shouyi);
        scrollView = findViewById(com.yalantis.ucrop.R.id.scrollView);
        share_img_url = findViewById(R.id.share_img_url);
        tabLayout = findViewById(R.id.tabLayout);
        tabLayout.setOnTabSelectedListener(this);

        mListView = findViewById(android.R.id.list);
        // The footer is the "load more" row. Adding it with isSelectable false keeps it out of
        // item clicks.
        footerView = getLayoutInflater().inflate(R.layout.footerview_new, null);
        more_text = (TextView) footerView.findViewById(R.id.more_text);
        more_progressbar = (ContentLoadingProgressBar) footerView.findViewById(R.id.more_progressbar);
        // The footer is the only extra row and it sits at the end, so a clicked position maps
        // directly into adapter.getList().
        mListView.addFooterView(footerView, null, false);
        footerView.setOnClickListener(this);
        more_text.setVisibility(View.VISIBLE);
        more_progressbar.setVisibility(View.INVISIBLE);
        more_text.setText(R.string.footerview_more);

        // View.setOnScrollChangeListener is only available from API 23
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            scrollView.setOnScrollChangeListener((view, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                if (scrollY + view.getMeasuredHeight() == scrollView.getChildAt(0).getHeight()) {
                    // This assumes a tab has already been selected, because the tab bar's tag is
                    // set only in onTabSelected. Before that the tag is null and no page is
                    // requested.
                    GoodsTypeEntity goodsTypeEntity = (GoodsTypeEntity) tabLayout.getTag();
                    if (goodsTypeEntity != null)
                        loadListData(2, goodsTypeEntity.type_id);
                }
            });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                showProgressDialog(R.string.loading);
                new CommonTask(MainActivity.this).showGoodModel(((WeaponEntity) adapter.getList().get(position)).good_id);
            }
        });
        userEntity = UserUtils.getUserEntity();
        // The weapons_id extra is optional. When it is absent or empty, no weapon is preloaded.
        String weapons_id = null;
        if (getIntent().hasExtra("weapons_id")) {
            weapons_id = getIntent().getStringExtra("weapons_id");
        }
        if (!TextUtils.isEmpty(weapons_id))
            ShareEarnUtils.loadWeapon(this, userEntity.getSeller_id(), weapons_id);

        // The adapter's list is shared, and every page request mutates it in place.
        adapter = new WeaponAdapter(this, userEntity);
        mListView.setAdapter(adapter);

        getGoodsShare();
    }

    /**
     * 获取分享图片及商品分类
     */
    private void getGoodsShare() {
        try {
            showProgressDialog(R.string.loading);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("goodAction", "get_Goods_share");
            jsonObject.put("seller_id", userEntity.getSeller_id());
            new AsyncHttpUtils().request2(jsonObject.toString(), ApiConstants.goodsApi, ApiConstants.apiBaseUrl, new AsyncHttpUtils.OnResponseListener() {
                @Override
                public void onResponse(int i, String s, Throwable throwable) {
                    hideProgressDialog();
                    try {
                        handleWeaponResponse(s);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                private void handleWeaponResponse(String s) throws Exception {
                    GoodsTypeResponse response = JsonUtils.fromJson(s, GoodsTypeResponse.class);
                    if (response != null && !TextUtils.isEmpty(response.Code) && response.Code.equals("0000")) {
                        // An empty or missing type list leaves the previous banner and tabs
                        // untouched.
                        if (response.Data.goods_type == null || response.Data.goods_type.size() == 0)
                            return;
                        ImageLoader2.loadImage(share_img_url, response.Data.share_img_url);
                        fragments.clear();
                        // Tabs are rebuilt from scratch so that repeated responses do not
                        // duplicate them.
                        tabLayout.removeAllTabs();
                        // Up to 4 tabs share the width. With 5 or more, the tab bar scrolls.
                        tabLayout.setTabMode(response.Data.goods_type.size() > 4 ? TabLayout.MODE_SCROLLABLE : TabLayout.MODE_FIXED);

                        for (int i = 0; i < response.Data.goods_type.size(); i++) {
                            GoodsTypeEntity goodsTypeEntity = response.Data.goods_type.get(i);
                            fragments.add(MainSubFragment.newInstance(userEntity, goodsTypeEntity.type_id, i));
                            TabLayout.Tab tab = tabLayout.newTab().setText(goodsTypeEntity.type_name);
                            // onTabSelected reads the type back from this tag and ignores tabs
                            // that have no GoodsTypeEntity.
                            tab.setTag(goodsTypeEntity);
                            // Adding the first tab to an empty TabLayout selects it. That
                            // selection fires onTabSelected and loads page 1 of the first type.
                            tabLayout.addTab(tab);
                        }
                    } else {
                        if (response != null && !TextUtils.isEmpty(response.Message))
                            showToast(response.Message);
                        else
                            showToast(R.string.requesterror);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled. It expects a SubmitEntity under the extra "entity", and its
        // message and wechat value are shown in a tip dialog.
        switch (resultCode) {
            case Activity.RESULT_OK:
                SubmitEntity submitEntity = (SubmitEntity) data.getSerializableExtra("entity");
                TipDialogFragment.newInstance(submitEntity.msg,
                        getString(R.string.share_earn_v2_main_dialog_submit_comfirm),
                        getString(R.string.share_earn_v2_main_dialog_submit_cancel),
                        submitEntity.wechat, 1).show(getSupportFragmentManager(), TipDialogFragment.class.getName());
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.option_icon:
                startActivity(new Intent(this, ProfitInfoActivity.class));
                break;
            case R.id.actionbar_back:
                finish();
                break;
            case R.id.share_img_url:
                startActivity(new Intent(this, WebViewActivity.class).putExtra("url", "https://service.shop.example/functions/article/shareintro/shareintro.html"));
                break;
            case R.id.more_layout:
                // Same precondition as the scroll listener: a tab must have been selected first.
                GoodsTypeEntity goodsTypeEntity = (GoodsTypeEntity) tabLayout.getTag();
                if (goodsTypeEntity != null)
                    loadListData(2, goodsTypeEntity.type_id);
                break;
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Tabs without a GoodsTypeEntity tag are ignored.
        if (!(tab.getTag() != null && tab.getTag() instanceof GoodsTypeEntity))
            return;
        GoodsTypeEntity goodsTypeEntity = (GoodsTypeEntity) tab.getTag();
        // Stores the current type so that paging requests know which type to continue.
        tabLayout.setTag(goodsTypeEntity);
        loadListData(0, goodsTypeEntity.type_id);
    }

    /**
     * action 0 is a fresh load of page 1 and clears the list first. action 2 loads the next page.
     * Any other action sends page 0 and changes no state.
     */
    private void loadListData(int action, long type_id) {
        int page = 0;
        switch (action) {
            case 0:
                page = 1;
                // The list is cleared before the request, so the old type's rows disappear
                // immediately. The response clears it again before adding rows.
                adapter.getList().clear();
                adapter.notifyDataSetChanged();
                // Page 1 becomes the baseline for later next-page requests.
                mListView.setTag(1);
                listRequestSeq++;
                footerView.setTag(true);
                showProgressDialog(R.string.loading);
                break;
            case 2:
                // Only one next-page request runs at a time, and none during a first-page load. The
                // flag is cleared when a current response arrives.
                if (footerView.getTag() != null && footerView.getTag() instanceof Boolean && (Boolean) footerView.getTag()) return;
                footerView.setTag(true);
                // The next page is one past the last successful page. Example: tag 3 requests page
                // 4.
                page = (Integer) mListView.getTag() + 1;
                more_progressbar.setVisibility(View.VISIBLE);
                more_text.setVisibility(View.INVISIBLE);
                break;
        }
        getTypeGoodsList(action, type_id, page);
    }

    private void getTypeGoodsList(int action, long type_id, int page) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("goodAction", "get_type_goods_list");
            jsonObject.put("seller_id", userEntity.getSeller_id());
            jsonObject.put("type_id", type_id);
            jsonObject.put("curPage", page);
            // The page size is fixed at 20 rows, matching MainSubFragment.
            jsonObject.put("pageSize", 20);
            final int seq = listRequestSeq;
            new AsyncHttpUtils().request2(jsonObject.toString(), ApiConstants.goodsApi, ApiConstants.apiBaseUrl, new AsyncHttpUtils.OnResponseListener() {
                @Override
                public void onResponse(int i, String s, Throwable throwable) {
                    if (seq != listRequestSeq) return;
                    // These resets run for every current response, including failures, so the
                    // footer and progress dialog never stay stuck.
                    hideProgressDialog();
                    more_progressbar.setVisibility(View.INVISIBLE);
                    more_text.setVisibility(View.VISIBLE);
                    // Releases the single-request guard set in loadListData.
                    footerView.setTag(false);
                    try {
                        handleWeaponResponse(s);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                private void handleWeaponResponse(String s) throws Exception {
                    WeaponResponse response = JsonUtils.fromJson(s, WeaponResponse.class);
                    if (response != null && !TextUtils.isEmpty(response.Code) && response.Code.equals("0000")) {
                        switch (action) {
                            case 0:
                                adapter.getList().clear();
                                break;
                            // The page counter advances only when the page returned rows. An empty
                            // page is therefore requested again on the next scroll.
                            case 2:
                                if (response.Data != null && response.Data.size() > 0)
                                    mListView.setTag(page);
                                break;
                        }
                        // New rows are appended. For action 0 the list was just cleared, so it
                        // holds only page 1.
                        adapter.getList().addAll(response.Data);
                        adapter.notifyDataSetChanged();
                    } else {
                        if (response != null && !TextUtils.isEmpty(response.Message))
                            showToast(response.Message);
                        else
                            showToast(R.string.requesterror);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

}
