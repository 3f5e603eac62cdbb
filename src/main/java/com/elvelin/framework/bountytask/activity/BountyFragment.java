package com.elvelin.framework.bountytask.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.elvelin.framework.base.BaseFragment;
import com.elvelin.framework.bountytask.adapter.BountyTaskAdapter;
import com.elvelin.framework.bountytask.response.HotFragmentResponse;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.util.AsyncHttpUtils;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.UserUtils;
import com.selberix.asdsellerapk.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import org.json.JSONObject;

/**
 * Paged list of reward tasks with pull-to-refresh and a "more" footer. loadType is 0 for the first
 * load, 1 for a pull refresh, 2 for the next page.
 */
public class BountyFragment extends BaseFragment implements View.OnClickListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener {

    private ListView listView;
    private PtrClassicFrameLayout mPtrFrame;
    private LinearLayout linear_nonedata;
    private View footerView;
    private int lastVisibleItem;
    private int pageSize = 10;
    private boolean loadingMore;

    private BountyTaskAdapter adapter;

    UserEntity userEntity=new UserEntity();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_list, container, false);
        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    private void initView(View view) {

        userEntity= UserUtils.getUserEntity();
        linear_nonedata = (LinearLayout) view.findViewById(R.id.linear_nonedata);
        mPtrFrame = (PtrClassicFrameLayout) view.findViewById(R.id.swipe_refresh_widget);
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
        listView = (ListView) view.findViewById(android.R.id.list);
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.footerview_new, null);
        footerView.findViewById(R.id.more_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadListData(2);
            }
        });
        // The footer is not selectable, so taps on it never reach onItemClick, and it counts as an
        // extra row in the list's item positions.
        listView.addFooterView(footerView, null, false);
        listView.setOnItemClickListener(this);
        listView.setFooterDividersEnabled(false);
        listView.setOnScrollListener(this);

        adapter =new BountyTaskAdapter(getActivity());
        listView.setAdapter(adapter);
        loadListData(0);
    }

    private void resetView() {
        getView().findViewById(R.id.progressbar).setVisibility(View.INVISIBLE);
        getView().findViewById(R.id.more_progressbar).setVisibility(View.INVISIBLE);
        getView().findViewById(R.id.more_text).setVisibility(View.INVISIBLE);
    }

    private void loadListData(final int loadType) {
        if (loadType == 2 && loadingMore) {
            return;
        }
        // Only a pull refresh leaves the header running until the response arrives; every other
        // load closes it right away.
        if(loadType!=1) {
            mPtrFrame.refreshComplete();
        }
        resetView();
        if(loadType==0)
        {
            showProgressDialog(R.string.loading);
        }
        int curPage = 1;
        if (loadType == 2) {
            getView().findViewById(R.id.more_progressbar).setVisibility(View.VISIBLE);
            loadingMore = true;
            int curSize = adapter.getList().size();
            // Works out the next page from the rows already loaded. 20 rows gives 20/10+1 = 3; 25
            // rows gives 25/10+2 = 4, which skips past the partly filled page 3.
            curPage = curSize % pageSize > 0 ? curSize / pageSize + 2 : 1 + curSize / pageSize;
        }

        UpdateTask(loadType, curPage);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // lastVisibleItem counts the footer too, so reaching the end of the list means it is one
        // more than the data size.
        if (scrollState == SCROLL_STATE_IDLE && (lastVisibleItem - 1 == adapter.getList().size())) {
            loadListData(2);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // firstVisibleItem + visibleItemCount is the count of rows up to the last one on screen,
        // including the footer.
        lastVisibleItem = firstVisibleItem + visibleItemCount;
    }

    private void UpdateTask(final int loadType,final int curPage) {
        try {


            JSONObject jsonObject = new JSONObject();
            jsonObject.put("RewardTaskAction", "get_reward_task_list");
            jsonObject.put("seller_id",  userEntity.getSeller_id());
            jsonObject.put("order", "3");
            jsonObject.put("curPage", curPage);
            // The page size is sent as the fixed string "10", which has to stay equal to the
            // pageSize field used for the page calculation.
            jsonObject.put("pageSize",  "10");

              jsonObject.toString();

            new AsyncHttpUtils().request2(jsonObject.toString(), ApiConstants.REWARD_TASK_ACTION_URL,
                    ApiConstants.BASE_URL, new AsyncHttpUtils.OnResponseListener() {
                        @Override
                        public void onResponse(int code, String content, Throwable error) {
                            try {

                                // The dialog and refresh header are closed even on a failed
                                // request, because the content is parsed only after them.
                                hideProgressDialog();
                                if (loadType == 2) {
                                    loadingMore = false;
                                }
                                if(loadType==1)
                                {
                                    mPtrFrame.refreshComplete();
                                }

                                HotFragmentResponse minfo = JsonUtils.fromJson(content,HotFragmentResponse.class);

                                // A first load or a refresh with a parsed reply replaces the list;
                                // a next-page load appends to it.
                                if ((loadType == 0 || loadType == 1) && minfo != null && minfo.Data != null)
                                {
                                    adapter.getList().clear();
                                }

                                // An empty or unparsable response shows "no more" but leaves the
                                // existing rows in place.
                                if (minfo==null|| minfo.Data == null || minfo.Data.size() == 0)
                                {
                                    footerView.findViewById(R.id.more_text).setVisibility(View.VISIBLE);
                                    ((TextView) footerView.findViewById(R.id.more_text)).setText(R.string.footerview_nomore);
                                }else
                                {
                                    adapter.getList().addAll(minfo.Data);
                                    ((TextView) footerView.findViewById(R.id.more_text)).setText(R.string.footerview_more);
                                }

                                adapter.notifyDataSetChanged();

                                resetListView();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                adapter.notifyDataSetChanged();
                                if (getView() != null) {
                                    getView().findViewById(R.id.more_progressbar).setVisibility(View.GONE);
                                }
                            }
                        }
                    });

        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    private void resetListView() {
        // An empty list hides the footer and shows the empty-state view instead.
        if (adapter.getList().size() == 0)
        {
            footerView.findViewById(R.id.more_text).setVisibility(View.GONE);
            getView().findViewById(R.id.more_progressbar).setVisibility(View.GONE);
            linear_nonedata.setVisibility(View.VISIBLE);
        }
        else {
            // The footer shows "no more" after a load that returns a short page.
            footerView.findViewById(R.id.more_text).setVisibility(View.VISIBLE);
            if (adapter.getList().size() % pageSize != 0) {
                ((TextView) footerView.findViewById(R.id.more_text)).setText(R.string.footerview_nomore);
            }
            getView().findViewById(R.id.more_progressbar).setVisibility(View.GONE);
            linear_nonedata.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }
}
