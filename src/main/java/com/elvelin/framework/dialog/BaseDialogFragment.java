package com.elvelin.framework.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.elvelin.framework.base.BaseDialogFragment2;
import com.selberix.asdsellerapk.R;

/**
 * Two-button confirm dialog whose texts come from the arguments Bundle, so they survive fragment
 * re-creation.
 */
public class BaseDialogFragment extends BaseDialogFragment2 {

    private Listener listener;

    /**
     * extra is not shown; it is handed back untouched to onConfirm.
     */
    public static BaseDialogFragment newInstance(String title, String msg, String confirm, String cancel, String extra) {

        Bundle args = new Bundle();

        args.putString("title", title);
        args.putString("msg", msg);
        args.putString("confirm", confirm);
        args.putString("cancel", cancel);
        args.putString("extra", extra);

        BaseDialogFragment fragment = new BaseDialogFragment();
        fragment.setArguments(args);
        return fragment;

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Must run before the content is attached, so it belongs in onCreateView rather than
        // later.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawableResource(R.drawable.transparent);

        View view = inflater.inflate(R.layout.fragment_dialog_base, container, false);
        return view;

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        ((TextView) view.findViewById(R.id.title)).setText(getArguments().getString("title"));
        ((TextView) view.findViewById(R.id.msg)).setText(getArguments().getString("msg"));
        ((TextView) view.findViewById(R.id.confirm)).setText(getArguments().getString("confirm"));
        ((TextView) view.findViewById(R.id.cancel)).setText(getArguments().getString("cancel"));

        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancel(BaseDialogFragment.this);
                }
                dismiss();
            }
        });

        view.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // extra is read from the arguments at click time, so it is the value given to
                    // newInstance.
                    listener.onConfirm(BaseDialogFragment.this, getArguments().getString("extra"));
                }
                // Listener runs before dismiss, and the dialog closes even when no listener is
                // set.
                dismiss();
            }
        });

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The parent fragment wins over the activity when both implement Listener; if neither
        // does, buttons only dismiss.
        if (getParentFragment() instanceof Listener) {
            listener = (Listener) getParentFragment();
        } else if (getActivity() instanceof Listener) {
            listener = (Listener) getActivity();
        }
    }

    public static interface Listener {
        public void onConfirm(BaseDialogFragment dialogFragment, String extra);
        public void onCancel(BaseDialogFragment dialogFragment);
    }

}
