/*
 * Shows likes as one comma-separated line, with each name a clickable span that reports its user
 * id. Every change redraws the whole text from its own copy of the list. Two likes, A and B,
 * become "A, B", with spans [0,1) and [3,4), so the separator is not clickable.
 */
package com.elvelin.framework.widget;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.elvelin.framework.moments.entity.LikeEntity;
import com.elvelin.framework.moments.listener.ContactClickListener;
import com.elvelin.framework.util.TextCodec;

import java.util.ArrayList;
import java.util.List;

/** The names of those who liked a moment, one line of names, each name tappable. */
public class MultiItemTextView extends AppCompatTextView {
    /**
     * Copied from the caller's list, which is not kept.
     */
    private final List<LikeEntity> likes = new ArrayList<>();
    private ContactClickListener contactClickListener;

    public MultiItemTextView(Context context) {
        this(context, null);
    }

    public MultiItemTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Without this, the name spans would not receive taps.
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void setContactList(List<LikeEntity> list) {
        likes.clear();
        if (list != null) {
            likes.addAll(list);
        }
        render();
    }

    /**
     * Appends the like and redraws every name.
     */
    public void addFavor(LikeEntity like) {
        likes.add(like);
        render();
    }

    /** Removes the likes of the like's user. */
    public void removeFavor(LikeEntity like) {
        // Walks backwards so removals do not skip entries.
        for (int i = likes.size() - 1; i >= 0; i--) {
            if (likes.get(i).UserId == like.UserId) {
                likes.remove(i);
            }
        }
        render();
    }

    public void setOnContactClickListener(ContactClickListener listener) {
        contactClickListener = listener;
    }

    private void render() {
        SpannableStringBuilder text = new SpannableStringBuilder();
        for (final LikeEntity like : likes) {
            // The separator goes before every name except the first.
            if (text.length() > 0) {
                text.append(", ");
            }
            // start is taken after the separator, so only the name is clickable.
            int start = text.length();
            text.append(TextCodec.decode(like.nick_name, "utf-8"));
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (contactClickListener != null) {
                        contactClickListener.onContactClick(like.UserId);
                    }
                }
            }, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(text);
    }
}
