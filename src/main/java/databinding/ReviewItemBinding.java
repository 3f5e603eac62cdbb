/*
 * Holds the views of one review step row, which the caller passes in ready-made; nothing is looked
 * up here, and the constructor only stores them. The row has a root, a content layout and three
 * numbered line layouts with a title and a value each, plus the step number, the update time and
 * title1Desc for the first line only.
 */
package databinding;

import android.widget.LinearLayout;

import com.google.android.material.textview.MaterialTextView;

/**
 * The views of activity_v3_record_detail_review_item (one review step of a record): its number and
 * time and up to three title/description lines.
 */
public final class ReviewItemBinding {
    public final LinearLayout root;
    public final LinearLayout contentLayout;
    public final LinearLayout layout1;
    public final LinearLayout layout2;
    public final LinearLayout layout3;
    public final MaterialTextView step;
    public final MaterialTextView title1;
    public final MaterialTextView title1Desc;
    public final MaterialTextView title2;
    public final MaterialTextView title3;
    public final MaterialTextView updateTime;
    public final MaterialTextView value1;
    public final MaterialTextView value2;
    public final MaterialTextView value3;

    /**
     * Fourteen parameters, most of the same type, in a fixed order: swapped arguments still
     * compile but put texts into the wrong views, so callers must keep this exact order.
     */
    public ReviewItemBinding(LinearLayout root, LinearLayout contentLayout, LinearLayout layout1, LinearLayout layout2,
                             LinearLayout layout3, MaterialTextView step, MaterialTextView title1, MaterialTextView title1Desc,
                             MaterialTextView title2, MaterialTextView title3, MaterialTextView updateTime,
                             MaterialTextView value1, MaterialTextView value2, MaterialTextView value3) {
        this.root = root;
        this.contentLayout = contentLayout;
        this.layout1 = layout1;
        this.layout2 = layout2;
        this.layout3 = layout3;
        this.step = step;
        this.title1 = title1;
        this.title1Desc = title1Desc;
        this.title2 = title2;
        this.title3 = title3;
        this.updateTime = updateTime;
        this.value1 = value1;
        this.value2 = value2;
        this.value3 = value3;
    }
}
