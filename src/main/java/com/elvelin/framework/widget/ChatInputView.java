package com.elvelin.framework.widget;

import android.content.Context;
import android.util.AttributeSet;

/** The message field and send button under a chat. */
public class ChatInputView extends SimpleInputView {

    public ChatInputView(Context context) {
        super(context);
    }

    public ChatInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
