/*
 * Hosts the camera preview for code scanning: onCreateView stacks a full-size SurfaceView under
 * the subclass's layout. The camera opens once the fragment is resumed and the surface exists,
 * whichever comes last. openCamera publishes the camera parameters through cameraParams and starts
 * a CaptureActivityHandler, which takes its decode region from getCropRect and reports through
 * handleDecode. onPause stops the handler and closes the camera, and each onResume makes a new
 * CameraManager.
 */
package com.elvelin.framework.code;

import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProviders;

import com.elvelin.framework.zxing.camera.CameraManager;
import com.elvelin.framework.zxing.utils.CaptureActivityHandler;
import com.google.zxing.Result;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the scanning fragments: the camera preview fills the fragment behind the subclass's
 * layout (getLayoutResId), whose views ButterKnife binds. The part of each preview frame inside
 * the crop rectangle (cropLeft, cropTop, cropWidth, cropHeight, in frames of dataWidth by
 * dataHeight, which a subclass sets from cameraParams and the fragment's viewWidth and viewHeight)
 * is decoded; a code found becomes the input of the activity's ScanCodeViewModel, and scanning
 * goes on a moment later.
 */
public abstract class ScanCodeFragment extends Fragment implements SurfaceHolder.Callback, CaptureActivityHandler.Host {
    private static final String TAG = "ScanCodeFragment";

    /** The opened camera's parameters; set each time the camera opens. */
    protected final MutableLiveData<Camera.Parameters> cameraParams = new MutableLiveData<>();
    /**
     * Updated on every layout of the root view; 0 until the first layout pass.
     */
    protected int viewWidth, viewHeight;
    protected int dataWidth, dataHeight;
    /**
     * Set by the subclass; getCropRect builds its rectangle from these four.
     */
    protected int cropLeft, cropTop, cropWidth, cropHeight;

    private SurfaceView preview;
    /**
     * True from surfaceCreated until surfaceDestroyed; decides whether onResume opens the camera
     * at once or waits for the callback.
     */
    private boolean hasSurface;
    private CameraManager cameraManager;
    private CaptureActivityHandler handler;
    private Unbinder unbinder;

    protected abstract int getLayoutResId();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        preview = new SurfaceView(inflater.getContext());
        root.addView(preview, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(inflater.inflate(getLayoutResId(), root, false));
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // ButterKnife finds the generated binding of the concrete subclass; the Unbinder is kept
        // so onDestroyView can clear the fields.
        unbinder = ButterKnife.bind(this, view);
        view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // E.g. left 0 and right 1080 give a width of 1080.
                viewWidth = right - left;
                viewHeight = bottom - top;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPause closes the driver, so a fresh manager is made for each resume.
        cameraManager = new CameraManager(requireContext());
        if (hasSurface) {
            openCamera(preview.getHolder());
        } else {
            // No surface yet: surfaceCreated will open the camera when it arrives.
            preview.getHolder().addCallback(this);
        }
    }

    @Override
    public void onPause() {
        if (handler != null) {
            // The handler is stopped before the driver closes, so no decode runs against a closed
            // camera.
            handler.quitSynchronously();
            handler = null;
        }
        cameraManager.closeDriver();
        // When the surface exists the callback stays, so surfaceDestroyed can still clear
        // hasSurface; otherwise it is dropped here and added again on the next onResume.
        if (!hasSurface) {
            preview.getHolder().removeCallback(this);
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }

    private void openCamera(SurfaceHolder holder) {
        // Guards against a second open when both onResume and surfaceCreated reach here.
        if (cameraManager.isOpen()) {
            return;
        }
        try {
            cameraManager.openDriver(holder);
            cameraParams.setValue(cameraManager.getParameters());
            // The handler takes viewWidth as it stands when the camera opens.
            handler = new CaptureActivityHandler(this, cameraManager, viewWidth);
        } catch (Exception e) {
            Log.w(TAG, "the camera did not open", e);
        }
    }

    @Override
    public void surfaceCreated(@NonNull SurfaceHolder holder) {
        // Repeated creation callbacks open the camera once.
        if (!hasSurface) {
            hasSurface = true;
            openCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
        // The next onResume then waits for a new surface before opening the camera.
        hasSurface = false;
    }

    @Override
    public Rect getCropRect() {
        // E.g. cropLeft 100, cropTop 200, cropWidth 600, cropHeight 400 give Rect(100, 200, 700,
        // 600).
        return new Rect(cropLeft, cropTop, cropLeft + cropWidth, cropTop + cropHeight);
    }

    @Override
    public void handleDecode(Result result, Bundle barcode) {
        // The view model is scoped to the activity, so the activity and its other fragments read
        // the same input.
        ViewModelProviders.of(requireActivity()).get(ScanCodeViewModel.class).setInput(result.getText());
        if (handler != null) {
            // The handler is null after onPause, and then no message is sent; otherwise message 5
            // is posted 1500 ms later.
            handler.sendEmptyMessageDelayed(5, 1500);
        }
    }
}
