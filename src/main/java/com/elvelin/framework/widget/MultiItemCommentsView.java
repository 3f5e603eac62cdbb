/*
 * Keeps its own copy of the comments and rebuilds every row on each change. A row's text is built
 * as spans: the author's name and, for a reply, the replied-to name are clickable spans that
 * report the user id. A tap elsewhere on the row reports the comment's index. Listeners are read
 * at click time, so they can be set after the rows exist.
 */
package com.elvelin.framework.widget;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvelin.framework.moments.entity.CommentEntity;
import com.elvelin.framework.moments.listener.ContactClickListener;
import com.elvelin.framework.moments.listener.OnCommentClickListener;
import com.elvelin.framework.util.TextCodec;
import com.selberix.asdsellerapk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The comments of a moment, one row each: "name: text", or "name reply other: text" for a reply.
 * A name opens that user's moments, the rest of the row reports the comment's position.
 */
public class MultiItemCommentsView extends LinearLayout {
    /**
     * Copied from the caller's list, so later changes to that list are not shown until it is set
     * again.
     */
    private final List<CommentEntity> comments = new ArrayList<>();
    private OnCommentClickListener onCommentClickListener;
    private ContactClickListener contactClickListener;

    public MultiItemCommentsView(Context context) {
        this(context, null);
    }

    public MultiItemCommentsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setCommentList(List<CommentEntity> list) {
        comments.clear();
        if (list != null) {
            comments.addAll(list);
        }
        render();
    }

    /**
     * Appends the comment and redraws every row.
     */
    public void addComment(CommentEntity comment) {
        comments.add(comment);
        render();
    }

    /**
     * Removes every comment with the same Id. It walks backwards so removals do not shift indexes
     * it has yet to visit.
     */
    public void removeComment(CommentEntity comment) {
        for (int i = comments.size() - 1; i >= 0; i--) {
            if (comments.get(i).Id == comment.Id) {
                comments.remove(i);
            }
        }
        render();
    }

    public void setOnCommentClickListener(OnCommentClickListener listener) {
        onCommentClickListener = listener;
    }

    public void setOnContactClickListener(ContactClickListener listener) {
        contactClickListener = listener;
    }

    private void render() {
        removeAllViews();
        for (int i = 0; i < comments.size(); i++) {
            final int position = i;
            // The row's position equals the comment's index at render time.
            CommentEntity comment = comments.get(i);
            SpannableStringBuilder text = new SpannableStringBuilder();
            appendName(text, comment.nick_name, comment.UserId);
            // The reply part is added only when both a replied-to user id (non-zero) and a
            // non-empty name are present.
            if (comment.comment_userId != 0 && !TextUtils.isEmpty(comment.comment_nick_name)) {
                text.append(getContext().getString(R.string.reply));
                appendName(text, comment.comment_nick_name, comment.comment_userId);
            }
            text.append(getContext().getString(R.string.moments_list_item_colon));
            // The names and the content all pass through TextCodec.decode before they are shown.
            text.append(TextCodec.decode(comment.content, "utf-8"));
            TextView row = new TextView(getContext());
            row.setText(text);
            // LinkMovementMethod is what makes the name spans respond to taps.
            row.setMovementMethod(LinkMovementMethod.getInstance());
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // LinkMovementMethod selects a span's range while it is touched. A
                    // non-negative selection start therefore means a name took the tap, and the
                    // row does not report it.
                    if (((TextView) v).getSelectionStart() >= 0) {
                        return;
                    }
                    if (onCommentClickListener != null) {
                        onCommentClickListener.onClick(position);
                    }
                }
            });
            addView(row, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * The span covers only the appended name, from start to the new end.
     */
    private void appendName(SpannableStringBuilder text, String nickName, final long userId) {
        int start = text.length();
        text.append(TextCodec.decode(nickName, "utf-8"));
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (contactClickListener != null) {
                    contactClickListener.onContactClick(userId);
                }
            }
        }, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
