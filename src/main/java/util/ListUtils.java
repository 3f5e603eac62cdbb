package util;

import java.util.List;

/** Null-safe list reads. */
public final class ListUtils {
    private ListUtils() {
    }

    /** The size, 0 for no list. */
    public static int sizeOf(List list) {
        return list == null ? 0 : list.size();
    }

    /** The item at index, or null when there is no list or no such index. */
    public static Object getOrNull(int index, List list) {
        return list == null || index < 0 || index >= list.size() ? null : list.get(index);
    }
}
