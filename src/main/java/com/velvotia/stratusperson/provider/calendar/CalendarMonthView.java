/*
 * Draws a month as a row of weekday labels over a grid of CalendarDay cells, days[row][col], seven
 * columns wide, and turns taps into day selections. onMeasure splits the width into seven columns
 * and sizes rows from that. draw uses those sizes to place labels, numbers, the selection circle
 * and job dots, and onTouchEvent uses them to map a lifted finger back to a cell. It stores that
 * cell in selectedIndices, calls the listener with a month offset and redraws. Until days are
 * given, nothing is drawn and the default measure is used.
 */
package com.velvotia.stratusperson.provider.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.velvotia.stratusperson.R;

public class CalendarMonthView extends View {

    private static final String TAG = "CalendarMonthView";
    /**
     * Seven labels, one per column, matching the width split into seven.
     */
    private String[] dayLabels = {"Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"};
    private Paint labelPaint;
    private Paint paint;
    private Paint lightPaint;
    private int labelHeight;
    private int columnWidth;
    private int columnHeight;
    private int width;
    private int height;

    private CalendarDay[][] days;
    /**
     * Index [0] is the column and [1] is the row, the reverse of the days[row][col] order. It is
     * {-1, -1}, no cell, until a day is selected.
     */
    private int[] selectedIndices = {-1, -1};
    private float indicatorRadius;
    private DaySelectedListener daySelectedListener;

    public CalendarMonthView(Context context) {
        super(context);
        init();
    }

    public CalendarMonthView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CalendarMonthView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public CalendarMonthView(Context context, CalendarDay[][] days) {
        super(context);
        this.days = days;
        init();
    }

    private void init() {
        setWillNotDraw(false);
        labelPaint = new Paint();
        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.calendar_label_size));
        labelPaint.setColor(getResources().getColor(R.color.calendar_primary));

        paint = new Paint();
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(getResources().getDimensionPixelSize(R.dimen.calendar_day_size));
        paint.setColor(getResources().getColor(R.color.calendar_primary));
        paint.setStyle(Paint.Style.FILL);

        //for days not in the current month and the selection circle
        lightPaint = new Paint();
        lightPaint.setTextAlign(Paint.Align.CENTER);
        lightPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.calendar_day_size));
        lightPaint.setColor(getResources().getColor(R.color.calendar_light));

        // 16 dp and 3 dp converted to pixels; at density 2 that is 32 px and 6 px.
        labelHeight = (int) (16 * getResources().getDisplayMetrics().density);
        indicatorRadius = 3 * getResources().getDisplayMetrics().density;
    }

    private void drawLabels(Canvas canvas) {

        for (int i = 0; i < dayLabels.length; i++) {
            // Each label is centred in its column with its baseline at labelHeight.
            canvas.drawText(dayLabels[i], (columnWidth * i) + columnWidth / 2, labelHeight, labelPaint);
        }
    }

    private void drawDays(Canvas canvas) {
        for (int row = 0; row < days.length; row++) {
            for (int col = 0; col < days[row].length; col++) {
                // x is the column centre and y the text baseline, so the numbers of row r sit at
                // columnHeight * (r + 1).
                int x = col * columnWidth + columnWidth / 2;
                int y = columnHeight * (row + 1);
                CalendarDay day = days[row][col];
                if (selectedIndices[0] == col && selectedIndices[1] == row) {
                    // Drawn before the number so the number stays on top; the circle is centred a
                    // quarter of the text size above the baseline.
                    canvas.drawCircle(x, y - paint.getTextSize() / 4, columnHeight / 2, lightPaint);
                }
                drawCalendarDay(canvas, x, y, day);
                if (day.showHasJob()) {
                    // The job dot sits half the text size below the baseline.
                    canvas.drawCircle(x, y + paint.getTextSize() / 2, indicatorRadius, paint);
                }
            }
        }
    }

    private void drawCalendarDay(Canvas canvas, int x, int y, CalendarDay day) {

        Paint paint = day.isInCurrentMonth() ? this.paint : lightPaint;
        canvas.drawText(String.valueOf(day.getDayOfMonth()), x, y, paint);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (days != null) {
            drawLabels(canvas);
            drawDays(canvas);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (days == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            width = MeasureSpec.getSize(widthMeasureSpec);
            // The height spec is only stored; the measured height is computed from the rows.
            height = MeasureSpec.getSize(heightMeasureSpec);

            columnWidth = width / 7;
            // Example: a 700 px width gives 100 px columns and 85 px rows; with six rows and a 32
            // px label height the view measures 700 by 85 * 6 + 64 = 574 px.
            columnHeight = (int) (columnWidth * 0.85);

            setMeasuredDimension(width, (columnHeight * days.length) + (labelHeight * 2));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_UP selects; every event returns true so the down and move events are
        // consumed and the up event still arrives.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            float x = event.getX();
            float y = event.getY();

            int[] indices = getSelectedDayIndex(x, y);

            if (indices[0] < 0 || indices[1] < 0 || (indices[0] == selectedIndices[0] && indices[1] == selectedIndices[1])) {
                //invalid index selection or index is the same as an already selected index
                return true;
            } else {
                selectedIndices = indices;
                if (daySelectedListener != null) {
                    // A tap past the last row or column returns here without calling the listener
                    // or redrawing.
                    if (indices[1] >= days.length || indices[0] >= days[0].length) {
                        return true;
                    }
                    CalendarDay day = days[indices[1]][indices[0]];
                    daySelectedListener.onDaySelected(day, getMonthOffset(day, indices[1]));
                }
                //redraw with new selected day
                invalidate();
            }
        }
        return true;
    }

    private int[] getSelectedDayIndex(float x, float y) {
        int xIndex = (int) Math.floor(x / columnWidth);
        // The label area is subtracted first: y = 200 with a 32 px label height and 85 px rows
        // gives floor(168 / 85) = 1, the second row, while a tap on the labels gives a negative
        // row that onTouchEvent ignores.
        int yIndex = (int) Math.floor((y - labelHeight) / columnHeight);

        return new int[]{xIndex, yIndex};
    }

    public void setSelectedDay(int dayOfMonth) {
        // Only cells in the current month match, so a same-numbered day from a neighbouring month
        // is not picked; the listener is not called.
        for (int row = 0; row < days.length; row++) {
            for (int col = 0; col < days[row].length; col++) {
                if (days[row][col].dayOfMonth == dayOfMonth && days[row][col].isInCurrentMonth()) {
                    selectedIndices = new int[]{col, row};
                    invalidate();
                    break;
                }
            }
        }
    }

    public void setDays(CalendarDay[][] days) {
        this.days = days;
        // The grid was measured without days (height 0), so it is measured again.
        requestLayout();
        invalidate();
    }

    public void setDaySelectedListener(DaySelectedListener daySelectedListener) {
        this.daySelectedListener = daySelectedListener;
    }

    /**
     * Returns -1 for an out-of-month day in row 0 and +1 for one in any later row. Any other cell
     * gives 0.
     */
    private static int getMonthOffset(CalendarDay calendarDay, int yIndex) {
        if (yIndex == 0 && !calendarDay.isInCurrentMonth()) {
            return -1;
        }
        if (yIndex > 0 && !calendarDay.isInCurrentMonth()) {
            return 1;
        }
        return 0;
    }

    // interface

    public interface DaySelectedListener {
        void onDaySelected(CalendarDay day, int monthOffset);
    }
}
