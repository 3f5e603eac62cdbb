package filter;

import android.text.TextUtils;

import com.selberix.asdsellerapk.v3.task.report.UploadItem;

import java.util.function.Predicate;

/**
 * Picks the photo cells of the sales report grid: kind 1 those whose photo is uploaded (has its
 * URL), kind 2 every chosen photo.
 */
public final class UploadCountFilter implements Predicate<Object> {
    public final int kind;

    public UploadCountFilter(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean test(Object value) {
        UploadItem item = (UploadItem) value;
        if (item.type != UploadItem.IMAGE) {
            return false;
        }
        return kind != 1 || (item.image.source != null && !TextUtils.isEmpty(item.image.source.getUrl()));
    }
}
