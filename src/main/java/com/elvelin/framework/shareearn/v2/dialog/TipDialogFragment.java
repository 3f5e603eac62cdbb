package com.elvelin.framework.shareearn.v2.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.elvelin.framework.base.BaseDialogFragment2;
import com.elvelin.framework.pickshopping.util.PriceFormatter;
import com.elvelin.framework.shareearn.v2.SubmitActivity;
import com.selberix.asdsellerapk.R;

/**
 * Two-button dialog. What the confirm button does depends on state: 1 copies the wechat text and
 * opens WeChat, 3 opens SubmitActivity for a result, and 4 calls the listener. Any other state
 * just closes the dialog.
 */
public class TipDialogFragment extends BaseDialogFragment2 {

    private OnConfirmListener confirmListener;

    public interface OnConfirmListener{
        void onConfirm();
    }

    public void setOnConfirmListener(OnConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    /**
     * All values go into the arguments Bundle so they come back after the fragment is recreated.
     */
    public static TipDialogFragment newInstance(String text, String confirm, String cancel, String wechat, int state){
        TipDialogFragment dialogFragment = new TipDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("text", text);
        bundle.putString("wechat", wechat);
        bundle.putString("confirm", confirm);
        bundle.putString("cancel", cancel);
        bundle.putInt("state", state);
        dialogFragment.setArguments(bundle);

        return dialogFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Drops the title bar and makes the window background transparent, so only the inflated
        // layout shows.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawableResource(R.drawable.transparent);
        return inflater.inflate(R.layout.activity_shareearn_v2_dialog_tip, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView text = (TextView) view.findViewById(R.id.txt);
        text.setText(getArguments().getString("text"));
        ((TextView) view.findViewById(R.id.confirm)).setText(getArguments().getString("confirm"));
        ((TextView) view.findViewById(R.id.cancel)).setText(getArguments().getString("cancel"));

        final String wechat = getArguments().getString("wechat");
        final int state = getArguments().getInt("state");
        view.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (state) {
                    case 1:
                        PriceFormatter.copyText(getActivity(), wechat);
                        // getLaunchIntentForPackage gives null when WeChat is not installed. The
                        // exception is caught so the tap still goes on to close the dialog.
                        try {
                            startActivity(getActivity().getPackageManager().getLaunchIntentForPackage("com.tencent.mm"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 3:
                        // Started from the activity, not from this fragment, so the host
                        // activity's onActivityResult gets request code 1.
                        getActivity().startActivityForResult(new Intent(getActivity(), SubmitActivity.class), 1);
                        break;
                    case 4:
                        if (confirmListener != null) {
                            confirmListener.onConfirm();
                            // This dismiss runs before the shared one below. The listener must be
                            // set before confirming, or state 4 only closes the dialog.
                            dismiss();
                        }
                        break;

                }
                dismiss();
            }
        });
        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
