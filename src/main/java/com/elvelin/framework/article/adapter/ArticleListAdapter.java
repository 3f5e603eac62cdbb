/*
 * Rows are built in code, not inflated, and onBindViewHolder finds their views by child index, so
 * the order of addView calls in onCreateViewHolder and the indexes in onBindViewHolder must match.
 * Callers fill the list through getList and set the load status; the adapter itself never
 * notifies, so whoever changes either must refresh it.
 */
package com.elvelin.framework.article.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elvelin.framework.article.ArticleDetailActivity;
import com.elvelin.framework.article.entity.ArticleEntity;
import com.elvelin.framework.util.ImageUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.selberix.asdsellerapk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Articles: cover, title, comment and like counts; a tap opens the article. With a footer, a last
 * row tells the load state (0 nothing listed, 1 loading more, 2 no more).
 */
public class ArticleListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Article rows and one footer row; getItemViewType picks between them by position alone.
     */
    private static final int TYPE_ARTICLE = 0;
    private static final int TYPE_FOOTER = 1;

    private final Context context;
    /**
     * When false, getItemCount leaves out the footer row, so loadStatus is never shown.
     */
    private final boolean footer;
    private final List<ArticleEntity> list = new ArrayList<>();
    private int loadStatus;

    public ArticleListAdapter(Context context, boolean footer) {
        this.context = context;
        this.footer = footer;
    }

    /**
     * Returns the backing list itself, not a copy, so changes made through it show on the next
     * bind.
     */
    public List<ArticleEntity> getList() {
        return list;
    }

    public void setLoadStatus(int loadStatus) {
        this.loadStatus = loadStatus;
    }

    @Override
    public int getItemViewType(int position) {
        // Any position past the last article is the footer: with 10 articles, position 10 is the
        // footer.
        return position < list.size() ? TYPE_ARTICLE : TYPE_FOOTER;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(24, 16, 24, 16);
        layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (viewType == TYPE_FOOTER) {
            layout.setGravity(Gravity.CENTER);
            layout.addView(new TextView(context));
        } else {
            // The cover keeps a 720:300 ratio to the screen width: a 1080 px wide screen gives a
            // 450 px high cover.
            layout.addView(new SimpleDraweeView(context), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    context.getResources().getDisplayMetrics().widthPixels * 300 / 720));
            layout.addView(new TextView(context));
            layout.addView(new TextView(context));
        }
        return new RecyclerView.ViewHolder(layout) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        LinearLayout layout = (LinearLayout) holder.itemView;
        // Any status other than 0 or 1 shows the no-more text.
        if (getItemViewType(position) == TYPE_FOOTER) {
            ((TextView) layout.getChildAt(0)).setText(loadStatus == 0 ? R.string.nodata : loadStatus == 1 ? R.string.loading : R.string.footerview_nomore);
            return;
        }
        final ArticleEntity entity = list.get(position);
        ImageUtils.load((SimpleDraweeView) layout.getChildAt(0), entity.titleurl);
        ((TextView) layout.getChildAt(1)).setText(entity.Title);
        ((TextView) layout.getChildAt(2)).setText(context.getString(R.string.article_item_counts, entity.Commentnums, entity.Thumbsnums));
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole entity goes into the intent under "entity" as a Serializable, for the
                // detail screen to read.
                context.startActivity(new Intent(context, ArticleDetailActivity.class).putExtra("entity", entity));
            }
        });
    }

    @Override
    public int getItemCount() {
        // One extra row for the footer when enabled: 10 articles give 11 rows.
        return list.size() + (footer ? 1 : 0);
    }
}
