/*
 * Builds its own layout in code: a 48 dp square icon, then a column with the title over the
 * description that fills the rest of the row. initWithRes fills all three views and resolves the
 * link resource to a string, which getActionUrl returns. Before that call, getActionUrl returns
 * null.
 */
package com.elvelin.framework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** One entry of the Weibo share panel: an icon, a title and a description. */
public class WBShareItemView extends LinearLayout {

    private final ImageView icon;

    private final TextView title;

    private final TextView description;

    private String actionUrl;

    public WBShareItemView(Context context) {
        this(context, null);
    }

    public WBShareItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        icon = new ImageView(context);
        // Converts dp to pixels, truncating; for example, density 3 gives 144 px.
        int side = (int) (48 * getResources().getDisplayMetrics().density);
        addView(icon, new LayoutParams(side, side));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        title = new TextView(context);
        description = new TextView(context);
        texts.addView(title);
        texts.addView(description);
        // Width 0 with weight 1 makes the text column take all the width beside the icon.
        addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    /** Fills the entry from resources: icon drawable, title, description and the shared link. */
    public void initWithRes(int iconRes, int titleRes, int descriptionRes, int actionUrlRes) {
        icon.setImageResource(iconRes);
        title.setText(titleRes);
        description.setText(descriptionRes);
        // Resolved once, here, so getActionUrl needs no Context. An unknown resource id throws
        // Resources.NotFoundException at this point.
        actionUrl = getResources().getString(actionUrlRes);
    }

    public String getActionUrl() {
        return actionUrl;
    }
}
