package com.elvelin.framework.common;

import android.graphics.drawable.Animatable;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;

/**
 * 根据View的宽度按图片宽高比设定View的高度
 */
public class ImageResizerOnWidth extends BaseControllerListener<ImageInfo> {

    View view;
    ImageResizerOnWidth.OnCompleteListener listener;

    @Override
    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
        resize(id, imageInfo, animatable);
    }

    public ImageResizerOnWidth(View view, ImageResizerOnWidth.OnCompleteListener listener) {
        this.view = view;
        this.listener = listener;
    }

    public void resize(String id, ImageInfo imageInfo, Animatable animatable) {
        new ImageResizerOnWidth.ResizeTask(imageInfo).run();
    }

    /**
     * Waits up to 3 times, 500 ms apart, for the view to be laid out before setting its height.
     */
    public class ResizeTask implements Runnable {
        ImageInfo imageInfo;
        int retryCount;

        public ResizeTask(ImageInfo imageInfo) {
            this.imageInfo = imageInfo;
        }

        @Override
        public void run() {
            int width = view.getWidth();

            if (width <= 0 && retryCount < 3) {
                view.postDelayed(this, 500);
                retryCount++;
            } else {
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                // Height over width keeps the image's aspect ratio, e.g. a 400x300 image in a 1080
                // px wide view gives a height of 810.
                float scale = imageInfo.getHeight() * 1f / imageInfo.getWidth();
                layoutParams.height = (int) (width * scale);
                view.setLayoutParams(layoutParams);

                if (listener != null) {
                    listener.onComplete(width > 0);
                }
            }
        }
    }

    public interface OnCompleteListener {
        void onComplete(boolean success);
    }

}
