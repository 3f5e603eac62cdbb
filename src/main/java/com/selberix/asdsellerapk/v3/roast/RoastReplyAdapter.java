package com.selberix.asdsellerapk.v3.roast;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.LayoutBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.textview.MaterialTextView;
import com.selberix.asdsellerapk.R;

import recycler.BaseListAdapter;
import recycler.BaseViewHolder;
import androidx.recyclerview.widget.DiffUtil;

import adapter.ReplyHolder;
import authstate.AuthStateChecker;
import app.collections.CollectionUtils;

public final class RoastReplyAdapter extends BaseListAdapter {
    public RoastReplyContext context;

    public static final RoastReplyDiffCallback DIFF_CALLBACK = new RoastReplyDiffCallback();

    public RoastReplyAdapter(DiffUtil.ItemCallback diffCallback) {
        super(diffCallback);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        ReplyHolder vh = (ReplyHolder) holder;
        LayoutBinding binding = vh.binding;
        Context ctx = ((ConstraintLayout) binding.second).getContext();
        RoastListRes.Reply reply = (RoastListRes.Reply) differ.getCurrentList().get(position);

        // 回复昵称
        ((MaterialTextView) binding.fifth).setText(
                TextUtils.isEmpty(reply.user_name)
                ? ""
                : ctx.getString(R.string.roast_list_item_name, reply.user_name)
        );
        // 回复图片
        SimpleDraweeView imageView = (SimpleDraweeView) binding.fourth;
        // Only the first reply image is shown.
        if (CollectionUtils.isEmpty(reply.img)) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageURI(reply.img.get(0));
        }
        // 回复内容
        ((MaterialTextView) binding.third).setText(reply.content);

        // The listener is set again on every bind so a recycled row opens the reply it currently
        // shows.
        vh.itemView.setOnClickListener(
                new RoastReplyClickListener(this, reply)
        );
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = androidx.concurrent.futures.TextHelper.inflate(parent, R.layout.activity_v3_roast_list_reply_item, parent, false);
        int id = R.id.content;
        MaterialTextView content = (MaterialTextView) AuthStateChecker.findChildViewById(view, R.id.content);
        if (content != null) {
            id = R.id.detail;
            MaterialTextView detail = (MaterialTextView) AuthStateChecker.findChildViewById(view, R.id.detail);
            if (detail != null) {
                id = R.id.img;
                SimpleDraweeView img = (SimpleDraweeView) AuthStateChecker.findChildViewById(view, R.id.img);
                if (img != null) {
                    id = R.id.name;
                    MaterialTextView name = (MaterialTextView) AuthStateChecker.findChildViewById(view, R.id.name);
                    if (name != null) {
                        LayoutBinding binding = new LayoutBinding(
                                (ConstraintLayout) view, content, img, name, 16
                        );
                        return new ReplyHolder(binding);
                    }
                }
            }
        }
        // Reports the first missing child by its resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
