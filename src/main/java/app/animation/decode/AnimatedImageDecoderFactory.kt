/*
 * Turns a decoded animated image into an AnimatedDrawable by building a frame-animation pipeline
 * from dependencies kept in untyped fields. decode reads the image's result under the image's lock
 * and builds a backend and frame source from it. It then picks a frame cache, wraps the cache and
 * backend in a DrawableFrameHelper, and sets up a FramePreparer and a preparation strategy. These
 * are combined into a FrameAnimationBackend, which an InactivityCheckBackend wraps before the
 * drawable receives it. decode casts every field to the type the dependency constructor stores
 * there, so an instance built from views fails those casts.
 */
package app.animation.decode

import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.SparseArray
import android.widget.LinearLayout

import androidx.core.view.h
import androidx.fragment.app.a1_2
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import app.util.NodeInfoHolder

import backend.FrameAnimationBackend
import backend.FrameCache

import bitmap.PlatformBitmapFactory

import clock.MonotonicClock

import com.facebook.animated.gif.GifImage
import com.facebook.common.time.RealtimeSinceBootClock
import com.facebook.imagepipeline.cache.e_2
import com.facebook.imagepipeline.cache.g_2
import com.facebook.imagepipeline.cache.PipelineHolder
import com.facebook.imagepipeline.cache.n_2
import com.google.android.material.textview.MaterialTextView

import decoder.AnimatedImageDecoder

import delegate.InactivityCheckBackend

import drawable.AnimatedDrawable

import executors.BackgroundExecutor
import executors.ScheduledExecutor

import framecache.AnimationCacheKey
import framecache.CachingFrameCache

import image.CloseableAnimatedImage
import image.CloseableImage

import java.util.concurrent.ExecutorService
import java.util.concurrent.ScheduledExecutorService

import loader.FrameLoaderFactory

import prepare.FixedCountPreparationStrategy
import prepare.FrameLoaderStrategy
import prepare.FramePreparer
import prepare.PreparationStrategy

import renderer.DrawableFrameHelper

import result.AnimatedImageResult

/**
 * Builds animated drawables for animated images. The view constructor only keeps the given views
 * in the same fields.
 */
class AnimatedImageDecoderFactory : AnimatedImageDecoder {
    /**
     * Every field is Any? so that both constructors can store their unrelated argument types in
     * it; the names fit neither set, so read each field through its cast in decode (for example
     * recyclerView becomes the ScheduledExecutorService).
     */
    @JvmField val emptyText: Any?
    @JvmField val recyclerView: Any?
    @JvmField val executorService: Any?
    @JvmField val container: Any?
    @JvmField val platformBitmapFactory: Any?
    @JvmField val cacheKeyFactory: Any?
    @JvmField val flags: Any?
    @JvmField val refreshLayout: Any?
    @JvmField val widthSource: Any?
    @JvmField val heightSource: Any?

    constructor(
        root: SwipeRefreshLayout?,
        titleView: MaterialTextView?,
        listView: RecyclerView?,
        countView: MaterialTextView?,
        contentLayout: LinearLayout?,
        detailListView: RecyclerView?,
        summaryView: MaterialTextView?,
        statusView: MaterialTextView?,
        refreshView: SwipeRefreshLayout?,
        hintView: MaterialTextView?,
        footerView: MaterialTextView?,
    ) {
        emptyText = titleView
        recyclerView = listView
        executorService = countView
        container = contentLayout
        platformBitmapFactory = detailListView
        cacheKeyFactory = summaryView
        flags = statusView
        refreshLayout = refreshView
        widthSource = hintView
        heightSource = footerView
    }

    /**
     * This form stores the argument types that decode's casts expect, so decode needs an instance
     * built this way.
     */
    constructor(
        emptyText: AnimatedBackendSupplier?,
        recyclerView: ScheduledExecutor?,
        executorService: BackgroundExecutor?,
        container: RealtimeSinceBootClock?,
        platformBitmapFactory: PlatformBitmapFactory?,
        cacheKeyFactory: e_2?,
        unusedOption: h?,
        secondUnusedOption: h?,
        flags: NodeInfoHolder?,
        refreshLayout: NodeInfoHolder?,
        widthSource: NodeInfoHolder?,
        heightSource: NodeInfoHolder?,
    ) {
        this.emptyText = emptyText
        this.recyclerView = recyclerView
        this.executorService = executorService
        this.container = container
        this.platformBitmapFactory = platformBitmapFactory
        this.cacheKeyFactory = cacheKeyFactory
        this.flags = flags
        this.widthSource = widthSource
        this.refreshLayout = refreshLayout
        this.heightSource = heightSource
    }

    /**
     * A null image fails the is-check, so null gives false here, and decode returns null for the
     * same cases.
     */
    override fun canDecode(image: CloseableImage?): Boolean = image is CloseableAnimatedImage

