package com.elvelin.framework.order.change_price;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatDialogFragment;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selberix.asdsellerapk.R;

/**
 * Asks for a final yes before the price change is submitted.
 */
public class ChangePriceConfirmDialog extends AppCompatDialogFragment {

    OnDoConfirmListener listener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // If the host does not implement the interface, confirm only dismisses.
        if(context instanceof OnDoConfirmListener){
            listener= (OnDoConfirmListener) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_change_price_confirm,container,false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this,view);
    }

    @OnClick(R.id.cancel)
    public void close(){
        dismiss();
    }

    @OnClick(R.id.confirm)
    public void confirm(){
        if(listener!=null) {
            listener.onDoConfirm();
        }
        // Dismisses whether or not a listener was found.
        dismiss();
    }

    interface OnDoConfirmListener{
        void onDoConfirm();
    }
}
