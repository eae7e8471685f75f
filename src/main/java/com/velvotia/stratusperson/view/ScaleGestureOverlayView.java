package com.velvotia.stratusperson.view;

import android.content.Context;
import android.gesture.GestureOverlayView;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewGroup;

import com.velvotia.stratusperson.util.MapGestureListener;

/**
 * Overlay that allows multiple gesture types on the map view.
 * 1. Zooming in / out via direct scale gesture
 * 2. Panning to change map center.
 * Direct zoom gesture: Detects 2 fingers on screen and applies a zoom factor based on new location
 * of the fingers. Initial distance between fingers does not matter
 * Panning gesture: From the moment a panning gesture is triggered from singular directional motion
 * from one finger, a default threshold will be applied (80 pixels) from event.
 */
public class ScaleGestureOverlayView extends GestureOverlayView {
    private static final String TAG = "GestureOverlay";

    private ScaleGestureDetector scaleGestureDetector;
    private MapGestureListener mapGestureListener;

    private MotionEvent firstSinglePointerEvent;
    private boolean panning;
    private ViewGroup mapView;

    public ScaleGestureOverlayView(Context context, ViewGroup mapView,
                                   MapGestureListener mapGestureListener) {
        super(context);
        this.panning = false;

        this.scaleGestureDetector = new ScaleGestureDetector(getContext(), mapGestureListener);
        this.mapGestureListener = mapGestureListener;
        this.mapView = mapView;
        setGestureVisible(false);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean result = false;

        // The scale detector is fed every intercepted event, including ones passed on to children,
        // so it tracks pointers from the start of a gesture.
        scaleGestureDetector.onTouchEvent(ev);
        if (panning) { // intercept should reset to default value after each touch event
            panning = false;
        } else {
            if (ev.getPointerCount() == 1) {
                // remember the first single pointer event to measure panning distance against
                if (firstSinglePointerEvent == null) {
                    // MotionEvent objects are recycled by the framework after dispatch, so a copy
                    // is kept. Returning true takes the rest of the stream into onTouchEvent.
                    firstSinglePointerEvent = MotionEvent.obtain(ev);
                    result = true;
                } else {
                    result = super.onInterceptTouchEvent(ev);
                }
            } else {
                result = true; // multi pointer events are handled by this view
            }
        }
        return result;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Only exactly two pointers scale; any other count is measured as a pan from the first
        // single-pointer event.
        if (ev.getPointerCount() == 2) {
            scaleGestureDetector.onTouchEvent(ev);
        } else {
            double pointDiff = getDiffBetweenMotionEvents(firstSinglePointerEvent, ev);
            // Pans only once the pointer is more than 80 pixels in a straight line from that
            // origin, e.g. dx 60 and dy 60 gives about 84.9, which pans.
            if (pointDiff > 80) mapGestureListener.onPanEvent(ev);
        }

        if (ev.getAction() == MotionEvent.ACTION_UP) { // reset firstSinglePointerEvent
            firstSinglePointerEvent = null;
        }
        return false;
    }

    /**
     * Euclidean distance between the two pointer positions, e.g. (0,0) to (30,40) gives 50.
     */
    private static double getDiffBetweenMotionEvents(MotionEvent ev1, MotionEvent ev2) {
        return Math.sqrt(
                (ev1.getX() - ev2.getX()) * (ev1.getX() - ev2.getX())
                        + (ev1.getY() - ev2.getY()) * (ev1.getY() - ev2.getY()));
    }


}
