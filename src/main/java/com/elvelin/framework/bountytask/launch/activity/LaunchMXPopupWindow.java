package com.elvelin.framework.bountytask.launch.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elvelin.framework.util.PrefsManager;
import com.selberix.asdsellerapk.R;

/**
 * Bottom panel with a text field, a close icon and two buttons. It keeps the field's text stored
 * under "launch_mx_txt" for other screens to read.
 */
public class LaunchMXPopupWindow extends PopupWindow implements TextWatcher {

    private View mMenuView;
    private ImageView mx_bh_close;
    private EditText mx_bh_txt;
    private TextView mx_popup_btn1;
    private TextView mx_popup_btn2;
    private LinearLayout popupWindow;

    @SuppressLint("InflateParams")
    public LaunchMXPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.bountytask_new_launch_popup, null);

        popupWindow = (LinearLayout) mMenuView.findViewById(R.id.mx_bh_parent);
        mx_bh_close = (ImageView) mMenuView.findViewById(R.id.mx_bh_close);
        mx_bh_txt = (EditText) mMenuView.findViewById(R.id.mx_bh_txt);
        mx_popup_btn1 = (TextView) mMenuView.findViewById(R.id.mx_popup_btn1);
        mx_popup_btn2 = (TextView) mMenuView.findViewById(R.id.mx_popup_btn2);

        // Stores the field's starting text right away, so the key holds this popup's value even if
        // the user never types.
        PrefsManager.getInstance().putString("launch_mx_txt", mx_bh_txt.getText().toString());

        // All three controls share the caller's listener, which tells them apart by view id.
        mx_bh_close.setOnClickListener(itemsOnClick);
        mx_popup_btn1.setOnClickListener(itemsOnClick);
        mx_popup_btn2.setOnClickListener(itemsOnClick);

        mx_bh_txt.addTextChangedListener(this);

        this.setContentView(mMenuView);
        this.setWidth(LayoutParams.MATCH_PARENT);
        this.setHeight(LayoutParams.WRAP_CONTENT);
        // Focusable so the EditText can take keyboard input and the back key dismisses the popup.
        this.setFocusable(true);
        this.setAnimationStyle(R.style.AnimBottomTranslateAlpha);
        // Semi-transparent black fills the area outside the panel, and touches there reach the
        // listener below.
        ColorDrawable dw = new ColorDrawable(0xB0000000);
        this.setBackgroundDrawable(dw);
        // Tapping above the panel closes the popup
        mMenuView.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The panel's top edge in the root view's coordinates. Touches above it fall on
                // the dimmed area.
                int height = mMenuView.findViewById(R.id.mx_bh_parent).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                // Every touch is consumed, including ones inside the root but below the panel's
                // top.
                return true;
            }
        });

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Updated on every edit, so the stored value always matches the field.
        PrefsManager.getInstance().putString("launch_mx_txt", mx_bh_txt.getText().toString());
    }

}
