/*
 * Holds a minute count and renders it into an inflated layout as hours and two-digit minutes.
 * Button taps go through changeCount, which stores the new value, redraws and notifies the
 * listener, while setCount from outside only stores and redraws. min, max and increment are read
 * at tap time, so they can be set in any order before or after the count.
 */
package com.velvotia.stratusperson.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.velvotia.stratusperson.R;

/**
 * Stepper for a count of minutes, shown as hours and minutes ("h:mm"). The minus and plus buttons
 * move the count by the increment and stay within min and max.
 */
public class CountView extends FrameLayout {

    private TextView countText;
    private Button minusButton;
    private Button plusButton;

    /**
     * Minutes; init draws it once, so a new view shows 0:00.
     */
    private int count;
    private int min = 0;
    private int max = Integer.MAX_VALUE;
    private int increment = 1;
    private OnTimeChangedListener onTimeChangedListener;

    public CountView(Context context) {
        super(context);
        init();
    }

    public CountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CountView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Inflated with a null root, so the layout root's own layout attributes are dropped and
        // addView gives the tree FrameLayout's default match-parent size.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.count_view, null);
        countText = (TextView) view.findViewById(R.id.count_view_value);
        minusButton = (Button) view.findViewById(R.id.count_view_minus);
        plusButton = (Button) view.findViewById(R.id.count_view_plus);
        minusButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A step that would pass min is ignored, not clamped: with count 3, increment 5
                // and min 0, 3 - 5 = -2, so the count stays 3.
                if (count - increment >= min) {
                    changeCount(count - increment);
                }
            }
        });
        plusButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (count + increment <= max) {
                    changeCount(count + increment);
                }
            }
        });
        addView(view);
        // Draws the initial count so the text is set before any setCount call.
        showCount();
    }

    /**
     * Sets the shown count without notifying the listener; only button taps notify it.
     */
    public void setCount(int count) {
        // Not checked against min or max; a later tap moves from here only if its step stays in
        // range.
        this.count = count;
        showCount();
    }

    public int getCount() {
        return count;
    }

    public void setMax(int max) {
        // Changing min or max leaves the current count and the shown text as they are.
        this.max = max;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public void setIncrement(int increment) {
        this.increment = increment;
    }

    public void setOnTimeChangedListener(OnTimeChangedListener onTimeChangedListener) {
        this.onTimeChangedListener = onTimeChangedListener;
    }

    /**
     * The listener gets the stored count after the redraw, so getCount inside the callback returns
     * the same value.
     */
    private void changeCount(int newCount) {
        setCount(newCount);
        if (onTimeChangedListener != null) {
            onTimeChangedListener.onTimeChanged(count);
        }
    }

    private void showCount() {
        // Integer division and remainder split the minutes: 125 gives 125 / 60 = 2 and 125 % 60 =
        // 5, shown as 2:05.
        countText.setText(String.format("%d:%02d", count / 60, count % 60));
    }

    public interface OnTimeChangedListener {
        void onTimeChanged(int count);
    }
}
