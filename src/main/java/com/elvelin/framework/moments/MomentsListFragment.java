package com.elvelin.framework.moments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elvelin.framework.base.BaseFragment;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.moments.adapter.MomentsListAdapter;
import com.elvelin.framework.moments.entity.CommentEntity;
import com.elvelin.framework.moments.entity.MomentsEntity;
import com.elvelin.framework.moments.listener.OnCommentFinishListener;
import com.elvelin.framework.moments.listener.OnWriteCommentListener;
import com.elvelin.framework.moments.response.CommentResponse;
import com.elvelin.framework.moments.response.MomentsResponse;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.util.AsyncHttpUtils;
import com.elvelin.framework.util.UrlUtils;
import com.elvelin.framework.util.UserUtils;
import com.elvelin.framework.util.JsonUtils;
import com.google.gson.JsonObject;
import com.selberix.asdsellerapk.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

public class MomentsListFragment extends BaseFragment implements View.OnClickListener {
    public String logTag = getClass().getName();

    private LinearLayoutManager layoutManager;
    private int lastVisibleItem;
    private MomentsListAdapter adapter;
    private PtrClassicFrameLayout swipeRefresh;
    private RecyclerView recyclerView;
    private boolean isLoading;

    private UserEntity userEntity;
    private OnCommentFinishListener commentFinishListener;
    private MomentsListAdapter.ItemViewHolder pendingCommentHolder;
    private int pendingPosition;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.moments_list_frag, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The shared action bar layout is reused: the back button is hidden, and the option icon
        // is turned into the publish button handled in onClick.
        view.findViewById(R.id.actionbar_view).setBackgroundResource(R.drawable.dot_white_line_bottom);
        view.findViewById(R.id.actionbar_back).setVisibility(View.GONE);
        ((TextView) view.findViewById(R.id.actionbar_title)).setText(R.string.moments_title);
        view.findViewById(R.id.option_icon).setVisibility(View.VISIBLE);
        ((ImageView) view.findViewById(R.id.option_icon)).setImageResource(R.drawable.ico_publish);
        view.findViewById(R.id.option_icon).setOnClickListener(this);

        // 刷新控件
        swipeRefresh = (PtrClassicFrameLayout) view.findViewById(R.id.swipe_refresh_widget);
        swipeRefresh.setLastUpdateTimeRelateObject(this);
        swipeRefresh.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadListData(1);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        swipeRefresh.disableWhenHorizontalMove(true);

