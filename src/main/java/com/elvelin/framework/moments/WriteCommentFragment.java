package com.elvelin.framework.moments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.elvelin.framework.base.BaseDialogFragment2;
import com.elvelin.framework.moments.entity.CommentEntity;
import com.elvelin.framework.moments.entity.MomentsEntity;
import com.elvelin.framework.util.NetworkUtil;
import com.selberix.asdsellerapk.R;

/**
 * Bottom-anchored dialog for typing a comment. The text goes to the registered listener and is
 * never sent by this class itself.
 */
public class WriteCommentFragment extends BaseDialogFragment2 {
    public static WriteCommentFragment newInstance(MomentsEntity momentsEntity, CommentEntity commentEntity, String hintStr) {
        WriteCommentFragment fragment = new WriteCommentFragment();
        Bundle args = new Bundle();
        args.putSerializable("momentsEntity", momentsEntity);
        args.putSerializable("commentEntity", commentEntity);
        args.putString("hintStr", hintStr);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.AppTheme_Dialog_Bottom_Translate);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //设置window属性
        getDialog().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        View view = inflater.inflate(R.layout.moments_dialog_write_comment, null);
        getDialog().setCanceledOnTouchOutside(true);
        //noinspection ConstantConditions
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        window.setAttributes(layoutParams);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.alpha = 1f;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Width is set in onStart because the dialog window takes its final layout only once
            // it is shown. Earlier sizing may be overridden.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MomentsEntity momentsEntity = (MomentsEntity) getArguments().getSerializable("momentsEntity");
        CommentEntity commentEntity = (CommentEntity) getArguments().getSerializable("commentEntity");
        String hintStr = getArguments().getString("hintStr");
        EditText inputView = view.findViewById(R.id.input);
        TextView sendView = view.findViewById(R.id.send);
        inputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Send is enabled only when the trimmed text is non-empty.
                sendView.setEnabled(!TextUtils.isEmpty(s.toString().trim()));
            }
        });
        sendView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener runs. The input text is read after
                // that, from the view that is still held.
                dismiss();
                if (sendListener != null) {
                    sendListener.onSend(momentsEntity, commentEntity, inputView.getText().toString().trim());
                }
            }
        });
        inputView.setHint(hintStr);
        inputView.requestFocus();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The keyboard is hidden through the host activity before dismissal completes.
        // getActivity() may already be null at this point.
        NetworkUtil.hideKeyboard(getActivity());
        super.onDismiss(dialog);
    }

    interface onSendListener {
        void onSend(MomentsEntity momentsEntity, @Nullable CommentEntity commentEntity, String input);
    }

    private onSendListener sendListener;

    public void setSendListener(onSendListener listener) {
        sendListener = listener;
    }
}
