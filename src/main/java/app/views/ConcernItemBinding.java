package app.views;

import android.view.View;
import android.widget.LinearLayout;

/**
 * The views of a home concern row (fragment_v3_home_concern_item): amount or its placeholder,
 * state badge, submitted content and title.
 */
public final class ConcernItemBinding {
    public final LinearLayout root;
    public final View amount;
    public final View amountNull;
    public final View state;
    public final View submitContent;
    public final View title;
    public final int kind;

    public ConcernItemBinding(LinearLayout root, View amount, View amountNull, View state, View submitContent, View title, int kind) {
        this.root = root;
        this.amount = amount;
        this.amountNull = amountNull;
        this.state = state;
        this.submitContent = submitContent;
        this.title = title;
        this.kind = kind;
    }
}
