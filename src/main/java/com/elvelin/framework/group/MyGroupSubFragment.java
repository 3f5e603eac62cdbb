package com.elvelin.framework.group;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elvelin.framework.ActivityStack;
import com.elvelin.framework.base.BaseFragment;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.group.adapter.GroupAdapter;
import com.elvelin.framework.group.response.MyGrouponResponse;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.util.AsyncHttpUtils;
import com.elvelin.framework.util.JsonUtils;
import com.selberix.asdsellerapk.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import org.json.JSONObject;

/**
 *  我的拼团 子界面
 */
public class MyGroupSubFragment extends BaseFragment implements View.OnClickListener {

    /**
     * swipe 下拉视图布局，负责下拉刷新工作
     */
    private PtrClassicFrameLayout swipeRefreshLayout;
    /**
     * 首次进入的加载视图
     */
    private ContentLoadingProgressBar progressBar;
    /**
     * 没数据的展示图
     */
    private View emptyView;
    /**
     * 没数据时的提示信息
     */
    private TextView emptyViewText;

    /**
     * 拼团的列表视图，实质是RecyclerView
     */
    private RecyclerView recyclerView;
    /**
     * 布局管理器
     */
    private LinearLayoutManager layoutManager;
    /**
     * 适配器
     */
    private GroupAdapter adapter;
    /**
     * 列表中当前可见的最后一个位置，用于判断是否加载到了最后
     */
    private int lastVisiblePosition;
    /**
     * 当前加载到的页数
     */
    private int currentPage = 1;
    /**
     * 用户信息
     */
    private UserEntity userEntity;
    /**
     * 拼团状态
     */
    private int state;
    /**
     * 正在初始化加载数据的标识
     */
    private boolean initialLoading;
    /**
     * 正在请求数据的标识
     */
    private boolean requesting;