        // RecyclerView
        recyclerView = (RecyclerView) view.findViewById(android.R.id.list);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // A load-more starts only when scrolling stops with the last row in view.
                // lastVisibleItem is updated in onScrolled, so it holds the position from the
                // latest scroll.
                if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                        lastVisibleItem + 1 == adapter.getItemCount()) {
                    loadListData(2);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            }
        });

        userEntity = UserUtils.getUser();

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.selberix.asdsellerapk.ACTION_MOMENTS_REFRESH");
        filter.addAction("com.selberix.asdsellerapk.ACTION_MOMENTS_BANNER_REFRESH");
        // The receiver is registered on the hosting activity here and unregistered in
        // onDestroyView, so the pair follows the view's lifecycle rather than the fragment's.
        getActivity().registerReceiver(refreshReceiver, filter);

        // The image-pick callback does nothing here, so this screen never starts an image pick.
        adapter = new MomentsListAdapter(getActivity(), this, userEntity, new MomentsListAdapter.ImgAdapterListener() {
            @Override
            public void pickImage(int position, boolean isAddBanner) {
            }
        });
        adapter.setOnWriteCommentListener(new OnWriteCommentListener() {
            @Override
            public void onWrite(MomentsListAdapter.ItemViewHolder holder, int position, final MomentsEntity entity, CommentEntity comment) {
                // The holder and position are kept in fields because the comment result comes back
                // later, in sendComment's callback. Only the most recent tap is remembered.
                pendingCommentHolder = holder;
                pendingPosition = position;
                // The hint reads as a reply addressed to the comment's author when a comment is
                // given, or as the plain write-comment text otherwise.
                WriteCommentFragment dialogFragment = WriteCommentFragment.newInstance(entity, comment,
                        comment != null ? getString(R.string.reply) + comment.nick_name + getString(R.string.moments_list_item_colon) :
                                getString(R.string.moments_list_write_comment));
                dialogFragment.setSendListener(new WriteCommentFragment.onSendListener() {
                    @Override
                    public void onSend(MomentsEntity entity, CommentEntity comment, String content) {
                        sendComment(entity, comment, content);
                    }
                });
                dialogFragment.show(getActivity().getSupportFragmentManager(), WriteCommentFragment.class.getName());
            }
        });
        recyclerView.setAdapter(adapter);

        loadListData(0);

    }

    // refreshType: 0 first load, 1 pull to refresh, 2 load more
    public void loadListData(int refreshType) {
        // Only one request may run at a time. Scroll-end, pull-to-refresh and broadcasts all land
        // here, so a second call is dropped rather than queued.
        if (isLoading) {
            return;
        }

        isLoading = true;
        switch (refreshType) {
            case 2:
                int countTmp = adapter.getMoments().size();
                // With an empty list, mainid stays 0, the same value a fresh load sends, and the
                // footer is left untouched.
                long mainid = 0;
                if (countTmp > 0) {
                    MomentsEntity tmp = adapter.getMoments().get(countTmp - 1);
                    // Paging is keyed by the id of the last loaded moment, not by a page number.
                    // So the next request asks for items after the oldest one shown.
                    mainid = tmp.main.Id;

                    adapter.setFooterState(1);
                    // The footer position is passed as countTmp + 1, which assumes one row before
                    // the moments and the footer right after them. With three moments, the footer
                    // would sit at position 4.
                    adapter.notifyItemChanged(countTmp + 1);
                }
                requestMoments(refreshType, mainid);

                break;
            case 0:
            case 1:
            default:
                requestMoments(refreshType, 0);

                break;
        }
    }

    private void requestMoments(final int type, final long mainid) {
        JsonObject obj = new JsonObject();
        obj.addProperty("MomentsAction", "get_moments");
        obj.addProperty("seller_id", userEntity.seller_id);
        obj.addProperty("mainid", mainid);

        AsyncHttpUtils utils = new AsyncHttpUtils();
        utils.request2(obj.toString(), ApiConstants.MOMENTS_ACTION, ApiConstants.BASE_URL, new AsyncHttpUtils.OnResponseListener() {
            @Override
            public void onResponse(int code, String response, Throwable error) {
                try {
                    // The flag is cleared and the refresh header closed before parsing, so a bad
                    // or empty response cannot leave the list locked or the spinner showing.
                    isLoading = false;
                    swipeRefresh.refreshComplete();
                    MomentsResponse momentsResponse = JsonUtils.fromJson(response, MomentsResponse.class);
                    // An error only shows a toast and does not return. The list is cleared only on
                    // success, so a failed refresh keeps the moments already shown.
                    boolean failed = momentsResponse == null || TextUtils.isEmpty(momentsResponse.Code) || !momentsResponse.isSuccess();
                    if (failed) {
                        if (momentsResponse != null && !TextUtils.isEmpty(momentsResponse.Message)) {
                            showToast(momentsResponse.Message);
                        } else {
                            showToast(R.string.requesterror);
                        }
                    }

                    // Types 0 and 1 replace the list and type 2 appends, which matches the paging
                    // rule in loadListData.
                    if (!failed && (type == 0 || type == 1)) {
                        adapter.getMoments().clear();
                    }

                    if (momentsResponse != null && momentsResponse.Data != null && momentsResponse.Data.size() > 0) {
                        adapter.getMoments().addAll(momentsResponse.Data);
                    }

                    // Footer state 0 is used only when nothing is loaded at all, and state 2
                    // otherwise. State 1 is set only while a load-more request runs.
                    if (adapter.getMoments().size() == 0) {
                        adapter.setFooterState(0);
                    } else {
                        adapter.setFooterState(2);
                    }

                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        getActivity().unregisterReceiver(refreshReceiver);
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_back:
                break;
            case R.id.option_icon:
                PublishFragment fragment = PublishFragment.newInstance();
                fragment.setOnClickListener(new PublishFragment.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.llyt_album:
                                startActivity(new Intent(getActivity(), PublishActivity.class).putExtra("addImage", true));

                                break;
                            case R.id.llyt_write:
                                startActivity(new Intent(getActivity(), PublishActivity.class));

                                break;
                        }
                    }
                });
                // The child fragment manager ties the dialog to this fragment's lifetime.
                fragment.show(getChildFragmentManager(), PublishFragment.class.getName());

                break;
        }
    }

    private void sendComment(final MomentsEntity moments, CommentEntity comment, String content) {
        showProgressDialog(R.string.loading);

        JsonObject obj = new JsonObject();
        obj.addProperty("MomentsAction", "set_moment_comment");
        obj.addProperty("seller_id", userEntity.seller_id);
        obj.addProperty("mainid", moments.main.Id);
        // A top-level comment sends 0 for both commentid and comment_userId. A reply carries the
        // id and author of the comment being answered.
        obj.addProperty("commentid", comment == null ? 0 : comment.Id);
        obj.addProperty("comment_userId", comment != null ? comment.UserId : 0);
        // The text is URL-encoded as UTF-8 before it goes into the JSON. The same encoded string
        // is handed to the finish listener, so the listener receives it encoded.
        final String encodedContent = UrlUtils.encode(content, "utf-8");
        obj.addProperty("content", encodedContent);

        AsyncHttpUtils utils = new AsyncHttpUtils();
        utils.request2(obj.toString(), ApiConstants.MOMENTS_ACTION, ApiConstants.BASE_URL, new AsyncHttpUtils.OnResponseListener() {
            @Override
            public void onResponse(int code, String response, Throwable error) {
                try {
                    // The progress dialog opened in sendComment is closed first, so it goes away
                    // on every response path, including a parse failure.
                    hideProgressDialog();

                    CommentResponse commentResponse = JsonUtils.fromJson(response, CommentResponse.class);
                    if (commentResponse == null || TextUtils.isEmpty(commentResponse.Code) || !commentResponse.isSuccess()) {
                        if (commentResponse != null && !TextUtils.isEmpty(commentResponse.Message)) {
                            showToast(commentResponse.Message);
                        } else {
                            showToast(R.string.requesterror);
                        }

                        return;
                    } else {
                        if (commentFinishListener != null) {
                            // The finish listener gets the holder and position saved at the last
                            // onWrite, not the values from the time this request was sent.
                            commentFinishListener.onFinish(pendingCommentHolder, moments, commentResponse.Data, pendingPosition, encodedContent);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void setOnCommentFinishListener(OnCommentFinishListener commentFinishListener) {
        this.commentFinishListener = commentFinishListener;
    }

    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            // ACTION_MOMENTS_REFRESH reloads the list as a pull-to-refresh would. The banner
            // action only rereads the stored user and redraws row 0.
            if (intent.getAction().equals("com.selberix.asdsellerapk.ACTION_MOMENTS_REFRESH")) {
                loadListData(1);
            } else if (intent.getAction().equals("com.selberix.asdsellerapk.ACTION_MOMENTS_BANNER_REFRESH")) {
                userEntity = UserUtils.getUser();
                adapter.setUser(userEntity);
                adapter.notifyItemChanged(0);
            }
        }
    };
}
