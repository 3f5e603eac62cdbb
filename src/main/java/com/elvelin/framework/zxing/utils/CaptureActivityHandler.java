package com.elvelin.framework.zxing.utils;

import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.elvelin.framework.zxing.camera.CameraManager;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

/**
 * Decodes the camera preview of a scanning screen: frame after frame, the part inside the screen's
 * crop rectangle is read for a barcode until one is found, which goes to the screen's
 * handleDecode. Message 5 restarts the preview after a pause.
 */
public class CaptureActivityHandler extends Handler {

    /** A screen that scans. */
    public interface Host {
        Rect getCropRect();

        void handleDecode(Result result, Bundle barcode);
    }

    private static final int RESTART_PREVIEW = 5;

    private final Host host;
    private final CameraManager cameraManager;
    private final MultiFormatReader reader = new MultiFormatReader();
    private boolean running = true;

    /** frameWidth is the widest frame the screen wants decoded; wider frames are cropped anyway. */
    public CaptureActivityHandler(Host host, CameraManager cameraManager, int frameWidth) {
        super(Looper.getMainLooper());
        this.host = host;
        this.cameraManager = cameraManager;
        requestFrame();
    }

    private void requestFrame() {
        cameraManager.requestPreviewFrame(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] data, Camera camera) {
                decode(data);
            }
        });
    }

    private void decode(byte[] data) {
        if (!running) {
            return;
        }
        Rect crop = host.getCropRect();
        android.graphics.Point size = cameraManager.getCameraResolution();
        Result result = null;
        if (crop != null && size != null) {
            try {
                PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.x, size.y,
                        crop.left, crop.top, crop.width(), crop.height(), false);
                result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            } catch (ReaderException | IllegalArgumentException e) {
                result = null;
            } finally {
                reader.reset();
            }
        }
        if (result != null) {
            host.handleDecode(result, new Bundle());
        } else {
            requestFrame();
        }
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == RESTART_PREVIEW && running) {
            requestFrame();
        }
    }

    /** Stops decoding; frames still on their way are dropped. */
    public void quitSynchronously() {
        running = false;
        removeMessages(RESTART_PREVIEW);
    }
}
