package com.velvotia.stratusperson.util;

import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * Receives the gestures ScaleGestureOverlayView takes from the map: pinches through the scale
 * callbacks and one-finger drags through onPanEvent.
 */
public interface MapGestureListener extends ScaleGestureDetector.OnScaleGestureListener {

    /**
     * Called for each move of a drag once it has gone past the overlay's threshold, and for the
     * event that ends it.
     */
    void onPanEvent(MotionEvent motionEvent);
}
