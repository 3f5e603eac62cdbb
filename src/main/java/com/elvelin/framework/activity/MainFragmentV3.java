package com.elvelin.framework.activity;

import android.content.Intent;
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
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.elvelin.framework.achievement.AchievementMutiFragment;
import com.elvelin.framework.achievement.ShopSellersAchievementsActivity;
import com.elvelin.framework.achievement.entity.ShopsInfo;
import com.elvelin.framework.activity.response.GetRoleInfoRes;
import com.elvelin.framework.activity.adapter.RewardTaskAdapter;
import com.elvelin.framework.adapter.MainPageAdapter;
import com.elvelin.framework.article.adapter.ArticleListAdapter;
import com.elvelin.framework.article.response.ArticleListResponse;
import com.elvelin.framework.base.BaseFragment;
import com.elvelin.framework.bountytask.activity.BountyTaskRecordActivity;
import com.elvelin.framework.bountytask.response.HotFragmentResponse;
import com.elvelin.framework.cashier.v2.response.entity.ShopsEntity;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.http.response.MainPageV3Response;
import com.elvelin.framework.http.response.entity.MainPageV3Entity;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.util.AsyncHttpUtils;
import com.elvelin.framework.util.UserUtils;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.widget.UnScrollViewPager;
import com.google.gson.JsonObject;
import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.ShopSession;
import com.selberix.asdsellerapk.role.RoleData;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

/**
 * Home fragment whose content depends on role flags read once in onCreate: achievements for clerks
 * and managers, a rotating banner for everyone, and a paged reward task list for promoters.
 */
public class MainFragmentV3 extends BaseFragment implements RadioGroup.OnCheckedChangeListener {
    private UserEntity userEntity;

    private PtrClassicFrameLayout mPtrFrame;

    boolean promoter;
    boolean member;
    boolean holder;
    private RelativeLayout pager_parent;
    private UnScrollViewPager mViewPager;
    private MainPageAdapter adapter;
    private TextView option;

    private View shangjinrenwu_layout;
    private RecyclerView taskList;
    private ContentLoadingProgressBar progressbar;
    private boolean isLoading;
    private boolean isInit;
    private int loadSeq;
    private RewardTaskAdapter taskAdapter;

    private boolean isOnPageScroll;
    private LinearLayout llyt_dots;
    private CountDownTimer timer;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                if (timer == null) {
                    // A countdown of Long.MAX_VALUE milliseconds never finishes in practice, so it
                    // ticks every 5000 ms indefinitely. It is created only once and then reused.
                    timer = new CountDownTimer(Long.MAX_VALUE, 5000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            // Auto-advance is skipped while the user is dragging or the pager is
                            // settling, so it does not fight a manual swipe.
                            if (isOnPageScroll)
                                return;
                            List<MainPageV3Entity> list = ((MainPageAdapter) mViewPager.getAdapter()).getList();
                            if (list != null && list.size() > 1) {
                                mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1, true);
                            }
                        }

