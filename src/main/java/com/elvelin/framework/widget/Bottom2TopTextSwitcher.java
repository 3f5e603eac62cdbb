package com.elvelin.framework.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.selberix.asdsellerapk.R;

import java.util.List;

/**
 * Text switcher that cycles through list at a fixed interval; data must be index-aligned with
 * list, because each shown item gets the data element at the same position as its tag.
 */
public class Bottom2TopTextSwitcher<T> extends TextSwitcher {

    private List<T> data;
    private List<String> list;
    private int lines;
    private int gravity = 0;
    private int color;
    private float size = 14;
    private long millis = 1000;
    OnItemClickListener onItemClickListener;


    private ViewSwitcher.ViewFactory mFactory;
    CountDownTimer countDownTimer;
    private int mCounter = 0;
    private Context context;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public Bottom2TopTextSwitcher(Context context) {
        super(context);
        this.context = context;
    }


    public Bottom2TopTextSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public void setData(List<T> data) {
        this.data = data;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setLines(int lines) {
        this.lines = lines;
    }

    public void setTextColor(int color) {
        this.color = color;
    }

    public void setTextSize(float size) {
        this.size = size;
    }

    public void setTextStillTime(long millis) {
        this.millis = millis;
    }

    /**
     * Text-view settings (gravity, lines, color, size) are read only when startAutoScroll first
     * creates the factory; changes made after that are not applied to views already made.
     */
    public void setTextList(List<String> list) {
        this.list = list;
        Animation in = AnimationUtils.loadAnimation(context, R.anim.switch_in);
        Animation out = AnimationUtils.loadAnimation(context, R.anim.switch_out);
        this.setInAnimation(in);
        this.setOutAnimation(out);
    }

    public void startAutoScroll() {
        // An empty or null list starts nothing; data is not checked and must hold at least as many
        // items as list.
        if (list == null || list.size() == 0) {
            return;
        }
        // The factory is set once, since a ViewSwitcher accepts only one factory and builds its
        // two child views from it.
        if (mFactory == null) {
            mFactory = new ViewSwitcher.ViewFactory() {

                @Override
                public View makeView() {
                    TextView mTextView = new TextView(context);
                    mTextView.setGravity(gravity);
                    mTextView.setLines(lines);
                    mTextView.setTextColor(color);
                    mTextView.setTextSize(size);
                    mTextView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                    return mTextView;
                }
            };
            this.setFactory(mFactory);
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Integer.MAX_VALUE ms makes the countdown effectively endless; the timer serves only as a
        // repeating ticker every millis.
        countDownTimer = new CountDownTimer(Integer.MAX_VALUE, millis) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The modulo wraps the counter so the list repeats; location is captured per tick
                // so a click reports the item that was showing.
                final int location = mCounter % list.size();
                setText(list.get(location));
                setTag(data.get(location));
                getCurrentView().setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClick(v, location);
                        }
                    }
                });
                mCounter++;
            }

            @Override
            public void onFinish() {


            }
        }.start();
        // Sets the first item without animation while the timer's first tick, which also shows
        // index 0, is still pending.
        setCurrentText(list.get(0));
        setTag(data.get(0));
    }

    public void stopAutoScroll() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
