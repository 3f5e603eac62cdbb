package com.elvelin.framework.moments.listener;

/** A comment of the comment list tapped: its position in the list. */
public interface OnCommentClickListener {
    void onClick(int position);
}
