package com.elvelin.framework.zxing.camera;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * The back camera for scanning: opened on a preview surface, it shows the preview and hands single
 * preview frames to a callback.
 */
public class CameraManager {

    private final Context context;
    private Camera camera;
    private Point cameraResolution;

    public CameraManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public synchronized void openDriver(SurfaceHolder holder) throws IOException {
        Camera opened = camera != null ? camera : Camera.open();
        if (opened == null) {
            throw new IOException("no camera");
        }
        camera = opened;
        Camera.Parameters parameters = camera.getParameters();
        Camera.Size size = parameters.getPreviewSize();
        cameraResolution = new Point(size.width, size.height);
        camera.setDisplayOrientation(90);
        camera.setPreviewDisplay(holder);
        camera.startPreview();
    }

    public synchronized boolean isOpen() {
        return camera != null;
    }

    public synchronized void closeDriver() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /** The open camera's parameters. */
    public synchronized Camera.Parameters getParameters() {
        return camera.getParameters();
    }

    /** The preview size in the camera's own (landscape) orientation. */
    public Point getCameraResolution() {
        return cameraResolution;
    }

    /** Hands the next preview frame to the callback. */
    public synchronized void requestPreviewFrame(Camera.PreviewCallback callback) {
        if (camera != null) {
            camera.setOneShotPreviewCallback(callback);
        }
    }
}
