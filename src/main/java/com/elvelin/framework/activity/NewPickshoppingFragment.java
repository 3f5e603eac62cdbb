package com.elvelin.framework.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.elvelin.framework.base.BaseFragment;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.myshop.util.LoadingDialogUtil;
import com.elvelin.framework.pickshopping.entity.ShoppingClassifyEntity;
import com.elvelin.framework.pickshopping.util.ClassifyJsonUtil;
import com.elvelin.framework.util.HttpClient2;
import com.elvelin.framework.util.NetworkUtil;
import com.elvelin.framework.util.PrefsManager;
import com.elvelin.framework.util.UserUtils;
import com.example.android.common.view.SlidingTabLayout;
import com.selberix.asdsellerapk.MaisidiApplication;
import com.selberix.asdsellerapk.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewPickshoppingFragment extends BaseFragment {
    UserEntity user;
    ImageView filterButton;
    LinearLayout comprehensiveLayout;
    LinearLayout comprehensiveItemLayout, priceLayout, profitLayout, salesLayout;
    TextView comprehensiveText, priceText, profitText, salesText;
    int priceOrder = 0;
    int sortType;
    int dropdownExpanded = 0; // 0未展开 1展开
    static List<ShoppingClassifyEntity> classifyList;
    static String currentParentId;
    View rootView;
    private SlidingTabLayout tabLayout;
    private static ViewPager viewPager;
    public NewPickshoppingFragment.TabPagerAdapter pagerAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        user = UserUtils.getUser();
        sortType = PrefsManager.getInstance().getPreferences().getInt("sort", 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated root is cached across view recreations. It is detached from any old parent
        // first, because a view can have only one parent.
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.new_pickshopping, null);
        }
        ViewGroup vg = (ViewGroup) rootView.getParent();
        if (null != vg)
            vg.removeView(rootView);
        // The receiver is registered again every time a view is created, even though rootView is
        // reused. onDestroyView unregisters it, which keeps the calls paired.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.selberix.asdsellerapk.ACTION_TOURIST_LOGIN");
        filter.addAction("com.selberix.asdsellerapk.ACTION_GET_PICK_DATA");
        getActivity().registerReceiver(actionReceiver, filter);
        return rootView;
    }

    private BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null)
                return;

            if (intent.getAction().equals("com.selberix.asdsellerapk.ACTION_TOURIST_LOGIN")) {
                user = UserUtils.getUser();
            }
            if (intent.getAction().equals("com.selberix.asdsellerapk.ACTION_GET_PICK_DATA")) {
                showProgressDialog(R.string.loading);
                // The task takes no arguments, so an empty String array is passed and then cast
                // back inside fetchCategories.
                new LoadCategoriesTask().execute(new String[0]);
            }
        }
    };

    private BroadcastReceiver pickshoppingReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null)
                return;

            // The action is matched against the id of every category, so each tab's page must
            // broadcast with its own category id appended.
            for (int i = 0; i < classifyList.size(); i++) {
                String clsssifyId = classifyList.get(i).getId();
                if (intent.getAction().equals("com.selberix.asdsellerapk.ACTION_PICKSHOPPING_SELECTABLE_MAIN" + clsssifyId))
                    setSelectableMode(intent.getBooleanExtra("selectable", false));
                if (intent.getAction().equals("com.selberix.asdsellerapk.ACTION_PICKSHOPPING_OPTION_TEXT_FALSE" + clsssifyId))
                    rootView.findViewById(R.id.option_text).setEnabled(false);
                if (intent.getAction().equals("com.selberix.asdsellerapk.ACTION_PICKSHOPPING_OPTION_TEXT_TRUE" + clsssifyId))
                    rootView.findViewById(R.id.option_text).setEnabled(true);
                if (intent.getAction().equals("com.selberix.asdsellerapk.ACTION_PICKSHOPPING_SELECTABLE" + clsssifyId))
                    setSelectableMode(intent.getBooleanExtra("selectable", false));
                if (intent.getAction().equals("com.selberix.asdsellerapk.ACTION_PICKSHOPPING_CURRENT_TAB" + clsssifyId)) {
                    currentParentId = intent.getStringExtra("parentid");
                }
            }
        }
    };

    private void initViews(View view) {
        filterButton = (ImageView) view.findViewById(R.id.sliding_tabs_imgBtn);
        filterButton.setVisibility(View.VISIBLE);
        comprehensiveLayout = (LinearLayout) view.findViewById(R.id.new_pickshopping_comprehensive_name_ll);
        comprehensiveItemLayout = (LinearLayout) view.findViewById(R.id.pickshopping_rank_item_comprehensive_name_ll);
        priceLayout = (LinearLayout) view.findViewById(R.id.pickshopping_rank_item_price_name_ll);
        profitLayout = (LinearLayout) view.findViewById(R.id.pickshopping_rank_item_profit_name_ll);
        salesLayout = (LinearLayout) view.findViewById(R.id.pickshopping_rank_item_sales_name_ll);
        comprehensiveText = (TextView) view.findViewById(R.id.pickshopping_rank_item_comprehensive_name);
        priceText = (TextView) view.findViewById(R.id.pickshopping_rank_item_price_name);
        profitText = (TextView) view.findViewById(R.id.pickshopping_rank_item_profit_name);
        salesText = (TextView) view.findViewById(R.id.pickshopping_rank_item_sales_name);
        tabLayout = (SlidingTabLayout) view.findViewById(R.id.sliding_tabs);
        tabLayout.setClipChildren(false);
        tabLayout.setClipToPadding(false);
        tabLayout.setPadding(0, 0, (int) (NetworkUtil.getDensity() * 48.0F), 0);
        viewPager = (ViewPager) view.findViewById(R.id.pager);
        // Every category page is kept alive off screen. For 6 categories the limit is 6, which
        // exceeds the 5 other pages, so no page is destroyed while swiping.
        viewPager.setOffscreenPageLimit(classifyList.size());
        pagerAdapter = new NewPickshoppingFragment.TabPagerAdapter((AppCompatActivity) getActivity(), viewPager);


        // 主营业务
        String classifyName1 = classifyList.get(0).getName();
        // A blank name ends setup right here. The pages already added stay in the adapter, but the
        // receiver, the tab binding and the click listeners below are never set.
        if (TextUtils.isEmpty(classifyName1)) {
            showToast("数据错误");
            return;
        }
        Bundle bundleA = new Bundle();
        bundleA.putInt("parentid", 0);
        pagerAdapter.addPage(classifyName1, MajorBusinessPickShoppingFragment.class, bundleA);
        // 其他
        for (int i = 0; i < classifyList.size(); i++) {
            if (i == 0)
                continue;
            String classifyName = classifyList.get(i).getName();
            if (TextUtils.isEmpty(classifyName)) {
                showToast("数据错误");
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putInt("parentid", i);
            pagerAdapter.addPage(classifyName, SubPickshoppingFragment.class, bundle);
        }

        // One action of each kind is registered per category id. For ids "7" and "9" the filter
        // holds 8 actions, such as "...SELECTABLE7" and "...SELECTABLE9". The CURRENT_TAB action
        // with an id suffix is not added, so that branch of the receiver never fires through this
        // filter.
        IntentFilter filter = new IntentFilter();
        for (int i = 0; i < classifyList.size(); i++) {
            String clsssifyId = classifyList.get(i).getId();
            filter.addAction("com.selberix.asdsellerapk.ACTION_PICKSHOPPING_SELECTABLE_MAIN" + clsssifyId);
            filter.addAction("com.selberix.asdsellerapk.ACTION_PICKSHOPPING_OPTION_TEXT_FALSE" + clsssifyId);
            filter.addAction("com.selberix.asdsellerapk.ACTION_PICKSHOPPING_OPTION_TEXT_TRUE" + clsssifyId);
            filter.addAction("com.selberix.asdsellerapk.ACTION_PICKSHOPPING_SELECTABLE" + clsssifyId);
        }
        getActivity().registerReceiver(pickshoppingReceiver, filter);
        // The tab strip is bound only after every page is added, so it builds one tab per entry in
        // the adapter.
        tabLayout.setViewPager(viewPager);
        viewPager.setCurrentItem(0);
        tabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The plain action, with no id suffix, carries the category id of the selected
                // page as "parentid".
                MaisidiApplication.getInstance().sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_PICKSHOPPING_CURRENT_TAB").putExtra("parentid", classifyList.get(position).getId()));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        tabLayout.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
            @Override
            public int getIndicatorColor(int position) {
                return Color.RED;
            }

            @Override
            public int getDividerColor(int position) {
                return Color.TRANSPARENT;
            }
        });


        // 综合下拉列表按钮
        filterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dropdownExpanded field is the only record of whether the list is open. The
                // value 0 opens the list and 1 closes it.
                switch (dropdownExpanded) {
                    // 展开
                    case 0:
                        dropdownExpanded = 1;
                        // 显示下拉列表
                        comprehensiveLayout.setVisibility(View.VISIBLE);
                        filterButton.setImageResource(R.drawable.p_up);
                        // Opening the list repaints the highlight from the saved sortType: 0
                        // combined, 1 sales, 3 and 4 price, 5 profit. No other value is handled,
                        // so the colors are left as they were.
                        switch (sortType) {
                            case 0:
                                // Every case except price resets priceOrder, so the next tap on
                                // price starts again at sortType 4.
                                priceOrder = 0;
                                comprehensiveText.setTextColor(getActivity().getResources().getColor(R.color.orange_red));
                                priceText.setTextColor(getActivity().getResources().getColor(R.color.order_item_textSize));
                                profitText.setTextColor(getActivity().getResources().getColor(R.color.order_item_textSize));
                                salesText.setTextColor(getActivity().getResources().getColor(R.color.order_item_textSize));
                                ((ImageView) rootView.findViewById(R.id.pickshopping_rank_item_price_name_img)).setImageResource(R.drawable.price1);
                                break;
                            case 1:
                                priceOrder = 0;
                                comprehensiveText.setTextColor(getActivity().getResources().getColor(R.color.order_item_textSize));
                                priceText.setTextColor(getActivity().getResources().getColor(R.color.order_item_textSize));
                                profitText.setTextColor(getActivity().getResources().getColor(R.color.order_item_textSize));
                                salesText.setTextColor(getActivity().getResources().getColor(R.color.orange_red));
                                ((ImageView) rootView.findViewById(R.id.pickshopping_rank_item_price_name_img)).setImageResource(R.drawable.price1);
                                break;
                            case 3:
                                comprehensiveText.setTextColor(getActivity().getResources().getColor(R.color.order_item_textSize));
                                priceText.setTextColor(getActivity().getResources().getColor(R.color.orange_red));
                                profitText.setTextColor(getActivity().getResources().getColor(R.color.order_item_textSize));
                                salesText.setTextColor(getActivity().getResources().getColor(R.color.order_item_textSize));
                                ((ImageView) rootView.findViewById(R.id.pickshopping_rank_item_price_name_img)).setImageResource(R.drawable.price3);
                                break;
                            case 4:
                                comprehensiveText.setTextColor(getActivity().getResources().getColor(R.color.order_item_textSize));
                                priceText.setTextColor(getActivity().getResources().getColor(R.color.orange_red));
                                profitText.setTextColor(getActivity().getResources().getColor(R.color.order_item_textSize));
                                salesText.setTextColor(getActivity().getResources().getColor(R.color.order_item_textSize));
                                ((ImageView) rootView.findViewById(R.id.pickshopping_rank_item_price_name_img)).setImageResource(R.drawable.price2);
                                break;
                            case 5:
                                priceOrder = 0;
                                comprehensiveText.setTextColor(getActivity().getResources().getColor(R.color.order_item_textSize));
                                priceText.setTextColor(getActivity().getResources().getColor(R.color.order_item_textSize));
                                profitText.setTextColor(getActivity().getResources().getColor(R.color.orange_red));
                                salesText.setTextColor(getActivity().getResources().getColor(R.color.order_item_textSize));
                                ((ImageView) rootView.findViewById(R.id.pickshopping_rank_item_price_name_img)).setImageResource(R.drawable.price1);
                                break;
                        }

                        break;
                    // 收起
                    case 1:
                        dropdownExpanded = 0;
                        // 隐藏下拉列表
                        comprehensiveLayout.setVisibility(View.GONE);
                        filterButton.setImageResource(R.drawable.p_down);
                        break;
                }
            }
        });

        // 综合
        comprehensiveItemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 颜色
                comprehensiveText.setTextColor(getActivity().getResources().getColor(R.color.orange_red));
                priceText.setTextColor(getActivity().getResources().getColor(R.color.order_item_textSize));
                profitText.setTextColor(getActivity().getResources().getColor(R.color.order_item_textSize));
                salesText.setTextColor(getActivity().getResources().getColor(R.color.order_item_textSize));
                ((ImageView) rootView.findViewById(R.id.pickshopping_rank_item_price_name_img)).setImageResource(R.drawable.price1);
                // 综合
                sortType = 0;
                PrefsManager.getInstance().putInt("sort", sortType);
                getActivity().sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_PICKSHOPPING_CURRENT_SORT").putExtra("sort", sortType));
            }
        });

        // 价格
        priceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                comprehensiveText.setTextColor(getActivity().getResources().getColor(R.color.order_item_textSize));
                priceText.setTextColor(getActivity().getResources().getColor(R.color.orange_red));
                profitText.setTextColor(getActivity().getResources().getColor(R.color.order_item_textSize));
                salesText.setTextColor(getActivity().getResources().getColor(R.color.order_item_textSize));

                // Price toggles on each tap: priceOrder 0 sends sortType 4 with icon price2, and
                // priceOrder 1 sends sortType 3 with icon price3.
                switch (priceOrder) {
                    case 0:
                        priceOrder = 1;
                        ((ImageView) rootView.findViewById(R.id.pickshopping_rank_item_price_name_img)).setImageResource(R.drawable.price2);
                        sortType = 4;
                        PrefsManager.getInstance().putInt("sort", sortType);
                        getActivity().sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_PICKSHOPPING_CURRENT_SORT").putExtra("sort", sortType));
                        break;
                    case 1:
                        priceOrder = 0;
                        ((ImageView) rootView.findViewById(R.id.pickshopping_rank_item_price_name_img)).setImageResource(R.drawable.price3);
                        sortType = 3;
                        PrefsManager.getInstance().putInt("sort", sortType);
                        getActivity().sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_PICKSHOPPING_CURRENT_SORT").putExtra("sort", sortType));
                        break;
                }
            }
        });

        // 利润
        profitLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                comprehensiveText.setTextColor(getActivity().getResources().getColor(R.color.order_item_textSize));
                priceText.setTextColor(getActivity().getResources().getColor(R.color.order_item_textSize));
                profitText.setTextColor(getActivity().getResources().getColor(R.color.orange_red));
                salesText.setTextColor(getActivity().getResources().getColor(R.color.order_item_textSize));
                ((ImageView) rootView.findViewById(R.id.pickshopping_rank_item_price_name_img)).setImageResource(R.drawable.price1);
                sortType = 5;
                PrefsManager.getInstance().putInt("sort", sortType);
                getActivity().sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_PICKSHOPPING_CURRENT_SORT").putExtra("sort", sortType));
            }
        });

        // 销量
        salesLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                comprehensiveText.setTextColor(getActivity().getResources().getColor(R.color.order_item_textSize));
                priceText.setTextColor(getActivity().getResources().getColor(R.color.order_item_textSize));
                profitText.setTextColor(getActivity().getResources().getColor(R.color.order_item_textSize));
                salesText.setTextColor(getActivity().getResources().getColor(R.color.orange_red));
                ((ImageView) rootView.findViewById(R.id.pickshopping_rank_item_price_name_img)).setImageResource(R.drawable.price1);
                sortType = 1;
                PrefsManager.getInstance().putInt("sort", sortType);
                getActivity().sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_PICKSHOPPING_CURRENT_SORT").putExtra("sort", sortType));
            }
        });
    }

    /**
     * Toggles the action bar between normal mode (back and option icons) and selection mode
     * (select all, add to shop and cancel). When selection mode is off, the texts are cleared.
     */
    private void setSelectableMode(boolean selectable) {
        getView().findViewById(R.id.actionbar_back).setVisibility(selectable ? View.GONE : View.VISIBLE);
        getView().findViewById(R.id.option_icon).setVisibility(selectable ? View.GONE : View.VISIBLE);
        getView().findViewById(R.id.actionbar_check).setVisibility(selectable ? View.VISIBLE : View.GONE);
        getView().findViewById(R.id.actionbar_check_text).setVisibility(selectable ? View.VISIBLE : View.GONE);
        getView().findViewById(R.id.option_text).setVisibility(selectable ? View.VISIBLE : View.GONE);
        getView().findViewById(R.id.option_text_left).setVisibility(selectable ? View.VISIBLE : View.GONE);
        ((TextView) getView().findViewById(R.id.actionbar_check_text)).setText(selectable ? getString(R.string.selectall) : "");
        ((TextView) getView().findViewById(R.id.option_text)).setText(selectable ? getString(R.string.pickshopping_addshop) : "");
        ((TextView) getView().findViewById(R.id.option_text_left)).setText(selectable ? getString(R.string.cancel) : "");
    }

    /**
     * The method is static, so it depends on the static classifyList and viewPager that initViews
     * last set. It falls back to the id from the last broadcast while the list is null or empty or
     * the pager is unset, and it returns "0" for an empty id.
     */
    public static String getCurrentParentId() {
        String parentid;
        if (classifyList == null || classifyList.isEmpty() || viewPager == null)
            parentid = currentParentId;
        else
            parentid = classifyList.get(viewPager.getCurrentItem()).getId();
        return TextUtils.isEmpty(parentid) ? "0" : parentid;
    }

    @Override
    public void onDestroyView() {
        try {
            // Either unregister call can throw if that receiver was never registered. This happens
            // to pickshoppingReceiver when the categories failed to load. The catch keeps that
            // from crashing teardown.
            getActivity().unregisterReceiver(actionReceiver);
            getActivity().unregisterReceiver(pickshoppingReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (rootView != null && rootView.findViewById(R.id.pager) == viewPager)
            viewPager = null;
        super.onDestroy();
    }

    public class LoadCategoriesTask extends AsyncTask {
        @Override
        protected Object doInBackground(Object[] params) {
            return fetchCategories((String[]) params);
        }

        @Override
        protected void onPostExecute(Object o) {
            String result = (String) o;
            onCategoriesLoaded((String) result);

        }

        /**
         * Returns null when there is no wifi or wap connection, or when the request fails.
         * handleCategoryResponse then shows "数据为空".
         */
        protected String fetchCategories(String... params) {
            String result_str = null;
            try {
                boolean isWIFI = NetworkUtil.isWifi();
                boolean isWAP = NetworkUtil.isWap();
                if (!isWIFI && !isWAP) {
                    showToast("亲，没网络哦");
                } else {
                    JSONObject jsonobject = new JSONObject();
                    jsonobject.put("goodAction", "get_category");
                    // user is read when onCreate runs and again on the tourist login broadcast. It
                    // must be set before this runs in the background.
                    jsonobject.put("seller_id", user.getSeller_id());
                    jsonobject.put("is_choose", 43);
                    String post_str = jsonobject.toString();
                    HttpClient2 httpClient2 = new HttpClient2();
                    result_str = httpClient2.post(post_str, ApiConstants.GOODS_PATH, ApiConstants.BASE_URL);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result_str;
        }

        protected void onCategoriesLoaded(String result_str) {
            try {
                handleCategoryResponse(result_str);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void handleCategoryResponse(String result_str) {
        hideProgressDialog();
        try {
            LoadingDialogUtil.dismiss();
            if (result_str == null) {
                showToast("数据为空");
                return;
            }
            // The static list is replaced before the response is checked. After an error message
            // or an empty Data field it stays empty, and getCurrentParentId then uses its fallback.
            classifyList = new ArrayList<ShoppingClassifyEntity>();
            JSONObject result = new JSONObject(result_str);
            if (result.has("Message") && result.getString("Message").equals("成功")) {
                String data = result.getString("Data");
                // The Data field may come back as an empty string or as the literal text "null".
                // Either case is reported through the application handler instead of a toast, and
                // no tabs are built.
                if (data.isEmpty() || "".equals(data) || "null".equals(data)) {
                    Handler handler = MaisidiApplication.getInstance().handler;
                    Message m = handler.obtainMessage(0, "没有数据");
                    m.sendToTarget();
                    return;
                }
                JSONArray dataarray = new JSONArray(data);
                for (int i = 0; i < dataarray.length(); i++) {
                    JSONObject jsonobject = dataarray.getJSONObject(i);
                    ShoppingClassifyEntity categoryBean = new ShoppingClassifyEntity();
                    categoryBean.setId(jsonobject.getString("id"));
                    categoryBean.setName(jsonobject.getString("name"));
                    classifyList.add(categoryBean);
                }
                String classifyString = ClassifyJsonUtil.toJson(classifyList);
                // The parsed list is also saved under the "list" preference as JSON, so other code
                // can read the categories without repeating this request.
                PrefsManager.getInstance().putString("list", classifyString);
                // Pages, receivers and listeners are wired only here, after the list is filled.
                // initViews reads classifyList for its size and for the tab names, and it throws
                // on an empty list.
                initViews(rootView);
            } else if (result.has("Message") && result.getString("Message").equals("数据错误")) {
                showToast(result.getString("Message"));
            } else {
                showToast(result.getString("Message"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pages are added in order, and the index of each one matches its index in classifyList.
     * getCurrentParentId and onPageSelected rely on that match.
     */
    class TabPagerAdapter extends FragmentStatePagerAdapter {
        private Context context;
        private List<String> titles = new ArrayList<>();
        private List<NewPickshoppingFragment.TabPagerAdapter.PageInfo> pages = new ArrayList<>();
        private ViewPager viewPager;

        public TabPagerAdapter(AppCompatActivity context, ViewPager viewPager) {
            super(getChildFragmentManager());
            this.context = context;
            this.viewPager = viewPager;
            // The adapter attaches itself to the pager when it is built, so pages added later show
            // up through notifyDataSetChanged.
            this.viewPager.setAdapter(this);
        }

        /**
         * 添加一个页面
         */
        public void addPage(String title, Class<?> clss, Bundle args) {
            titles.add(title);
            PageInfo info = new PageInfo(clss, args);
            pages.add(info);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            PageInfo info = pages.get(position);
            // Each page's fragment is created once and then reused from PageInfo, which keeps its
            // arguments fixed for the life of the adapter.
            if (info.fragment == null) {
                info.fragment = Fragment.instantiate(context, info.clss.getName(), info.args);
            }
            return info.fragment;
        }

        class PageInfo {

            private Class<?> clss;
            private Fragment fragment;
            private Bundle args;

            PageInfo(Class<?> clss, Bundle args) {
                this.clss = clss;
                this.args = args;
            }
        }
    }
}
