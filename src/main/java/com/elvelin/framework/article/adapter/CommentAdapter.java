/*
 * As in the article list, rows are built in code and bound by child index: the avatar first, then
 * a vertical pair of texts. Callers fill the list and set the footer state, and the footer row is
 * always present.
 */
package com.elvelin.framework.article.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elvelin.framework.article.response.CommentResponse;
import com.elvelin.framework.util.ImageUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.selberix.asdsellerapk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The comments of an article: who, when, what; a last row tells the load state (0 nothing listed,
 * 1 loading more, 2 no more).
 */
public class CommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_COMMENT = 0;
    private static final int TYPE_FOOTER = 1;

    private final Context context;
    private final List<CommentResponse.Comment> list = new ArrayList<>();
    /**
     * Starts at 2, so until setState is called the footer reads as no more.
     */
    private int state = 2;

    public CommentAdapter(Context context) {
        this.context = context;
    }

    /**
     * getItems and getData return the same backing list; changes made through either show on the
     * next bind.
     */
    public List<CommentResponse.Comment> getItems() {
        return list;
    }

    public List<CommentResponse.Comment> getData() {
        return list;
    }

    /**
     * Only stores the state; the footer text changes when that row is next bound.
     */
    public void setState(int state) {
        this.state = state;
    }

    @Override
    public int getItemViewType(int position) {
        return position < list.size() ? TYPE_COMMENT : TYPE_FOOTER;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LinearLayout layout = new LinearLayout(context);
        layout.setPadding(24, 12, 24, 12);
        layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (viewType == TYPE_FOOTER) {
            layout.setGravity(Gravity.CENTER);
            layout.addView(new TextView(context));
        } else {
            // The avatar is 36 dp square in pixels: at density 3 it is 108 px.
            int size = (int) (36 * context.getResources().getDisplayMetrics().density);
            layout.addView(new SimpleDraweeView(context), new LinearLayout.LayoutParams(size, size));
            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(LinearLayout.VERTICAL);
            texts.setPadding(16, 0, 0, 0);
            texts.addView(new TextView(context));
            texts.addView(new TextView(context));
            layout.addView(texts);
        }
        return new RecyclerView.ViewHolder(layout) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        LinearLayout layout = (LinearLayout) holder.itemView;
        // Any state other than 0 or 1 shows the no-more text.
        if (getItemViewType(position) == TYPE_FOOTER) {
            ((TextView) layout.getChildAt(0)).setText(state == 0 ? R.string.nodata : state == 1 ? R.string.loading : R.string.footerview_nomore);
            return;
        }
        CommentResponse.Comment comment = list.get(position);
        ImageUtils.load((SimpleDraweeView) layout.getChildAt(0), comment.head_img);
        LinearLayout texts = (LinearLayout) layout.getChildAt(1);
        ((TextView) texts.getChildAt(0)).setText(comment.nick_name + "  " + comment.create_time);
        ((TextView) texts.getChildAt(1)).setText(comment.comment);
    }

    @Override
    public int getItemCount() {
        // Always one more than the comments, for the footer, so an empty list still shows one row.
        return list.size() + 1;
    }
}
