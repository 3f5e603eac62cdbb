/*
 * Builds a horizontal row in code: a text field that takes the leftover width and a wrap-sized
 * send button. A click trims the text and ignores empty or whitespace-only input. Otherwise it
 * clears the field and then hands the trimmed text to the listener, if one is set. setEnabled is
 * passed on to both children.
 */
package com.elvelin.framework.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/** A text field with a send button: sending hands the typed text to the listener and clears the field. */
public class SimpleInputView extends LinearLayout {

    public interface OnOperationListener {
        void onSendContent(String content);
    }

    public final EditText messageEditText;

    public final Button sendButton;

    private OnOperationListener onOperationListener;

    public SimpleInputView(Context context) {
        this(context, null);
    }

    public SimpleInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        messageEditText = new EditText(context);
        // Width 0 with weight 1 makes the field stretch over whatever width the button leaves.
        addView(messageEditText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        sendButton = new Button(context);
        sendButton.setText("发送");
        addView(sendButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        sendButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming makes "   " count as empty, and padded text is sent without its outer
                // spaces.
                String content = messageEditText.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    return;
                }
                // The field is cleared before the callback, so any text the listener puts back
                // into the field stays.
                messageEditText.setText("");
                if (onOperationListener != null) {
                    onOperationListener.onSendContent(content);
                }
            }
        });
    }

    public void setOnOperationListener(OnOperationListener listener) {
        onOperationListener = listener;
    }

    @Override
    public void setEnabled(boolean enabled) {
        // A LinearLayout's enabled state does not reach its children, so the field and the button
        // are set one by one.
        super.setEnabled(enabled);
        messageEditText.setEnabled(enabled);
        sendButton.setEnabled(enabled);
    }
}
