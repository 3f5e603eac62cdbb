package androidx.concurrent.futures;

import android.widget.EditText;

/**
 * The app's own small text helpers: the trimmed text of an input (d, also known as
 * TextHelper.textOf) and a number with a suffix appended to a builder (j).
 */
public final class a_2 {

    private a_2() {
    }

    public static String d(EditText input) {
        return input.getText().toString().trim();
    }

    public static String j(StringBuilder builder, int value, String suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }
}
