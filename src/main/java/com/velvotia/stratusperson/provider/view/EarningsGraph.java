/*
 * Draws a horizontal bar chart of earnings: one row per entry, with the entry's name in a left
 * column, money tick labels across a top strip, and a bar whose length is interpolated between
 * tick positions. setEarnings stores the list, builds the tick values and asks for a new measure
 * and draw. onMeasure sizes the height from the row count, onLayout fixes the graph rectangle, and
 * onDraw paints names, ticks and bars in that order. Each tick's screen centre is only known after
 * drawXAxis runs, and drawGraph reads those centres, so that order in onDraw must be kept.
 */
package com.velvotia.stratusperson.provider.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.velvotia.stratusperson.R;
import com.velvotia.stratusperson.provider.model.MonthlyEarning;
import com.velvotia.stratusperson.util.ModelUtil;

import java.util.ArrayList;
import java.util.List;

public class EarningsGraph extends View {

    private static final String TAG = EarningsGraph.class.getSimpleName();

    /**
     * Rows to draw, in list order; while null, onMeasure gives a height of zero.
     */
    private List<MonthlyEarning> earnings;
    /**
     * Tick values built from the earnings. Each one's graphMidpoint is filled in by drawXAxis and
     * read by getBarRightLimit.
     */
    private List<XAxisValue> xAxisValues;
    /**
     * Graph area in view coordinates, rebuilt on each onLayout. Tick spacing and every drawing
     * step read it.
     */
    private Rect barGraphRect;
    private int xAxisHeight;
    private int textSize;
    private int horizontalBarHeight;
    private Paint axisPaint;
    private Paint xAxisPaint;
    private Paint barPaint;
    private Paint barTextPaint;
    private int yAxisWidth = 0;
    private int horizontalBarPadding;
    /**
     * Display density used to turn dp constants into pixels; 15dp text at density 2 is 30px.
     */
    private float density;

    public EarningsGraph(Context context) {
        super(context);
        init();
    }

