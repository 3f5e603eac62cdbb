package com.elvelin.framework.popup;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.pickshopping.ui.v2.entity.ProductCartInfoEntity;
import com.selberix.asdsellerapk.R;

/**
 * Popup for editing one cart item's quantity; the new count goes back through OnUpdateListener
 * only when it differs from the item's current number.
 */
public class CountPopupWindow extends PopupWindow {

    private OnUpdateListener onUpdateListener;
    public interface OnUpdateListener{
        void onUpdate(int groupPosition,int childPosition,TextView textView,int count);
    }
    public void setOnUpdateListener(OnUpdateListener onUpdateListener){
        this.onUpdateListener = onUpdateListener;
    }

    public CountPopupWindow(final Context context, final ProductCartInfoEntity productCartInfo, final int groupPosition, final int childPosition, final TextView textView) {
        super(context);
        View contentView = LayoutInflater.from(context).inflate(R.layout.popup_count,null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        // This second call replaces the mode set above, so only SOFT_INPUT_ADJUST_RESIZE takes
        // effect.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);


        final TextView reduce = contentView.findViewById(R.id.reduce);
        final TextView add = contentView.findViewById(R.id.add);
        final EditText countEdit = contentView.findViewById(R.id.count);
        final TextView cancel = contentView.findViewById(R.id.cancel);
        final TextView confirm = contentView.findViewById(R.id.confirm);

        countEdit.setText(String.valueOf(productCartInfo.number));

        reduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Parses the typed text directly; an empty or non-numeric field is ignored.
                int count;
                try {
                    count = Integer.parseInt(countEdit.getText().toString().trim());
                } catch (NumberFormatException e) {
                    return;
                }
                // Keeps the quantity at 1 or more; a count of 1 or less is left unchanged.
                if (count<=1)return;
                countEdit.setText(String.valueOf(count-1));
            }
        });
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int count;
                try {
                    count = Integer.parseInt(countEdit.getText().toString().trim());
                } catch (NumberFormatException e) {
                    return;
                }
                // With is_xg equal to 1 the count may not exceed xgnum; for example, with xgnum 5
                // a tap at 5 shows the tip and the count stays 5.
                if(productCartInfo.is_xg == 1 && count + 1 > productCartInfo.xgnum ){
                    ((SuperActivity)context).showToast(String.format(context.getString(R.string.trolley_v2_sub_item_tip_restriction), String.valueOf(productCartInfo.xgnum)));
                    //商品有限购限制（限购：），当前数量超过商品限购数量
                    return;
                }
                countEdit.setText(String.valueOf(count+1));
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field closes nothing and reports nothing, so the popup stays open.
                if(TextUtils.isEmpty(countEdit.getText().toString().trim()))return;

                if (onUpdateListener!=null){
                    int count = 0;
                    try {
                        // On a parse failure nothing is reported and the popup stays open.
                        count = Integer.parseInt(countEdit.getText().toString().trim());
                    } catch (Exception e) {
                        return;
                    }

                    // Confirming an unchanged count skips the callback but still dismisses.
                    if (count != productCartInfo.number) {
                        onUpdateListener.onUpdate(groupPosition,childPosition,textView,count);
                    }
                }

                dismiss();
            }
        });
    }

}
