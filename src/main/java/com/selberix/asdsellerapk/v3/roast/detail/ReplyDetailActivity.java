package com.selberix.asdsellerapk.v3.roast.detail;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.v3.roast.RoastListRes;

import adapter.ImageAdapter;
import app.views.CloseClickListener;
import base.BaseActivity;

/**
 * The v3 screen of one reply to a roast, opened from the roast list's reply row with the reply as
 * the "data" extra: who replied, the reply, its time and its pictures. Missing from the first
 * commit: written from its callers (RoastReplyClickListener, CloseClickListener kind 11).
 */
public class ReplyDetailActivity extends BaseActivity {
    public static final int CODE = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_v3_roast_reply_detail);
        findViewById(R.id.close).setOnClickListener(new CloseClickListener(this, 11));
        RoastListRes.Reply reply = (RoastListRes.Reply) getIntent().getSerializableExtra("data");
        ((TextView) findViewById(R.id.name)).setText(TextUtils.isEmpty(reply.user_name)
                ? "" : getString(R.string.roast_list_item_name, reply.user_name));
        ((TextView) findViewById(R.id.content)).setText(reply.content);
        ((TextView) findViewById(R.id.time)).setText(reply.createtime);
        RecyclerView images = findViewById(R.id.image_recyclerView);
        images.setLayoutManager(new GridLayoutManager(this, 3));
        ImageAdapter imageAdapter = new ImageAdapter();
        images.setAdapter(imageAdapter);
        imageAdapter.submitList(reply.img);
    }
}
