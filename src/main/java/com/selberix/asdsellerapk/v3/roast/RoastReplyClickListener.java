package com.selberix.asdsellerapk.v3.roast;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.selberix.asdsellerapk.v3.roast.detail.ReplyDetailActivity;

/**
 * Opens ReplyDetailActivity with the tapped reply as the "data" extra.
 */
public final class RoastReplyClickListener implements View.OnClickListener {
    public final RoastReplyAdapter adapter;
    public final RoastListRes.Reply reply;

    public RoastReplyClickListener(RoastReplyAdapter adapter, RoastListRes.Reply reply) {
        this.adapter = adapter;
        this.reply = reply;
    }

    @Override
    public void onClick(View view) {
        // The adapter's context has to be set before a tap, or this dereference fails.
        Context ctx = adapter.context.context;
        Intent intent = new Intent(ctx, ReplyDetailActivity.class)
                .putExtra("data", reply);
        ctx.startActivity(intent);
    }
}
