package com.elvelin.framework.moments.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.elvelin.framework.activity.ImageDetailActivity;
import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.bountytask.activity.newtask.entity.ImgEntity;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.dialog.ChoiceDialogFragment;
import com.elvelin.framework.dialog.SaveDialogFragment;
import com.elvelin.framework.http.BaseResponse;
import com.elvelin.framework.listener.OnConfirmListener;
import com.elvelin.framework.moments.ConfirmDeleteFragment;
import com.elvelin.framework.moments.MomentsListActivity;
import com.elvelin.framework.moments.MomentsListFragment;
import com.elvelin.framework.moments.MyMomentsActivity;
import com.elvelin.framework.moments.entity.CommentEntity;
import com.elvelin.framework.moments.entity.LikeEntity;
import com.elvelin.framework.moments.entity.MomentsEntity;
import com.elvelin.framework.moments.listener.ContactClickListener;
import com.elvelin.framework.moments.listener.OnCommentClickListener;
import com.elvelin.framework.moments.listener.OnCommentFinishListener;
import com.elvelin.framework.moments.listener.OnWriteCommentListener;
import com.elvelin.framework.moments.response.LikeResponse;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.util.AsyncHttpUtils;
import com.elvelin.framework.util.ImageLoader2;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.NetworkUtil;
import com.elvelin.framework.util.TextCodec;
import com.elvelin.framework.widget.MultiItemCommentsView;
import com.elvelin.framework.widget.MultiItemTextView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.JsonObject;
import com.selberix.asdsellerapk.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MomentsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private Fragment fragment;
    private List<MomentsEntity> moments;
    private UserEntity user;

    private MomentsEntity selectedMoments;

    ImgAdapterListener imgAdapterListener;

    public interface ImgAdapterListener {
        void pickImage(int type, boolean pickType); // type 1:横幅
    }

    private final int collapsedMaxLines = 3;
    private final int stateNormal = 0;
    private final int stateExpandable = 2;
    private final int stateExpanded = 3;

    private float screenScale;

    public MomentsListAdapter(Context context, Fragment fragment, UserEntity user, ImgAdapterListener imgAdapterListener) {
        this.context = context;
        this.fragment = fragment;
        inflater = LayoutInflater.from(context);
        moments = new ArrayList<>();
        this.user = user;
        this.imgAdapterListener = imgAdapterListener;
        screenScale = NetworkUtil.getScale();
        if (fragment != null) {
            ((MomentsListFragment) fragment).setOnCommentFinishListener(new OnCommentFinishListener() {
                @Override
                public void onFinish(ItemViewHolder holder, MomentsEntity entity, CommentEntity commentEntity, int position, String content) {
                    if (moments.get(position).comment == null) {
                        moments.get(position).comment = new ArrayList<>();
                    }
                    moments.get(position).comment.add(commentEntity);
                    holder.commentView.addComment(commentEntity);
                    bindActions(holder, moments.get(position));
                }
            });
        } else {
            ((MomentsListActivity) context).setOnCommentFinishListener(new OnCommentFinishListener() {
                @Override
                public void onFinish(ItemViewHolder holder, MomentsEntity entity, CommentEntity commentEntity, int position, String content) {
                    if (moments.get(position).comment == null) {
                        moments.get(position).comment = new ArrayList<>();
                    }
                    moments.get(position).comment.add(commentEntity);
                    holder.commentView.addComment(commentEntity);
                    bindActions(holder, moments.get(position));
                }
            });
        }
    }

    public List<MomentsEntity> getMoments() {
        return moments;
    }

    public void setFooterState(int footerState) {
        this.footerState = footerState;
    }

    public void setUser(UserEntity user) {
        this.user = user;
    }

    @Override
    public int getItemCount() {
        return moments.size() + 2;// +2 for header and footer
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 1;
        } else if(position == moments.size() + 1) {
            return 2;
        } else {
            return 0;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return new HeaderViewHolder(inflater.inflate(R.layout.moments_list_header, null));
        } else if (viewType == 2) {
            return new FooterViewHolder(inflater.inflate(R.layout.footerview_new, null));
        } else {
            return new ItemViewHolder(inflater.inflate(R.layout.moments_list_item, null));
        }
    }

    private int footerState = 0;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, final int position) {
        if (holder1 instanceof HeaderViewHolder) {
            HeaderViewHolder holder = (HeaderViewHolder) holder1;
            ImageLoader2.display(holder.banner, user.shop_logo, 360, 247, true);
            holder.banner.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    SaveDialogFragment saveDialogFragment = SaveDialogFragment.newInstance(context.getString(R.string.moments_dialog_banner_change));
                    saveDialogFragment.setOnSaveClickListener(new SaveDialogFragment.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (imgAdapterListener != null) {
                                imgAdapterListener.pickImage(1, true);
                            }
                        }
                    });
                    saveDialogFragment.show(((SuperActivity) context).getSupportFragmentManager(), ChoiceDialogFragment.class.getName());
                }
            });
            ImageLoader2.display(holder.icon, user.logo_url, 69, 69, true);
            holder.icon.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    context.startActivity(new Intent(context, MyMomentsActivity.class)
                            .putExtra("search_userid", (long)user.seller_id));
                }
            });
        } else if (holder1 instanceof FooterViewHolder) {
            if (footerState == 0) {
                FooterViewHolder holder = (FooterViewHolder) holder1;
                holder.moreText.setVisibility(View.INVISIBLE);
                holder.moreProgress.setVisibility(View.INVISIBLE);
            } else if (footerState == 1) {
                FooterViewHolder holder = (FooterViewHolder) holder1;
                holder.moreText.setVisibility(View.INVISIBLE);
                holder.moreProgress.setVisibility(View.VISIBLE);
            } else if (footerState == 2) {
                FooterViewHolder holder = (FooterViewHolder) holder1;
                holder.moreText.setVisibility(View.VISIBLE);
                holder.moreProgress.setVisibility(View.INVISIBLE);
            }

        } else {
            // Adapter positions are shifted by one because position 0 is the header, so item data
            // lives at moments[position - 1]; every callback below passes position - 1 for the
            // same reason.
            final MomentsEntity entity = moments.get(position - 1);
            final ItemViewHolder holder = (ItemViewHolder) holder1;

            ImageLoader2.display(holder.logo, entity.main.logo_url, 41, 41, true);
            holder.logo.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    context.startActivity(new Intent(context, MyMomentsActivity.class)
                            .putExtra("search_userid", entity.main.UserId));
                }
            });

            String nick_name = TextCodec.decode(entity.main.nick_name, "utf-8");
            holder.nickName.setText(nick_name);

            final String content = TextCodec.decode(entity.main.Content, "utf-8");
            holder.content.setText(content);
            holder.content.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    final SaveDialogFragment saveDialogFragment = SaveDialogFragment.newInstance(context.getString(R.string.copy));
                    saveDialogFragment.setOnSaveClickListener(new SaveDialogFragment.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            NetworkUtil.copyText(content);
                        }
                    });
                    saveDialogFragment.show(((SuperActivity) context).getSupportFragmentManager(), ChoiceDialogFragment.class.getName());
                    return true;
                }
            });
            bindExpandable(holder, entity, position - 1);

            if (entity.attach != null && entity.attach.size() == 1) {
                holder.image.setVisibility(View.VISIBLE);
                holder.gridView.setVisibility(View.GONE);
                // Scale factor that fits a single image into a box of screenScale * 173 pixels
                // wide. Example: screenScale 3 and an image 1038 wide gives radio 0.5, so a
                // 1038x600 image is shown at 519x300. A zero width from the server would make
                // radio infinite and keep the raw size.
                float radio = screenScale * 173 / entity.attach.get(0).width;
                // When radio is above 1 the image is already narrower than the box, so it keeps
                // its own size and is never enlarged.
                int width = radio > 1 ? entity.attach.get(0).width : (int)(entity.attach.get(0).width * radio);
                int height = radio > 1 ? entity.attach.get(0).height : (int)(entity.attach.get(0).height * radio);

                holder.image.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
                ImageLoader2.display(holder.image, entity.attach.get(0).Url, width, height, false);
                holder.image.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        List<ImgEntity> imgList = new ArrayList<ImgEntity>();
                        ImgEntity imgEntity = new ImgEntity();
                        imgEntity.img_url = entity.attach.get(0).Url;
                        imgList.add(imgEntity);
                        context.startActivity(new Intent(context, ImageDetailActivity.class)
                                .putExtra("list", (Serializable)imgList)
                                .putExtra("position", 0));
                    }
                });
            } else if (entity.attach != null && entity.attach.size() > 1){
                holder.image.setVisibility(View.GONE);
                holder.gridView.setVisibility(View.VISIBLE);
                int size = entity.attach.size();
                // Ceiling of size / 3 for a three-column grid. Example: 4 images give 2 rows, 6
                // give 2 rows, 7 give 3 rows.
                int rowCount = size % 3 > 0 ? size / 3 + 1 : size / 3;
                // The grid gets a fixed size of 252 by 84 per row, scaled, so it does not have to
                // measure itself inside the list row; with screenScale 3 and 2 rows that is 756 by
                // 504 pixels.
                holder.gridView.setLayoutParams(new RelativeLayout.LayoutParams((int)(screenScale * 252), (int)(rowCount * 84 * screenScale)));
                // A new ImgAdapter is built on every bind, so a recycled row never shows the image
                // list of the moment it held before.
                ImgAdapter imgAdapter = new ImgAdapter(context);
                for (int i = 0; i < size; i++) {
                    ImgEntity imgEntity = new ImgEntity();
                    imgEntity.img_url = entity.attach.get(i).Url;
                    imgAdapter.getList().add(imgEntity);
                }
                holder.gridView.setAdapter(imgAdapter);
            } else {
                holder.image.setVisibility(View.GONE);
                holder.gridView.setVisibility(View.GONE);
            }

            holder.createTime.setText(entity.main.time_desc);

            // Only the author of a moment sees its delete button. INVISIBLE rather than GONE keeps
            // the row layout the same for other users' moments.
            holder.delete.setVisibility(entity.main.UserId == user.seller_id ? View.VISIBLE : View.INVISIBLE);
            holder.delete.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    final ConfirmDeleteFragment confirmDeleteFragment =
                            ConfirmDeleteFragment.newInstance(context.getString(R.string.moments_dialog_delete_moments_tile));
                    confirmDeleteFragment.setOnConfirmListener(new OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            // The position is captured at bind time and can be stale by the time
                            // this confirm runs, so the removal looks the entry up by entity.
                            requestDeleteMoments(entity);
                        }
                    });
                    confirmDeleteFragment.show(((SuperActivity) context).getSupportFragmentManager(), ConfirmDeleteFragment.class.getName());
                }
            });

            bindActions(holder, entity);

            holder.favorView.setContactList(entity.like);
            holder.favorView.setOnContactClickListener(new ContactClickListener(context));

            holder.commentView.setCommentList(entity.comment);
            holder.commentView.setOnCommentClickListener(new OnCommentClickListener() {
                @Override
                public void onClick(final int commentPosition) {
                    final CommentEntity commentEntity = entity.comment.get(commentPosition);
                    // Tapping your own comment offers to delete it; tapping someone else's opens a
                    // reply to that comment.
                    if (commentEntity.UserId == user.seller_id) {
                        final ConfirmDeleteFragment confirmDeleteFragment =
                                ConfirmDeleteFragment.newInstance(context.getString(R.string.moments_dialog_delete_comment_tile));
                        confirmDeleteFragment.setOnConfirmListener(new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                requestDeleteComment(holder, position - 1, entity, commentPosition, commentEntity);
                            }
                        });
                        confirmDeleteFragment.show(((SuperActivity) context).getSupportFragmentManager(), ConfirmDeleteFragment.class.getName());
                    } else {
                        writeCommentListener.onWrite(holder, position - 1, entity, commentEntity);
                    }
                }
            });
            holder.commentView.setOnContactClickListener(new ContactClickListener(context));

            holder.comment.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // selectedMoments is shared by the popup and the like requests, so it must be
                    // set before showMorePopup reads its like list.
                    selectedMoments = moments.get(position - 1);
                    showMorePopup(v, holder, position - 1);
                }
            });
        }
    }

    /**
     * Works out whether the content needs a collapse toggle. The state is kept on the entity, not
     * the holder, so it survives recycling: stateNormal means not measured yet or short enough,
     * stateExpandable means collapsed to collapsedMaxLines, stateExpanded means shown in full.
     */
    private void bindExpandable(final ItemViewHolder holder, final MomentsEntity entity, final int position) {
        if (entity.main.expandOrCollapseState == stateNormal) {
            // The line count is only known after layout, so it is read in a pre-draw callback
            // instead of right after setText.
            holder.content.getViewTreeObserver().addOnPreDrawListener(
                    new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            // Removing the listener first makes the check run once per bind;
                            // otherwise it would run again on every frame.
                            holder.content.getViewTreeObserver().removeOnPreDrawListener(this);

                            // Text longer than three lines is cut to three and marked expandable.
                            // Because an entity left at stateNormal is measured again on the next
                            // bind, a short text is measured every time it is bound.
                            if (holder.content.getLineCount() > collapsedMaxLines) {
                                holder.content.setMaxLines(collapsedMaxLines);
                                holder.expandOrCollapse.setVisibility(View.VISIBLE);
                                holder.expandOrCollapse.setText(R.string.moments_list_item_expand);
                                moments.get(position).main.expandOrCollapseState = stateExpandable;
                            } else {
                                holder.expandOrCollapse.setVisibility(View.GONE);
                                moments.get(position).main.expandOrCollapseState = stateNormal;
                            }
                            return true;
                        }
                    });
        } else {
            // Already measured entities reuse the stored state, so no second measurement pass is
            // needed.
            switch (entity.main.expandOrCollapseState) {
                case stateExpandable:
                    holder.content.setMaxLines(collapsedMaxLines);
                    holder.expandOrCollapse.setVisibility(View.VISIBLE);
                    holder.expandOrCollapse.setText(R.string.moments_list_item_expand);
                    break;
                case stateExpanded:
                    holder.content.setMaxLines(Integer.MAX_VALUE);
                    holder.expandOrCollapse.setVisibility(View.VISIBLE);
                    holder.expandOrCollapse.setText(R.string.moments_list_item_collapse);
                    break;
            }
        }

        holder.expandOrCollapse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The state is read from the list when clicked rather than from the captured
                // entity, so a toggle always acts on the current state.
                int state = moments.get(position).main.expandOrCollapseState;
                if (state == stateExpandable) {
                    holder.content.setMaxLines(Integer.MAX_VALUE);
                    holder.expandOrCollapse.setText(R.string.moments_list_item_collapse);
                    moments.get(position).main.expandOrCollapseState = stateExpanded;
                } else if (state == stateExpanded) {
                    holder.content.setMaxLines(collapsedMaxLines);
                    holder.expandOrCollapse.setText(R.string.moments_list_item_expand);
                    moments.get(position).main.expandOrCollapseState = stateExpandable;
                }
            }
        });
    }

    /**
     * Shows or hides the like and comment areas from the current list sizes. The divider digView
     * only shows when both likes and comments exist, and the surrounding layout shows when either
     * one exists. A null list counts as empty.
     */
    private void bindActions(ItemViewHolder holder, MomentsEntity entity) {
        // Called again after each like, unlike, comment and comment delete, so the areas appear or
        // disappear as the lists grow to one entry or shrink to none.
        holder.favorView.setVisibility((entity.like != null && entity.like.size() > 0) ? View.VISIBLE : View.GONE);
        holder.commentView.setVisibility((entity.comment != null && entity.comment.size() > 0) ? View.VISIBLE : View.GONE);
        holder.favorCommentLayout.setVisibility((entity.like != null && entity.like.size() > 0) ||
                (entity.comment != null && entity.comment.size() > 0) ? View.VISIBLE : View.GONE);
        holder.digView.setVisibility((entity.like != null && entity.like.size() > 0) &&
                (entity.comment != null && entity.comment.size() > 0) ? View.VISIBLE : View.GONE);
    }

    private PopupWindow popupWindow;
    /**
     * The popup and its content view are created once and reused, so its click listeners are set
     * again on every call to point at the current holder and position.
     */
    private void showMorePopup(final View anchor, final ItemViewHolder holder, final int position) {
        View contentView;
        if (popupWindow == null) {
            contentView = LayoutInflater.from(context).inflate(R.layout.moments_list_item_popup, null);
            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setAnimationStyle(R.style.PopupMomentListMoreAnimation);
            // A background drawable is set so that touches outside the popup can dismiss it
            // together with setOutsideTouchable.
            popupWindow.setBackgroundDrawable(new ColorDrawable());
            popupWindow.setOutsideTouchable(true);
        } else {
            contentView = popupWindow.getContentView();
        }

        // Decides whether the current user already liked the selected moment, which switches the
        // popup between like and cancel like.
        boolean liked = false;
        if (selectedMoments.like != null) {
            for (LikeEntity entity : selectedMoments.like) {
                if (entity.UserId == user.seller_id) {
                    liked = true;
                    break;
                }
            }
        }
        LinearLayout llytLike = (LinearLayout) contentView.findViewById(R.id.llyt_like);
        TextView tvLike = (TextView) contentView.findViewById(R.id.tv_like);
        LinearLayout llytMoment = (LinearLayout) contentView.findViewById(R.id.llyt_moment);
        View cancel = contentView.findViewById(R.id.cancel);
        // A final copy is needed because the anonymous listener below captures it.
        final boolean finalLiked = liked;
        llytLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                //点赞操作
                if (!finalLiked) {
                    requestLike(holder, position, selectedMoments);
                } else {
                    requestCancelLike(holder, position, selectedMoments);
                }
            }
        });
        tvLike.setText(liked ? R.string.moments_list_item_cancel : R.string.moments_list_item_like);
        llytMoment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                if (writeCommentListener != null) {
                    writeCommentListener.onWrite(holder, position, moments.get(position), null);
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });

        // A second tap on the same button while the popup is open closes it instead of showing it
        // again.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            // The popup is placed at the anchor's screen position with no gravity, so the
            // coordinates are absolute screen pixels.
            popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, location[0], location[1]);
        }
    }

    /**
     * Sends a like for the moment. On success the returned like is appended both to the model and
     * to the visible favor view, then the like and comment areas are refreshed.
     */
    private void requestLike(final ItemViewHolder holder, final int position, MomentsEntity entity) {
        ((SuperActivity) context).showProgressDialog(R.string.loading);

        JsonObject json = new JsonObject();
        json.addProperty("MomentsAction", "set_moment_like");
        json.addProperty("seller_id", user.seller_id);
        json.addProperty("mainid", entity.main.Id);
        new AsyncHttpUtils().request2(json.toString(), ApiConstants.MOMENTS_URL, ApiConstants.BASE_URL, new AsyncHttpUtils.OnResponseListener() {
            @Override
            public void onResponse(int i, String s, Throwable throwable) {
                // Any exception while handling the reply, such as unparseable JSON, is only
                // printed; if it is thrown before hideProgressDialog runs, the progress dialog
                // stays open.
                try {
                    response(s);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            private void response(String response) throws Exception {
                ((SuperActivity) context).hideProgressDialog();
                LikeResponse likeResponse = JsonUtils.fromJson(response, LikeResponse.class);
                // A reply counts as valid only when it parses and carries a non-empty Code;
                // otherwise the server message is shown, or a generic request error when there is
                // none.
                if (likeResponse != null && !TextUtils.isEmpty(likeResponse.Code)) {
                    if (likeResponse.isSuccess()) {
                        if (moments.get(position).like == null) {
                            moments.get(position).like = new ArrayList<>();
                        }
                        moments.get(position).like.add(likeResponse.Data);
                        holder.favorView.addFavor(likeResponse.Data);
                        bindActions(holder, moments.get(position));
                    } else {
                        if (likeResponse != null && !TextUtils.isEmpty(likeResponse.Message)) {
                            ((SuperActivity) context).showToast(likeResponse.Message);
                        } else {
                            ((SuperActivity) context).showToast(R.string.requesterror);
                        }
                    }
                } else {
                    if (likeResponse != null && !TextUtils.isEmpty(likeResponse.Message)) {
                        ((SuperActivity) context).showToast(likeResponse.Message);
                    } else {
                        ((SuperActivity) context).showToast(R.string.requesterror);
                    }
                }
            }
        });
    }

    /**
     * Removes the current user's like. The like id sent is the first like in selectedMoments made
     * by this user, or 0 when none is found.
     */
    private void requestCancelLike(final ItemViewHolder holder, final int position, MomentsEntity entity) {
        ((SuperActivity) context).showProgressDialog(R.string.loading);

        JsonObject json = new JsonObject();
        json.addProperty("MomentsAction", "set_momentlike_del");
        json.addProperty("seller_id", user.seller_id);
        json.addProperty("mainid", entity.main.Id);
        long likeId = 0;
        for (LikeEntity likeEntity : selectedMoments.like) {
            if (likeEntity.UserId == user.seller_id) {
                likeId = likeEntity.Id;
                break;
            }
        }
        json.addProperty("likeid", likeId);
        new AsyncHttpUtils().request2(json.toString(), ApiConstants.MOMENTS_URL, ApiConstants.BASE_URL, new AsyncHttpUtils.OnResponseListener() {
            @Override
            public void onResponse(int i, String s, Throwable throwable) {
                try {
                    response(s);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            private void response(String response) throws Exception {
                ((SuperActivity) context).hideProgressDialog();
                BaseResponse cancelLikeResponse = JsonUtils.fromJson(response, BaseResponse.class);
                if (cancelLikeResponse != null && !TextUtils.isEmpty(cancelLikeResponse.Code)) {
                    if (cancelLikeResponse.isSuccess()) {
                        List<LikeEntity> likeList = selectedMoments.like;
                        // Walks backwards so that removing an entry does not shift the indexes
                        // still to be checked; every like by the current user is removed, not just
                        // the first.
                        for (int i = likeList.size() - 1; i >= 0; i--) {
                            if (likeList.get(i).UserId == user.seller_id) {
                                moments.get(position).like.remove(i);
                            }
                        }
                        // The favor view removes an entry given a LikeEntity built only from the
                        // user id and name, so the view is matched on those fields rather than on
                        // the like id.
                        LikeEntity likeEntity = new LikeEntity();
                        likeEntity.UserId = user.seller_id;
                        likeEntity.nick_name = user.seller_name;
                        holder.favorView.removeFavor(likeEntity);
                        bindActions(holder, moments.get(position));
                    } else {
                        if (cancelLikeResponse != null && !TextUtils.isEmpty(cancelLikeResponse.Message)) {
                            ((SuperActivity) context).showToast(cancelLikeResponse.Message);
                        } else {
                            ((SuperActivity) context).showToast(R.string.requesterror);
                        }
                    }
                } else {
                    if (cancelLikeResponse != null && !TextUtils.isEmpty(cancelLikeResponse.Message)) {
                        ((SuperActivity) context).showToast(cancelLikeResponse.Message);
                    } else {
                        ((SuperActivity) context).showToast(R.string.requesterror);
                    }
                }
            }
        });
    }

    /**
     * Deletes a whole moment on the server and, on success, removes it from the list.
     */
    private void requestDeleteMoments(final MomentsEntity entity) {
        ((SuperActivity) context).showProgressDialog(R.string.loading);

        JsonObject json = new JsonObject();
        json.addProperty("MomentsAction", "set_moment_del");
        json.addProperty("seller_id", user.seller_id);
        json.addProperty("mainid", entity.main.Id);
        new AsyncHttpUtils().request2(json.toString(), ApiConstants.MOMENTS_URL, ApiConstants.BASE_URL, new AsyncHttpUtils.OnResponseListener() {
            @Override
            public void onResponse(int i, String s, Throwable throwable) {
                try {
                    response(s);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            private void response(String response) throws Exception {
                ((SuperActivity) context).hideProgressDialog();
                BaseResponse deleteMomentsResponse = JsonUtils.fromJson(response, BaseResponse.class);
                if (deleteMomentsResponse != null && !TextUtils.isEmpty(deleteMomentsResponse.Code)) {
                    if (deleteMomentsResponse.isSuccess()) {
                        int index = moments.indexOf(entity);
                        if (index >= 0) {
                            moments.remove(index);
                            // The adapter position is the data index plus one because of the header
                            // row.
                            notifyItemRemoved(index + 1);
                        }
                    } else {
                        if (deleteMomentsResponse != null && !TextUtils.isEmpty(deleteMomentsResponse.Message)) {
                            ((SuperActivity) context).showToast(deleteMomentsResponse.Message);
                        } else {
                            ((SuperActivity) context).showToast(R.string.requesterror);
                        }
                    }
                } else {
                    if (deleteMomentsResponse != null && !TextUtils.isEmpty(deleteMomentsResponse.Message)) {
                        ((SuperActivity) context).showToast(deleteMomentsResponse.Message);
                    } else {
                        ((SuperActivity) context).showToast(R.string.requesterror);
                    }
                }
            }
        });
    }

    /**
     * Deletes one comment. On success the comment is removed from the model by its index and from
     * the view by the entity itself.
     */
    private void requestDeleteComment(final ItemViewHolder holder, final int position, MomentsEntity entity, final int commentPosition, final CommentEntity commentEntity) {
        ((SuperActivity) context).showProgressDialog(R.string.loading);

        JsonObject json = new JsonObject();
        json.addProperty("MomentsAction", "set_momentcomment_del");
        json.addProperty("seller_id", user.seller_id);
        json.addProperty("mainid", entity.main.Id);
        json.addProperty("commentid", commentEntity.Id);
        new AsyncHttpUtils().request2(json.toString(), ApiConstants.MOMENTS_URL, ApiConstants.BASE_URL, new AsyncHttpUtils.OnResponseListener() {
            @Override
            public void onResponse(int i, String s, Throwable throwable) {
                try {
                    response(s);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            private void response(String response) throws Exception {
                ((SuperActivity) context).hideProgressDialog();
                BaseResponse deleteCommentResponse = JsonUtils.fromJson(response, BaseResponse.class);
                if (deleteCommentResponse != null && !TextUtils.isEmpty(deleteCommentResponse.Code)) {
                    if (deleteCommentResponse.isSuccess()) {
                        // Removal uses the comment index captured when tapped, so the list must
                        // not have changed in between or the wrong comment is removed.
                        moments.get(position).comment.remove(commentPosition);
                        holder.commentView.removeComment(commentEntity);
                        bindActions(holder, moments.get(position));
                    } else {
                        if (deleteCommentResponse != null && !TextUtils.isEmpty(deleteCommentResponse.Message)) {
                            ((SuperActivity) context).showToast(deleteCommentResponse.Message);
                        } else {
                            ((SuperActivity) context).showToast(R.string.requesterror);
                        }
                    }
                } else {
                    if (deleteCommentResponse != null && !TextUtils.isEmpty(deleteCommentResponse.Message)) {
                        ((SuperActivity) context).showToast(deleteCommentResponse.Message);
                    } else {
                        ((SuperActivity) context).showToast(R.string.requesterror);
                    }
                }
            }
        });
    }

    private OnWriteCommentListener writeCommentListener;

    public void setOnWriteCommentListener(OnWriteCommentListener writeCommentListener) {
        this.writeCommentListener = writeCommentListener;
    }

    private class HeaderViewHolder extends RecyclerView.ViewHolder {

        SimpleDraweeView banner;
        SimpleDraweeView icon;

        HeaderViewHolder(View itemView) {
            super(itemView);
            // The header height is a fixed 283 scaled units.
            itemView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)(283 * screenScale)));

            banner = (SimpleDraweeView) itemView.findViewById(R.id.banner);
            icon = (SimpleDraweeView) itemView.findViewById(R.id.icon);
        }
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        SimpleDraweeView logo;
        TextView nickName;
        TextView content;
        TextView expandOrCollapse;
        SimpleDraweeView image;
        GridView gridView;
        TextView createTime;
        TextView delete;
        ImageView comment;
        LinearLayout favorCommentLayout;
        MultiItemTextView favorView;
        View digView;
        MultiItemCommentsView commentView;

        ItemViewHolder(View itemView) {
            super(itemView);
            itemView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            logo = (SimpleDraweeView) itemView.findViewById(R.id.logo);
            nickName = (TextView) itemView.findViewById(R.id.nick_name);
            content = (TextView) itemView.findViewById(R.id.content);
            expandOrCollapse = (TextView) itemView.findViewById(R.id.expand_or_collapse);
            image = (SimpleDraweeView) itemView.findViewById(R.id.img);
            gridView = (GridView) itemView.findViewById(R.id.gridview);
            createTime = (TextView) itemView.findViewById(R.id.createtime);
            delete = (TextView) itemView.findViewById(R.id.delete);
            comment = (ImageView) itemView.findViewById(R.id.comment);
            favorCommentLayout = (LinearLayout) itemView.findViewById(R.id.llyt_favor_comment);
            favorView = (MultiItemTextView) itemView.findViewById(R.id.lv_favor);
            digView = itemView.findViewById(R.id.view_dig);
            commentView = (MultiItemCommentsView) itemView.findViewById(R.id.lv_comment);
        }
    }

    private class FooterViewHolder extends RecyclerView.ViewHolder {
        TextView moreText;
        ContentLoadingProgressBar moreProgress;

        FooterViewHolder(View itemView) {
            super(itemView);
            itemView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            moreText = (TextView) itemView.findViewById(R.id.more_text);
            moreProgress = (ContentLoadingProgressBar) itemView.findViewById(R.id.more_progressbar);
        }
    }
}
