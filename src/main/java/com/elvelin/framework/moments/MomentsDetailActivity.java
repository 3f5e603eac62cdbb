package com.elvelin.framework.moments;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.elvelin.framework.activity.ImageDetailActivity;
import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.bountytask.activity.newtask.entity.ImgEntity;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.dialog.ChoiceDialogFragment;
import com.elvelin.framework.dialog.SaveDialogFragment;
import com.elvelin.framework.http.BaseResponse;
import com.elvelin.framework.listener.OnConfirmListener;
import com.elvelin.framework.moments.adapter.ImgAdapter;
import com.elvelin.framework.moments.entity.CommentEntity;
import com.elvelin.framework.moments.entity.LikeEntity;
import com.elvelin.framework.moments.entity.MomentsEntity;
import com.elvelin.framework.moments.listener.ContactClickListener;
import com.elvelin.framework.moments.listener.OnCommentClickListener;
import com.elvelin.framework.moments.response.CommentResponse;
import com.elvelin.framework.moments.response.LikeResponse;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.util.AsyncHttpUtils;
import com.elvelin.framework.util.ImageLoader2;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.NetworkUtil;
import com.elvelin.framework.util.TextCodec;
import com.elvelin.framework.util.UrlUtils;
import com.elvelin.framework.util.UserUtils;
import com.elvelin.framework.widget.MultiItemCommentsView;
import com.elvelin.framework.widget.MultiItemTextView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.JsonObject;
import com.selberix.asdsellerapk.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MomentsDetailActivity extends SuperActivity implements View.OnClickListener{

    private MomentsEntity entity;
    private CommentEntity commentEntity;
    private UserEntity userEntity;
    private float density;

    private PopupWindow popupWindow;

    LinearLayout moments_item;
    SimpleDraweeView logo;
    TextView nick_name, content, createtime, delete;
    // 单图的
    SimpleDraweeView img;
    // 多图的
    GridView gridview;

    ImageView comment;

    LinearLayout llyt_favor_comment;
    MultiItemTextView favorTextView;
    View view_dig;
    MultiItemCommentsView commentsView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.moments_detail);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setLayoutParams((AppBarLayout.LayoutParams) toolbar.getLayoutParams());
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        View cv = getLayoutInflater().inflate(R.layout.actionbar_view, null);
        cv.setBackgroundResource(R.drawable.dot_white_line_bottom);
        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        getSupportActionBar().setCustomView(cv, layoutParams);
        findViewById(R.id.actionbar_back).setOnClickListener(this);
        (((TextView)findViewById(R.id.actionbar_title))).setText(R.string.moments_detail_title);

        moments_item = (LinearLayout) findViewById(R.id.moments_item);
        logo = (SimpleDraweeView) findViewById(R.id.logo);
        nick_name = (TextView) findViewById(R.id.nick_name);
        content = (TextView) findViewById(R.id.content);
        // 单图的
        img = (SimpleDraweeView) findViewById(R.id.img);
        // 多图的
        gridview = (GridView) findViewById(R.id.gridview);
        createtime = (TextView) findViewById(R.id.createtime);
        delete = (TextView) findViewById(R.id.delete);

        comment = (ImageView) findViewById(R.id.comment);

        llyt_favor_comment = (LinearLayout) findViewById(R.id.llyt_favor_comment);
        favorTextView = (MultiItemTextView) findViewById(R.id.lv_favor);
        view_dig = findViewById(R.id.view_dig);
        commentsView = (MultiItemCommentsView) findViewById(R.id.lv_comment);

        moments_item.setBackgroundColor(getResources().getColor(R.color.white));
        Intent intent = getIntent();
        entity = (MomentsEntity) intent.getSerializableExtra("entity");
        userEntity = UserUtils.getUser();
        density = NetworkUtil.getDensity();
        initData();
    }

    private void initData(){
        ImageLoader2.load(logo, entity.main.logo_url, 41, 41, true);
        logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MomentsDetailActivity.this, MyMomentsActivity.class)
                        .putExtra("search_userid", entity.main.UserId));
            }
        });

        String nick_name_str = TextCodec.decode(entity.main.nick_name, "utf-8");
        nick_name.setText(nick_name_str);
        final String content_str = TextCodec.decode(entity.main.Content, "utf-8");
        content.setText(content_str);

        content.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                SaveDialogFragment saveDialogFragment = SaveDialogFragment.newInstance(getString(R.string.copy));
                saveDialogFragment.setOnSaveClickListener(new SaveDialogFragment.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NetworkUtil.copyText(content_str);
                    }
                });
                saveDialogFragment.show(getSupportFragmentManager(), ChoiceDialogFragment.class.getName());
                return true;
            }
        });
        if(entity.attach != null && entity.attach.size() == 1){
            // 单图
            img.setVisibility(View.VISIBLE);
            gridview.setVisibility(View.GONE);

            // Scales the single image so its width fits 173dp. When the image is already narrower
            // (ratio > 1) it keeps its own size and is never enlarged. Example: density 2 and
            // width 692 give ratio 0.5, so the view is 346 wide and height is halved to match. A
            // width of 0 makes ratio infinite, which leads to the unscaled branch.
            float ratio = (density * 173) / entity.attach.get(0).width;
            int width = ratio > 1 ? entity.attach.get(0).width : (int) (entity.attach.get(0).width * ratio);
            int height = ratio > 1 ? entity.attach.get(0).height :  (int) (entity.attach.get(0).height * ratio);
            RelativeLayout.LayoutParams params= new RelativeLayout.LayoutParams(width, height);
            img.setLayoutParams(params);
            ImageLoader2.load(img, entity.attach.get(0).Url, width, height, false);
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<ImgEntity> list = new ArrayList<>();
                    ImgEntity imgEntity = new ImgEntity();
                    imgEntity.img_url = entity.attach.get(0).Url;
                    list.add(imgEntity);
                    startActivity(new Intent(MomentsDetailActivity.this, ImageDetailActivity.class)
                    .putExtra("list", (Serializable) list)
                    .putExtra("position", 0));
                }
            });
        }else if(entity.attach != null && entity.attach.size() > 1){
            img.setVisibility(View.GONE);
            gridview.setVisibility(View.VISIBLE);
            int length = entity.attach.size();
            // Number of grid rows at three images per row, rounded up: 4 images give 2 rows, 6
            // give 2, 7 give 3. Only this branch reaches here, so length is at least 2.
            int line = length % 3 > 0 ? (length / 3 + 1) : (length / 3);
            // The grid is 252dp wide (three 84dp cells) and 84dp tall per row, so 7 images at
            // density 3 give 756 by 756 pixels.
            RelativeLayout.LayoutParams params= new RelativeLayout.LayoutParams((int) (density * 252), (int) (density * 84 * line));
            gridview.setLayoutParams(params);
            ImgAdapter imgAdapter = new ImgAdapter(this);
            for (int i = 0; i < length; i++) {
                ImgEntity imgEntity = new ImgEntity();
                imgEntity.img_url = entity.attach.get(i).Url;
                imgAdapter.getList().add(imgEntity);
            }
            gridview.setAdapter(imgAdapter);
        }else{
            img.setVisibility(View.GONE);
            gridview.setVisibility(View.GONE);
        }
        createtime.setText(entity.main.time_desc);
        // Compares the post author's id with the logged-in user's id. INVISIBLE keeps the space
        // reserved, so the row layout does not shift when the delete label is hidden.
        delete.setVisibility(entity.main.UserId == userEntity.seller_id ? View.VISIBLE : View.INVISIBLE);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConfirmDeleteFragment confirmDeleteFragment = ConfirmDeleteFragment.newInstance(getString(R.string.moments_dialog_delete_moments_tile));
                confirmDeleteFragment.setOnConfirmListener(new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        setMomentDel();
                    }
                });
                confirmDeleteFragment.show(getSupportFragmentManager(), ConfirmDeleteFragment.class.getName());
            }
        });

        showOrHide();

        favorTextView.setContactList(entity.like);
        // 赞列表的点击ITEM回调
        favorTextView.setOnContactClickListener(new ContactClickListener(this));

        commentsView.setCommentList(entity.comment);
        commentsView.setOnCommentClickListener(new OnCommentClickListener() {
            @Override
            public void onClick(final int position) {
                // The position comes from the comments view and indexes entity.comment directly.
                // This relies on both lists keeping the same order; every add and remove below
                // updates both lists.
                final CommentEntity commentEntity = entity.comment.get(position);
                // Tapping one's own comment offers to delete it. Tapping anyone else's comment
                // opens a reply addressed to that commenter.
                if(commentEntity.UserId == userEntity.seller_id){
                    ConfirmDeleteFragment confirmDeleteFragment = ConfirmDeleteFragment.newInstance(getString(R.string.moments_dialog_delete_comment_tile));
                    confirmDeleteFragment.setOnConfirmListener(new OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            setMomentcommentDel(position, commentEntity);
                        }
                    });
                    confirmDeleteFragment.show(getSupportFragmentManager(), ConfirmDeleteFragment.class.getName());
                }else{
                    // Keeps the comment being replied to in the activity field. The popup's
                    // comment action clears this field, so a plain comment never carries an old
                    // reply target.
                    MomentsDetailActivity.this.commentEntity = commentEntity;
                    showWriteComment(entity, commentEntity);
                }
            }
        });
        // 评论列表的点击ITEM回调
        commentsView.setOnContactClickListener(new ContactClickListener(this));

        comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showOrHidePopupWindow(v);
            }
        });
    }

    /**
     * Brings every list view's visibility back in line with entity.like and entity.comment. Call
     * it after any change to those lists. A null list counts as empty. The divider shows only when
     * both likes and comments exist; the wrapper shows when either does.
     */
    private void showOrHide(){
        favorTextView.setVisibility(entity.like != null && entity.like.size() > 0 ? View.VISIBLE : View.GONE);
        commentsView.setVisibility(entity.comment != null && entity.comment.size() > 0 ? View.VISIBLE : View.GONE);
        llyt_favor_comment.setVisibility((entity.like != null && entity.like.size() > 0) ||
                (entity.comment != null && entity.comment.size() > 0) ? View.VISIBLE : View.GONE);
        view_dig.setVisibility(entity.like != null && entity.like.size() > 0 &&
                entity.comment != null && entity.comment.size() > 0 ? View.VISIBLE : View.GONE);
    }

    /** 显示写评论对话框 */
    private void showWriteComment(final MomentsEntity entity, final CommentEntity commentEntity){
        // The hint reads as a reply to the named commenter when commentEntity is set, and as a
        // plain write-comment prompt otherwise.
        WriteCommentFragment writeCommentFragment = WriteCommentFragment.newInstance(entity, commentEntity,
                commentEntity != null ? getString(R.string.reply) + commentEntity.nick_name + getString(R.string.moments_list_item_colon) : getString(R.string.moments_list_write_comment));
        writeCommentFragment.setSendListener(new WriteCommentFragment.onSendListener() {
            @Override
            public void onSend(MomentsEntity lastEntity, CommentEntity lastCommentEntity, String comment) {
                // Uses the entity and comment handed back by the fragment, not the activity
                // fields, so the reply target is the one the dialog was opened with.
                setMomentComment(lastEntity, lastCommentEntity, comment);
            }
        });
        writeCommentFragment.show(getSupportFragmentManager(), WriteCommentFragment.class.getName());
    }

    /**
     * The popup is built once and reused. Its listeners are set again on every call so that the
     * liked or not-liked state read below is current each time. A second tap on the anchor while
     * the popup is showing dismisses it.
     */
    private void showOrHidePopupWindow(View parent) {
        View popupView;
        if(popupWindow == null){
            popupView = LayoutInflater.from(this).inflate(R.layout.moments_list_item_popup, null);
            popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setAnimationStyle(R.style.PopupMomentListMoreAnimation);
            // A background drawable is set so that setOutsideTouchable can dismiss the popup on
            // touches outside it.
            popupWindow.setBackgroundDrawable(new ColorDrawable());
            popupWindow.setOutsideTouchable(true);
        }else{
            popupView = popupWindow.getContentView();
        }
        boolean ifLiked = false;

        if(entity.like != null){
            // The loop variable shadows the activity's entity field. Inside the loop, entity means
            // a single LikeEntity.
            for(LikeEntity entity: entity.like){
                if(entity.UserId == userEntity.seller_id){
                    ifLiked = true;
                    break;
                }
            }
        }

        LinearLayout llyt_like = (LinearLayout) popupView.findViewById(R.id.llyt_like);
        TextView tv_like = (TextView) popupView.findViewById(R.id.tv_like);
        LinearLayout llyt_moment = (LinearLayout) popupView.findViewById(R.id.llyt_moment);
        View cancel = popupView.findViewById(R.id.cancel);

        // The click handler captures the like state as it was when the popup opened. The popup is
        // dismissed first, so it is rebuilt with the new state the next time it opens.
        final boolean finalIfLiked = ifLiked;
        llyt_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                if(!finalIfLiked){
                    setMomentLike();
                }else{
                    setMomentlikeDel();
                }
            }
        });
        tv_like.setText(ifLiked ? R.string.moments_list_item_cancel : R.string.moments_list_item_like);
        llyt_moment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                commentEntity = null;
                showWriteComment(entity, commentEntity);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            int[] location = new int[2];
            parent.getLocationOnScreen(location);
            // Shows the popup with its top-left corner at the anchor's top-left screen position.
            popupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, location[0], location[1]);
        }
    }

    // 点赞
    private void setMomentLike(){
        showProgressDialog(R.string.loading);
        JsonObject gson_model = new JsonObject();
        gson_model.addProperty("MomentsAction", "set_moment_like");
        gson_model.addProperty("seller_id", userEntity.seller_id);
        gson_model.addProperty("mainid", entity.main.Id);
        AsyncHttpUtils asyncHttpUtils = new AsyncHttpUtils();
        asyncHttpUtils.request2(gson_model.toString(), ApiConstants.MOMENTS_PATH, ApiConstants.BASE_URL, new AsyncHttpUtils.OnResponseListener() {
            @Override
            public void onResponse(int statusCode, String responseString, Throwable error) {
                try {
                    handleResponse(responseString);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            private void handleResponse(String responseString) throws Exception{
                // The progress dialog is hidden before parsing. If parsing throws, the dialog is
                // still gone; the exception is only printed.
                hideProgressDialog();
                LikeResponse gsonResponse = JsonUtils.fromJson(responseString, LikeResponse.class);
                // Success needs a parsed response with a non-empty Code for which isSuccess()
                // holds. Otherwise the server Message is shown if there is one, or a generic
                // error.
                if (gsonResponse != null && !TextUtils.isEmpty(gsonResponse.Code) && gsonResponse.isSuccess()) {
                    // Tells other moments screens to reload so they pick up the change made here.
                    sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_MOMENTS_REFRESH"));
                    // Appends to entity.like, creating the list first when the post had no likes.
                    if (MomentsDetailActivity.this.entity.like == null) {
                        MomentsDetailActivity.this.entity.like = new ArrayList<>();
                    }
                    MomentsDetailActivity.this.entity.like.add(gsonResponse.Data);
                    favorTextView.addFavor(gsonResponse.Data);

                    showOrHide();
                } else if(gsonResponse != null && !TextUtils.isEmpty(gsonResponse.Message)){
                    showToast(gsonResponse.Message);
                } else {
                    showToast(R.string.requesterror);
                }
            }
        });
    }

    // 取消赞
    private void setMomentlikeDel(){
        showProgressDialog(R.string.loading);
        JsonObject gson_model = new JsonObject();
        gson_model.addProperty("MomentsAction", "set_momentlike_del");
        gson_model.addProperty("seller_id", userEntity.seller_id);
        gson_model.addProperty("mainid", entity.main.Id);

        long like_id = 0;
        // Iterates entity.like without a null check. The like action only calls this when the
        // popup found a matching like, so the list is non-null here.
        for(LikeEntity cycleEntity : entity.like){
            if(cycleEntity.UserId == userEntity.seller_id){
                like_id = cycleEntity.Id;
                break;
            }
        }
        gson_model.addProperty("likeid", like_id);
        AsyncHttpUtils asyncHttpUtils = new AsyncHttpUtils();
        asyncHttpUtils.request2(gson_model.toString(), ApiConstants.MOMENTS_PATH, ApiConstants.BASE_URL, new AsyncHttpUtils.OnResponseListener() {
            @Override
            public void onResponse(int statusCode, String responseString, Throwable error) {
                try {
                    handleResponse(responseString);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            private void handleResponse(String responseString) throws Exception{
                hideProgressDialog();
                BaseResponse gsonResponse = JsonUtils.fromJson(responseString, BaseResponse.class);
                if (gsonResponse != null && !TextUtils.isEmpty(gsonResponse.Code) && gsonResponse.isSuccess()) {
                    sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_MOMENTS_REFRESH"));
                    List<LikeEntity> list = MomentsDetailActivity.this.entity.like;
                    // Walks backwards so that removal by index does not skip elements, and removes
                    // every like by this user, including duplicates.
                    for(int i = list.size() - 1; i >=0 ;i--){
                        if(list.get(i).UserId == userEntity.seller_id){
                            MomentsDetailActivity.this.entity.like.remove(i);
                        }
                    }
                    // Builds a probe with the user's id and name, which removeFavor uses to find
                    // the matching item to drop.
                    LikeEntity cycleEntity = new LikeEntity();
                    cycleEntity.UserId = userEntity.seller_id;
                    cycleEntity.nick_name = userEntity.seller_name;
                    favorTextView.removeFavor(cycleEntity);

                    showOrHide();
                }  else if(gsonResponse != null && !TextUtils.isEmpty(gsonResponse.Message)){
                    showToast(gsonResponse.Message);
                } else {
                    showToast(R.string.requesterror);
                }
            }
        });
    }

    // 删除朋友圈
    private void setMomentDel(){
        showProgressDialog(R.string.loading);
        JsonObject gson_model = new JsonObject();
        gson_model.addProperty("MomentsAction", "set_moment_del");
        gson_model.addProperty("seller_id", userEntity.seller_id);
        gson_model.addProperty("mainid", entity.main.Id);
        AsyncHttpUtils asyncHttpUtils = new AsyncHttpUtils();
        asyncHttpUtils.request2(gson_model.toString(), ApiConstants.MOMENTS_PATH, ApiConstants.BASE_URL, new AsyncHttpUtils.OnResponseListener() {
            @Override
            public void onResponse(int statusCode, String responseString, Throwable error) {
                try {
                    handleResponse(responseString);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            private void handleResponse(String responseString) throws Exception{
                hideProgressDialog();
                BaseResponse gsonResponse = JsonUtils.fromJson(responseString, BaseResponse.class);
                if (gsonResponse != null && !TextUtils.isEmpty(gsonResponse.Code) && gsonResponse.isSuccess()) {
                    sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_MYMOMENTS_REFRESH"));
                    sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_MOMENTS_REFRESH"));
                    finish();
                }else if(gsonResponse != null && !TextUtils.isEmpty(gsonResponse.Message)){
                    showToast(gsonResponse.Message);
                }else {
                    showToast(R.string.requesterror);
                }
            }
        });
    }

    // 删除评论
    private void setMomentcommentDel(final int position, final CommentEntity commentEntity){
        showProgressDialog(R.string.loading);
        JsonObject gson_model = new JsonObject();
        gson_model.addProperty("MomentsAction", "set_momentcomment_del");
        gson_model.addProperty("seller_id", userEntity.seller_id);
        gson_model.addProperty("mainid", entity.main.Id);
        gson_model.addProperty("commentid", commentEntity.Id);
        AsyncHttpUtils asyncHttpUtils = new AsyncHttpUtils();
        asyncHttpUtils.request2(gson_model.toString(), ApiConstants.MOMENTS_PATH, ApiConstants.BASE_URL, new AsyncHttpUtils.OnResponseListener() {
            @Override
            public void onResponse(int statusCode, String responseString, Throwable error) {
                try {
                    handleResponse(responseString);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            private void handleResponse(String responseString) throws Exception{
                hideProgressDialog();
                BaseResponse gsonResponse = JsonUtils.fromJson(responseString, BaseResponse.class);
                if (gsonResponse != null && !TextUtils.isEmpty(gsonResponse.Code) && gsonResponse.isSuccess()) {
                    sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_MOMENTS_REFRESH"));
                    // Removes by the captured index. If entity.comment changed between the tap and
                    // the response, this index could point at a different comment than the one
                    // removed from the view.
                    entity.comment.remove(position);
                    commentsView.removeComment(commentEntity);

                    showOrHide();
                } else if(gsonResponse != null && !TextUtils.isEmpty(gsonResponse.Message)){
                    showToast(gsonResponse.Message);
                } else {
                    showToast(R.string.requesterror);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.actionbar_back:
                finish();
                break;
            default:
                break;
        }
    }

    // 评论
    private void setMomentComment(MomentsEntity lastEntity, CommentEntity lastCommentEntity, String comment){
        showProgressDialog(R.string.loading);
        JsonObject gson_model = new JsonObject();
        gson_model.addProperty("MomentsAction", "set_moment_comment");
        gson_model.addProperty("seller_id", userEntity.seller_id);
        // mainid comes from the activity field, not lastEntity; both refer to the post shown on
        // this screen.
        gson_model.addProperty("mainid", entity.main.Id);
        gson_model.addProperty("commentid", lastCommentEntity == null ? 0L : lastCommentEntity.Id);
        gson_model.addProperty("comment_userId", lastCommentEntity != null ? lastCommentEntity.UserId : 0L);
        // The comment content is sent URL-encoded as UTF-8. Received text is decoded the same way
        // with TextCodec on display.
        gson_model.addProperty("content", UrlUtils.encode(comment, "utf-8"));
        AsyncHttpUtils asyncHttpUtils = new AsyncHttpUtils();
        asyncHttpUtils.request2(gson_model.toString(), ApiConstants.MOMENTS_PATH, ApiConstants.BASE_URL, new AsyncHttpUtils.OnResponseListener() {
            @Override
            public void onResponse(int statusCode, String responseString, Throwable error) {
                try {
                    handleResponse(responseString);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            private void handleResponse(String responseString) throws Exception{
                hideProgressDialog();
                CommentResponse gsonResponse = JsonUtils.fromJson(responseString, CommentResponse.class);
                if (gsonResponse != null && !TextUtils.isEmpty(gsonResponse.Code) && gsonResponse.isSuccess()) {
                    sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_MOMENTS_REFRESH"));
                    // The comment returned by the server is appended at the end of both lists,
                    // which keeps entity.comment indices matching the view positions.
                    if (MomentsDetailActivity.this.entity.comment == null) {
                        MomentsDetailActivity.this.entity.comment = new ArrayList<>();
                    }
                    MomentsDetailActivity.this.entity.comment.add(gsonResponse.Data);
                    commentsView.addComment(gsonResponse.Data);

                    showOrHide();
                } else if(gsonResponse != null && !TextUtils.isEmpty(gsonResponse.Message)){
                    showToast(gsonResponse.Message);
                } else {
                    showToast(R.string.requesterror);
                }
            }
        });
    }
}
