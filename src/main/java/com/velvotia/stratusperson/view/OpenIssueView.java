/*
 * Collects two issue flags from checkboxes and a late duration from an embedded CountView, and
 * exposes them only through read methods the caller polls. Nothing links the two boxes to each
 * other or the Late box to the count.
 */
package com.velvotia.stratusperson.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import com.velvotia.stratusperson.R;

/**
 * Lets the reviewer report a no-show or a late arrival, with how late as a minute count.
 */
public class OpenIssueView extends FrameLayout {

    private CheckBox noShowCheckBox;
    private CheckBox lateCheckBox;
    private CountView lateCountView;

    public OpenIssueView(Context context) {
        super(context);
        init();
    }

    public OpenIssueView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public OpenIssueView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.open_issue_view, null);
        noShowCheckBox = (CheckBox) view.findViewById(R.id.open_issue_view_no_show);
        lateCheckBox = (CheckBox) view.findViewById(R.id.open_issue_view_late);
        lateCountView = (CountView) view.findViewById(R.id.open_issue_view_late_count);
        // Each tap moves five minutes; min stays CountView's 0, so three plus taps show 0:15 and
        // minus at 0 does nothing.
        lateCountView.setIncrement(5);
        addView(view);
    }

    public boolean isNoShowChecked() {
        return noShowCheckBox.isChecked();
    }

    public boolean isLateChecked() {
        return lateCheckBox.isChecked();
    }

    /**
     * Minutes late, read whether or not Late is checked.
     */
    public int getCount() {
        return lateCountView.getCount();
    }
}
