package com.elvelin.framework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selberix.asdsellerapk.R;

/**
 * Horizontal bar whose filled part and indicator follow the percent, with the track inset by half
 * the indicator width at each end.
 */
public class ProgressBar extends FrameLayout {

    public ProgressBar(@NonNull Context context) {
        super(context);
        init(context);
    }

    public ProgressBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ProgressBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    float percent;
    private View total;
    private View amount;
    private ImageView indicator;

    public void init(@NonNull final Context context) {
        final View v = LayoutInflater.from(context).inflate(R.layout.progress_bar, this, true);
        total = v.findViewById(R.id.total);
        amount = v.findViewById(R.id.amount);
        indicator = v.findViewById(R.id.indicator);

        initView();
    }

    public void setIndicatorRes(int res) {
        indicator.setImageResource(res);
    }

    public void setProgressColor(int color) {
        amount.setBackgroundColor(color);
    }

    /**
     * @param percent 0 - 1
     */
    public void setPercent(float percent) {
        // Clamps to 0..1; for example 1.4 becomes 1 and -0.2 becomes 0.
        this.percent = Math.min(Math.max(0, percent), 1);
        updateView();
    }

    private void initView() {
        // Insets wait until the indicator has a width, so the track and fill line up with the
        // indicator's center.
        schedule(new Runnable() {
            @Override
            public void run() {
                int indicatorWidth = indicator.getWidth();
                setStartEndMarginOf(total, indicatorWidth / 2);
                setStartEndMarginOf(amount, indicatorWidth / 2);
            }
        });
    }

    private void updateView() {
        schedule(new Runnable() {
            @Override
            public void run() {
                // The extra post lets the margin changes from initView lay out before the track
                // width is read.
                post(new Runnable() {
                    @Override
                    public void run() {
                        // For a 300 px track at 0.5 the fill is 150 px and the indicator is
                        // shifted 150 px.
                        int amountWidth = (int) (total.getWidth() * percent);
                        ViewGroup.LayoutParams params = amount.getLayoutParams();
                        params.width = amountWidth;
                        amount.setLayoutParams(params);

                        params = indicator.getLayoutParams();
                        ViewGroup.MarginLayoutParams marginParams = params instanceof ViewGroup.MarginLayoutParams ?
                                (ViewGroup.MarginLayoutParams) params : new ViewGroup.MarginLayoutParams(params);
                        marginParams.leftMargin = amountWidth;
                        // Both left and start margins are set so the offset holds in either layout
                        // direction.
                        marginParams.setMarginStart(amountWidth);
                        indicator.setLayoutParams(marginParams);
                    }
                });
            }
        });
    }

    private void setStartEndMarginOf(View v, int margin) {
        ViewGroup.LayoutParams params = v.getLayoutParams();
        MarginLayoutParams marginParams = params instanceof MarginLayoutParams ?
                (MarginLayoutParams) params : new MarginLayoutParams(params);
        marginParams.setMarginStart(margin);
        marginParams.setMarginEnd(margin);
        marginParams.leftMargin = margin;
        marginParams.rightMargin = margin;
        v.setLayoutParams(marginParams);
    }

    /**
     * Runs now if the indicator has been laid out, otherwise retries on each posted frame until
     * its width is above zero.
     */
    public void schedule(final Runnable runnable) {
        final int width = indicator.getWidth();
        if (width > 0) runnable.run();
        else {
            this.post(new Runnable() {
                @Override
                public void run() {
                    schedule(runnable);
                }
            });
        }
    }
}
