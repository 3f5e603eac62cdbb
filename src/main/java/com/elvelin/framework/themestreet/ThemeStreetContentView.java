package com.elvelin.framework.themestreet;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.ListPopupWindow;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elvelin.framework.bands.activity.SelectBandsActivity;
import com.elvelin.framework.base.BaseMvpFragment;
import com.elvelin.framework.common.AdViewpagerUtil;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.http.response.StringResponse;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.pickshopping.ui.v2.GoodsDetailActivity;
import com.elvelin.framework.pickshopping.util.ImageLoader2;
import com.elvelin.framework.repository.RepositoryProvider;
import com.elvelin.framework.repository.bean.response.GoodModelResponse;
import com.elvelin.framework.repository.bean.response.ThemeStreetResponse;
import com.elvelin.framework.scoreshop.activity.ScoreShoppingPutawayDetailActivity;
import com.elvelin.framework.util.AsyncHttpUtils;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.NetworkUtil;
import com.elvelin.framework.util.PrefsManager;
import com.elvelin.framework.util.ToastUtils;
import com.elvelin.framework.util.TouristChecker;
import com.elvelin.framework.util.UserUtils;
import com.elvelin.framework.web.WebViewActivity;
import com.elvelin.framework.widget.recycler_view_util_cundong_header_footer.EndlessRecyclerOnScrollListener;
import com.elvelin.framework.widget.recycler_view_util_cundong_header_footer.HeaderAndFooterRecyclerViewAdapter;
import com.elvelin.framework.widget.recycler_view_util_cundong_header_footer.HeaderSpanSizeLookup;
import com.elvelin.framework.widget.recycler_view_util_cundong_header_footer.LoadingFooter;
import com.elvelin.framework.widget.recycler_view_util_cundong_header_footer.RecyclerViewStateUtils;
import com.elvelin.framework.widget.recycler_view_util_cundong_header_footer.RecyclerViewUtils;
import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.wxapi.WXEntryActivity;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Fragment that shows one theme street tab: a header of banners, service tiles and classes, a
 * floating sort bar, and a two-column goods grid paged 10 items at a time.
 */
public class ThemeStreetContentView extends BaseMvpFragment implements ThemeStreetContract.ContentView {

