/*
 * Holds the ten views of one task row, handed in once through the constructor and exposed as final
 * fields for the code that fills the row.
 */
package com.selberix.asdsellerapk.databinding;

import android.widget.LinearLayout;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

/**
 * The views of a task row (activity_v3_task_list_item).
 */
public final class ActivityV3TaskListItemBinding {
    /**
     * The outermost LinearLayout of the row.
     */
    public final LinearLayout root;
    public final MaterialTextView amount;
    public final LinearLayout amountLayout;
    public final ShapeableImageView amountNull;
    public final MaterialTextView beginTime;
    public final MaterialTextView content;
    public final LinearLayout contentLayout;
    public final MaterialTextView desc;
    public final MaterialTextView endTime;
    public final MaterialTextView title;

    /**
     * Arguments follow the field order; several MaterialTextView parameters sit side by side, so
     * swapping two of them still compiles and silently binds the wrong text.
     */
    public ActivityV3TaskListItemBinding(LinearLayout root, MaterialTextView amount, LinearLayout amountLayout,
                                         ShapeableImageView amountNull, MaterialTextView beginTime, MaterialTextView content,
                                         LinearLayout contentLayout, MaterialTextView desc, MaterialTextView endTime,
                                         MaterialTextView title) {
        this.root = root;
        this.amount = amount;
        this.amountLayout = amountLayout;
        this.amountNull = amountNull;
        this.beginTime = beginTime;
        this.content = content;
        this.contentLayout = contentLayout;
        this.desc = desc;
        this.endTime = endTime;
        this.title = title;
    }
}
