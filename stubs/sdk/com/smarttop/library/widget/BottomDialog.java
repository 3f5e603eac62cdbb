// Stand-in for the SmartTop address picker, which no package registry serves: a dialog that lists the regions of a
// small table (the places of the backend stand-in's stores and addresses, under their national codes) as rows of
// text; a tap on a province lists its cities, one on a city its counties, and one on a county hands the three to the
// listener (no street: the table holds none). Closing it without a pick calls the close listener.
package com.smarttop.library.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.smarttop.library.bean.City;
import com.smarttop.library.bean.County;
import com.smarttop.library.bean.Province;

public class BottomDialog extends Dialog {
    /** Each region: its code, its name and the code of the region it lies in (none for a province). */
    private static final String[][] REGIONS = {
            {"440000", "广东省", ""}, {"440300", "深圳市", "440000"}, {"440305", "南山区", "440300"},
            {"440100", "广州市", "440000"}, {"440106", "天河区", "440100"},
            {"110000", "北京市", ""}, {"110100", "北京市", "110000"}, {"110105", "朝阳区", "110100"},
            {"330000", "浙江省", ""}, {"330100", "杭州市", "330000"}, {"330106", "西湖区", "330100"},
    };

    private final TextView title;
    private final LinearLayout rows;
    private final String[][] picked = new String[2][];
    private OnAddressSelectedListener addressSelectedListener;
    private AddressSelector.OnDialogCloseListener closeListener;

    public BottomDialog(Context context) {
        super(context);
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        title.setPadding(32, 32, 32, 32);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        rows.addView(title);
        setContentView(rows);
        list("", 0);
        setOnCancelListener(d -> {
            if (closeListener != null) {
                closeListener.dialogclose();
            }
        });
    }

    /** Shows the regions that lie in the parent, one row each, under the title; a tap picks one at this level. */
    private void list(String parent, int level) {
        rows.removeViews(1, rows.getChildCount() - 1);
        for (String[] region : REGIONS) {
            if (region[2].equals(parent)) {
                TextView row = new TextView(getContext());
                row.setText(region[1]);
                row.setPadding(32, 24, 32, 24);
                row.setOnClickListener(v -> pick(region, level));
                rows.addView(row);
            }
        }
    }

    private void pick(String[] region, int level) {
        if (level < 2) {
            picked[level] = region;
            list(region[0], level + 1);
        } else if (addressSelectedListener != null) {
            Province province = new Province();
            province.code = picked[0][0];
            province.name = picked[0][1];
            City city = new City();
            city.code = picked[1][0];
            city.name = picked[1][1];
            County county = new County();
            county.code = region[0];
            county.name = region[1];
            addressSelectedListener.onAddressSelected(province, city, county, null);
        }
    }

    public void setOnAddressSelectedListener(OnAddressSelectedListener listener) {
        addressSelectedListener = listener;
    }

    public void setDialogDismisListener(AddressSelector.OnDialogCloseListener listener) {
        closeListener = listener;
    }

    public void setTitleText(int resId) {
        title.setText(resId);
    }

    public void setTextSize(float size) {
        title.setTextSize(size);
    }

    public void setIndicatorBackgroundColor(int color) {
    }

    public void setTextSelectedColor(int color) {
    }

    public void setTextUnSelectedColor(int color) {
        title.setTextColor(getContext().getResources().getColor(color));
    }
}
