/*
 * A centred row with a small spinner and a text. setState is the single place that maps a State to
 * what is shown. The spinner appears only for Loading, Loading, TheEnd and NetWorkError each get a
 * fixed message, and Normal hides the whole row. The constructor ends with setState(Normal), so a
 * new footer starts hidden.
 */
package com.elvelin.framework.widget.recycler_view_util_cundong_header_footer;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** The row under a paged list that says whether the next page is loading, failed, or there is none. */
public class LoadingFooter extends LinearLayout {

    public enum State {
        Normal, TheEnd, Loading, NetWorkError
    }

    private final ProgressBar progress;

    private final TextView text;

    private State state = State.Normal;

    public LoadingFooter(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // 12 dp in pixels; for example, 36 px at density 3.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        // Full width, so the centred spinner and text sit in the middle of the list.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        progress = new ProgressBar(context);
        int side = (int) (20 * getResources().getDisplayMetrics().density);
        addView(progress, new LayoutParams(side, side));
        text = new TextView(context);
        addView(text);
        setState(State.Normal);
    }

    public State getState() {
        return state;
    }

    public void setState(State state) {
        this.state = state;
        // GONE rather than INVISIBLE, so without the spinner the text alone is centred.
        progress.setVisibility(state == State.Loading ? VISIBLE : GONE);
        switch (state) {
            case Loading:
                text.setText("正在加载...");
                break;
            case TheEnd:
                text.setText("没有更多了");
                break;
            case NetWorkError:
                text.setText("网络不给力，点击重试");
                break;
            default:
                text.setText("");
                break;
        }
        // GONE takes no space, so in Normal the list visually ends at its last row.
        setVisibility(state == State.Normal ? GONE : VISIBLE);
    }
}
