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
import com.facebook.drawee.backends.pipeline.c;
import com.facebook.drawee.backends.pipeline.e;
import com.facebook.drawee.controller.a;
import com.facebook.drawee.view.b;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.image.d;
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

    b mDraweeHolder;

    private void selfInit() {
        // Guard keeps any holder already set; selfInit runs once per constructor.
        if (mDraweeHolder == null) {
            com.facebook.drawee.generic.b hierarchy = new com.facebook.drawee.generic.b(getResources());
            mDraweeHolder = b.a(hierarchy.s(), getContext());
        }
    }

    public void setImageURI(String uri, final OnLoaderListener onLoaderListener) {
        ImageRequest imageRequest = ImageRequestBuilder.a(Uri.parse(uri)).o();
        // A separate pipeline fetch is started so the decoded bitmap can be pulled out once the
        // controller reports the final image.
        final DataSource<CloseableReference<com.facebook.imagepipeline.image.c>> dataSource = c.d().a(imageRequest, this);
        e draweeController = (e) ((e) c.b().b(mDraweeHolder.c()))
                .b(imageRequest);

        a controller = draweeController.a(new com.facebook.drawee.controller.b<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable anim) {
                if (onLoaderListener != null) {
                    onLoaderListener.onSuccess();
                }
                // The reference is closed in finally so the bitmap's pooled memory is released
                // even if reading it throws.
                CloseableReference<com.facebook.imagepipeline.image.c> ref = null;
                try {
                    ref = dataSource.getResult();
                    if (ref != null) {
                        com.facebook.imagepipeline.image.c obj = ref.a();
                        // Only static bitmap images are copied into the view; other image kinds
                        // leave the drawee drawable in place.
                        if (obj instanceof d) {
                            Bitmap bitmap = ((d) obj).d();
                            if (bitmap != null) {
                                setImageBitmap(bitmap);
                            }
                        }
                    }
                } finally {
                    // Closing the data source also ends this fetch, so the bitmap must be set
                    // before it.
                    dataSource.close();
                    CloseableReference.c(ref);
                }
            }

            @Override
            public void onFailure(String id, Throwable throwable) {
                // The listener is told after the superclass handles the failure.
                super.onFailure(id, throwable);
                if (onLoaderListener != null) {
                    onLoaderListener.onError();
                }
            }
        }).i();
        mDraweeHolder.a(controller);
        setImageDrawable(mDraweeHolder.f());
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching the holder lets the drawee release its image; it must pair with the attach
        // calls below.
        mDraweeHolder.b();
    }

    @Override
    public void onStartTemporaryDetach() {
        super.onStartTemporaryDetach();
        mDraweeHolder.b();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        mDraweeHolder.a();
    }

    @Override
    public void onFinishTemporaryDetach() {
        super.onFinishTemporaryDetach();
        mDraweeHolder.a();
    }
}
