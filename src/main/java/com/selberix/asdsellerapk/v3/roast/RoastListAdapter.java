package com.selberix.asdsellerapk.v3.roast;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;
import com.selberix.asdsellerapk.R;

import recycler.RecyclerAdapter;
import recycler.BaseViewHolder;

import java.util.ArrayList;

import adapter.ImageAdapter;
import adapter.LoadMoreHolder;
import adapter.RoastItemHolder;
import authstate.AuthStateChecker;
import binding.RoastItemBinding;
import app.collections.CollectionUtils;
import loadmore.LoadMoreBinding;

/**
 * A null entry in items marks the load-more footer and every other entry is a RoastListRes.Data.
 */
public final class RoastListAdapter extends RecyclerAdapter {
    public final ArrayList items = new ArrayList();

    @Override
    public int getItemViewType(int position) {
        // Type 1 is the load-more footer and type 0 is a roast row. onCreateViewHolder relies on
        // these values.
        return items.get(position) == null ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder instanceof RoastItemHolder) {
            RoastItemBinding binding = ((RoastItemHolder) holder).binding;
            ConstraintLayout root = binding.root;
            RecyclerView replyRecycler = binding.replyRecyclerView;
            RecyclerView imageRecycler = binding.imageRecyclerView;
            Context ctx = root.getContext();
            RoastListRes.Data data = (RoastListRes.Data) items.get(position);
            if (data != null) {
                binding.time.setText(data.createtime);
                binding.title.setText(data.titile);
                binding.content.setText(data.content);

                // 内容图片
                imageRecycler.setVisibility(CollectionUtils.isEmpty(data.img) ? View.GONE : View.VISIBLE);
                // A new adapter and layout manager are created on every bind, so recycled rows
                // never keep the previous item's images.
                ImageAdapter imageAdapter = new ImageAdapter();
                imageRecycler.setLayoutManager(new GridLayoutManager(ctx, 3));
                imageRecycler.setAdapter(imageAdapter);
                imageRecycler.setNestedScrollingEnabled(false);
                imageAdapter.submitList(data.img);
                imageAdapter.clickAction = new RoastImagePreviewAction(data, ctx);

                // 回复
                binding.replyLayout.setVisibility(CollectionUtils.isEmpty(data.roastreply) ? View.GONE : View.VISIBLE);
                // The reply list is rebuilt on every bind like the image list. The context is set
                // after submitList, but clicks read it only later.
                RoastReplyAdapter replyAdapter = new RoastReplyAdapter(RoastReplyAdapter.DIFF_CALLBACK);
                replyRecycler.setLayoutManager(new LinearLayoutManager(ctx));
                replyRecycler.setAdapter(replyAdapter);
                replyRecycler.setNestedScrollingEnabled(false);
                replyAdapter.submitList(data.roastreply);
                replyAdapter.context = new RoastReplyContext(ctx);
            }
        } else if (holder instanceof LoadMoreHolder) {
            ((LoadMoreHolder) holder).binding.text.setText(R.string.loadmore);
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than 0 gets the load-more footer.
        if (viewType == 0) {
            View view = androidx.concurrent.futures.TextHelper.inflate(parent, R.layout.activity_v3_roast_list_item, parent, false);
            int id = R.id.content;
            MaterialTextView contentView = (MaterialTextView) AuthStateChecker.findChildViewById(view, R.id.content);
            if (contentView != null) {
                id = R.id.ico_time;
                ShapeableImageView timeIcon = (ShapeableImageView) AuthStateChecker.findChildViewById(view, R.id.ico_time);
                if (timeIcon != null) {
                    id = R.id.image_recyclerView;
                    RecyclerView imageRecycler = (RecyclerView) AuthStateChecker.findChildViewById(view, R.id.image_recyclerView);
                    if (imageRecycler != null) {
                        id = R.id.reply_layout;
                        ConstraintLayout replyLayout = (ConstraintLayout) AuthStateChecker.findChildViewById(view, R.id.reply_layout);
                        if (replyLayout != null) {
                            id = R.id.reply_recyclerView;
                            RecyclerView replyRecycler = (RecyclerView) AuthStateChecker.findChildViewById(view, R.id.reply_recyclerView);
                            if (replyRecycler != null) {
                                id = R.id.time;
                                MaterialTextView timeView = (MaterialTextView) AuthStateChecker.findChildViewById(view, R.id.time);
                                if (timeView != null) {
                                    id = R.id.time_layout;
                                    ConstraintLayout timeLayout = (ConstraintLayout) AuthStateChecker.findChildViewById(view, R.id.time_layout);
                                    if (timeLayout != null) {
                                        id = R.id.title;
                                        MaterialTextView titleView = (MaterialTextView) AuthStateChecker.findChildViewById(view, R.id.title);
                                        if (titleView != null) {
                                            RoastItemBinding binding = new RoastItemBinding(
                                                    (ConstraintLayout) view, contentView, imageRecycler, replyLayout, replyRecycler, timeView, titleView
                                            );
                                            RoastItemHolder holder = new RoastItemHolder((ConstraintLayout) view);
                                            holder.binding = binding;
                                            return holder;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Reports the first missing child by its resource name.
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        LoadMoreBinding binding = LoadMoreBinding.inflate(LayoutInflater.from(parent.getContext()), parent);
        LoadMoreHolder loadMoreHolder = new LoadMoreHolder(binding.root);
        loadMoreHolder.binding = binding;
        return loadMoreHolder;
    }
}
