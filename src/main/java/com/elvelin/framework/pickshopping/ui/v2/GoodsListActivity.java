package com.elvelin.framework.pickshopping.ui.v2;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.gridlayout.widget.GridLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.pickshopping.ui.SearchActivity;
import com.elvelin.framework.pickshopping.ui.v2.adapter.GoodsListGridAdapter;
import com.elvelin.framework.pickshopping.ui.v2.entity.FilterEntity;
import com.elvelin.framework.pickshopping.ui.v2.response.FilterResponse;
import com.elvelin.framework.pickshopping.ui.v2.response.GoodsResponse;
import com.elvelin.framework.util.AsyncHttpUtils;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.NetworkUtil;
import com.elvelin.framework.util.PrefsManager;
import com.elvelin.framework.util.UserUtils;
import com.nineoldandroids.animation.ObjectAnimator;
import com.selberix.asdsellerapk.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class GoodsListActivity extends SuperActivity implements View.OnClickListener {
    private DrawerLayout drawer;
    private List<FilterEntity> filterList;
    private Map<String, Boolean> selectMap;

    private LinearLayout layout_top;
    private LinearLayout header_complex, header_sales, header_price, header_filter;
    private TextView header_complex_txt, header_sales_txt, header_price_txt, header_filter_txt;
    private ImageView header_complex_icon, header_sales_icon, header_price_icon, header_filter_icon;
    private int sort = 0;
    private int offset = 1;

    private PopupWindow popupWindow;

    private EditText filter_min, filter_max;
    private GridLayout filter_grid;

    private PtrClassicFrameLayout mPtrFrame;
    private RecyclerView mRecyclerView;
    private int lastVisibleItem;
    private int firstVisibleItem;
    private int topHeight;
    private float density;
    private LinearLayoutManager mLinearLayoutManager;
    private GridLayoutManager mGridLayoutManager;
    private GoodsListGridAdapter adapter;

    private UserEntity userEntity;
    private boolean isLoading;
    private int requestSeq;

    private String brand_id, vendor_id, goods_id, name;
    private String min_price, max_price;
    private int search_type;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_list);

        Toolbar toolbar = findViewById(com.luck.picture.lib.R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().show();
        ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        LayoutInflater inflater = this.getLayoutInflater();
        View viewActionBar = inflater.inflate(R.layout.actionbar_view_base, null);
        viewActionBar.setBackgroundResource(R.drawable.dot_white_line_bottom);
        getSupportActionBar().setCustomView(viewActionBar, params);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        findViewById(R.id.actionbar_back).setOnClickListener(this);
        findViewById(R.id.search_layout).setOnClickListener(this);
        ((TextView) findViewById(R.id.option_search)).setText(R.string.goods_list_title);
        findViewById(R.id.option_icon).setVisibility(View.VISIBLE);
        ((ImageView) findViewById(R.id.option_icon)).setImageResource(R.drawable.icon_net);
        findViewById(R.id.option_icon).setOnClickListener(this);

        drawer = findViewById(R.id.drawer_layout);
        // The grid is rebuilt on both open and close. Closing without confirm brings the boxes
        // back to the committed state, because showFilterData writes entity.checked
        // back into selectMap.
        drawer.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                showFilterData();
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                showFilterData();
            }
        });
        findViewById(R.id.filter_close).setOnClickListener(this);
        findViewById(R.id.filter_title).setOnClickListener(this);
        findViewById(R.id.reset).setOnClickListener(this);
        findViewById(R.id.confirm).setOnClickListener(this);

        filter_grid = findViewById(R.id.filter_grid);

        filter_min = findViewById(R.id.filter_min);
        filter_max = findViewById(R.id.filter_max);

        layout_top = findViewById(R.id.layout_top);
        // The tag holds whether layout_top is shown, so the hide and show animations start only on
        // a real state change and not on every scroll event.
        layout_top.setTag(true);
        // 82dp turned into pixels. At density 3.0 this is 246 px. The same value is the scroll
        // threshold and the slide distance of the top bar.
        topHeight = (int) (NetworkUtil.getScreenDensity() * 82.0F);
        header_complex = findViewById(R.id.header_complex);
        header_sales = findViewById(R.id.header_sales);
        header_price = findViewById(R.id.header_price);
        header_filter = findViewById(R.id.header_filter);
        header_complex_txt = findViewById(R.id.header_complex_txt);
        header_sales_txt = findViewById(R.id.header_sales_txt);
        header_price_txt = findViewById(R.id.header_price_txt);
        header_filter_txt = findViewById(R.id.header_filter_txt);
        header_complex_icon = findViewById(R.id.header_complex_icon);
        header_sales_icon = findViewById(R.id.header_sales_icon);
        header_price_icon = findViewById(R.id.header_price_icon);
        header_filter_icon = findViewById(R.id.header_filter_icon);
        header_complex.setOnClickListener(this);
        header_sales.setOnClickListener(this);
        header_price.setOnClickListener(this);
        // Each header tab's tag marks whether it is the active sort. header_complex_txt's tag
        // holds the index chosen in the sort popup, 0 by default.
        header_complex.setTag(true);
        header_sales.setTag(false);
        header_price.setTag(false);
        header_filter.setTag(false);
        header_complex_txt.setTag(0);

        mPtrFrame = (PtrClassicFrameLayout) findViewById(R.id.swipe_refresh_widget);
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadListData(1);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        mPtrFrame.disableWhenHorizontalMove(true);

        mRecyclerView = findViewById(android.R.id.list);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Running total of vertical scroll since the listener was added. Once it reaches
            // topHeight the top bar slides away, and it slides back when the total falls under
            // that value.
            int scrolledDistance = 0;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The last adapter item is the footer. Stopping with it in view triggers the next
                // page, and loadListData ignores the call while a load is running.
                if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                        lastVisibleItem + 1 == adapter.getItemCount()) {
                    loadListData(2);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                scrolledDistance = scrolledDistance + dy;
                // The positions are read from whichever layout manager is active. change() uses
                // firstVisibleItem to keep the scroll position when the mode switches.
                if (adapter.isGridMode()) {
                    firstVisibleItem = mGridLayoutManager.findFirstVisibleItemPosition();
                    lastVisibleItem = mGridLayoutManager.findLastVisibleItemPosition();
                } else {
                    firstVisibleItem = mLinearLayoutManager.findFirstVisibleItemPosition();
                    lastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();
                }
                if (scrolledDistance >= topHeight) {
                    hideTopLayout();
                } else {
                    showTopLayout();
                }
            }

            private void hideTopLayout() {
                if (!(boolean) layout_top.getTag()) {
                    return;
                }
                layout_top.setTag(false);
                ObjectAnimator animator = ObjectAnimator.ofFloat(layout_top, "translationY", 0, -topHeight);
                animator.setDuration(100);
                animator.setInterpolator(new LinearInterpolator());
                animator.start();
            }

            private void showTopLayout() {
                if ((boolean) layout_top.getTag()) {
                    return;
                }
                layout_top.setTag(true);
                ObjectAnimator animator = ObjectAnimator.ofFloat(layout_top, "translationY", -topHeight, 0);
                animator.setDuration(100);
                animator.setInterpolator(new LinearInterpolator());
                animator.start();
            }
        });

        initLayoutManager();
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        adapter = new GoodsListGridAdapter(this);

        View footer = getLayoutInflater().inflate(R.layout.footerview_new, null);
        TextView textView = footer.findViewById(R.id.more_text);
        textView.setText(R.string.footerview_nomore);
        adapter.setFooterView(footer);

        mRecyclerView.setAdapter(adapter);

        userEntity = UserUtils.getUser();

        Intent intent = getIntent();
        brand_id = intent.hasExtra("brand_id") ? getIntent().getStringExtra("brand_id") : null;
        vendor_id = intent.hasExtra("vendor_id") ? getIntent().getStringExtra("vendor_id") : null;
        goods_id = intent.hasExtra("goods_id") ? getIntent().getStringExtra("goods_id") : null;
        name = intent.hasExtra("name") ? intent.getStringExtra("name") : null;
        search_type = intent.hasExtra("search_type") ? intent.getIntExtra("search_type", 0) : 0;
        ((TextView) findViewById(R.id.option_search)).setText(name);
        getScreenList();
        loadListData(0);
    }

    private void initLayoutManager() {
        mLinearLayoutManager = new LinearLayoutManager(this);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mGridLayoutManager = new GridLayoutManager(this, 2);
        mGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Header (position 0) and footer (last position) rows span both grid columns, and
                // every goods item spans one. With 10 items plus a footer, getItemCount is 11 and
                // position 10 spans 2.
                if ((adapter.getHeaderView() != null && position == 0) ||
                        (adapter.getHeaderView() != null && adapter.getFooterView() == null &&
                                position + 1 == adapter.getItemCount()) ||
                        (adapter.getHeaderView() == null && adapter.getFooterView() != null &&
                                position + 1 == adapter.getItemCount()) ||
                        (adapter.getHeaderView() != null && adapter.getFooterView() != null &&
                                position + 1 == adapter.getItemCount())) {
                    return 2;
                } else {
                    return 1;
                }
            }
        });
    }

    private void getScreenList() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("goodAction", "get_screen_list");
            jsonObject.put("user_id", userEntity.getSeller_id());
            // The filter tab's click listener is attached only when the server returns a non-empty
            // filter list. The drawer still opens by an edge swipe, so reset, confirm and the grid
            // code pass over a filterList that is not set up.
            new AsyncHttpUtils().request2(jsonObject.toString(), ApiConstants.GOODS_SERVICE, ApiConstants.API_PATH, new AsyncHttpUtils.OnResponseListener() {
                @Override
                public void onResponse(int i, String result, Throwable throwable) {
                    FilterResponse filterResponse = JsonUtils.fromJson(result, FilterResponse.class);
                    if (filterResponse != null && !TextUtils.isEmpty(filterResponse.Code) && filterResponse.Code.equals("0000")) {
                        if (filterResponse != null && filterResponse.Data != null && filterResponse.Data.size() != 0) {
                            header_filter.setOnClickListener(GoodsListActivity.this);
                            filterList = filterResponse.Data;
                            selectMap = new HashMap<>();
                            for (FilterEntity entity : filterList) {
                                // selectMap holds the pending ticks shown in the drawer, keyed by
                                // filter id. They are copied into entity.checked only on confirm.
                                selectMap.put(entity.Id, false);
                            }
                        }
                    } else if (filterResponse != null && !TextUtils.isEmpty(filterResponse.Message)) {

                    } else {

                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Single entry point for list loads. The position argument picks the mode: 0 is the first load
     * on create, 1 is a refresh that clears the list (pull-down, sort change or filter confirm),
     * and 2 appends the next page when the footer comes into view. The same value is passed on to
     * the response handler, so each mode undoes only its own UI state.
     */
    private void loadListData(final int position) {
        // Page loads wait while a request is running, and a refresh replaces it (its response
        // handler drops the replaced one by requestSeq).
        if (isLoading && position != 1) {
            mPtrFrame.refreshComplete();
            return;
        }
        if (position == 0) {
            showProgressDialog(R.string.loading);
            // offset is a 1-based page number. Modes 0 and 1 restart from the first page.
            offset = 1;
        }
        if (position == 1) {
            // The list is cleared before the request goes out, so the first page of the new query
            // replaces the old items instead of being appended to them.
            adapter.getList().clear();
            adapter.notifyDataSetChanged();
            adapter.getFooterView().findViewById(R.id.more_progressbar).
                    setVisibility(View.INVISIBLE);
            adapter.getFooterView().findViewById(R.id.more_text).
                    setVisibility(View.VISIBLE);
            showProgressDialog(R.string.loading);
            offset = 1;
        }
        if (position == 2) {
            adapter.getFooterView().findViewById(R.id.more_progressbar).
                    setVisibility(View.VISIBLE);
            adapter.getFooterView().findViewById(R.id.more_text).
                    setVisibility(View.INVISIBLE);
            // The page is advanced before the request is sent. The response handler steps it back
            // if the page comes back empty or fails, so the next scroll asks for the same page
            // again.
            offset++;
        }
        getGoodsListAll(position);
    }

    private void getGoodsListAll(final int position) {
        try {
            // This is set before the request is built. The catch block resets it so a JSON build
            // error cannot block every later load.
            isLoading = true;
            final int seq = ++requestSeq;
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("goodAction", "get_goods_list_all");
            jsonObject.put("seller_id", userEntity.getSeller_id());
            jsonObject.put("sort", sort);
            jsonObject.put("offset", offset);
            // Pages hold 10 rows. With offset 3 the server is asked for rows 21 to 30.
            jsonObject.put("rows", 10);
            // Only one source key is sent, in this order of precedence: brand_id, then vendor_id,
            // then goods_id. If none is set, the name from the intent is sent as a free keyword.
            if (!TextUtils.isEmpty(brand_id)) {
                jsonObject.put("brand_id", brand_id);
            } else if (!TextUtils.isEmpty(vendor_id)) {
                jsonObject.put("vendor_id", vendor_id);
            } else if (!TextUtils.isEmpty(goods_id)) {
                jsonObject.put("goods_id", goods_id);
            } else {
                jsonObject.put("keyword", name);
            }
            jsonObject.put("search_type", search_type);
            // Only filters committed by the confirm button (entity.checked) are sent. Pending
            // ticks that live only in selectMap are not.
            if (filterList != null && filterList.size() > 0) {
                StringBuffer stringBuffer = new StringBuffer();
                for (FilterEntity entity : filterList) {
                    if (entity.checked) {
                        stringBuffer.append(entity.Id).append(",");
                    }
                }
                if (stringBuffer.length() > 0) {
                    // The trailing comma is dropped. Checked ids 3 and 5 build "3,5," and are sent
                    // as "3,5". When nothing is checked, screen_id is left out entirely.
                    jsonObject.put("screen_id", stringBuffer.replace(stringBuffer.length() - 1, stringBuffer.length(), "").toString());
                }
            }
            // Prices are sent as the trimmed text from the filter inputs. Empty values are
            // omitted.
            if (!TextUtils.isEmpty(min_price)) {
                jsonObject.put("min_price", min_price);
            }
            if (!TextUtils.isEmpty(max_price)) {
                jsonObject.put("max_price", max_price);
            }

            new AsyncHttpUtils().request2(jsonObject.toString(), ApiConstants.GOODS_SERVICE, ApiConstants.API_PATH, new AsyncHttpUtils.OnResponseListener() {
                @Override
                public void onResponse(int i, String result, Throwable throwable) {
                    // A response from a request that a later refresh replaced is dropped.
                    if (seq != requestSeq) {
                        return;
                    }
                    // The loading flag is cleared on every current response, success or not, so later
                    // loads are never blocked.
                    isLoading = false;
                    if (position == 0) {
                        hideProgressDialog();
                    }
                    if (position == 1) {
                        hideProgressDialog();
                        mPtrFrame.refreshComplete();
                    }
                    // Page loads swap the footer spinner back to its text, undoing what
                    // loadListData showed for mode 2.
                    if (position == 2) {
                        adapter.getFooterView().findViewById(R.id.more_progressbar).
                                setVisibility(View.INVISIBLE);
                        adapter.getFooterView().findViewById(R.id.more_text).
                                setVisibility(View.VISIBLE);
                    }
                    GoodsResponse goodsResponse = JsonUtils.fromJson(result, GoodsResponse.class);
                    if (goodsResponse != null && !TextUtils.isEmpty(goodsResponse.Code) && goodsResponse.Code.equals("0000")) {
                        // An empty page is not treated as an error. The list is left as it is, and
                        // only a page load steps offset back.
                        if (goodsResponse == null || goodsResponse.Data == null || goodsResponse.Data.size() == 0) {
                            if (position == 2) offset--;
                        } else {
                            adapter.getList().addAll(goodsResponse.Data);
                            adapter.notifyDataSetChanged();
                        }
                    } else if (goodsResponse != null && !TextUtils.isEmpty(goodsResponse.Message)) {
                        // Both failure paths step offset back for page loads so the missed page is
                        // requested again. Modes 0 and 1 keep offset at 1.
                        if (position == 2) offset--;
                    } else {
                        if (position == 2) offset--;
                    }
                }
            });
        } catch (Exception e) {
            isLoading = false;
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the filter drawer first, then the sort popup, and only after that leaves the
        // activity.
        if (drawer.isDrawerOpen(Gravity.END)) {
            drawer.closeDrawer(Gravity.END);
        } else if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.actionbar_back:
                finish();
                break;
            case R.id.option_icon:
                change();
                break;
            case R.id.search_layout:
                // Search opens only when a product URL has been stored in preferences. Otherwise
                // the tap does nothing.
                String producturl = PrefsManager.getInstance().getPreferences().getString("produbasecturl", null);
                if (TextUtils.isEmpty(producturl)) {
                    return;
                }
                startActivity(new Intent(this, SearchActivity.class).putExtra("UserEntity", userEntity)
                        .putExtra("producturl", producturl));
                break;
            case R.id.header_complex:
                // Tapping the complex tab while it is already active opens the sort popup instead
                // of resetting the sort. A second tap while the popup is showing is ignored.
                if ((boolean) header_complex.getTag()) {
                    if (popupWindow != null && popupWindow.isShowing()) {
                        return;
                    }
                    popupWindow = new SelectSortPopupWindow(this, (Integer) header_complex_txt.getTag());
                    ((SelectSortPopupWindow) popupWindow).setOnSelectListener(new SelectSortPopupWindow.OnSelectListener() {
                        @Override
                        public void onSelect(int pos) {
                            header_complex_txt.setTag(pos);
                            switch (pos) {
                                case 0:
                                    // Popup index 0 maps to sort 0, index 1 to sort 7 and index 2
                                    // to sort 8. The index is kept on the label's tag so the popup
                                    // opens with it selected.
                                    sort = 0;
                                    header_complex_txt.setText(R.string.goods_list_head_complex);
                                    break;
                                case 1:
                                    sort = 7;
                                    header_complex_txt.setText(R.string.goods_list_head_new);
                                    break;
                                case 2:
                                    sort = 8;
                                    header_complex_txt.setText(R.string.goods_list_head_special);
                                    break;
                                default:
                                    break;
                            }
                            loadListData(1);
                        }
                    });
                    popupWindow.showAsDropDown(findViewById(R.id.header));
                    return;
                }
                header_complex.setBackgroundResource(R.drawable.dot_red);
                header_complex_txt.setTextColor(getResources().getColor(R.color.orange_red));
                header_complex_icon.setImageResource(R.drawable.ico_all_pressed);
                header_sales.setBackgroundResource(R.drawable.dot_white);
                header_sales_txt.setTextColor(getResources().getColor(R.color.black_custom4));
                header_price.setBackgroundResource(R.drawable.dot_white);
                header_price_txt.setTextColor(getResources().getColor(R.color.black_custom4));
                header_price_icon.setImageResource(R.drawable.ico_up_down_normal);
                header_complex.setTag(true);
                header_sales.setTag(false);
                header_price.setTag(false);
                header_complex_txt.setTag(0);
                header_complex_txt.setText(R.string.goods_list_head_complex);
                sort = 0;

                loadListData(1);
                break;
            case R.id.header_sales:
                if ((boolean) header_sales.getTag()) {
                    return;
                }
                header_complex.setBackgroundResource(R.drawable.dot_white);
                header_complex_txt.setText(R.string.goods_list_head_complex);
                header_complex_txt.setTextColor(getResources().getColor(R.color.black_custom4));
                header_complex_icon.setImageResource(R.drawable.ico_all_normal);
                header_sales.setBackgroundResource(R.drawable.dot_red);
                header_sales_txt.setTextColor(getResources().getColor(R.color.orange_red));
                header_price.setBackgroundResource(R.drawable.dot_white);
                header_price_txt.setTextColor(getResources().getColor(R.color.black_custom4));
                header_price_icon.setImageResource(R.drawable.ico_up_down_normal);
                header_complex.setTag(false);
                header_sales.setTag(true);
                header_price.setTag(false);
                sort = 1;

                loadListData(1);
                break;
            case R.id.header_price:
                // Tapping the price tab while it is active flips the direction. The icon tag true
                // means sort 4 is current, so the tap switches to 3, and the other way round.
                if ((boolean) header_price.getTag()) {
                    if ((boolean) header_price_icon.getTag()) {
                        header_price_icon.setImageResource(R.drawable.ico_down_pressed);
                        header_price_icon.setTag(false);
                        sort = 3;

                        loadListData(1);
                    } else {
                        header_price_icon.setImageResource(R.drawable.ico_up_pressed);
                        header_price_icon.setTag(true);
                        sort = 4;

                        loadListData(1);
                    }
                    return;
                }
                header_complex.setBackgroundResource(R.drawable.dot_white);
                header_complex_txt.setText(R.string.goods_list_head_complex);
                header_complex_txt.setTextColor(getResources().getColor(R.color.black_custom4));
                header_complex_icon.setImageResource(R.drawable.ico_all_normal);
                header_sales.setBackgroundResource(R.drawable.dot_white);
                header_sales_txt.setTextColor(getResources().getColor(R.color.black_custom4));
                header_price.setBackgroundResource(R.drawable.dot_red);
                header_price_txt.setTextColor(getResources().getColor(R.color.orange_red));
                header_price_icon.setImageResource(R.drawable.ico_up_pressed);
                header_complex.setTag(false);
                header_sales.setTag(false);
                header_price.setTag(true);
                // A fresh price selection always starts at sort 4 with the icon tag set to true,
                // so the next tap turns it to 3.
                header_price_icon.setTag(true);
                sort = 4;

                loadListData(1);
                break;
            case R.id.header_filter:
                if (!drawer.isDrawerOpen(Gravity.END)) {
                    drawer.openDrawer(Gravity.END);
                }
                break;
            case R.id.filter_close:
                if (drawer.isDrawerOpen(Gravity.END)) {
                    drawer.closeDrawer(Gravity.END);
                }
                break;
            case R.id.reset:
                filter_min.setText(null);
                filter_max.setText(null);
                // Reset clears the inputs, the pending ticks and the boxes. The committed filters
                // and prices stay in use until confirm is pressed.
                for (int i = 0; filterList != null && i < filterList.size(); i++) {
                    selectMap.put(filterList.get(i).Id, false);
                    ((CheckBox) filter_grid.getChildAt(i)).setChecked(false);
                }
                break;
            case R.id.confirm:
                // Confirm commits the pending ticks and price text. The reload then sends them as
                // screen_id, min_price and max_price.
                for (int i = 0; filterList != null && i < filterList.size(); i++) {
                    filterList.get(i).checked = false;
                    filterList.get(i).checked = selectMap.get(filterList.get(i).Id);
                }

                min_price = filter_min.getText().toString().trim();
                max_price = filter_max.getText().toString().trim();

                if (drawer.isDrawerOpen(Gravity.END)) {
                    drawer.closeDrawer(Gravity.END);
                }
                loadListData(1);
                break;
            default:
                break;
        }
    }

    private void showFilterData() {
        filter_min.setText(min_price);
        filter_max.setText(max_price);
        filter_grid.removeAllViews();
        if (filterList == null) {
            return;
        }
        for (int i = 0; i < filterList.size(); i++) {
            final CheckBox textView = (CheckBox) LayoutInflater.from(this)
                    .inflate(R.layout.activity_goods_list_filter_grid_item, null);
            // The grid is 290dp wide with three columns. At density 2.0 this gives 580 px, so each
            // box is 193 px wide.
            int width = (int) (NetworkUtil.getScreenDensity() * 290.0F);
            GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams();
            layoutParams.width = width / 3;
            layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            layoutParams.setGravity(Gravity.CENTER);
            // Items fill from row 1, three per row, with row 0 left free. Item 4 goes to row 2,
            // column 1.
            layoutParams.rowSpec = GridLayout.spec(i / 3 + 1);
            layoutParams.columnSpec = GridLayout.spec(i % 3);
            textView.setLayoutParams(layoutParams);
            final FilterEntity entity = filterList.get(i);
            textView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    selectMap.put(entity.Id, isChecked);
                }
            });
            // selectMap is reset to the committed state every time the grid is built, since
            // setChecked fires the listener only when the state changes.
            selectMap.put(entity.Id, entity.checked);
            textView.setChecked(entity.checked);
            textView.setText(entity.name);
            filter_grid.addView(textView);
        }
    }

    private void change() {
        boolean isGrid = !adapter.isGridMode();
        adapter.setGridMode(isGrid);
        if (isGrid) {
            ((ImageView) findViewById(R.id.option_icon)).setImageResource(R.drawable.icon_list);
            mRecyclerView.setLayoutManager(mGridLayoutManager);
        } else {
            ((ImageView) findViewById(R.id.option_icon)).setImageResource(R.drawable.icon_net);
            mRecyclerView.setLayoutManager(mLinearLayoutManager);
        }
        // The adapter is set again so existing view holders are dropped and rebuilt for the new
        // mode. The scroll then goes back to the item that was first on screen.
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.scrollToPosition(firstVisibleItem);
    }
}
