package app.imagecache;

import android.util.SparseIntArray;

import app.util.Preconditions;

/**
 * image cache parameters.
 */
public final class CacheParams {
    /**
     * @param minSize minimum limit.
     * @param maxSize maximum limit, not below the minimum.
     * @param bucketSizes map of bucket sizes.
     */
    public CacheParams(int minSize, int maxSize, SparseIntArray bucketSizes, int maxCacheEntries) {
        Preconditions.checkState(minSize >= 0 && maxSize >= minSize);

        this.minSize = minSize;
        this.maxSize = maxSize;
        this.bucketSizes = bucketSizes;
        this.maxCacheEntries = maxCacheEntries;
    }

    public final int maxCacheEntries;

    /**
     * maximum limit.
     */
    public final int maxSize;

    /**
     * minimum limit.
     */
    public final int minSize;

    /**
     * bucket sizes map.
     */
    public final SparseIntArray bucketSizes;

}
