/*
 * onCreateView pins the dialog window to the bottom and inflates the layout; onViewCreated then
 * wires the send button and focuses the input. The listener lives only in a field, so the caller
 * sets it after newInstance.
 */
package com.elvelin.framework.article;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.Nullable;

import com.elvelin.framework.base.BaseDialogFragment2;
import com.selberix.asdsellerapk.R;

/** The comment box at the bottom of an article: send hands the trimmed text to the listener. */
public class WriteCommentFragment extends BaseDialogFragment2 {

    public interface onSendListener {
        void onSend(String comment);
    }

    private onSendListener sendListener;

    public static WriteCommentFragment newInstance() {
        return new WriteCommentFragment();
    }

    public void setOnSendListener(onSendListener listener) {
        sendListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Anchors the dialog window at the bottom edge of the screen.
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        return inflater.inflate(R.layout.moments_dialog_write_comment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final EditText inputView = view.findViewById(R.id.input);
        view.findViewById(R.id.send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String comment = inputView.getText().toString().trim();
                // Blank or whitespace-only input does nothing and leaves the dialog open for more
                // typing.
                if (TextUtils.isEmpty(comment)) {
                    return;
                }
                // The dialog closes before the listener runs, and only when there is text; with no
                // listener set, the comment is dropped.
                dismiss();
                if (sendListener != null) {
                    sendListener.onSend(comment);
                }
            }
        });
        // The input takes focus as soon as the view exists, so typing can start at once.
        inputView.requestFocus();
    }
}
