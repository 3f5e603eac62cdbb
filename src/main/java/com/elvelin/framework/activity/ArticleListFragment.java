package com.elvelin.framework.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.article.adapter.ArticleListAdapter;
import com.elvelin.framework.article.response.ArticleListResponse;
import com.elvelin.framework.base.BaseFragment;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.util.AsyncHttpUtils;
import com.elvelin.framework.util.JsonUtils;
import com.google.gson.JsonObject;
import com.selberix.asdsellerapk.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * 文章分类列表Fragment
 */

public class ArticleListFragment extends BaseFragment {
    private UserEntity user;
    private long categoryId;

    private ArticleListAdapter adapter;
    private ContentLoadingProgressBar progressBar;
    private View emptyView;
    private PtrClassicFrameLayout refreshLayout;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private int lastVisiblePosition;
    private boolean loading;
    private boolean refreshing;
    private int page = 1;

    /**
     * Category id and user go in arguments so they survive the fragment being recreated.
     */
    public static ArticleListFragment newInstance(UserEntity user, long id) {
        ArticleListFragment fragment = new ArticleListFragment();
        Bundle args = new Bundle();
        args.putSerializable("userEntity", user);
        args.putLong("id", id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        user = (UserEntity) getArguments().getSerializable("userEntity");
        categoryId = getArguments().getLong("id");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_article_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        progressBar = (ContentLoadingProgressBar) view.findViewById(R.id.progressbar);
        emptyView = view.findViewById(R.id.emptyview);

        refreshLayout = (PtrClassicFrameLayout) view.findViewById(R.id.swipe_refresh_widget);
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

        recyclerView = (RecyclerView) view.findViewById(android.R.id.list);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Reads the last visible position when scrolling stops, but nothing is loaded from
                // here.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int last = lastVisiblePosition;
                    adapter.getItemCount();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Tracked on every scroll so the idle handler has the latest position.
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
            }
        });

        adapter = new ArticleListAdapter(getActivity(), true);
        recyclerView.setAdapter(adapter);

        // 加载默认数据
        loading = false;
        loadData(0);
    }

    // type: 0 首次加载, 1 下拉刷新, 2 加载更多
    public void loadData(int type) {
        // A repeated first load is dropped once one has started for the current view.
        if (loading && type == 0) return;
        if (refreshing) {
            refreshLayout.refreshComplete();
            return;
        }

        // Cleared in the response callback; until then every other load call returns early.
        refreshing = true;
        int page = this.page;
        switch (type) {
            case 1:
                page = this.page;
                progressBar.setVisibility(View.VISIBLE);
                adapter.setLoadStatus(0);
                // Refresh empties the list once the reply succeeds so it replaces rather than
                // appends.
                adapter.notifyDataSetChanged();
                break;
            case 0:
                loading = true;
                page = this.page;
                progressBar.setVisibility(View.VISIBLE);
                break;
            case 2:
                // 加载更多
                if (recyclerView.getTag() != null && recyclerView.getTag() instanceof Integer) {
                    page = ((Integer) recyclerView.getTag()) + 1;
                } else {
                    page = page + 1;
                }
                adapter.setLoadStatus(1);
                adapter.notifyItemChanged(adapter.getList().size());
                break;
        }
        // Records the requested page so the next load-more continues from it.
        recyclerView.setTag(page);
        requestArticles(type, page);
    }

    /**
     * The page number is not sent to the server, so every request returns the same category list.
     */
    private void requestArticles(final int type, final int page) {
        JsonObject args = new JsonObject();
        args.addProperty("ArticleAction", "get_article_array");
        args.addProperty("seller_id", user.getSeller_id());
        args.addProperty("cat_id", categoryId);

        AsyncHttpUtils httpUtils = new AsyncHttpUtils();
        httpUtils.request2(args.toString(),
                ApiConstants.ARTICLE_API,
                ApiConstants.MAIN_HOST, new AsyncHttpUtils.OnResponseListener() {
                    @Override
                    public void onResponse(int code, String response, Throwable error) {
                        // Resets the in-flight flag and hides both progress indicators before
                        // parsing, so failures still end the loading state.
                        refreshing = false;
                        progressBar.setVisibility(View.INVISIBLE);
                        refreshLayout.refreshComplete();
                        ArticleListResponse bean = JsonUtils.fromJson(response, ArticleListResponse.class);

                        // Success here means Code equals "0000"; otherwise a toast is shown, but
                        // any Data still present is still added below.
                        if (bean == null || TextUtils.isEmpty(bean.Code) || !bean.Code.equals("0000")) {
                            if (bean != null && !TextUtils.isEmpty(bean.Message)) {
                                showToast(bean.Message);
                            } else {
                                showToast(R.string.requesterror);
                            }
                        }

                        switch (type) {
                            case 1:
                                if (bean != null && "0000".equals(bean.Code)) {
                                    adapter.getList().clear();
                                }
                                break;
                            case 2:
                                // 没有更多数据时恢复页码
                                if (bean == null || bean.Data == null || bean.Data.size() == 0) {
                                    recyclerView.setTag(page - 1);
                                }
                                break;
                        }

                        if (bean != null && bean.Data != null && bean.Data.size() > 0) {
                            adapter.getList().addAll(bean.Data);
                        }

                        // Load status 0 with the empty view when nothing is listed, 2 once items
                        // exist.
                        if (adapter.getList().size() == 0) {
                            emptyView.setVisibility(View.VISIBLE);
                            adapter.setLoadStatus(0);
                        } else {
                            emptyView.setVisibility(View.INVISIBLE);
                            adapter.setLoadStatus(2);
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
    }
}
