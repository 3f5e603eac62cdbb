package com.elvelin.framework.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.core.widget.ContentLoadingProgressBar;

import com.elvelin.framework.db.AppDbManager;
import com.elvelin.framework.http.HttpAPIRequest;
import com.elvelin.framework.message.entity.MessageEntity;
import com.elvelin.push.config.PushApiUrls;
import com.elvelin.push.http.response.MsgResponse;
import com.selberix.asdsellerapk.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Outgoing chat row that sends unsent messages and shows progress or a resend button. Status
 * values: 0 unsent, 1 sending, 2 sent, -1 failed.
 */
public class ChatItemRightView extends ChatItemView implements View.OnClickListener {
    public ContentLoadingProgressBar progress;
    public ImageView resend;

    public ChatItemRightView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        progress = (ContentLoadingProgressBar) findViewById(R.id.list_item_msg_progress);
        resend = (ImageView) findViewById(R.id.list_item_msg_resend);
        resend.setOnClickListener(this);
    }

    private OnSendListener onSendListener;
    private int position;
    private MessageEntity entity;

    public void initItemViewData(final int position, MessageEntity entity) {
        this.position = position;
        this.entity = entity;
        super.initItemViewData(entity);
        // Status 0 triggers a send; marking it 1 first stops a rebind during the request from
        // sending again.
        if (entity.status == 0) {
            final Map<String, String> map = new HashMap<>();
            map.put("content", entity.content);
            map.put("receiver", entity.receiver);
            map.put("sender", entity.sender);
            map.put("type", String.valueOf(entity.type));
            entity.status = 1;
            if (onSendListener != null) {
                onSendListener.onSending(position, entity.status);
            }
            // Persists the sending state under message id "0" until the server returns one.
            AppDbManager.getInstance().updateMessageStatus(entity.receiver, entity.sender, entity.timeMillis, "0", entity.status);
            new HttpAPIRequest<MsgResponse>().requestAsync(PushApiUrls.SEND_MESSAGE, map, MsgResponse.class,
                    new HttpAPIRequest.onResponseListener<MsgResponse>() {
                        @Override
                        public void onResponse(MsgResponse result) {
                            String id = null;
                            // Any missing part of result, data or id leaves id null, which counts
                            // as failure below.
                            try {
                                id = result.data.id.trim();
                            } catch (Exception e) {
                            }
                            // Success needs code 200 and a non-empty server id; anything else
                            // shows resend.
                            final int status = result != null && result.data != null && result.code == 200 && !TextUtils.isEmpty(id) ? 2 : -1;
                            if (ChatItemRightView.this.entity == entity) {
                                setStatus(status);
                            }
                            if (onSendListener != null) {
                                onSendListener.onSend(position, entity.receiver, entity.sender, entity.timeMillis, id, status);
                            }
                            AppDbManager.getInstance().updateMessageStatus(entity.receiver, entity.sender, entity.timeMillis, id, status);
                        }
                    });
        }
        // Shows the current state at once; for a fresh send that is the progress spinner.
        setStatus(entity.status);
    }

    private void setStatus(int status) {
        switch (status) {
            case -1:
                progress.setVisibility(INVISIBLE);
                resend.setVisibility(VISIBLE);
                break;
            case 1:
                progress.setVisibility(VISIBLE);
                resend.setVisibility(INVISIBLE);
                break;
            default:
                progress.setVisibility(INVISIBLE);
                resend.setVisibility(INVISIBLE);
                break;
        }
    }


    public interface OnSendListener {
        void onSending(int position, int status);

        void onSend(int position, String from, String to, long time, String id, int status);
    }

    public void setOnSendListener(OnSendListener onSendListener) {
        this.onSendListener = onSendListener;
    }

    @Override
    public void onClick(View v) {
        // Resending resets the status to 0 so the next bind sends again.
        entity.status = 0;
        initItemViewData(position, entity);
    }
}
