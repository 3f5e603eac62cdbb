package com.elvelin.framework.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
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

import com.elvelin.framework.base.BaseFragment;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.http.response.HotGoodsResponse;
import com.elvelin.framework.http.response.SquareResponse;
import com.elvelin.framework.http.response.entity.GuessLikeEntity;
import com.elvelin.framework.http.response.entity.MainPageEntity;
import com.elvelin.framework.http.response.entity.SquareEntity;
import com.elvelin.framework.http.response.entity.SquareMainEntity;
import com.elvelin.framework.http.response.entity.TitleEntity;
import com.elvelin.framework.listener.ItemClickListener;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.myshop.ui.ShopHomeActivity;
import com.elvelin.framework.util.ImageLoader2;
import com.elvelin.framework.pickshopping.util.ImageLoader3;
import com.elvelin.framework.util.AsyncHttpUtils;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.NetworkUtil;
import com.elvelin.framework.util.UserUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.selberix.asdsellerapk.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

import org.json.JSONObject;

/**
 * 广场
 *
 */
public class SquareNewFragment extends BaseFragment {

    private PtrClassicFrameLayout refreshLayout;
    private NestedScrollView scrollView;

    private LinearLayout squareTopContainer;
    private LinearLayout hotGoodsContainer;
    private RelativeLayout bottomLayout;
    private ImageView bottomImage;
    private ContentLoadingProgressBar progressBar;

    private UserEntity user;

    // 屏幕宽高
    private int screenWidth;
    private int screenHeight;

    private LinearLayout.LayoutParams dividerLayoutParams;

    private boolean hasMore;
    private boolean loading;
    private int hotGoodsSeq;

