package com.selberix.asdsellerapk.task.old_version;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.List;

/**
 * Writes the trimmed text of one field into a list slot at a fixed index.
 */
public final class ListItemTextWatcher implements TextWatcher {
    public final int index;
    public final List list;

    public ListItemTextWatcher(int index, List list) {
        super();
        this.index = index;
        this.list = list;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // An index past the end is ignored, so edits after the list shrinks do not throw.
        if (index < list.size()) {
            list.set(index, s.toString().trim());
        }
    }
}
