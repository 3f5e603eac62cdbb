package com.elvelin.framework.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.elvelin.framework.listener.OnLoaderListener;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.DraweeHolder;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.imagepipeline.image.CloseableStaticBitmap;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import uk.co.senab.photoview.PhotoView;

/**
 * Photo view that loads its image through a Fresco drawee holder and shows the decoded bitmap.
 */
public class PhotoDraweeView extends PhotoView {

    public PhotoDraweeView(Context context) {
        super(context);
        selfInit();
    }

    public PhotoDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        selfInit();
    }

    public PhotoDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        selfInit();
    }

    DraweeHolder<GenericDraweeHierarchy> mDraweeHolder;

    private DataSource<CloseableReference<CloseableImage>> mDataSource;

    private void selfInit() {
        // Guard keeps any holder already set; selfInit runs once per constructor.
        if (mDraweeHolder == null) {
            GenericDraweeHierarchyBuilder hierarchy = new GenericDraweeHierarchyBuilder(getResources());
            mDraweeHolder = DraweeHolder.create(hierarchy.build(), getContext());
        }
    }

    public void setImageURI(String uri, final OnLoaderListener onLoaderListener) {
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(uri)).build();
        // A separate pipeline fetch is started so the decoded bitmap can be pulled out once the
        // controller reports the final image.
        if (mDataSource != null) {
            mDataSource.close();
        }
        final DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline().fetchDecodedImage(imageRequest, this);
        mDataSource = dataSource;
        PipelineDraweeControllerBuilder draweeController = Fresco.newDraweeControllerBuilder()
                .setOldController(mDraweeHolder.getController())
                .setImageRequest(imageRequest);

        DraweeController controller = draweeController.setControllerListener(new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable anim) {
                if (onLoaderListener != null) {
                    onLoaderListener.onSuccess();
                }
                // The reference is closed in finally so the bitmap's pooled memory is released
                // even if reading it throws.
                CloseableReference<CloseableImage> ref = null;
                try {
                    ref = dataSource.getResult();
                    if (ref != null) {
                        CloseableImage obj = ref.get();
                        // Only static bitmap images are copied into the view; other image kinds
                        // leave the drawee drawable in place.
                        if (obj instanceof CloseableStaticBitmap) {
                            Bitmap bitmap = ((CloseableStaticBitmap) obj).getUnderlyingBitmap();
                            Bitmap copy = bitmap != null ? bitmap.copy(bitmap.getConfig(), false) : null;
                            if (copy != null) {
                                setImageBitmap(copy);
                            }
                        }
                    }
                } finally {
                    // The view keeps its own copy of the bitmap, so closing the data source and
                    // the reference, which releases the pooled one, leaves it drawn.
                    dataSource.close();
                    CloseableReference.closeSafely(ref);
                }
            }

            @Override
            public void onFailure(String id, Throwable throwable) {
                // The listener is told after the superclass handles the failure.
                super.onFailure(id, throwable);
                dataSource.close();
                if (onLoaderListener != null) {
                    onLoaderListener.onError();
                }
            }
        }).build();
        mDraweeHolder.setController(controller);
        setImageDrawable(mDraweeHolder.getTopLevelDrawable());
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching the holder lets the drawee release its image; it must pair with the attach
        // calls below.
        mDraweeHolder.onDetach();
    }

    @Override
    public void onStartTemporaryDetach() {
        super.onStartTemporaryDetach();
        mDraweeHolder.onDetach();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        mDraweeHolder.onAttach();
    }

    @Override
    public void onFinishTemporaryDetach() {
        super.onFinishTemporaryDetach();
        mDraweeHolder.onAttach();
    }
}
