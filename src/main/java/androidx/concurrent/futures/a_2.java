package androidx.concurrent.futures;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

/**
 * The app's own small helpers: the trimmed text of an input (d, also known as TextHelper.textOf),
 * a number with a suffix appended to a builder (j), a number after a prefix (c) and a list row
 * inflated into its parent (a).
 */
public final class a_2 {

    private a_2() {
    }

    public static String d(EditText input) {
        return input.getText().toString().trim();
    }

    public static String c(int value, String prefix) {
        return prefix + value;
    }

    public static View a(ViewGroup parent, int layout, ViewGroup root, boolean attachToRoot) {
        return LayoutInflater.from(parent.getContext()).inflate(layout, root, attachToRoot);
    }

    public static String j(StringBuilder builder, int value, String suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }
}
