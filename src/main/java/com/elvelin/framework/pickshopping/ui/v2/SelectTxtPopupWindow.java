package com.elvelin.framework.pickshopping.ui.v2;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selberix.asdsellerapk.R;

/**
 * Full-screen bottom popup that shows a title and a block of text; the empty area, close and
 * confirm all just dismiss it.
 */
public class SelectTxtPopupWindow extends PopupWindow {

    public SelectTxtPopupWindow(Context context , String titleStr , String txt) {
        super(context);
        final View layoutView = LayoutInflater.from(context).inflate(R.layout.popup_select_txt, null);
        setContentView(layoutView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setAnimationStyle(R.style.AnimBottomTranslateAlpha);
        // A non-null background is needed for outside-touch and back-key dismissal to work.
        setBackgroundDrawable(new BitmapDrawable());

        layoutView.findViewById(R.id.empty).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        TextView title = (TextView) layoutView.findViewById(butterknife.R.id.title);
        title.setText(titleStr);

        TextView txtView = (TextView) layoutView.findViewById(R.id.txt);
        txtView.setText(txt);

        layoutView.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        layoutView.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