    override fun decode(image: CloseableImage?): Drawable? {
        if (image !is CloseableAnimatedImage) return null

        // Reads inside synchronized(image) to see a consistent result; a missing result gives a
        // null gifImage, which leaves bitmapConfig null until the preparer step defaults it.
        val gifImage: GifImage? = synchronized(image) {
            val result = image.animatedImageResult
            if (result == null) null else result.animatedImage
        }
        // Second locked read; the !! throws NullPointerException when the image holds no result,
        // so decode requires one.
        val imageResult: AnimatedImageResult = synchronized(image) { image.animatedImageResult }!!
        var bitmapConfig: Bitmap.Config? = if (gifImage != null) gifImage.a else null

        val bitmapFactory = platformBitmapFactory as PlatformBitmapFactory
        val flagHolder = flags as NodeInfoHolder
        val animatedImage: GifImage = imageResult.animatedImage
        // Rectangle anchored at the origin and spanning the two values read from the animated
        // image; the backend receives it as its bounds.
        val rect = Rect(0, 0, animatedImage.k(), animatedImage.h())

        val backendSupplier = emptyText as AnimatedBackendSupplier
        val animatedBackend: com.facebook.imagepipeline.animated.impl.a_2
        // Both kinds run the same steps: create the factory's shared provider on first use, then
        // build the backend from that provider and the factory's option.
        when (backendSupplier.kind) {
            1 -> {
                val factory = backendSupplier.factory
                // The provider is created once and reused by later decodes that go through the
                // same factory.
                if (factory.g == null) {
                    factory.g = PipelineHolder(7)
                }
                val backendProvider = factory.g
                val backendOption = factory.d
                animatedBackend =
                    com.facebook.imagepipeline.animated.impl.a_2(backendProvider, imageResult, rect, backendOption)
            }
            else -> {
                val factory = backendSupplier.factory
                if (factory.g == null) {
                    factory.g = PipelineHolder(7)
                }
                val backendProvider = factory.g
                val backendOption = factory.d
                animatedBackend =
                    com.facebook.imagepipeline.animated.impl.a_2(backendProvider, imageResult, rect, backendOption)
            }
        }
        // This frame source is shared by the loader strategy and the animation backend below.
        val frameSource = n_2(animatedBackend)

        // The caching strategy is fixed at 2; the other values select the alternative caches.
        val cachingStrategy: Int = Integer.valueOf(2)
        val frameCache: FrameCache
        if (cachingStrategy != 1) {
            if (cachingStrategy != 2) {
                if (cachingStrategy != 3) {
                    frameCache = g_2()
                } else {
                    val lastFrameCache = com.google.zxing.datamatrix.decoder.e_2()
                    frameCache = lastFrameCache
                    lastFrameCache.a = -1
                }
            } else {
                // With the fixed value 2 this branch runs, and the cache key comes from the
                // result's hash so the cache follows this result; value 1 builds the same cache
                // but passes true.
                val imageHash = imageResult.hashCode()
                val cacheKey = AnimationCacheKey(imageHash, false)
                val memoryCache = cacheKeyFactory as e_2
                val keyedCache = a1_2(cacheKey, memoryCache)
                frameCache = CachingFrameCache(keyedCache, false)
            }
        } else {
            val imageHash = imageResult.hashCode()
            val cacheKey = AnimationCacheKey(imageHash, false)
            val memoryCache = cacheKeyFactory as e_2
            val keyedCache = a1_2(cacheKey, memoryCache)
            frameCache = CachingFrameCache(keyedCache, true)
        }

        // The cast throws if the holder stores a non-Boolean; the same flag drives the renderer,
        // the choice of strategy and the backend.
        val flagEnabled = flagHolder.value as Boolean
        val frameRenderer = DrawableFrameHelper(frameCache, animatedBackend, flagEnabled)

        // With 3 this branch always runs, so framePreparer is non-null and fixedStrategy prepares
        // 3 frames starting from 0.
        val framesToPrepare: Int = Integer.valueOf(3)
        var fixedStrategy: FixedCountPreparationStrategy? = null
        val framePreparer: FramePreparer?
        if (framesToPrepare > 0) {
            fixedStrategy = FixedCountPreparationStrategy(framesToPrepare, 0)
            if (bitmapConfig == null) {
                // ARGB_8888 is used when the image gave no config.
                bitmapConfig = Bitmap.Config.ARGB_8888
            }
            val executor = executorService as ExecutorService
            framePreparer = FramePreparer(0)
            framePreparer.platformBitmapFactory = bitmapFactory
            framePreparer.frameRenderer = frameRenderer
            framePreparer.bitmapConfig = bitmapConfig
            framePreparer.executorService = executor
            // The preparer is set up by field assignment after construction, so all five fields
            // must be set before it is used; each decode starts with an empty pendingFrames.
            framePreparer.pendingFrames = SparseArray()
        } else {
            framePreparer = null
        }

        val preparationStrategy: PreparationStrategy?
        if (flagHolder.value as Boolean) {
            val sourceId = imageResult.sourceId
            val loaderFactory = FrameLoaderFactory(
                bitmapFactory,
                (widthSource as NodeInfoHolder).value as Int,
                (heightSource as NodeInfoHolder).value as Int
            )
            val keepLoading = (refreshLayout as NodeInfoHolder).value as Boolean
            preparationStrategy = FrameLoaderStrategy(sourceId, frameSource, frameRenderer, loaderFactory, keepLoading)
        } else {
            preparationStrategy = fixedStrategy
        }

        val backendBitmapFactory = platformBitmapFactory as PlatformBitmapFactory
        val backendFlag = flagHolder.value as Boolean
        val animationBackend = FrameAnimationBackend(
            backendBitmapFactory,
            frameCache,
            frameSource,
            frameRenderer,
            backendFlag,
            preparationStrategy,
            framePreparer
        )
        val clock = container as MonotonicClock
        val uiExecutor = recyclerView as ScheduledExecutorService
        // animationBackend is passed twice, the clock comes from container and scheduling from
        // recyclerView's executor; the returned drawable drives the whole chain.
        val checkedBackend = InactivityCheckBackend(animationBackend, animationBackend, clock, uiExecutor)
        return AnimatedDrawable(checkedBackend)
    }
}
