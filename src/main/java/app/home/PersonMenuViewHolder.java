package app.home;

import android.view.View;

import adapter.BaseViewHolder;
import data.ObservableValue;

/**
 * Holds the observable value bound to one menu row.
 */
public final class PersonMenuViewHolder extends BaseViewHolder {
    public ObservableValue binding;

    public PersonMenuViewHolder(View itemView) {
        super(itemView);
    }
}
