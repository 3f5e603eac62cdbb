package binding;

import android.view.View;

/**
 * The two marks of the real-name auth screen's ID photos (front, back), shown once a stored record
 * fills the photos; tapping one opens its photo.
 */
public final class ObservableValue {
    public final View frontMark;
    public final View backMark;

    public ObservableValue(View frontMark, View backMark) {
        this.frontMark = frontMark;
        this.backMark = backMark;
    }
}
