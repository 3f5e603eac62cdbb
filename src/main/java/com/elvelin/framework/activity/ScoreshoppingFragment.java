package com.elvelin.framework.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.elvelin.framework.base.BaseFragment;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.pickshopping.entity.ShoppingClassifyEntity;
import com.elvelin.framework.pickshopping.util.ClassifyJsonUtil;
import com.elvelin.framework.util.NetworkUtil;
import com.elvelin.framework.util.PrefsManager;
import com.elvelin.framework.util.UserUtils;
import com.elvelin.framework.util.HttpClient2;
import com.example.android.common.view.SlidingTabLayout;
import com.selberix.asdsellerapk.MaisidiApplication;
import com.selberix.asdsellerapk.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ScoreshoppingFragment extends BaseFragment {

    public TabPagerAdapter tabAdapter;
    private static ViewPager viewPager;
    View rootView;
    static List<ShoppingClassifyEntity> categories;

    int priceSortState = 0;
    int defaultSortState = 0;
    int sortType = 0; //此处默认0代表的是默认的排序
    UserEntity user;
    private SlidingTabLayout slidingTabs;
    ImageView switchButton;
    LinearLayout comprehensiveLayout, rankComprehensiveLayout, priceLayout, profitLayout, salesLayout;
    TextView comprehensiveText, priceText, profitText, salesText;
    static String currentParentId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        user = UserUtils.getUser();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across view re-creation, so the same tree and its listeners
        // are reused instead of rebuilt.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.new_pickshopping, null);
        }
        // A View can have only one parent, so the kept root must be detached from its previous
        // container before it is returned again.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        // Tab widgets are not built here; they wait for ACTION_GET_SCORE_DATA, which loads
        // categories and then calls initViews.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.selberix.asdsellerapk.ACTION_TOURIST_LOGIN");
        intentFilter.addAction("com.selberix.asdsellerapk.ACTION_GET_SCORE_DATA");
        getActivity().registerReceiver(userReceiver, intentFilter);
        return rootView;
    }

    /**
     * Builds the action bar, tabs and sort bar from the static categories list. It runs only after
     * a successful parse, so categories is non-null here; an empty list fails at get(0).
     */
    private void initViews(final View root) {
        root.findViewById(R.id.actionbar_view).setBackgroundColor(getResources().getColor(R.color.material_deep_orange_A400));
        root.findViewById(R.id.actionbar_back).setVisibility(View.VISIBLE);
        ((ImageView) root.findViewById(R.id.actionbar_back)).setImageResource(R.drawable.multi_select20150714);
        ((TextView) root.findViewById(R.id.actionbar_title)).setText(R.string.main_info);
        root.findViewById(R.id.option_icon).setVisibility(View.VISIBLE);
        root.findViewById(R.id.option_text).setVisibility(View.GONE);
        ((TextView) root.findViewById(R.id.option_text)).setText("");
        ((ImageView) root.findViewById(R.id.option_icon)).setImageResource(R.drawable.ico_search);
        root.findViewById(R.id.actionbar_check).setVisibility(View.GONE);
        root.findViewById(R.id.actionbar_check_text).setVisibility(View.GONE);
        root.findViewById(R.id.option_text).setVisibility(View.GONE);
        root.findViewById(R.id.option_text_left).setVisibility(View.GONE);
        root.findViewById(R.id.actionbar_back).setVisibility(View.VISIBLE);
        root.findViewById(R.id.option_icon).setVisibility(View.VISIBLE);
        ((TextView) root.findViewById(R.id.option_text)).setText("");
        ((TextView) root.findViewById(R.id.option_text_left)).setText("");
        switchButton = (ImageView) root.findViewById(R.id.sliding_tabs_imgBtn);
        switchButton.setVisibility(View.VISIBLE);
        switchButton.setImageResource(R.drawable.iconfont_liebiao);
        comprehensiveLayout = (LinearLayout) root.findViewById(R.id.new_pickshopping_comprehensive_name_ll);
        rankComprehensiveLayout = (LinearLayout) root.findViewById(R.id.pickshopping_rank_item_comprehensive_name_ll);
        priceLayout = (LinearLayout) root.findViewById(R.id.pickshopping_rank_item_price_name_ll);
        profitLayout = (LinearLayout) root.findViewById(R.id.pickshopping_rank_item_profit_name_ll);
        salesLayout = (LinearLayout) root.findViewById(R.id.pickshopping_rank_item_sales_name_ll);
        comprehensiveText = (TextView) root.findViewById(R.id.pickshopping_rank_item_comprehensive_name);
        priceText = (TextView) root.findViewById(R.id.pickshopping_rank_item_price_name);
        profitText = (TextView) root.findViewById(R.id.pickshopping_rank_item_profit_name);
        salesText = (TextView) root.findViewById(R.id.pickshopping_rank_item_sales_name);
        slidingTabs = (SlidingTabLayout) root.findViewById(R.id.sliding_tabs);
        slidingTabs.setClipChildren(false);
        slidingTabs.setClipToPadding(false);
        // Reserves 48dp at the right end of the tab strip, for example 144px at density 3.0.
        // Clipping is off so content may still draw into that padding.
        slidingTabs.setPadding(0, 0, (int) (48 * NetworkUtil.getDensity()), 0);
        viewPager = (ViewPager) root.findViewById(R.id.pager);
        // Keeps every category page alive, so switching tabs never recreates a page or loses its
        // state.
        viewPager.setOffscreenPageLimit(categories.size());
        tabAdapter = new TabPagerAdapter((AppCompatActivity) this.getActivity(), viewPager);
        // An empty first name aborts setup before any tab is added and before pickReceiver is
        // registered.
        String title = categories.get(0).getName();
        if (TextUtils.isEmpty(title)) {
            showToast("数据错误");
            return;
        }
        Bundle bundle = new Bundle();
        // The first category gets the "all" page; every later category gets a single-category page
        // with its own id as "parentid".
        currentParentId = categories.get(0).getId();
        bundle.putCharSequence("parentid", currentParentId);
        tabAdapter.addTab(title, ScoreShopAllFragment.class, bundle, 0);
        // Index 0 is already added above. An empty name stops the loop, leaving only the tabs
        // added so far and no receiver registration.
        for (int i = 0; i < categories.size(); i++) {
            if (i == 0) continue;
            String temp = categories.get(i).getName();
            if (TextUtils.isEmpty(temp)) {
                showToast("数据错误");
                return;
            }
            Bundle b = new Bundle();
            b.putCharSequence("parentid", categories.get(i).getId());
            tabAdapter.addTab(temp, ScoreShopSingleFragment.class, b, i);
        }
        // Action names carry the category id as a suffix, so each page's broadcasts reach only the
        // handlers for that id. For example, id "12" gives "...SELECTABLE_MAIN12".
        IntentFilter intentFilter = new IntentFilter();
        for (int i = 0; i < categories.size(); i++) {
            String id = categories.get(i).getId();
            intentFilter.addAction("com.selberix.asdsellerapk.ACTION_PICKSHOPPING_SELECTABLE_MAIN" + id);
            intentFilter.addAction("com.selberix.asdsellerapk.ACTION_PICKSHOPPING_OPTION_TEXT_FALSE" + id);
            intentFilter.addAction("com.selberix.asdsellerapk.ACTION_PICKSHOPPING_OPTION_TEXT_TRUE" + id);
            intentFilter.addAction("com.selberix.asdsellerapk.ACTION_PICKSHOPPING_SELECTABLE" + id);
        }
        // The filter is built from the same list that pickReceiver loops over, so the two must
        // stay in step.
        getActivity().registerReceiver(pickReceiver, intentFilter);
        slidingTabs.setViewPager(viewPager);
        viewPager.setCurrentItem(0);
        slidingTabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            // The order matters here. The page being left is switched back to list mode under its
            // old id, and only then is currentParentId moved to the new page.
            @Override
            public void onPageSelected(int position) {
                switchLayoutMode(false, currentParentId);
                currentParentId = categories.get(position).getId();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        slidingTabs.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {

            @Override
            public int getIndicatorColor(int position) {
                // Every tab uses the same indicator colour.
                return Color.RED;
            }

            @Override
            public int getDividerColor(int position) {
                // A transparent divider colour draws no dividers.
                return Color.TRANSPARENT;
            }

        });

        root.findViewById(R.id.actionbar_back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back icon is reused as the entry into multi-select mode for the current
                // category.
                getActivity().sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_PICKSHOPPING_SELECTABLE_MAIN" + getCurrentCategoryId()).putExtra("selectable", true));
            }
        });
        ((CheckBox) root.findViewById(R.id.actionbar_check)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checkbox state is read at click time, after the toggle, so it reflects the
                // new value.
                boolean selectAll = ((CheckBox) root.findViewById(R.id.actionbar_check)).isChecked();
                getActivity().sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_PICKSHOPPING_ACTIONBAR_CHECK" + getCurrentCategoryId()).putExtra("selectAll", selectAll));
            }
        });
        root.findViewById(R.id.option_icon).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_SCORE_SEARCH"));
            }
        });
        root.findViewById(R.id.option_text).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean checked = ((CheckBox) root.findViewById(R.id.actionbar_check)).isChecked();
                getActivity().sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_PICKSHOPPING_OPTION_TEXT" + getCurrentCategoryId()).putExtra("isChecked", checked));
            }
        });
        root.findViewById(R.id.option_text_left).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_PICKSHOPPING_OPTION_TEXT_LEFT" + getCurrentCategoryId()).putExtra("selectable", false));
            }
        });
        // A null tag means no mode has been set yet, which counts as list mode; each click flips
        // the boolean tag.
        switchButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String id = getCurrentCategoryId();
                switchLayoutMode(switchButton.getTag() == null || !(boolean) switchButton.getTag(), id);
            }
        });

        rankComprehensiveLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                comprehensiveText.setTextColor(getActivity().getResources().getColor(R.color.orange_red));
                priceText.setTextColor(getActivity().getResources().getColor(R.color.order_item_textSize));
                profitText.setTextColor(getActivity().getResources().getColor(R.color.order_item_textSize));
                salesText.setTextColor(getActivity().getResources().getColor(R.color.order_item_textSize));
                ((ImageView) root.findViewById(R.id.pickshopping_rank_item_price_name_img)).setImageResource(R.drawable.price1);
                // Sort codes sent with ACTION_PICKSHOPPING_CURRENT_SORT: 0 is default, 1 is sales,
                // 3 and 4 are the two price directions, and 5 is profit. Unlike the grid/list
                // switch, this action has no category suffix.
                sortType = 0;
                getActivity().sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_PICKSHOPPING_CURRENT_SORT").putExtra("sort", sortType));
            }
        });
        priceLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                comprehensiveText.setTextColor(getActivity().getResources().getColor(R.color.order_item_textSize));
                priceText.setTextColor(getActivity().getResources().getColor(R.color.orange_red));
                profitText.setTextColor(getActivity().getResources().getColor(R.color.order_item_textSize));
                salesText.setTextColor(getActivity().getResources().getColor(R.color.order_item_textSize));
                // Each price click alternates between directions. The first click sends 3 with
                // price3, the next sends 4 with price2, then back to 3. Other sort buttons reset
                // the icon to price1 but leave priceSortState as it is.
                switch (priceSortState) {
                    case 0:
                        priceSortState = 1;
                        ((ImageView) root.findViewById(R.id.pickshopping_rank_item_price_name_img)).setImageResource(R.drawable.price3);
                        sortType = 3;
                        getActivity().sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_PICKSHOPPING_CURRENT_SORT").putExtra("sort", sortType));
                        break;
                    case 1:
                        priceSortState = 0;
                        ((ImageView) root.findViewById(R.id.pickshopping_rank_item_price_name_img)).setImageResource(R.drawable.price2);
                        sortType = 4;
                        getActivity().sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_PICKSHOPPING_CURRENT_SORT").putExtra("sort", sortType));
                        break;
                }
            }
        });
        profitLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                sortType = 5;
                comprehensiveText.setTextColor(getActivity().getResources().getColor(R.color.order_item_textSize));
                priceText.setTextColor(getActivity().getResources().getColor(R.color.order_item_textSize));
                profitText.setTextColor(getActivity().getResources().getColor(R.color.orange_red));
                salesText.setTextColor(getActivity().getResources().getColor(R.color.order_item_textSize));
                ((ImageView) root.findViewById(R.id.pickshopping_rank_item_price_name_img)).setImageResource(R.drawable.price1);
                getActivity().sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_PICKSHOPPING_CURRENT_SORT").putExtra("sort", sortType));
            }
        });
        salesLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                comprehensiveText.setTextColor(getActivity().getResources().getColor(R.color.order_item_textSize));
                priceText.setTextColor(getActivity().getResources().getColor(R.color.order_item_textSize));
                profitText.setTextColor(getActivity().getResources().getColor(R.color.order_item_textSize));
                salesText.setTextColor(getActivity().getResources().getColor(R.color.orange_red));
                ((ImageView) root.findViewById(R.id.pickshopping_rank_item_price_name_img)).setImageResource(R.drawable.price1);
                sortType = 1;
                getActivity().sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_PICKSHOPPING_CURRENT_SORT").putExtra("sort", sortType));
            }
        });
    }

    /**
     * The tag stores the current mode so the switch button can toggle it. The broadcast is
     * addressed to one category by suffixing its id.
     */
    private void switchLayoutMode(boolean isGrid, String id) {
        switchButton.setTag(isGrid);
        switchButton.setImageResource(isGrid ? R.drawable.iconfont_qiehuan : R.drawable.iconfont_liebiao);
        getActivity().sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_SCORE_SWITCH" + id).putExtra("isGrid", isGrid));
    }

    /**
     * 有局部改变ActionBar的属性时更新ActionBar
     */
    private void updateActionBar(boolean selectable) {
        getView().findViewById(R.id.actionbar_back).setVisibility(selectable ? View.GONE : View.VISIBLE);
        getView().findViewById(R.id.option_icon).setVisibility(selectable ? View.GONE : View.VISIBLE);
        getView().findViewById(R.id.actionbar_check).setVisibility(selectable ? View.VISIBLE : View.GONE);
        getView().findViewById(R.id.actionbar_check_text).setVisibility(selectable ? View.VISIBLE : View.GONE);
        getView().findViewById(R.id.option_text).setVisibility(selectable ? View.VISIBLE : View.GONE);
        getView().findViewById(R.id.option_text_left).setVisibility(!selectable ? View.GONE : View.VISIBLE);
        ((TextView) getView().findViewById(R.id.actionbar_check_text)).setText(selectable ? getString(R.string.selectall) : "");
        ((TextView) getView().findViewById(R.id.option_text)).setText(selectable ? getString(R.string.pickshopping_addshop) : "");
        ((TextView) getView().findViewById(R.id.option_text_left)).setText(selectable ? getString(R.string.cancel) : "");
    }

    /**
     * Static so pages can ask which category is showing. Before categories load, it falls back to
     * currentParentId, and an empty or null id becomes "0".
     */
    public static String getCurrentCategoryId() {
        String id = categories == null ? currentParentId : categories.get(viewPager.getCurrentItem()).getId();
        return TextUtils.isEmpty(id) ? "0" : id;
    }

    private BroadcastReceiver userReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null)
                return;
            // Refreshes the cached user so later category requests use the logged-in seller id.
            if (intent.getAction().equals("com.selberix.asdsellerapk.ACTION_TOURIST_LOGIN")) {
                user = UserUtils.getUser();
            }
            // Each broadcast starts a new load. A successful load replaces categories and runs
            // initViews again.
            if (intent.getAction().equals("com.selberix.asdsellerapk.ACTION_GET_SCORE_DATA")) {
                new CategoryLoadTask().execute();
            }
        }
    };

    private BroadcastReceiver pickReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null)
                return;
            // An action matches at most one category id. CURRENT_TAB only updates currentParentId
            // and leaves the action bar unchanged.
            for (int i = 0; i < categories.size(); i++) {
                String id = categories.get(i).getId();
                if (intent.getAction().equals("com.selberix.asdsellerapk.ACTION_PICKSHOPPING_SELECTABLE_MAIN" + id))
                    updateActionBar(intent.getBooleanExtra("selectable", false));
                if (intent.getAction().equals("com.selberix.asdsellerapk.ACTION_PICKSHOPPING_OPTION_TEXT_FALSE" + id))
                    rootView.findViewById(R.id.option_text).setEnabled(false);
                if (intent.getAction().equals("com.selberix.asdsellerapk.ACTION_PICKSHOPPING_OPTION_TEXT_TRUE" + id))
                    rootView.findViewById(R.id.option_text).setEnabled(true);
                if (intent.getAction().equals("com.selberix.asdsellerapk.ACTION_PICKSHOPPING_SELECTABLE" + id))
                    updateActionBar(intent.getBooleanExtra("selectable", false));
                if (intent.getAction().equals("com.selberix.asdsellerapk.ACTION_PICKSHOPPING_CURRENT_TAB" + id)) {
                    currentParentId = intent.getStringExtra("parentid");
                }
            }
        }
    };

    @Override
    public void onDestroyView() {
        // userReceiver is registered on every onCreateView, so each view releases its own.
        try {
            getActivity().unregisterReceiver(userReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Unregistering a receiver that was never registered throws. pickReceiver is registered
        // only after initViews succeeds, hence the catch.
        try {
            getActivity().unregisterReceiver(pickReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * Pages are created lazily from TabEntry descriptions and cached in their entry, so getItem
     * returns the same instance for a position.
     */
    class TabPagerAdapter extends FragmentPagerAdapter {
        private Context context;
        private ViewPager pager;
        private List<String> titles = new ArrayList<>();
        private List<TabEntry> fragmentEntries = new ArrayList<>();

        public TabPagerAdapter(AppCompatActivity context, ViewPager pager) {
            super(getChildFragmentManager());
            this.context = context;
            this.pager = pager;
            this.pager.setAdapter(this);
        }

        /**
         * Titles are appended but entries are inserted at index. They line up only when tabs are
         * added in index order, as initViews does.
         */
        public void addTab(String title, Class<?> clazz, Bundle args, int index) {
            titles.add(title);
            TabEntry entry = new TabEntry(clazz, args);
            fragmentEntries.add(index, entry);
            // Tells the pager the page count changed so new tabs appear.
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return fragmentEntries.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            TabEntry entry = fragmentEntries.get(position);
            // Fragment.instantiate attaches the Bundle as the page's arguments, which is how each
            // page receives its "parentid".
            if (entry.fragment == null)
                entry.fragment = Fragment.instantiate(context, entry.clazz.getName(), entry.arguments);
            return entry.fragment;
        }

        class TabEntry {
            private Class<?> clazz;
            private Bundle arguments;
            private Fragment fragment;

            TabEntry(Class<?> clazz, Bundle arguments) {
                this.clazz = clazz;
                this.arguments = arguments;
            }
        }
    }

    public class CategoryLoadTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... voids) {
            return requestCategories(voids);
        }

        @Override
        protected void onPostExecute(String s) {
            handleResult(s);
        }

        /**
         * Returns null when offline or when the request throws; parseCategories then shows "数据为空".
         * Only Wi-Fi and 2G are checked as connected.
         */
        protected String requestCategories(String... voids) {
            String result = null;
            try {
                final boolean isWifiConnected = NetworkUtil.isWifiConnected();
                final boolean is2GConnected = NetworkUtil.is2GConnected();
                if (!isWifiConnected && !is2GConnected) {
                    showToast("亲，没网络哦");
                } else {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("goodAction", "get_category");
                    // seller_id comes from the user captured in onCreate or refreshed on
                    // ACTION_TOURIST_LOGIN.
                    jsonObject.put("seller_id", user.getSeller_id());
                    jsonObject.put("is_choose", 47);
                    String postData = jsonObject.toString();
                    HttpClient2 httpClient = new HttpClient2();
                    result = httpClient.post(postData, ApiConstants.GOODS_SERVICE_PATH, ApiConstants.GOODS_SERVICE_HOST);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return result;
        }

        protected void handleResult(String result) {
            try {
                parseCategories(result);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Expects {"Message": ..., "Data": "[{id,name},...]"}; only a Message of "成功" builds the tabs.
     * Any parse error is logged and leaves the previous views in place.
     */
    private void parseCategories(String data) {
        try {
            if (data == null) {
                showToast("数据为空");
                return;
            }
            // The reply is parsed into a new list, and categories is replaced only once every
            // item parsed. A refused reply, an empty Data or a malformed item leaves the tabs'
            // categories as they were.
            List<ShoppingClassifyEntity> parsed = new ArrayList<ShoppingClassifyEntity>();
            JSONObject jsonObject = new JSONObject(data);
            if (jsonObject.has("Message") && jsonObject.getString("Message").equals("成功")) {
                String Data = jsonObject.getString("Data");
                // A "null" string or empty Data means no categories. The notice is posted through
                // the application handler and the views are not rebuilt.
                if (Data.isEmpty() || "".equals(Data) || "null".equals(Data)) {
                    MaisidiApplication myApp = MaisidiApplication.getInstance();
                    Message obtainMessage = myApp.handler.obtainMessage(0, "没有数据");
                    obtainMessage.sendToTarget();
                    return;
                }
                JSONArray orders = new JSONArray(Data);
                for (int i = 0, length = orders.length(); i < length; i++) {
                    JSONObject order = orders.getJSONObject(i);
                    ShoppingClassifyEntity shoppingClassifyEntity = new ShoppingClassifyEntity();
                    // getString throws if id or name is missing, which abandons the whole parse.
                    String categoryId = order.getString("id");
                    String categoryName = order.getString("name");
                    shoppingClassifyEntity.setId(categoryId);
                    shoppingClassifyEntity.setName(categoryName);
                    parsed.add(shoppingClassifyEntity);
                }
                categories = parsed;

                // The parsed list is also stored as JSON under "list" in preferences.
                String model = ClassifyJsonUtil.toJson(categories);
                PrefsManager.getInstance().putString("list", model);

                initViews(rootView);

            } else if (jsonObject.has("Message") && jsonObject.getString("Message").equals("数据错误")) {
                showToast(jsonObject.getString("Message"));
            } else {
                showToast(jsonObject.getString("Message"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
