package com.velvotia.stratusperson.util;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velvotia.stratusperson.R;

/**
 * Switches a screen between a spinner and its content. The content is the activity's
 * R.id.load_content view; the spinner is put next to it, in the same parent and with the same
 * layout params, the first time loading starts.
 */
public class LoadingViewManager {

    private final Activity activity;
    private final View content;
    private View progress;

    public LoadingViewManager(Activity activity) {
        this.activity = activity;
        this.content = activity.findViewById(R.id.load_content);
    }

    public void startLoading() {
        if (progress == null) {
            ViewGroup parent = (ViewGroup) content.getParent();
            progress = LayoutInflater.from(activity).inflate(R.layout.loading_view_manager_progress, parent, false);
            parent.addView(progress, parent.indexOfChild(content), content.getLayoutParams());
        }
        content.setVisibility(View.GONE);
        progress.setVisibility(View.VISIBLE);
    }

    public void showContent() {
        if (progress != null) {
            progress.setVisibility(View.GONE);
        }
        content.setVisibility(View.VISIBLE);
    }
}
