/*
 * Holds one cell of the month grid: its day number, whether it belongs to the displayed month, and
 * whether it has jobs; showHasJob hides the job marker on cells from neighbouring months.
 */
package com.velvotia.stratusperson.provider.calendar;

public class CalendarDay {
    int dayOfMonth;
    boolean inCurrentMonth;
    boolean hasJobs;

    public CalendarDay(int dayOfMonth, boolean inCurrentMonth, boolean hasJobs) {
        this.dayOfMonth = dayOfMonth;
        this.inCurrentMonth = inCurrentMonth;
        this.hasJobs = hasJobs;
    }

    public int getDayOfMonth() {
        return dayOfMonth;
    }

    public boolean isInCurrentMonth() {
        return inCurrentMonth;
    }

    public boolean showHasJob() {
        return hasJobs && isInCurrentMonth();
    }
}