    /**
     * Arguments go through the Bundle so the fragment can be recreated by the system; initView
     * reads "userEntity" and "state" back with these exact keys.
     */
    public static MyGroupSubFragment newInstance(UserEntity userEntity, int state) {
        MyGroupSubFragment f = new MyGroupSubFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("userEntity", userEntity);
        bundle.putInt("state", state);
        f.setArguments(bundle);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing null as the parent means the layout params of the root in fragment_recyclerview
        // are not applied against the container.
        return inflater.inflate(R.layout.fragment_recyclerview, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    private void initView(View view) {
        // 下拉刷新视图初始化
        progressBar = (ContentLoadingProgressBar) view.findViewById(R.id.progressbar);
        emptyView = view.findViewById(R.id.emptyview);
        emptyViewText = (TextView) view.findViewById(R.id.emptyview_text);
        swipeRefreshLayout = (PtrClassicFrameLayout) view.findViewById(R.id.swipe_refresh_widget);
        // Ties the "last updated" time of the pull header to this fragment instance.
        swipeRefreshLayout.setLastUpdateTimeRelateObject(this);
        swipeRefreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrame, View view, View view1) {
                return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrame, view, view1);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrame) {
                loadData(1);
            }
        });
        swipeRefreshLayout.disableWhenHorizontalMove(true);

        // RecyclerView初始化
        recyclerView = (RecyclerView) view.findViewById(android.R.id.list);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        emptyViewText.setOnClickListener(this);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 加载底部更多
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisiblePosition + 1 == adapter.getItemCount()) {
                    loadData(2);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // 保存列表中当前位置
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
            }
        });

        String txt = getString(R.string.group_my_empty_txt);
        SpannableStringBuilder span = new SpannableStringBuilder(txt);
        // Span bounds are fixed at 0..5 and 5..end, so group_my_empty_txt must be at least 5
        // characters or setSpan throws.
        span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.line)), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.yellow_custom)), 5, txt.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        emptyViewText.setText(span);


        // The adapter is created before state is read and before loadData, because the scroll
        // listener and loadData both use it.
        adapter = new GroupAdapter(getActivity());
        recyclerView.setAdapter(adapter);

        // 获取用户信息和拼团状态
        userEntity = (UserEntity) getArguments().getSerializable("userEntity");
        state = getArguments().getInt("state");

        // 如果是全部，默认加载
        if (state == 0) {
            loadData(0);
        }
    }

    /**
     * 加载数据
     *
     * @param action 0：首次加载，1：下拉刷新，2：底部更多
     */
    public void loadData(int action) {
        // A second initial load is ignored while one is still in flight, even after it has
        // finished, since initialLoading is never reset.
        if (initialLoading && action == 0) {
            return;
        }
        // Only one request runs at a time; the pull header is released here so a refresh started
        // during a load does not spin forever.
        if (requesting) {
            swipeRefreshLayout.refreshComplete();
            return;
        }

        requesting = true;
        // currentPage is never changed, so the real page counter lives in the RecyclerView tag.
        int requestPage = currentPage;
        switch (action) {
            // 首次加载
            case 0:
                initialLoading = true;
                progressBar.setVisibility(View.VISIBLE);
                break;
            // 下拉刷新
            case 1:
                progressBar.setVisibility(View.VISIBLE);
                // A refresh clears the list before the reply arrives, so the list is empty while
                // page 1 is requested.
                adapter.setLoadState(0);
                adapter.getList().clear();
                adapter.notifyDataSetChanged();
                break;
            // 底部更多
            case 2:
                // The tag holds the last requested page; for example tag 3 makes load more ask for
                // page 4.
                if (recyclerView.getTag() != null && recyclerView.getTag() instanceof Integer) {
                    requestPage = (int) recyclerView.getTag() + 1;
                } else {
                    requestPage = requestPage + 1;
                }
                adapter.setLoadState(1);
                // Position list size is the footer row after the items, so only the footer is
                // redrawn.
                adapter.notifyItemChanged(adapter.getList().size());
                break;
        }

        // 保存当前请求页码
        recyclerView.setTag(requestPage);
        requestPage(action, requestPage);
    }

    /**
     * 请求指定页数据
     *
     * @param action      0：首次加载，1：下拉刷新，2：底部更多
     * @param requestPage 请求的页数
     */
    private void requestPage(final int action, final int requestPage) {
        try {

            final JSONObject j = new JSONObject();
            j.put("action", "get_my_groupon");
            j.put("curpage", requestPage);
            // State 0 is sent as an empty string, which requests all states rather than state "0".
            j.put("state", state == 0 ? "" : String.valueOf(state));
            j.put("seller_id", userEntity.getSeller_id());

            new AsyncHttpUtils().request2(
                    j.toString(),
                    ApiConstants.GROUPON_ACTION,
                    ApiConstants.BASE_URL,
                    new AsyncHttpUtils.OnResponseListener() {
                        @Override
                        public void onResponse(int statusCode, String response, Throwable error) {
                            // Flags and spinners are reset before parsing, so a parse failure
                            // cannot leave the page stuck in the requesting state.
                            requesting = false;
                            progressBar.setVisibility(View.INVISIBLE);
                            swipeRefreshLayout.refreshComplete();
                            try {
                                handleResponse(response);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        private void handleResponse(String response) throws Exception {
                            MyGrouponResponse resp = JsonUtils.fromJson(response, MyGrouponResponse.class);

                            // 不是0000的显示错误信息
                            if (resp == null || TextUtils.isEmpty(resp.Code) || !resp.Code.equals("0000")) {
                                if (resp != null && !TextUtils.isEmpty(resp.Message)) {
                                    showToast(resp.Message);
                                } else {
                                    showToast(R.string.requesterror);
                                }
                            }

                            switch (action) {
                                // 判断请求到底部更多时，如果数据为空,本次页码记录-1
                                case 2:
                                    if (resp == null || resp.Data == null || resp.Data.size() == 0) {
                                        // An empty page moves the tag back so the next load more
                                        // asks for the same page again; for example page 4 empty
                                        // resets the tag to 3.
                                        recyclerView.setTag(requestPage - 1);
                                    }
                                // Case 2 falls through to default on purpose; other actions need
                                // no page handling.
                                default:
                                    break;
                            }

                            // 添加数据
                            if (resp != null && resp.Data != null && resp.Data.size() > 0) {
                                adapter.getList().addAll(resp.Data);
                            }

                            // 空视图显示
                            if (adapter.getList().size() == 0) {
                                emptyView.setVisibility(View.VISIBLE);
                                adapter.setLoadState(0);
                            } else {
                                emptyView.setVisibility(View.INVISIBLE);
                                adapter.setLoadState(2);
                            }

                            adapter.notifyDataSetChanged();

                        }
                    }
            );

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.emptyview_text:
                ActivityStack.getInstance().startActivity(getActivity(), GroupActivity.class, null);
                break;
        }
    }
}
