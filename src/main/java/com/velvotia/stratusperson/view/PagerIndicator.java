package com.velvotia.stratusperson.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velvotia.stratusperson.R;

/**
 * Row of dots, one per pager page, with the current page's dot highlighted.
 */
public class PagerIndicator extends LinearLayout {

    public PagerIndicator(Context context) {
        super(context);
        init();
    }

    public PagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /**
     * Adds count dots and highlights the first one.
     */
    public void addIndicators(int count) {
        int size = (int) (8 * getResources().getDisplayMetrics().density);
        int margin = (int) (4 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            ImageView dot = new ImageView(getContext());
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(margin, margin, margin, margin);
            addView(dot, params);
        }
        highlight(0);
    }

    public void highlight(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            int color = getResources().getColor(i == position ? R.color.primary_green : R.color.unselected_color);
            // A mutated copy per dot, so tinting one dot does not recolor the others.
            Drawable drawable = getResources().getDrawable(R.drawable.ic_circle).getConstantState().newDrawable().mutate();
            drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
            ((ImageView) getChildAt(i)).setImageDrawable(drawable);
        }
    }
}
