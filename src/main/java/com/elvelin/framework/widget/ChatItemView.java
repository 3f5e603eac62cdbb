package com.elvelin.framework.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.elvelin.framework.message.entity.MessageEntity;
import com.elvelin.framework.pickshopping.util.ImageLoader2;
import com.elvelin.framework.util.ClipboardUtil;
import com.elvelin.framework.web.WebViewActivity;
import com.selberix.asdsellerapk.MaisidiApplication;
import com.selberix.asdsellerapk.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Chat row base: avatar, linkified content, and a copy dialog on long press.
 */
public class ChatItemView extends LinearLayout {

    protected Context context;

    protected ImageView avatar;
    protected TextView content;
    protected RoundedBitmapDrawable defaultDrawable;

    public ChatItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();

    }

    /**
     * The corner radius of half the shorter side turns the default avatar into a circle.
     */
    private void init() {
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.default_avatar);
        int minLength = Math.min(bitmap.getWidth(), bitmap.getHeight());
        defaultDrawable = RoundedBitmapDrawableFactory.create(context.getResources(), bitmap);
        defaultDrawable.setCornerRadius(minLength / 2f);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        avatar = (ImageView) findViewById(R.id.list_item_msg_avatar);
        content = (TextView) findViewById(R.id.list_item_msg_content);
    }

    public void initItemViewData(MessageEntity entity) {
        ImageLoader2.display(context, entity.imgurl, avatar, defaultDrawable, defaultDrawable, defaultDrawable, 48);
        final SpannableStringBuilder builder = new SpannableStringBuilder(entity.content);
        try {
            Pattern pattern = Pattern.compile(regex_html);
            Matcher m = pattern.matcher(entity.content);
            // Every match gets a span that opens the in-app web view instead of the default URL
            // handler.
            while (m.find()) {
                String s = m.group();
                URLSpan urlSpan = new MyURLSpan(s);
                builder.setSpan(urlSpan, m.start(), m.end(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        content.setText(builder);
        content.setMovementMethod(LinkMovementMethod.getInstance());
        content.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The tag marks that a long press occurred, so the click that follows it is
                // consumed by MyURLSpan and no page opens.
                content.setTag("onLongClick");
                showDialog(true, false);
                // Returning false leaves the long press unconsumed, so the click still reaches the
                // span, which clears the tag.
                return false;
            }
        });
    }

    protected void showDialog(boolean copy, boolean delete) {
        AppCompatDialog dialog = new AppCompatDialog(context);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_chat_operation, null);
        contentView.findViewById(R.id.dialog_chat_operation_copy).setVisibility(copy ? VISIBLE : GONE);
        contentView.findViewById(R.id.dialog_chat_operation_delete).setVisibility(delete ? VISIBLE : GONE);
        contentView.findViewById(R.id.dialog_chat_operation_copy).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                ClipboardUtil.copy(content.getText().toString());
                MaisidiApplication.getInstance().handler.obtainMessage(0, R.string.copy_success).sendToTarget();
            }
        });
        contentView.findViewById(R.id.dialog_chat_operation_delete).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(contentView);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    private class MyURLSpan extends URLSpan {

        private String url;

        public MyURLSpan(String url) {
            super(url);
            this.url = url;
        }

        @Override
        public void onClick(View mView) {
            // Clears the long-press tag and skips navigation once; the next tap opens the link.
            if (mView.getTag() != null) {
                mView.setTag(null);
            } else {
                context.startActivity(new Intent(context, WebViewActivity.class).putExtra("url", url));
            }
        }
    }

    /**
     * Matches an optional scheme or www, then non-CJK, non-space characters up to one of the
     * listed domain suffixes, then the rest of the token.
     */
    private String regex_html = "(http://|ftp://|https://|www){0,1}[^\u4e00-\u9fa5\\s]*?\\.(com|net|cn|me|tw|fr)[^\u4e00-\u9fa5\\s]*";

}