    ThemeStreetContract.ContentPresenter contentPresenter;
    /**
     * Values 7 and 8 are also set from the general popup; updateSortTabs treats 0, 7 and 8 as the
     * general tab being selected.
     */
    int sortType = 0;//0=综合，1=销量，3=价格升序，4=价格降序
    String state;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.swipeRefreshLayout)
    PtrClassicFrameLayout swipeRefreshLayout;
    HeaderHolder headerHolder;
    HeaderScrollListener headerScrollListener;
    /**
     * Last page number confirmed by onGotData; loadData(false) asks for page + 1.
     */
    int page;
    private UserEntity userEntity;
    private BroadcastReceiver loginReceiver = new BroadcastReceiver() {


        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }

            String action = intent.getAction();

            // getAction() can return null, and that would throw here, so only intents that carry
            // an action should reach this receiver.
            if (action.equals("com.selberix.asdsellerapk.ACTION_TOURIST_LOGIN")) {//自动登录成功

                userEntity = UserUtils.getUserEntity();
                requestJimiUrl();

            }
        }
    };

    /**
     * Fetches a login URL and stores it both in prefs and as the tag of servicesLayout; jump_type
     * 11 clicks read that tag in preference to their own jump_value.
     */
    private void requestJimiUrl() {

        try {
            showProgressDialog(R.string.loading);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("goodAction", "get_url_jimilogin");
            // userEntity is set only in the receiver just before this call, so this runs only
            // after a tourist login broadcast.
            jsonObject.put("seller_id", userEntity.getSeller_id());

            new AsyncHttpUtils().request2(jsonObject.toString(), ApiConstants.GOODS_SERVICE, ApiConstants.BASE_URL, new AsyncHttpUtils.OnResponseListener() {
                @Override
                public void onResponse(int statusCode, String response, Throwable error) {
                    hideProgressDialog();
                    try {
                        parseResponse(response);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                private void parseResponse(String response) throws Exception {

                    StringResponse json = JsonUtils.fromJson(response, StringResponse.class);
                    // Only code "0000" counts as success; any other code shows the server message,
                    // or a generic error when there is no message.
                    if (json != null && !TextUtils.isEmpty(json.Code) && json.Code.equals("0000")) {//成功

                        PrefsManager.getInstance().putString("JIMI_URL", json.Data);
                        headerHolder.servicesLayout.setTag(json.Data);

                    } else {

                        if (json != null && !TextUtils.isEmpty(json.Message)) {
                            showToast(json.Message);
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

    @Override
    public void setPresenter(Object presenter) {
        this.contentPresenter = (ThemeStreetContract.ContentPresenter) presenter;
    }

    @Override
    public ThemeStreetContract.ContentPresenter getPresenter() {
        return contentPresenter;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // the presenter registers itself on this view
        new ThemeStreetContentPresenter(this, RepositoryProvider.getRepository(getContext()));
        // The "44" default applies only when arguments exist without a STATE key; newInstance
        // always sets the key.
        state = getArguments().getString("STATE", "44");
        // The adapter is created here, before onCreateView, so initViews can wrap it in the
        // header/footer adapter.
        adapter = new ThemeStreetAdapter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_theme_street_content, container, false);
        ButterKnife.bind(this, view);
        initViews();
        initData();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.selberix.asdsellerapk.ACTION_TOURIST_LOGIN");
        // Registered per view and unregistered in onDestroyView, so the receiver lives exactly as
        // long as the view.
        getActivity().registerReceiver(loginReceiver, intentFilter);
    }

    @Override
    public void onDestroyView() {

        getActivity().unregisterReceiver(loginReceiver);
        // Stops the banner auto-scroll so the pager does not keep running after its views are
        // gone.
        headerHolder.stopBannerAutoPlay();
        super.onDestroyView();
    }

    @Override
    public void initData() {
        loadData(true);

    }

    @Override
    public void onGotGoodModel(GoodModelResponse.Data data) {

        FragmentActivity activity = getActivity();
        if (null == activity) return;


        // good_type 0 opens the normal goods detail. good_type 1 opens the score-shop detail, but
        // only when a "produbasecturl" preference is set. Any other type does nothing.
        if (data.good_type == 0 && data.good_model != null) {
            getContext().startActivity(new Intent(getContext(), GoodsDetailActivity.class).putExtra("entity", data.good_model.toGoodEntity()));
        } else if (data.good_type == 1) {
            String url = PrefsManager.getInstance().getPreferences().getString("produbasecturl", null);// 获取接口url
            if (!TextUtils.isEmpty(url) && data.good_model != null) {
                Intent intent = new Intent(getContext(), ScoreShoppingPutawayDetailActivity.class);

                intent.putExtra("UserEntity", contentPresenter.getUserEntity());
                intent.putExtra("producturl", url);
                intent.putExtra("ScoreShopGoodsEntry", data.good_model.toScoreShopGoodsEntry());
                getContext().startActivity(intent);
            }
        }
    }

    /**
     * cleanData true requests page 1 and re-enables load-more. False requests the page after the
     * last one received. Nothing is requested unless the host is a ThemeStreetActivity, because
     * the filter comes from it.
     */
    private void loadData(boolean cleanData) {


        FragmentActivity activity = getActivity();
        if (!(activity instanceof ThemeStreetActivity)) {
            return;
        }
        ThemeStreetSideView.FilterInfo filterInfo = ((ThemeStreetActivity) activity).getFilterInfo();
        int np = 1;
        if (!cleanData) {
            np = this.page + 1;
        }
        contentPresenter.getThemeStreetData(state, sortType, np, 10, filterInfo.minPrice, filterInfo.maxPrice, filterInfo.filterIds);
        if (cleanData) {
            // hasMore is reset after the request is made; it is cleared again only when a short
            // page arrives.
            loadMoreListener.setHasMore(true);
        }
    }

    private ThemeStreetAdapter adapter;
    private LoadMoreListener loadMoreListener = new LoadMoreListener();

    private void initViews() {
        rv.setAdapter(new HeaderAndFooterRecyclerViewAdapter(adapter));
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        // The span lookup makes the header and footer take both columns while goods take one
        // column each.
        layoutManager.setSpanSizeLookup(new HeaderSpanSizeLookup((HeaderAndFooterRecyclerViewAdapter) rv.getAdapter(), layoutManager.getSpanCount()));
        rv.setLayoutManager(layoutManager);
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.header_theme_street, rv, false);
        headerHolder = new HeaderHolder(headerView);
        RecyclerViewUtils.setHeaderView(rv, headerView);

        rv.addOnScrollListener(loadMoreListener);

        swipeRefreshLayout.setLastUpdateTimeRelateObject(this);
        swipeRefreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull-to-refresh during a load-more is cancelled straight away, so two page
                // requests never overlap.
                if (RecyclerViewStateUtils.getFooterViewState(rv) == LoadingFooter.State.Loading) {
                    swipeRefreshLayout.refreshComplete();
                    showMsg("正在加载更多数据，请稍后再刷新");
                } else {
                    loadData(true);
                }
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        swipeRefreshLayout.disableWhenHorizontalMove(true);
    }

    /**
     * Moves the sort bar between its slot in the header and the fragment's root view. The parent
     * checks make repeated calls with the same flag do nothing.
     */
    public void updateFloatHeader(boolean showFloat) {
        if (showFloat && headerHolder.floatHeader.getParent() == headerHolder.floatHeaderLayout) {
            //show float header
            headerHolder.removeFloatHeader();
            ((ViewGroup) getView()).addView(headerHolder.floatHeader);
        } else if (!showFloat && headerHolder.floatHeader.getParent() != headerHolder.floatHeaderLayout) {
            //hide float header
            ((ViewGroup) getView()).removeView(headerHolder.floatHeader);
            headerHolder.addFloatHeader();
        }
    }

    public static ThemeStreetContentView newInstance(String state) {
        ThemeStreetContentView instance = new ThemeStreetContentView();

        Bundle args = new Bundle();
        args.putString("STATE", state);
        instance.setArguments(args);
        return instance;
    }

    // 综合( popup window(开放，关闭) )
    public interface OnGeneralItemClickListener {
        void onGeneralItemClick(ThemeSortItem sortItem);
    }

    @Override
    public void onGotData(int errCode, ThemeStreetResponse.Data data, int actualPage) {

        FragmentActivity activity = getActivity();
        if (null == activity) return;


        // Only page 1 rebuilds the header and replaces the items; later pages append.
        page = actualPage;
        if (actualPage == 1) {
            showBanners(data.slides);
            showServices(data.banners);
            showClasses(data.types, data.banners == null || data.banners.size() == 0);
            addHeaderScrollListener();
            headerHolder.floatHeader.setVisibility(View.VISIBLE);
            adapter.setItems(data.goods);
        } else
            adapter.addItems(data.goods);

        swipeRefreshLayout.refreshComplete();
        // A page shorter than the page size of 10 marks the end. The data null check comes after
        // data was already used above, so it never catches a null data.
        if (data == null || data.goods.size() < 10) {
            loadMoreListener.setHasMore(false);
        }
        RecyclerViewStateUtils.setFooterViewState(rv, LoadingFooter.State.Normal);
    }

    private void addHeaderScrollListener() {
        final int paddingLeft = NetworkUtil.dp2px(getContext(), 34);
        // Posted so the header has been laid out and getHeight() is real. On later page-1 loads
        // the existing listener is removed and re-added, so it is never registered twice.
        rv.post(new Runnable() {
            @Override
            public void run() {
                if (headerScrollListener != null) {
                    rv.removeOnScrollListener(headerScrollListener);
                } else {
                    View headerView = ((HeaderAndFooterRecyclerViewAdapter) rv.getAdapter()).getHeaderView();
                    // The threshold is the header height minus 34dp. For example, a 400px header
                    // at a density of 3 gives 400 - 102 = 298px of scroll before the bar floats.
                    headerScrollListener = new HeaderScrollListener(headerView.getHeight() - paddingLeft);
                }
                rv.addOnScrollListener(headerScrollListener);
            }
        });
    }

    public class HeaderScrollListener extends RecyclerView.OnScrollListener {
        int headerHeight;

        HeaderScrollListener(int headerHeight) {
            this.headerHeight = headerHeight;
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
            int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
            View headerView = ((HeaderAndFooterRecyclerViewAdapter) recyclerView.getAdapter()).getHeaderView();
            int distanceFromTop = -headerView.getTop();

            // The bar stays docked while the header is the first visible item and has scrolled
            // less than the threshold; otherwise it floats.
            if (firstVisiblePosition == 0 && distanceFromTop < headerHeight) {
                updateFloatHeader(false);
            } else {
                updateFloatHeader(true);
            }
        }
    }

    private void showClasses(List<ThemeStreetResponse.F3> data, boolean isClassAlone) {
        headerHolder.setClasses(data, isClassAlone);
    }

    private void showServices(List<ThemeStreetResponse.F2> data) {
        headerHolder.setServices(data);
    }

    private void showBanners(List<ThemeStreetResponse.F1> data) {
        headerHolder.setBanners(data);
    }

    class GeneralPopupAdapter extends BaseAdapter {

        List<ThemeSortItem> data = new ArrayList<>();
        OnGeneralItemClickListener onGeneralItemClickListener;

        GeneralPopupAdapter() {
            data.add(new ThemeSortItem("综合", 0));
            data.add(new ThemeSortItem("新品", 7));
            data.add(new ThemeSortItem("促销", 8));
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public ThemeSortItem getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A fresh row is inflated on every call instead of reusing convertView; that is cheap
            // here because the list always has three rows.
            View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_single_choice, parent, false);

            final ThemeSortItem item = getItem(position);
            TextView name = rootView.findViewById(R.id.name);
            View chooseFlag = rootView.findViewById(R.id.chooseFlag);
            name.setText(item.name);
            if (sortType == item.value) {
                name.setTextColor(ContextCompat.getColor(parent.getContext(), R.color.orange_red));
                chooseFlag.setVisibility(View.VISIBLE);
            } else {
                name.setTextColor(Color.BLACK);
                chooseFlag.setVisibility(View.GONE);
            }

            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (onGeneralItemClickListener != null) {
                        onGeneralItemClickListener.onGeneralItemClick(item);
                    }
                }
            });
            return rootView;
        }

        public void setOnGeneralItemClickListener(OnGeneralItemClickListener onGeneralItemClickListener) {
            this.onGeneralItemClickListener = onGeneralItemClickListener;
        }
    }

    public class HeaderHolder {

        @BindView(R.id.bannerImg)
        public ImageView bannerImg;

        @BindView(R.id.vp)
        public ViewPager vp;

        @BindView(R.id.dotsLayout)
        public LinearLayout dotsLayout;
        @BindView(R.id.bannerLayout)
        public ViewGroup bannerLayout;

        @BindView(R.id.servicesLayout)
        public ViewGroup servicesLayout;

        @BindView(R.id.img1)
        public ImageView img1;

        @BindView(R.id.img2)
        public ImageView img2;

        @BindView(R.id.img3)
        public ImageView img3;

        @BindView(R.id.img4)
        public ImageView img4;

        @BindView(R.id.classGrdv)
        GridView classGrdv;

        @BindView(R.id.floatHeaderLayout)
        public ViewGroup floatHeaderLayout;
        @BindView(R.id.floatHeader)
        public View floatHeader;
        @BindView(R.id.header_complex)
        View generalSortTab;
        @BindView(R.id.header_sales)
        View sellAmountSortTab;
        @BindView(R.id.header_price)
        View priceSortTab;
        @BindView(R.id.header_complex_txt)
        TextView tvGeneralSortTabText;
        @BindView(R.id.header_complex_icon)
        ImageView ivGeneralSortTabSelected;

        @BindView(R.id.header_sales_txt)
        TextView tvSellAmountSortTabText;

        @BindView(R.id.header_price_txt)
        TextView tvPriceSortTabText;
        @BindView(R.id.header_price_icon)
        ImageView ivPriceSortTabStatus;
        ListPopupWindow sortPopup;
        AdViewpagerUtil bannerPager;

        HeaderHolder(View itemView) {
            ButterKnife.bind(this, itemView);

            ViewGroup.LayoutParams layoutParams = vp.getLayoutParams();
            // The screen size index 0 is treated as the width. Banners are a third of it, for
            // example 1080 gives 360px.
            layoutParams.height = NetworkUtil.getScreenSize()[0] / 3;
            vp.setLayoutParams(layoutParams);
            layoutParams = bannerImg.getLayoutParams();
            layoutParams.height = NetworkUtil.getScreenSize()[0] / 3;
            bannerImg.setLayoutParams(layoutParams);
            ImageView[] imageViews = new ImageView[]{img1, img2, img3, img4};
            // Each of the four tiles gets a quarter width times 8/9, for example 1080 gives 270 *
            // 8/9 = 240px.
            int h = (int) (NetworkUtil.getScreenSize()[0] / 4.0d * 8.0 / 9.0);
            for (ImageView iv : imageViews) {
                iv.getLayoutParams().height = h;
            }
        }


        public void removeFloatHeader() {
            if (floatHeader.getParent() == floatHeaderLayout) {
                floatHeaderLayout.removeView(floatHeader);
            }
        }

        public void addFloatHeader() {
            if (floatHeader.getParent() != floatHeaderLayout) {
                floatHeaderLayout.addView(floatHeader);
            }
        }

        @OnClick(R.id.header_filter)
        public void onFilterTabClick() {

            FragmentActivity activity = getActivity();
            if (activity instanceof ThemeStreetActivity) {
                ((ThemeStreetActivity) activity).onFilterTabClick();
            }


        }

        @OnClick(R.id.header_complex)
        public void onGernalSortTabClick() {
            //show popup window
            if (sortPopup == null) {

                sortPopup = new ListPopupWindow(getContext());
                final GeneralPopupAdapter popupAdapter = new GeneralPopupAdapter();
                popupAdapter.setOnGeneralItemClickListener(new OnGeneralItemClickListener() {
                    @Override
                    public void onGeneralItemClick(ThemeSortItem sortItem) {

                        // A sort change is refused while a page load or a refresh is running, so
                        // results from different sorts never mix.
                        if (RecyclerViewStateUtils.getFooterViewState(rv) == LoadingFooter.State.Loading || swipeRefreshLayout.isRefreshing()) {
                            showMsg("正在加载数据中，请稍后");
                        } else if ((sortType != sortItem.value)) {
                            sortType = sortItem.value;
                            tvGeneralSortTabText.setText(sortItem.name);
                            popupAdapter.notifyDataSetChanged();
                            initData();
                            HeaderHolder.this.updateSortTabs();
                        }
                        sortPopup.dismiss();
                    }
                });
                sortPopup.setAdapter(popupAdapter);
                sortPopup.setAnchorView(generalSortTab);
                sortPopup.setBackgroundDrawable(null);
                sortPopup.setContentWidth(getResources().getDisplayMetrics().widthPixels);

                sortPopup.show();
            } else {
                // getListView() is non-null only while the popup is showing, so this toggles the
                // popup.
                if (sortPopup.getListView() != null) {
                    sortPopup.dismiss();
                } else {
                    sortPopup.show();
                }
            }
        }

        @OnClick(R.id.header_sales)
        public void onSaleAmountTabClick() {
            if (RecyclerViewStateUtils.getFooterViewState(rv) == LoadingFooter.State.Loading || swipeRefreshLayout.isRefreshing()) {
                showMsg("正在加载数据中，请稍后");
            } else {
                if (sortType != 1) {
                    sortType = 1;
                    initData();
                    updateSortTabs();
                }
            }
        }

        @OnClick(R.id.header_price)
        public void onPriceTabClick() {
            if (RecyclerViewStateUtils.getFooterViewState(rv) == LoadingFooter.State.Loading || swipeRefreshLayout.isRefreshing()) {
                showMsg("正在加载数据中，请稍后");
            } else {
                // The first tap on price always picks descending; later taps switch between 4 and
                // 3.
                if (sortType == 4) {//降序改升序
                    sortType = 3;
                } else if (sortType == 3) {//升序改降序
                    sortType = 4;
                } else {//其它模式改为降序
                    sortType = 4;
                }
                initData();
                updateSortTabs();
            }
        }

        private void updateSortTabs() {

            setGeneralSortSelected(false);
            setSalesSortSelected(false);
            setPriceSortSelected(false, false);
            switch (sortType) {
                case 0:
                case 7:
                case 8:
                    setGeneralSortSelected(true);
                    break;
                case 1:
                    setSalesSortSelected(true);
                    break;
                case 3:
                    setPriceSortSelected(true, false);
                    break;
                case 4:
                    setPriceSortSelected(true, true);
                    break;
            }
        }

        private void setGeneralSortSelected(boolean state) {
            if (state) {
                generalSortTab.setBackgroundResource(R.drawable.dot_red);
                tvGeneralSortTabText.setTextColor(ContextCompat.getColor(getContext(), R.color.orange_red));
                ivGeneralSortTabSelected.setImageResource(R.drawable.ico_all_pressed);
            } else {
                generalSortTab.setBackgroundResource(R.drawable.dot_white);
                tvGeneralSortTabText.setTextColor(ContextCompat.getColor(getContext(), R.color.black_custom4));
                ivGeneralSortTabSelected.setImageResource(R.drawable.ico_all_normal);
            }
        }

        private void setSalesSortSelected(boolean state) {
            if (state) {
                sellAmountSortTab.setBackgroundResource(R.drawable.dot_red);
                tvSellAmountSortTabText.setTextColor(ContextCompat.getColor(getContext(), R.color.orange_red));
            } else {
                sellAmountSortTab.setBackgroundResource(R.drawable.dot_white);
                tvSellAmountSortTabText.setTextColor(ContextCompat.getColor(getContext(), R.color.black_custom4));
            }
        }

        private void setPriceSortSelected(boolean statePriceSelected, boolean isPriceDesc) {
            if (statePriceSelected) {
                priceSortTab.setBackgroundResource(R.drawable.dot_red);
                tvPriceSortTabText.setTextColor(ContextCompat.getColor(getContext(), R.color.orange_red));
                if (isPriceDesc) {
                    // The descending sort shows the "up" icon and the ascending sort shows the
                    // "down" icon; keep this pairing in step with the icons.
                    ivPriceSortTabStatus.setImageResource(R.drawable.ico_up_pressed);
                } else {
                    ivPriceSortTabStatus.setImageResource(R.drawable.ico_down_pressed);
                }
            } else {
                priceSortTab.setBackgroundResource(R.drawable.dot_white);
                tvPriceSortTabText.setTextColor(ContextCompat.getColor(getContext(), R.color.black_custom4));
                ivPriceSortTabStatus.setImageResource(R.drawable.ico_up_down_normal);
            }
        }

        public void setBanners(final List<ThemeStreetResponse.F1> banners) {
            if (banners == null || banners.size() == 0) {
                bannerLayout.setVisibility(View.GONE);
                return;
            }

            bannerLayout.setVisibility(View.VISIBLE);
            // A single banner uses a static image with no pager, dots or click handling.
            if (banners.size() == 1) {
                vp.setVisibility(View.GONE);
                dotsLayout.setVisibility(View.GONE);

                bannerImg.setVisibility(View.VISIBLE);
                ImageLoader2.load(getContext(), banners.get(0).img_url, bannerImg, 0, 0, 0, 0);
            } else {
                vp.setVisibility(View.VISIBLE);
                dotsLayout.setVisibility(View.VISIBLE);
                bannerImg.setVisibility(View.GONE);

                List<String> imgUrls = new ArrayList<>(banners.size());
                for (ThemeStreetResponse.F1 ts : banners) {
                    imgUrls.add(ts.img_url);
                }
                String[] urls = imgUrls.toArray(new String[0]);
                // A new pager helper is made on each page-1 load without stopping the old one;
                // only the last one is kept for stopBannerAutoPlay.
                bannerPager = new AdViewpagerUtil(getContext(), vp, dotsLayout, 8, 4, urls);
                bannerPager.setImageLoader(new AdViewpagerUtil.OnLoadImageLisenter() {
                    @Override
                    public void onLoadImage(Context context, String object, ImageView imageView) {
                        ImageLoader2.load(imageView.getContext(), object, imageView, 0, 0, 0, 0);
                    }
                });

                bannerPager.start();
                bannerPager.setItemClickListener(new AdViewpagerUtil.OnAdItemClickListener() {
                    @Override
                    public void onItemClick(View v, int position) {
                        ThemeStreetResponse.F1 banner = banners.get(position);

                        if (banner.jump_type == 0) {

                            contentPresenter.getGoodModel(banner.jump_value);
                        } else if (banner.jump_type == 9 || banner.jump_type == 10 || banner.jump_type == 11) {
                            Intent intent = new Intent(getActivity(), WebViewActivity.class);
                            if (banner.jump_type == 11 && TouristChecker.isTourist()) {//游客

                                startActivity(new Intent(getActivity(), WXEntryActivity.class).putExtra("isTourist", true));
                                return;
                            } else if (banner.jump_type == 11) {
                                // The stored login URL wins only when the tag holds a String;
                                // otherwise the banner's own value is used.
                                intent.putExtra("url", (HeaderHolder.this.servicesLayout.getTag() == null || !(HeaderHolder.this.servicesLayout.getTag() instanceof String)) ? banner.jump_value : (String) HeaderHolder.this.servicesLayout.getTag());
                            } else {
                                intent.putExtra("url", banner.jump_value);
                            }
                            startActivity(intent);
                        }
                    }
                });
            }
        }

        public void stopBannerAutoPlay() {
            if (bannerPager != null) {
                bannerPager.stopAutoScroll();
            }
        }

        public void setServices(final List<ThemeStreetResponse.F2> banners) {
            if (banners == null || banners.size() == 0) {
                servicesLayout.setVisibility(View.GONE);
                return;
            }

            servicesLayout.setVisibility(View.VISIBLE);
            ImageView[] views = new ImageView[]{img1, img2, img3, img4};
            // There are always four tiles. Entries past the fourth are ignored, and unused tiles
            // are INVISIBLE rather than GONE so the row keeps its spacing.
            for (int i = 0; i < views.length; i++) {
                if (i < banners.size()) {
                    views[i].setVisibility(View.VISIBLE);

                    final ThemeStreetResponse.F2 banner = banners.get(i);
                    ImageLoader2.load(img1.getContext(), banner.img_url, views[i], R.drawable.logo_gray, R.drawable.logo_gray, R.drawable.logo_gray, 0);

                    views[i].setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {


                            if (banner.jump_type == -1) {
                                ToastUtils.show(banner.jump_value);
                            } else if (banner.jump_type == 9 || banner.jump_type == 10 || banner.jump_type == 11) {
                                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                                if (banner.jump_type == 11 && TouristChecker.isTourist()) {//游客

                                    startActivity(new Intent(getActivity(), WXEntryActivity.class).putExtra("isTourist", true));
                                    return;
                                } else if (banner.jump_type == 11) {
                                    intent.putExtra("url", (HeaderHolder.this.servicesLayout.getTag() == null || !(HeaderHolder.this.servicesLayout.getTag() instanceof String)) ? banner.jump_value : (String) HeaderHolder.this.servicesLayout.getTag());
                                } else {
                                    intent.putExtra("url", banner.jump_value);
                                }
                                intent.putExtra("title", banner.title);
                                startActivity(intent);
                            } else if (banner.jump_type == 0) {
                                Intent intent = new Intent(getActivity(), SelectBandsActivity.class);

                                // Tile values "30" and "31" become brand types "1" and "2"; any
                                // other value is passed through unchanged.
                                if ("30".equals(banner.jump_value)) {
                                    intent.putExtra("type", "1");
                                } else if ("31".equals(banner.jump_value)) {
                                    intent.putExtra("type", "2");
                                } else {
                                    intent.putExtra("type", banner.jump_value);
                                }


                                startActivity(intent);
                            }
                        }
                    });
                } else {
                    views[i].setVisibility(View.INVISIBLE);
                }
            }
        }

        public void setClasses(List<ThemeStreetResponse.F3> data, boolean isClassAlone) {
            if (data == null || data.size() == 0) {
                classGrdv.setVisibility(View.GONE);
                return;
            }

            classGrdv.setVisibility(View.VISIBLE);
            classGrdv.setAdapter(new ThemeStreetClassAdapter(data, isClassAlone));
        }
    }

    private class LoadMoreListener extends EndlessRecyclerOnScrollListener {
        boolean hasMore = true;

        public void setHasMore(boolean hasMore) {
            this.hasMore = hasMore;
        }

        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(rv);
            // The same busy rule as the sort tabs: do not start a page while another load or a
            // refresh is running.
            if (state == LoadingFooter.State.Loading || swipeRefreshLayout.isRefreshing()) {
                Log.d("@Cundong", "the state is Loading, just wait..");
                return;
            }

            if (hasMore) {

                // 10 is the page size, the same one passed to getThemeStreetData.
                RecyclerViewStateUtils.setFooterViewState(getActivity(), rv, 10, LoadingFooter.State.Loading, null);
                loadData(false);
            } else {
                RecyclerViewStateUtils.setFooterViewState(getActivity(), rv, 10, LoadingFooter.State.TheEnd, null);
            }

        }
    }

    @Override
    public boolean isLoading() {
        return RecyclerViewStateUtils.getFooterViewState(rv) == LoadingFooter.State.Loading || swipeRefreshLayout.isRefreshing();
    }

    @Override
    public void showLoading(int actualPage) {
        // Only the first page shows a blocking dialog; later pages rely on the footer's loading
        // state.
        if (actualPage == 1)
            showProgressDialog(R.string.loading);
    }

    @Override
    public void stopLoading(int actualPage) {
        if (actualPage == 1)
            hideProgressDialog();
    }
}
