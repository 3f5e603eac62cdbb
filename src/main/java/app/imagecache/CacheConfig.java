/*
 * Builds a fixed set of pool and cache parameters in one constructor, with each braced block
 * filling one group of final fields: bucketed bitmap parameters topping out at 4 MB buckets,
 * default parameters whose limits scale with the runtime's maximum heap, a small single-bucket
 * configuration, and a name with a bitmap size limit. Each CacheParams it creates holds a minimum,
 * a maximum, a bucket map and an entry cap, and must pass the CacheParams check that the maximum
 * is not below the minimum.
 */
package app.imagecache;

import android.util.SparseIntArray;

import app.compat2.CompatHelper;

import decoder.Decoder;

import pipeline.ConfigBuilder;

/**
 * contains initialization configuration for the image cache implementation.
 */
public final class CacheConfig {

    public final CacheParams bitmapCacheParams;
    public final BitmapPoolFactory poolFactory;

    public final CacheParams smallCacheParams;
    public final BitmapPoolFactory smallPoolFactory;

    public final Decoder decoder ;
    public final int maxBitmapSize ;
    public final CacheParams defaultCacheParams ;
    public final CacheParams smallCacheParams2 ;
    public final String cacheName;


    public CacheConfig(ConfigBuilder builder) {
        {
            CompatHelper.initCache();
            this.smallCacheParams = DefaultCacheParams.get();
            this.poolFactory = BitmapPoolFactory.getInstance();
            // 4M.
            final int maxCacheSize = 4194304;
            final int bucketSize = PoolDefaults.maxEntries;
            // This is passed as the maximum with maxCacheSize as the minimum, so the CacheParams
            // check passes only when this product is at least 4194304.
            final int maxBucketSize = bucketSize * maxCacheSize;
            final SparseIntArray buckets = new SparseIntArray();
            // Keys double from 131072 up to and including 4194304, giving six bucket sizes, each
            // allowed bucketSize entries.
            for (int i = 131072; i <= maxCacheSize; i = i * 2) {
                buckets.put(i, bucketSize);
            }
            final int tmpcap = PoolDefaults.maxEntries;
            this.bitmapCacheParams = new CacheParams(maxCacheSize, maxBucketSize, buckets, tmpcap);
        }

        {
            this.decoder = Decoder.getInstance();

            final SparseIntArray defaultChunkSizes = new SparseIntArray();
            defaultChunkSizes.put(0x8 * 0x80, 5);
            defaultChunkSizes.put(0x10 * 0x80, 5);
            defaultChunkSizes.put(0x20 * 0x80, 5);
            defaultChunkSizes.put(0x40 * 0x80, 5);
            defaultChunkSizes.put(0x80 * 0x80, 5);
            defaultChunkSizes.put(0x100 * 0x80, 5);
            defaultChunkSizes.put(0x200 * 0x80, 5);
            defaultChunkSizes.put(0x400 * 0x80, 5);
            defaultChunkSizes.put(0x800 * 0x80, 2);
            defaultChunkSizes.put(0x1000 * 0x80, 2);
            defaultChunkSizes.put(0x2000 * 0x80, 2);

            // the limits grow with the maximum heap size.
            final int maxHeapSize = (int)Math.min(Runtime.getRuntime().maxMemory(), Integer.MAX_VALUE);
            // 4 * 64 * 1024 * 64 is 16777216 bytes, a 16 MB threshold; the heap size above was
            // clamped to Integer.MAX_VALUE so the long fits in an int.
            final int _4x64kx64 = 4 * 64 * 1024 * 64;
            // minimum size: 3, 6 or 12 MB depending on the heap.
            int minMemCapacity;
            if (maxHeapSize < _4x64kx64) {
                minMemCapacity = 3 * 1024 * 1024;
            } else if (maxHeapSize < 2 * _4x64kx64) {
                minMemCapacity = 6 * 1024 * 1024;
            } else {
                minMemCapacity = 12 * 1024 * 1024;
            }
            // maximum size: half of a small heap, else three quarters of it.
            int maxMemCapacity = (int)Math.min(Runtime.getRuntime().maxMemory(), Integer.MAX_VALUE);
            // Example: a 64 MB heap is below neither 16 nor 32 MB, so the minimum is 12 MB and the
            // maximum 64 / 4 * 3 = 48 MB, while an 8 MB heap gets 3 MB and 4 MB; dividing before
            // multiplying keeps large heaps within int range.
            maxMemCapacity = maxMemCapacity < _4x64kx64
                    ? maxMemCapacity / 2
                    : maxMemCapacity / 4 * 3;

            this.defaultCacheParams = new CacheParams(minMemCapacity, maxMemCapacity, defaultChunkSizes, -1);
        }


        {
            this.smallPoolFactory = BitmapPoolFactory.getInstance();
            // smaller configurations
            final SparseIntArray chunkSizes = new SparseIntArray();
            chunkSizes.put(0x40 * 0x100, 5);
            // The minimum of 81920 equals five buckets of 16384 bytes, the one size in the map;
            // the maximum is 1 MB.
            this.smallCacheParams2 = new CacheParams(16 * 1024 * 5, 1024 * 1024, chunkSizes, -1);
        }

        {
            this.flexPoolFactory = BitmapPoolFactory.getInstance();
            this.cacheName = "legacy";
            this.maxBitmapSize = 4 * 1024 * 1024;
        }

        {
            CompatHelper.initCache();
        }
    }

    public final BitmapPoolFactory flexPoolFactory;
}
