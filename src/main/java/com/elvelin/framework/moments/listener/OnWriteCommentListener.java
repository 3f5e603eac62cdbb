package com.elvelin.framework.moments.listener;

import com.elvelin.framework.moments.adapter.MomentsListAdapter;
import com.elvelin.framework.moments.entity.CommentEntity;
import com.elvelin.framework.moments.entity.MomentsEntity;

public interface OnWriteCommentListener {
    /**
     * replayToComment is the comment being answered; adapterPosition locates the clicked item in
     * the list.
     */
    void onWrite(MomentsListAdapter.ItemViewHolder clickedItemViewHolder, int adapterPosition, MomentsEntity momentsEntity, CommentEntity replayToComment);
}
