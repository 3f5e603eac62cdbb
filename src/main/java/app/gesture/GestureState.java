/*
 * Tracks one touch gesture of up to two pointers and brackets it with begin and end calls against
 * a linked transform. beginGesture copies the active transform of the TransformState held in
 * transformHolder into its previousTransform, then marks the gesture active. endGesture clears the
 * flag. The active flag makes each pair of calls take effect once per gesture.
 */
package app.gesture;

import common.FieldElement;

import logging.LogConfig;

import zoom.TransformController;
import zoom.TransformState;

public final class GestureState {
    /**
     * Capacity of every per-pointer array, so slots run from index 0 to 1.
     */
    private static final int MAX_TOUCH_POINTS = 2;

    public boolean active;
    public int pointerCount;
    public final int[] pointerIds = new int[MAX_TOUCH_POINTS];
    public final float[] startX = new float[MAX_TOUCH_POINTS];
    public final float[] startY = new float[MAX_TOUCH_POINTS];
    public final float[] lastX = new float[MAX_TOUCH_POINTS];
    public final float[] lastY = new float[MAX_TOUCH_POINTS];

    public FieldElement transformHolder = null;

    public GestureState() {
        reset();
    }

    public final void reset() {
        active = false;
        pointerCount = 0;
        for (int i = 0; i < MAX_TOUCH_POINTS; i++) {
            // -1 marks a free slot; the coordinate arrays are not cleared and keep their old
            // values until overwritten.
            pointerIds[i] = -1;
        }
    }

    public final void beginGesture() {
        // Repeated begin calls while active do nothing, so previousTransform holds the transform
        // from the first begin only.
        if (!active) {
            FieldElement holder = transformHolder;
            if (holder != null) {
                TransformState ts = (TransformState) holder.value;
                if (ts != null) {
                    LogConfig.verbose(TransformController.class, "onGestureBegin");
                    LogConfig.verbose(TransformState.class, "onGestureBegin");
                    // Keeps the transform as it was at gesture start while activeTransform changes
                    // during the gesture.
                    ts.previousTransform.set(ts.activeTransform);
                    if (ts.listener != null) {
                        boolean enabled = ts.enabled;
                    }
                    float transformedLeft = ts.transformedBounds.left;
                    float imageLeft = ts.imageBounds.left;
                }
            }
            // Set even when there is no holder or state, so endGesture still pairs with this call.
            active = true;
        }
    }

    public final void endGesture() {
        if (active) {
            active = false;
            FieldElement holder = transformHolder;
            TransformState ts = holder != null ? (TransformState) holder.value : null;
            if (ts != null) LogConfig.verbose(TransformState.class, "onGestureEnd");
        }
    }
}
