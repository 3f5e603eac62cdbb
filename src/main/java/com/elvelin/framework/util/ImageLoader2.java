package com.elvelin.framework.util;

import android.net.Uri;

import com.facebook.binaryresource.BinaryResource;
import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.CacheKey;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.File;

/**
 * Images into Fresco's SimpleDraweeView: from a URL, a "res:///id" or "file://" address, at full
 * size or decoded at a given size.
 */
public class ImageLoader2 {

    private static Uri toUri(String url) {
        return Uri.parse(url == null ? "" : url);
    }

    public static void load(SimpleDraweeView view, String url) {
        view.setImageURI(toUri(url));
    }

    public static void load(SimpleDraweeView view, Uri uri) {
        view.setImageURI(uri);
    }

    /** The image decoded at width by height; in dp when inDp is set, else in pixels. */
    public static void load(SimpleDraweeView view, String url, int width, int height, boolean inDp) {
        if (inDp) {
            float density = view.getResources().getDisplayMetrics().density;
            width = (int) (width * density + 0.5f);
            height = (int) (height * density + 0.5f);
        }
        loadResized(view, url, width, height);
    }

    public static void loadImage(SimpleDraweeView view, String url) {
        load(view, url);
    }

    public static void loadImage(SimpleDraweeView view, Uri uri) {
        load(view, uri);
    }

    public static void loadImage(SimpleDraweeView view, String url, int width, int height, boolean inDp) {
        load(view, url, width, height, inDp);
    }

    public static void display(SimpleDraweeView view, String url) {
        load(view, url);
    }

    public static void display(SimpleDraweeView view, String url, int width, int height, boolean inDp) {
        load(view, url, width, height, inDp);
    }

    /** The image decoded at width by height pixels. */
    public static void loadResized(SimpleDraweeView view, String url, int width, int height) {
        view.setController(Fresco.newDraweeControllerBuilder()
                .setImageRequest(buildRequest(url, width, height))
                .setOldController(view.getController())
                .build());
    }

    public static void loadWithSize(SimpleDraweeView view, String url, int width, int height) {
        loadResized(view, url, width, height);
    }

    @SuppressWarnings("rawtypes")
    public static void load(SimpleDraweeView view, String url, ControllerListener listener) {
        loadWithListener(view, url, listener);
    }

    /** Loads the image and reports its progress to the listener (e.g. to size the view by the image). */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void loadWithListener(SimpleDraweeView view, String url, ControllerListener listener) {
        view.setController(Fresco.newDraweeControllerBuilder()
                .setUri(toUri(url))
                .setControllerListener(listener)
                .setOldController(view.getController())
                .build());
    }

    /** A request for the image, decoded at width by height pixels when both are above 0. */
    public static ImageRequest buildRequest(String url, int width, int height) {
        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(toUri(url));
        if (width > 0 && height > 0) {
            builder.setResizeOptions(new ResizeOptions(width, height));
        }
        return builder.build();
    }

    public static ImageRequest resizeUrl(String url, int width, int height) {
        return buildRequest(url, width, height);
    }

    /** The file of the downloaded image in Fresco's disk cache; null when it is not there. */
    public static File getCachedFile(ImageRequest request) {
        CacheKey key = DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(request, null);
        BinaryResource resource = ImagePipelineFactory.getInstance().getMainFileCache().getResource(key);
        if (resource == null) {
            resource = ImagePipelineFactory.getInstance().getSmallImageFileCache().getResource(key);
        }
        return resource instanceof FileBinaryResource ? ((FileBinaryResource) resource).getFile() : null;
    }
}
