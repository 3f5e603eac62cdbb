/*
 * Draws the letters A to Z and then # in equal vertical slots and highlights the chosen one. On
 * touch, the finger's Y is mapped to a slot index. When that index changes, the letter goes to the
 * listener and to the optional large text view. On lift or cancel the highlight is cleared and
 * that view is hidden. The chosen index is shared between touch handling and onDraw, and every
 * handled touch ends with invalidate so the highlight is repainted.
 */
package com.elvelin.framework.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** The letter index beside the city list: touching a letter reports it and shows it large. */
public class SideBar extends View {

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String letter);
    }

    private final List<String> letters = new ArrayList<>();

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private OnTouchingLetterChangedListener listener;

    private TextView textView;

    /**
     * -1 means no letter is chosen. It matches no slot, so nothing is drawn blue, and the first
     * touch on any slot counts as a change and fires.
     */
    private int chosen = -1;

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (char c = 'A'; c <= 'Z'; c++) {
            letters.add(String.valueOf(c));
        }
        letters.add("#");
        // Scaled pixels, so the letters follow the user's font size setting.
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /** The letters shown, top to bottom; callers may change them and redraw. */
    public List<String> getA_Z() {
        return letters;
    }

    /** The view that shows the touched letter large while the finger is down. */
    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (letters.isEmpty()) {
            return;
        }
        // Each letter gets an equal share of the height; for example, 540 px with 27 letters gives
        // 20 px per slot.
        float slot = (float) getHeight() / letters.size();
        for (int i = 0; i < letters.size(); i++) {
            paint.setColor(i == chosen ? Color.BLUE : Color.DKGRAY);
            // drawText places text by its baseline, so the baseline goes a third of the text size
            // below the slot's middle to roughly centre the glyph. For slot 20 and i = 2, that is
            // 40 + 10 + textSize / 3.
            canvas.drawText(letters.get(i), getWidth() / 2f, slot * i + slot / 2 + paint.getTextSize() / 3, paint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Before layout, or with no letters, there is no slot to map a touch to, so the view's
        // default handling is used.
        if (letters.isEmpty() || getHeight() == 0) {
            return super.dispatchTouchEvent(event);
        }
        // For example, y = 100 in a 540 px view with 27 letters gives 100 / 540 * 27 = 5, which is
        // "F". A Y far outside the view gives an index outside the list, which the bounds check
        // below ignores.
        int index = (int) (event.getY() / getHeight() * letters.size());
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            chosen = -1;
            if (textView != null) {
                textView.setVisibility(View.INVISIBLE);
            }
        } else if (index != chosen && index >= 0 && index < letters.size()) {
            // Only a move into a different slot fires, so sliding within one letter does not
            // repeat the callback.
            chosen = index;
            if (listener != null) {
                listener.onTouchingLetterChanged(letters.get(index));
            }
            if (textView != null) {
                textView.setText(letters.get(index));
                textView.setVisibility(View.VISIBLE);
            }
        }
        invalidate();
        // Consuming every event keeps the whole gesture here, so MOVE and UP keep arriving.
        return true;
    }
}