                        @Override
                        public void onFinish() {

                        }
                    };
                }

                // Cancel then start restarts the 5 s cycle. This way repeated messages, such as
                // one after each banner reload, do not stack extra timers.
                timer.cancel();
                timer.start();
            }
        }
    };

    private RecyclerView articleList;
    private ImageView articleList_title;
    private ArticleListAdapter articleAdapter;

    private int defaultPage = 1;
    private RadioGroup rg_main;
    private String order = "1";
    private NestedScrollView scrollView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userEntity = UserUtils.getUserEntity();
        RoleData roleData = (RoleData) ShopSession.getRoleData().getValue();
        if (roleData != null && roleData.roleInfo != null) {
            // Role flags come from the child entries of one menu, compared by exact name. Each
            // name that matches sets one flag, and a user may hold several.
            GetRoleInfoRes.Menu info = roleData.roleInfo.getMenu("任务");
            if (info != null && info.child != null) {
                for (GetRoleInfoRes.Menu menu : info.child) {
                    if ("促销员任务".equals(menu.menu_name)) {
                        promoter = true;
                    } else if ("店员".equals(menu.menu_name)) {
                        member = true;
                    } else if ("店长".equals(menu.menu_name)) {
                        holder = true;
                    }
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_main_v3, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        view.findViewById(R.id.actionbar_view).setBackgroundColor(ContextCompat.getColor(getContext(), R.color.custom_orange));
        view.findViewById(R.id.actionbar_back).setVisibility(View.GONE);
        ((TextView) view.findViewById(R.id.actionbar_title)).setText(R.string.main_task);

        option = view.findViewById(R.id.option_text);
        updateOpt(null);

        mPtrFrame = view.findViewById(R.id.swipe_refresh_widget);
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                // A refresh reloads only the sections this user's roles show. The task list
                // restarts at page one.
                if (member || holder) {
                    updateAchievement();
                }
                getAdvertising();
                if (promoter) {
                    loadListData(1);
                }
            }
        });
        mPtrFrame.disableWhenHorizontalMove(true);

        if (member || holder) {
            // The achievement child fragment is added only if none exists at the container. This
            // avoids a duplicate when the fragment manager has restored one.
            Fragment fragment = getChildFragmentManager().findFragmentById(R.id.achievement);
            if (fragment == null) {
                fragment = new AchievementMutiFragment();
                getChildFragmentManager().beginTransaction().add(R.id.achievement, fragment).commit();
            }
                ((AchievementMutiFragment) fragment).setListener(new AchievementMutiFragment.AchievementFragmentEventListener() {
                    @Override
                    public void onShopsInfo(ShopsInfo data) {
                        // The callback can arrive after this fragment's view is gone. updateOpt
                        // touches views, so it runs only while a view exists.
                        if (getView() != null) {
                            updateOpt(data);
                        }
                    }

                    @Override
                    public void onLoadingRemoteDataState(boolean isEnd) {
                        // The refresh header follows the child fragment's loading state.
                        if (!isEnd) {
                            mPtrFrame.refreshComplete();
                        }
                    }
                });
        }

        pager_parent = (RelativeLayout) view.findViewById(R.id.pager_parent);
        mViewPager = (UnScrollViewPager) view.findViewById(R.id.pager);
        llyt_dots = (LinearLayout) view.findViewById(R.id.llyt_dots);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                try {

                    // This guard prevents the modulo below from dividing by zero when the list is
                    // empty.
                    if (adapter.getList().size() == 0) {
                        return;
                    }
                    // The position is folded onto the dot count. For example, with 3 items,
                    // position 7 maps to dot 1.
                    int mNth = position % (adapter.getList().size());

                    for (int i = 0; i < llyt_dots.getChildCount(); i++) {
                        ImageView img = (ImageView) llyt_dots.getChildAt(i);
                        img.setEnabled(true);
                    }
                    // Disabled marks the current dot. All dots are re-enabled first, so exactly
                    // one appears selected.
                    ImageView img = (ImageView) llyt_dots.getChildAt(mNth);
                    img.setEnabled(false);


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                switch (state) {
                    case ViewPager.SCROLL_STATE_IDLE: {
                        isOnPageScroll = false;
                        break;
                    }
                    case ViewPager.SCROLL_STATE_DRAGGING: {
                        isOnPageScroll = true;
                        break;
                    }
                    case ViewPager.SCROLL_STATE_SETTLING: {
                        isOnPageScroll = true;
                        break;
                    }

                }

            }
        });


        shangjinrenwu_layout = view.findViewById(R.id.shangjinrenwu_layout);

        if (promoter) {
            shangjinrenwu_layout.setVisibility(View.VISIBLE);
            rg_main = (RadioGroup) view.findViewById(R.id.rg_main);
            rg_main.setOnCheckedChangeListener(this);


            taskList = (RecyclerView) view.findViewById(R.id.taskList);
            taskList.setHasFixedSize(true);
            taskList.setItemAnimator(new DefaultItemAnimator());
            taskList.setNestedScrollingEnabled(false);
            taskList.setLayoutManager(new LinearLayoutManager(getActivity()));
            progressbar = (ContentLoadingProgressBar) view.findViewById(R.id.progressbar);

            taskAdapter = new RewardTaskAdapter(getActivity());
            taskList.setAdapter(taskAdapter);

            // Checking the default button fires onCheckedChanged, which sets order to "1" and
            // makes the first list load. The listener must be set before this line.
            rg_main.check(R.id.rbtn_hot);


            scrollView = (NestedScrollView) view.findViewById(R.id.scrollview);
            scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                    // Reaching the bottom of the scroll content starts a page load. This can fire
                    // on every scroll event there, and the isLoading guard drops the repeats.
                    if (scrollY + v.getHeight() >= v.getChildAt(0).getMeasuredHeight()) {
                        loadListData(2);
                    }
                }
            });

        } else {
            shangjinrenwu_layout.setVisibility(View.GONE);
        }

        getAdvertising();

    }


    @Override
    public void onDestroyView() {
        handler.removeMessages(0);
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroyView();
    }

    protected void updateOpt(ShopsInfo info) {
        // A choice of 0 means no option button. Resource ids are never 0, so 0 cannot be mistaken
        // for a real choice.
        int choice = 0;
        // Holder takes priority over promoter. A holder sees the employee option only once shop
        // info is present, and never the record option.
        if (holder) {
            if (info != null && info.hasShopInfo()) {
                choice = R.string.employee;
            }
        } else if (promoter) {
            choice = R.string.record;
        }

        if (choice != 0) {
            option.setText(choice);
            option.setVisibility(View.VISIBLE);
            // The choice is copied to a final local so the click listener can capture it.
            final int choice2 = choice;
            option.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (choice2 == R.string.employee) {
                        doByAchievementMutiFragment(new AchievementMutiFragment.OnAchievementMutiFragment() {
                            @Override
                            public void onAchievementMutiFragment(AchievementMutiFragment frag) {
                                ShopsInfo data = frag.getShopsInfo();
                                startActivity(new Intent(getActivity(), ShopSellersAchievementsActivity.class).putExtra("data", data));
                            }
                        });
                    } else if (choice2 == R.string.record) {
                        startActivity(new Intent(getActivity(), BountyTaskRecordActivity.class));
                    }
                }
            });
        } else {
            option.setVisibility(View.GONE);
        }
    }

    private void updateAchievement() {
        // Achievements reload only when a shop value is present in the session.
        final ShopsEntity shops = (ShopsEntity) ShopSession.getShop().getValue();
        if (shops != null) {
            doByAchievementMutiFragment(new AchievementMutiFragment.OnAchievementMutiFragment() {
                @Override
                public void onAchievementMutiFragment(AchievementMutiFragment frag) {
                    frag.loadAchievements(shops);
                }
            });
        }
    }


    private void getAdvertising() {
        // The banner stays hidden until a successful, non-empty response arrives. A failure or an
        // empty list leaves it hidden.
        pager_parent.setVisibility(View.GONE);

        JsonObject je = new JsonObject();
        je.addProperty("addressAction", "get_advertising");
        je.addProperty("seller_id", userEntity.getSeller_id());

        new AsyncHttpUtils().request2(je.toString(), ApiConstants.ADDRESS_ACTION, ApiConstants.ADDRESS_URL, new AsyncHttpUtils.OnResponseListener() {

            @Override
            public void onResponse(int statusCode, String content, Throwable error) {
                MainPageV3Response res = JsonUtils.fromJson(content, MainPageV3Response.class);
                if (res == null || TextUtils.isEmpty(res.Code) || !res.Code.equals("0000")) {
                    if (res != null && !TextUtils.isEmpty(res.Message))
                        showToast(res.Message);
                    else
                        showToast(R.string.requesterror);
                    return;
                }
                if (res.Data == null || res.Data.size() == 0) {
                    return;
                }
                pager_parent.setVisibility(View.VISIBLE);
                adapter = new MainPageAdapter(getActivity(), res.Data, userEntity);
                mViewPager.setAdapter(adapter);

                // Dots and auto-rotation are used only with more than one banner item. A single
                // item gets neither.
                if (res.Data.size() > 1) {
                    addDots(res.Data, llyt_dots);
                    handler.sendEmptyMessageDelayed(0, 5000);
                }
            }

            private void addDots(List<MainPageV3Entity> datas, LinearLayout mViewGroup) {
                try {
                    mViewGroup.removeAllViews();
                    for (int i = 0; i < datas.size(); i++) {
                        ImageView img = (ImageView) getActivity()
                                .getLayoutInflater()
                                .inflate(R.layout.adsense_dot_item, null);
                        img.setEnabled(true);
                        mViewGroup.addView(img);
                    }
                    // The first dot starts as the selected one, matching the pager's initial item
                    // 0.
                    ImageView img = (ImageView) mViewGroup.getChildAt(0);
                    img.setEnabled(false);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

    }

    private void getArticleArray() {
        articleList_title.setVisibility(View.GONE);
        articleList.setVisibility(View.GONE);
        // The article list is cleared and hidden first. Only the first returned article is added
        // back, and only on success.
        articleAdapter.getList().clear();
        articleAdapter.notifyDataSetChanged();

        JsonObject je = new JsonObject();
        je.addProperty("ArticleAction", "get_article_array");
        je.addProperty("seller_id", userEntity.getSeller_id());
        // Articles are requested from category 4.
        je.addProperty("cat_id", 4);

        new AsyncHttpUtils().request2(je.toString(), ApiConstants.ARTICLE_ACTION, ApiConstants.ARTICLE_URL, new AsyncHttpUtils.OnResponseListener() {
            @Override
            public void onResponse(int statusCode, String content, Throwable error) {

                ArticleListResponse res = JsonUtils.fromJson(content, ArticleListResponse.class);
                if (res == null || TextUtils.isEmpty(res.Code) || !res.Code.equals("0000")) {
                    if (res != null && !TextUtils.isEmpty(res.Message))
                        showToast(res.Message);
                    else
                        showToast(R.string.requesterror);
                    return;
                }
                if (res.Data == null || res.Data.size() == 0) {
                    return;
                }

                articleList_title.setVisibility(View.VISIBLE);
                articleList.setVisibility(View.VISIBLE);

                articleAdapter.getList().add(res.Data.get(0));
                articleAdapter.notifyDataSetChanged();
            }
        });
    }


    public void loadListData(int type) {
        // Type 0 is an initial load that runs at most once per fragment instance. Types 1 and 2
        // are not limited by isInit.
        if (isInit && type == 0)
            return;
        // Only one request runs at a time. A refresh that arrives during a load still has to end
        // the pull-to-refresh header, or it would stay open.
        if (isLoading && type != 1) {
            mPtrFrame.refreshComplete();
            return;
        }
        isLoading = true;
        int page = defaultPage;
        switch (type) {
            case 0: {
                isInit = true;
                page = defaultPage;
                progressbar.setVisibility(View.VISIBLE);
            }
            break;
            case 1: {
                page = defaultPage;
                progressbar.setVisibility(View.VISIBLE);
                taskAdapter.setLoadState(0);
                taskAdapter.getList().clear();
                taskAdapter.notifyDataSetChanged();
            }
            break;
            // Load more: the next page is the tag plus one. If the tag is missing or not an
            // Integer, it is defaultPage plus one, so 2.
            case 2: {
                Object object = taskList.getTag();
                if (object != null && object instanceof Integer) {
                    page = (Integer) object + 1;
                } else {
                    page += 1;
                }
                taskAdapter.setLoadState(1);
                // The position equal to the item count is the row after the last item, which is
                // notified so it redraws in the loading-more state.
                taskAdapter.notifyItemChanged(taskAdapter.getList().size());
            }
            break;
        }

        // The list's tag holds the last requested page number. Later type 2 loads continue from
        // it, and the response may step it back.
        taskList.setTag(page);

        getRewardTaskList(type, page);

    }

    private void getRewardTaskList(final int type, final int page) {
        final int seq = ++loadSeq;

        JsonObject je = new JsonObject();
        je.addProperty("RewardTaskAction", "get_reward_task_list");
        je.addProperty("seller_id", userEntity.getSeller_id());
        je.addProperty("order", order);
        je.addProperty("curPage", page);
        je.addProperty("pageSize", "10");

        new AsyncHttpUtils().request2(je.toString(), ApiConstants.REWARD_TASK_ACTION, ApiConstants.BASE_URL, new AsyncHttpUtils.OnResponseListener() {

            @Override
            public void onResponse(int statusCode, String content, Throwable error) {
                if (seq != loadSeq) {
                    return;
                }
                // The loading flag and indicators are reset before parsing, so they clear even
                // when the response is null or an error.
                isLoading = false;
                progressbar.setVisibility(View.INVISIBLE);
                mPtrFrame.refreshComplete();
                HotFragmentResponse res = JsonUtils.fromJson(content, HotFragmentResponse.class);
                // An error response shows a toast but does not return. The code below still
                // settles the page tag and the adapter state.
                if (res == null || TextUtils.isEmpty(res.Code) || !res.Code.equals("0000")) {
                    if (res != null && !TextUtils.isEmpty(res.Message))
                        showToast(res.Message);
                    else
                        showToast(R.string.requesterror);
                }
                switch (type) {
                    case 2: {
                        // no more data: step the page tag back
                        if (res == null || res.Data == null || res.Data.size() == 0) {
                            // An empty or failed "load more" puts the tag back one page, so the
                            // next scroll to the bottom asks for the same page again. For example,
                            // with the tag at 3, a load requests page 4; if that comes back empty,
                            // the tag returns to 3.
                            taskList.setTag(page - 1);
                        }
                        break;
                    }
                }
                if (res != null && res.Data != null && res.Data.size() > 0) {
                    taskAdapter.getList().addAll(res.Data);
                }

                // Load states used here are 0 when the list is empty, 1 while loading more, and 2
                // when items are shown.
                if (taskAdapter.getList().size() == 0) {
                    taskAdapter.setLoadState(0);
                } else {
                    taskAdapter.setLoadState(2);
                }
                taskAdapter.notifyDataSetChanged();
                // The whole reward task section hides whenever the list ends up empty, including
                // after a failed first load.
                shangjinrenwu_layout.setVisibility(taskAdapter.getLoadState() == 0 ? View.GONE : View.VISIBLE);
            }
        });
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // Each tab sets the order sent to the server and reloads from page one, clearing the
        // current list.
        switch (checkedId) {
            case R.id.rbtn_hot:
                order = "1";
                loadListData(1);
                break;
            case R.id.rbtn_new:
                order = "2";
                loadListData(1);
                break;
            case R.id.rbtn_bounty:
                order = "3";
                loadListData(1);
                break;

        }
    }

    /**
     * The callback runs only when the achievement child fragment exists. Otherwise the call does
     * nothing.
     */
    public void doByAchievementMutiFragment(AchievementMutiFragment.OnAchievementMutiFragment func) {
        Fragment fragment = getChildFragmentManager().findFragmentById(R.id.achievement);
        if (fragment instanceof AchievementMutiFragment) {
            func.onAchievementMutiFragment((AchievementMutiFragment) fragment);
        }
    }
}
