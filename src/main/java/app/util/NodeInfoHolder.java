package app.util;

import android.os.Handler;
import android.os.Looper;
import android.view.accessibility.AccessibilityNodeInfo;

public final class NodeInfoHolder implements Supplier {
    public static NodeInfoHolder cached;
    public final Object value;

    public NodeInfoHolder() {
        this.value = new Object();
        // The Handler is built on the main looper and not kept in a field.
        new Handler(Looper.getMainLooper(), new com.journeyapps.barcodescanner.f_2(this, 3));
    }

    public NodeInfoHolder(Object obj) {
        this.value = obj;
    }

    /**
     * The collection is always marked non-hierarchical.
     */
    public static NodeInfoHolder obtainCollectionInfo(int i, int i2, int i3) {
        return new NodeInfoHolder(AccessibilityNodeInfo.CollectionInfo.obtain(i, i2, false, i3));
    }

    /**
     * Items are always marked not a heading; z is passed as the selected flag.
     */
    public static NodeInfoHolder obtainCollectionItemInfo(boolean z, int i, int i2, int i3, int i4) {
        return new NodeInfoHolder(AccessibilityNodeInfo.CollectionItemInfo.obtain(i, i2, i3, i4, false, z));
    }

    @Override
    public Object get() {
        return this.value;
    }
}
