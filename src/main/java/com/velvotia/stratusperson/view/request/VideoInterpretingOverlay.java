/*
 * Inflates a fixed layout and adds it as the only child; it binds no views and has nothing beyond
 * its constructors.
 */
package com.velvotia.stratusperson.view.request;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.velvotia.stratusperson.R;

/**
 * Overlay shown when no interpreter was found for a request, pointing the requester to video
 * interpreting instead.
 */
public class VideoInterpretingOverlay extends FrameLayout {

    public VideoInterpretingOverlay(Context context) {
        super(context);
        init();
    }

    public VideoInterpretingOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VideoInterpretingOverlay(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // A null root drops the layout root's layout attributes, and addView gives the tree
        // match-parent size.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.video_interpreting_overlay, null);
        addView(view);
    }
}
