/*
 * A header that shows the month and year text between left and right arrows and reports the arrows
 * to an OnMonthNavClickListener as previous and next. Every constructor runs init, so the header
 * works both from XML and from code. The inflated layout is attached to this frame, and both
 * arrows share this view's onClick.
 */
package com.velvotia.stratusperson.provider.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.velvotia.stratusperson.R;

public class MonthYearHeader extends FrameLayout implements View.OnClickListener {

    private TextView textView;
    private OnMonthNavClickListener onMonthNavClickListener;

    public MonthYearHeader(Context context) {
        super(context);
        init();
    }

    public MonthYearHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MonthYearHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.month_year_header, this);
        textView = (TextView) v.findViewById(R.id.calendar_month_year);
        v.findViewById(R.id.calendar_month_left).setOnClickListener(this);
        v.findViewById(R.id.calendar_month_right).setOnClickListener(this);
    }

    public void setMonthText(String text) {
        textView.setText(text);
    }

    public void setOnMonthNavClickListener(OnMonthNavClickListener onMonthNavClickListener) {
        this.onMonthNavClickListener = onMonthNavClickListener;
    }

    @Override
    public void onClick(View view) {
        // With no listener set, the arrows do nothing.
        if (onMonthNavClickListener != null) {
            // Dispatches by view id because both arrows use this one handler; any other id is
            // ignored.
            switch (view.getId()) {
                case R.id.calendar_month_left:
                    onMonthNavClickListener.onPrevArrowClick();
                    break;
                case R.id.calendar_month_right:
                    onMonthNavClickListener.onNextArrowClick();
                    break;
            }
        }
    }

    // interface

    public interface OnMonthNavClickListener {
        void onPrevArrowClick();

        void onNextArrowClick();
    }
}
