package com.elvelin.framework.moments.listener;

import com.elvelin.framework.moments.adapter.MomentsListAdapter;
import com.elvelin.framework.moments.entity.CommentEntity;
import com.elvelin.framework.moments.entity.MomentsEntity;

public interface OnCommentFinishListener {
    /**
     * replyToComment and replyTo identify the comment being answered; replyContent is the text
     * entered.
     */
    void onFinish(MomentsListAdapter.ItemViewHolder viewHolder, MomentsEntity earlierMomentsEntity, CommentEntity replyToComment, int replyTo, String replyContent);
}
