package androidx.concurrent.futures;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

/**
 * The app's own small helpers: the trimmed text of an input (textOf), a number with a suffix
 * appended to a builder (appendNumber), a number after a prefix (prefixNumber) and a list row
 * inflated into its parent (inflate).
 */
public final class TextHelper {

    private TextHelper() {
    }

    public static String textOf(EditText input) {
        return input.getText().toString().trim();
    }

    public static String prefixNumber(int value, String prefix) {
        return prefix + value;
    }

    public static View inflate(ViewGroup parent, int layout, ViewGroup root, boolean attachToRoot) {
        return LayoutInflater.from(parent.getContext()).inflate(layout, root, attachToRoot);
    }

    public static String appendNumber(StringBuilder builder, int value, String suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }
}