    private BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null)
                return;
            // The action is compared on the receiver side as well, because onReceive is only
            // expected to react to the tourist-login broadcast; the user is reloaded before
            // refresh so both requests carry the new seller_id.
            if (intent.getAction().equals("com.selberix.asdsellerapk.ACTION_TOURIST_LOGIN")) {
                user = UserUtils.getUser();
                refresh();
            }
        }
    };

    private int currentPage = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_square, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 标题栏
        view.findViewById(R.id.actionbar_view).setBackgroundColor(getResources().getColor
                (R.color.material_deep_orange_A400));
        view.findViewById(R.id.actionbar_back).setVisibility(View.GONE);

        ((TextView) view.findViewById(R.id.actionbar_title)).setText(R.string.square_title);

        // 刷新控件
        refreshLayout = view.findViewById(R.id.swipe_refresh_widget);
        refreshLayout.setLastUpdateTimeRelateObject(this);
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refresh();
            }
        });
        refreshLayout.disableWhenHorizontalMove(true);

        scrollView = view.findViewById(R.id.scrollView);
        squareTopContainer = view.findViewById(R.id.square_top_parent);
        hotGoodsContainer = view.findViewById(R.id.hot_goods_parent);
        bottomLayout = view.findViewById(R.id.bottom_layout);
        bottomImage = view.findViewById(R.id.bottom_txt);
        progressBar = view.findViewById(R.id.progressbar);

        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int
                    oldScrollX, int oldScrollY) {
                // Fires when the bottom of the single scroll child is reached, e.g. scrollY 1200 +
                // height 800 >= content 2000; this can fire many times while resting at the
                // bottom, which requestPage absorbs through the loading flag.
                if(scrollY + v.getHeight() >= v.getChildAt(0).getMeasuredHeight()) {
                    if(hasMore) {
                        requestPage(2); // 加载下一页
                    }
                }
            }
        });

        user = UserUtils.getUser();

        // 获取手机屏幕大小
        screenWidth = NetworkUtil.getScreenSize()[0];
        screenHeight = NetworkUtil.getScreenSize()[1];

        // Divider height is one eighth of the display density, e.g. a density of 3.0 gives 0 after
        // the int cast, 8.0 gives 1 px.
        dividerLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (NetworkUtil.getDensity() * 0.125));

        // 注册登录广播，重新请求服务器
        IntentFilter loginFilter = new IntentFilter();
        loginFilter.addAction("com.selberix.asdsellerapk.ACTION_TOURIST_LOGIN");
        // Registered against the activity, so it must be unregistered in onDestroyView; otherwise
        // a recreated view would register a second receiver.
        getActivity().registerReceiver(loginReceiver, loginFilter);

        refresh();
    }

    @Override
    public void onDestroyView() {
        // Unregistering throws if the receiver was never registered; that case is swallowed so
        // view teardown still completes.
        try {
            getActivity().unregisterReceiver(loginReceiver);
        } catch (Exception ignored) {

        }
        super.onDestroyView();
    }

    /**
     * 刷新第一页数据
     */
    private void refresh() {
        // hasMore is cleared so the scroll listener cannot request a further page until the first
        // page has answered.
        hasMore = false;
        loading = false;
        loadTopList();
        requestPage(0);
    }

    // 获取每一页的数据
    private void requestPage(int type) {
        if(loading) return;

        // The page counter lives in hotGoodsContainer's tag, not in currentPage: currentPage stays
        // 1, while the tag holds the next page to fetch. A refresh (type 0) resets the tag to
        // currentPage, so the next load-more starts over from page 1's successor.
        int p = currentPage;
        switch (type) {
            case 0:
                p = currentPage;
                break;

            case 2:
                try {
                    // For load-more the page comes from the tag that parseHotGoods advanced after
                    // the last non-empty page; if the tag is missing or not an Integer, p stays at
                    // currentPage.
                    p = (Integer) hotGoodsContainer.getTag();
                }catch (Exception ignored){
                }
                bottomImage.setVisibility(View.INVISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                break;
        }
        // The loading flag drops every further call until parseHotGoods or refresh clears it, so repeated
        // scroll callbacks at the bottom send only one request at a time.
        loading = true;
        hotGoodsContainer.setTag(p);
        loadHotGoods(p);
    }

    /**
     * 广场顶部列表
     */
    private void loadTopList() {
        try {
            JSONObject json = new JSONObject();
            json.put("ActionName", "get_square_top_list");
            json.put("seller_id", user.getSeller_id());

            AsyncHttpUtils utils = new AsyncHttpUtils();
            utils.request2(json.toString(), "MainPage", ApiConstants.API_URL, new AsyncHttpUtils.OnResponseListener() {
                @Override
                public void onResponse(int statusCode, String s, Throwable throwable) {
                    try {
                        parseTopList(s);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                private void parseTopList(String s) throws Exception {
                    // 刷新完成
                    refreshLayout.refreshComplete();

                    SquareResponse response = JsonUtils.fromJson(s, SquareResponse.class);
                    if (response != null && !TextUtils.isEmpty(response.Code) && response.Code.equals("0000")) {
                        // 重置父控件
                        squareTopContainer.removeAllViews();
                        // 列表
                        for (int i = 0; i < response.DATA.size(); i++) {
                            final SquareEntity entry = response.DATA.get(i);
                            View contentView = getActivity().getLayoutInflater().inflate(R.layout.fragment_square_top, null);
                            LinearLayout top = contentView.findViewById(R.id.top);
                            // Heights scale with screen width against a 720-wide design, e.g. on a
                            // 1080 px screen 94 becomes 141 px and 268 becomes 402 px.
                            top.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, screenWidth * 94 / 720));
                            top.setPadding((int) (NetworkUtil.getDensity() * 4), (int) (NetworkUtil.getDensity() * 4), (int) (NetworkUtil.getDensity() * 4), (int) (NetworkUtil.getDensity() * 4));
                            top.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    startActivity(new Intent(getActivity(), ShopHomeActivity.class)
                                            .putExtra("vid", entry.vid)
                                            .putExtra("name", entry.name));
                                }
                            });

                            // TOP
                            SimpleDraweeView logo = contentView.findViewById(R.id.logo);
                            ImageLoader3.load(getActivity(), entry.logo, logo, "4");
                            TextView name = contentView.findViewById(R.id.name);
                            name.setText(entry.name);
                            // CONTENT
                            LinearLayout contentLayout = contentView.findViewById(R.id.content);
                            // DYNAMIC
                            for (int j = 0; j < entry.Data.size(); j++) {
                                SquareMainEntity sme = entry.Data.get(j);
                                // The lower-cased type picks both the layout resource
                                // "fragment_square_top_<type>" and the image ids "<type>0",
                                // "<type>1", ...; a type or index without a matching resource
                                // leaves the lookup at 0, which fails the inflate or findViewById.
                                String imageName = sme.type.toLowerCase();
                                // 按类型选择布局
                                View layoutContent = getActivity().getLayoutInflater().
                                        inflate(getResources().getIdentifier("fragment_square_top_" + imageName, "layout", getActivity().getPackageName()), null);
                                layoutContent.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, screenWidth * 268 / 720));

                                for (int k = 0; k < sme.Data.size(); k++) {
                                    final MainPageEntity m = sme.Data.get(k);
                                    SimpleDraweeView image = layoutContent.findViewById(getResources().getIdentifier(imageName + k, "id", getActivity().getPackageName()));
                                    // The click listener casts the host activity to TabActivity,
                                    // so this fragment only works inside that activity.
                                    image.setOnClickListener(new ItemClickListener((TabActivity) getActivity(), m, entry));
                                    ImageLoader2.load(image, m.img_url);
                                }

                                contentLayout.addView(layoutContent);
                            }

                            squareTopContainer.addView(contentView);
                        }
                    } else {
                        if (response != null && !TextUtils.isEmpty(response.Message))
                            return;
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 热销商品
     * @param p           页码
     */
    private void loadHotGoods(final int p) {
        final int seq = ++hotGoodsSeq;
        try {
            JSONObject json2 = new JSONObject();
            json2.put("ActionName", "get_hot_goods_list");
            json2.put("seller_id", user.getSeller_id());
            json2.put("CurPage", p);
            json2.put("PageSize", 10);

            AsyncHttpUtils utils = new AsyncHttpUtils();
            utils.request2(json2.toString(), "MainPage", ApiConstants.API_URL, new AsyncHttpUtils.OnResponseListener() {
                @Override
                public void onResponse(int statusCode, String s, Throwable throwable) {
                    try {
                        parseHotGoods(s);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                private void parseHotGoods(String s) throws Exception {
                    if (seq != hotGoodsSeq) return;
                    // Both flags are reset as soon as any response arrives, success or not, so a
                    // failed page can be retried by scrolling again; hasMore is set to true even
                    // when the server returns an empty page.
                    hasMore = true;
                    loading = false;

                    HotGoodsResponse response = JsonUtils.fromJson(s, HotGoodsResponse.class);
                    if (response != null && !TextUtils.isEmpty(response.Code) && response.Code.equals("0000")) {
                        // 刷新数据
                        if (p == currentPage) {
                            hotGoodsContainer.removeAllViews();
                            addTitle(hotGoodsContainer, response.TITLE);
                        }

                        // 增加列表项
                        addGuessItems(response.DATA);

                        // The footer switches back from the spinner to the bottom image once a
                        // page has been shown.
                        bottomLayout.setBackgroundColor(getResources().getColor(R.color.bottom_gray));
                        bottomImage.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.INVISIBLE);

                        // An empty page leaves the tag unchanged, so the next scroll asks for the
                        // same page again instead of advancing past the end.
                        if (response.DATA == null || response.DATA.size() == 0) return; // 全部加载完成
                        // 递增页码
                        int loadedPage = currentPage;
                        try {
                            loadedPage = (Integer) hotGoodsContainer.getTag();
                        } catch (Exception ignored) {

                        }
                        // The tag is advanced only after a page with items, e.g. after page 1
                        // loads the tag becomes 2 and the next scroll requests page 2.
                        hotGoodsContainer.setTag(loadedPage + 1);
                    } else {
                        if (response != null && !TextUtils.isEmpty(response.Message))
                            return;
                    }
                }

                // 栏目标题
                private void addTitle(LinearLayout container, List<TitleEntity> data) {
                    // A divider is always added first, even when there is no title to show.
                    container.addView(createDivider(), dividerLayoutParams);
                    // 标题
                    if (data == null || data.size() == 0) return;
                    View layoutTitle = getActivity().getLayoutInflater().inflate(R.layout.fragment_main_title, null);
                    layoutTitle.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, screenWidth * 94 / 720));
                    SimpleDraweeView imgTitle = layoutTitle.findViewById(R.id.a0);
                    // Only the first title entry is displayed.
                    ImageLoader2.load(imgTitle, data.get(0).img_url);
                    container.addView(layoutTitle);
                }

                // 分割线
                private View createDivider() {
                    return getActivity().getLayoutInflater().inflate(R.layout.line, null);
                }

                private void addGuessItems(List<GuessLikeEntity> data) {
                    if (data == null || data.size() == 0) return;

                    GridLayout glItems = new GridLayout(getActivity());
                    glItems.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    glItems.setColumnCount(2);
                    // Two columns per row; the row count rounds up with one to spare, e.g. 5 items
                    // give 3 rows and 4 items also give 3.
                    glItems.setRowCount(data.size() / 2 + 1);

                    // Each cell is half the screen width so two cells fill a row.
                    LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(screenWidth / 2, LinearLayout.LayoutParams.WRAP_CONTENT);
                    llp.gravity = Gravity.CENTER_HORIZONTAL;
                    LinearLayout ll;
                    for (int i = 0; i < data.size(); i++) {
                        ll = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.fragment_main_guess_item, null);
                        ll.setLayoutParams(llp);
                        final GuessLikeEntity guess = data.get(i);

                        // 点击事件
                        ll.setOnClickListener(new ItemClickListener((TabActivity) getActivity(), guess));

                        SimpleDraweeView img = ll.findViewById(R.id.img);
                        ImageLoader2.load(img, guess.img);
                        TextView name = ll.findViewById(R.id.name);
                        name.setText(guess.name);
                        TextView cost_price = ll.findViewById(R.id.cost_price);
                        cost_price.setText("￥" + guess.cost_price);

                        glItems.addView(ll);
                    }
                    hotGoodsContainer.addView(glItems);
                    // Each appended page ends with its own divider, so pages are visually
                    // separated.
                    hotGoodsContainer.addView(createDivider(), dividerLayoutParams); // 追加一条分割线
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