    public EarningsGraph(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EarningsGraph(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Reads the theme's primary and secondary text colors, falling back to white when either is
     * unset. It then builds the four paints and converts the fixed dp sizes to whole pixels.
     */
    private void init() {
        int[] attrs = new int[]{android.R.attr.textColorPrimary,
                android.R.attr.textColorSecondary};
        TypedArray ta = getContext().obtainStyledAttributes(attrs);
        int primaryColor = ta.getColor(0, Color.WHITE);
        int secondaryColor = ta.getColor(1, Color.WHITE);
        ta.recycle();


        // Clears the will-not-draw flag so that onDraw is called for this view.
        setWillNotDraw(false);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        density = dm.density;
        textSize = (int)(density * 15);

        barPaint = new Paint();
        barPaint.setColor(getResources().getColor(R.color.primary_green));

        axisPaint = new Paint();
        axisPaint.setColor(getResources().getColor(R.color.text_secondary));
        axisPaint.setTextSize(textSize);
        axisPaint.setTextAlign(Paint.Align.LEFT);

        xAxisPaint = new Paint();
        xAxisPaint.setColor(secondaryColor);
        xAxisPaint.setTextSize(14 * density);
        xAxisPaint.setTextAlign(Paint.Align.LEFT);

        barTextPaint = new Paint();
        barTextPaint.setColor(primaryColor);
        barTextPaint.setTextSize(textSize);

        xAxisHeight = (int)(20 * density);
        horizontalBarHeight = (int)(30 * density);
        horizontalBarPadding = (int)(5 * density);
    }

    /**
     * The list must not be null, because createXAxisValuesArray iterates it. Tick labels are
     * rebuilt on every call, before the redraw. The height depends on the rows, so the view is
     * measured again.
     */
    public void setEarnings(List<MonthlyEarning> earnings) {
        this.earnings = earnings;
        xAxisValues = createXAxisValuesArray(earnings);
        requestLayout();
        invalidate();
    }

    /**
     * Finds the largest amount, truncated to whole units, picks a step, rounds the top up, then
     * emits labels from 1000 upward by that step. Example: a top of 2300 uses step 500, rounds to
     * 2500 and gives 1000, 1500, 2000 and 2500; a top of 3500 uses step 1000, rounds to 4000 and
     * gives 1000 to 4000. An exact multiple still gains a full step, so 3000 becomes 3500. An
     * empty list, or a top that rounds below 1000, gives no labels.
     */
    private List<XAxisValue> createXAxisValuesArray(List<MonthlyEarning> monthlyEarningsList) {
        List<XAxisValue> axisValues = new ArrayList<>();

        int highestEarning = 0;
        for(MonthlyEarning monthlyEarning : monthlyEarningsList) {
            if(monthlyEarning.getAmount() > highestEarning) {
                highestEarning = (int)monthlyEarning.getAmount();
            }
        }

        // Use a larger increment once earnings go above 3000
        int increment = 500;
        if(highestEarning > 3000) {
            increment = 1000;
        }

        // Round the highest earning up to the next increment
        highestEarning+= (increment - (highestEarning % increment));

        int i = 1;
        for(int value = 1000; value <= highestEarning; value+=increment) {
            axisValues.add(new XAxisValue(ModelUtil.createMoneyString("$", value), value));
            i++;
        }

        return axisValues;
    }

    /**
     * Spreads the leftover graph width evenly: the graph width minus the summed label widths,
     * divided by the label count, is the gap placed after each label. Example: a 600px graph with
     * four 60px labels leaves 360px, so each gap is 90px.
     */
    private float measureXAxisValuesPadding(List<XAxisValue> xAxisValues) {
        float totalXAxisWidth = 0;
        for(XAxisValue xAxisValue : xAxisValues) {
            totalXAxisWidth += axisPaint.measureText(xAxisValue.title);
        }
        float xAxisAvailableWidth = (barGraphRect.right - barGraphRect.left) - totalXAxisWidth;
        return xAxisAvailableWidth / xAxisValues.size();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The name column is as wide as the text "MAY" in the axis paint; the density term adds
        // nothing.
        yAxisWidth = (int)(axisPaint.measureText("MAY") + (getResources().getDisplayMetrics().density * 0));
        // The graph area starts after the name column and the x-axis strip, and stops 16dp short
        // of the right edge. It is in the view's own coordinates, as drawing is.
        barGraphRect = new Rect(yAxisWidth, xAxisHeight, (int)((r - l) - (16 * density)), b - t);
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width is the spec's size, whatever its mode.
        int desiredWidth = MeasureSpec.getSize(widthMeasureSpec);

        int height = 0;

        // Height is the tick strip plus one row per entry; three entries at density 2 give 40 + 3
        // × 60 = 220px.
        if(earnings != null) {
            height = xAxisHeight;
            for(int i = 0; i < earnings.size(); i++) {
                height+=horizontalBarHeight;
            }
        }
        setMeasuredDimension(desiredWidth, height);
    }

    private void drawYAxis(Canvas canvas) {
        int x = 0;
        // The first baseline sits half the spare row space below the graph top, so at density 2 it
        // is 40 + (60 − 30) / 2 = 55px. Each later name is one row lower.
        int y = barGraphRect.top + ((horizontalBarHeight - textSize) / 2);

        for(MonthlyEarning earning : earnings) {
            String name = earning.getName();
            canvas.drawText(name, x, y, axisPaint);
            y+=horizontalBarHeight;
        }
    }

    /**
     * Lays the labels out left to right from the graph's left edge, each followed by the shared
     * gap. It records each label's horizontal centre as the point that its value maps to.
     */
    private void drawXAxis(Canvas canvas) {
        float xPadding = measureXAxisValuesPadding(xAxisValues);

        // The labels' baseline sits one text size below the top, so they show in the top strip.
        int y = textSize;
        int x = barGraphRect.left;

        for(int i = 0; i < xAxisValues.size(); i++) {
            XAxisValue value = xAxisValues.get(i);
            float textWidth = axisPaint.measureText(value.title);
            canvas.drawText(value.title, x, y, axisPaint);

            value.graphMidpoint = x + (textWidth / 2);

            x = (int)(x + (xPadding + textWidth));
        }
    }

    /**
     * Each bar is inset by the padding inside a row that starts half the spare space above the
     * graph top. At density 2, y starts at 40 − 15 − 10 = 15, so the first bar spans 25 to 65px
     * and each next bar is 60px lower. The left edge is the graph's left, and the right edge comes
     * from getBarRightLimit.
     */
    private void drawGraph(Canvas canvas) {

        int y = (barGraphRect.top - ((horizontalBarHeight - textSize) / 2)) - horizontalBarPadding;
        int barIncrement = horizontalBarHeight;

        Rect rect = new Rect();
        rect.left = barGraphRect.left;
        for(MonthlyEarning monthlyEarning : earnings) {
            rect.top = (y + horizontalBarPadding);
            rect.bottom = (y + horizontalBarHeight) - horizontalBarPadding;
            rect.right = (int)getBarRightLimit(monthlyEarning);
            canvas.drawRect(rect, barPaint);
            y += barIncrement;
            // Drawn after the bar so that the amount sits on top of it.
            drawBarText(canvas, monthlyEarning.getMoneyDisplay(), rect);
        }
    }

    /**
     * The baseline offset is half the bar height plus half of the bar height less both paddings,
     * each step using integer division. A 40px bar with 10px padding gives 20 + 10 = 30px below
     * the bar's top.
     */
    private void drawBarText(Canvas canvas, String moneyString, Rect rect) {
        float textWidth = barTextPaint.measureText(moneyString);

        float paddingAndWrapContentHeight = (rect.height() - (horizontalBarPadding * 2)) / 2;
        float yMidpoint = (rect.height() / 2) + paddingAndWrapContentHeight;

        // Draw the amount beside the bar when it does not fit inside it
        if(textWidth > rect.width()) {
            canvas.drawText(moneyString, (rect.right + (5 * density)), rect.top + yMidpoint, barTextPaint);
        } else {
            // When the text fits, it is right-aligned to end 10dp before the bar's end; the other
            // branch starts it 5dp past the end.
            canvas.drawText(moneyString, (rect.right - (10 * density)) - textWidth, rect.top + yMidpoint, barTextPaint);
        }
    }

    /**
     * Takes the first tick pair where the lower tick is at or below the amount and the upper tick
     * is above it, then maps the amount linearly between their label centres. Example with ticks
     * 1000, 1500 and 2000: an amount of 1750 matches the 1500–2000 pair with percent 0.5, so the
     * edge lies halfway between those two centres. Amounts at or below the first tick, amounts not
     * below any later tick, and lists with fewer than two ticks all get a fixed 42dp.
     */
    private float getBarRightLimit(MonthlyEarning monthlyEarning) {
        for(int i = 0; i < xAxisValues.size(); i++) {
            if(monthlyEarning.getAmount() > xAxisValues.get(0).amount &&
                    xAxisValues.size() > i + 1
                    && monthlyEarning.getAmount() < xAxisValues.get(i + 1).amount) {

                XAxisValue bottom = xAxisValues.get(i);
                XAxisValue topValue = xAxisValues.get(i + 1);

                // Interpolate between the midpoints of the surrounding axis labels
                float percent = (float)(monthlyEarning.getAmount() - bottom.amount) / (topValue.amount - bottom.amount);
                return bottom.graphMidpoint + ((topValue.graphMidpoint - bottom.graphMidpoint) * percent);
            }
        }

        return 42 * density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawYAxis(canvas);
        drawXAxis(canvas);
        drawGraph(canvas);
    }

    /**
     * One tick: its amount in whole units, its formatted label, and the x centre set while the
     * axis is drawn.
     */
    private static class XAxisValue {
        int amount;
        String title;
        float graphMidpoint;

        public XAxisValue(String title, int amount) {
            this.title = title;
            this.amount = amount;
        }
    }
}
