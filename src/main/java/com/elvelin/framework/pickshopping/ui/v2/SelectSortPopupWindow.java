package com.elvelin.framework.pickshopping.ui.v2;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.selberix.asdsellerapk.R;

/**
 * Full-screen popup offering sort options as a radio group; the listener receives the chosen
 * option's position.
 */
public class SelectSortPopupWindow extends PopupWindow {

    private OnSelectListener onSelectListener;

    public SelectSortPopupWindow(Context context, int id) {
        super(context);
        final View layout = LayoutInflater.from(context).inflate(R.layout.popup_select_sort, null);
        setContentView(layout);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Any non-null background enables outside-touch and back dismissal.
        setBackgroundDrawable(new BitmapDrawable());
        RadioGroup sort = (RadioGroup) layout.findViewById(R.id.sort);
        // each button's id becomes its position, so the checked id is the sort index
        for (int i = 0; i < sort.getChildCount(); i++) {
            RadioButton v = (RadioButton) sort.getChildAt(i);
            v.setId(i);
        }
        // Checking happens before the listener is attached, so the initial selection does not fire
        // onSelect or dismiss the popup.
        sort.check(id);
        sort.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Selecting an option dismisses the popup even when no listener is set.
                if (onSelectListener != null)
                    onSelectListener.onSelect(checkedId);
                dismiss();
            }
        });
        layout.findViewById(R.id.empty).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dismiss();
            }
        });
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public interface OnSelectListener {
        void onSelect(int id);
    }
}
