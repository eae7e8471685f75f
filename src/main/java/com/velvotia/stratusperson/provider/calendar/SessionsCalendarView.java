/*
 * Draws a month calendar: a header with prev/next arrows above a grid of CalendarDay cells in rows
 * of seven that start on Sunday. The field selectedDay decides which month is shown and which cell
 * is highlighted. Each rebuild marks the cells whose date appears in the set built from the
 * requests. Arrow clicks and taps in the grid change selectedDay, rebuild the grid when the month
 * changes, highlight the day and report it to the listener as day, month and year. setRequests
 * only rebuilds the date set, so the marks appear on the next rebuild, such as one from
 * setSelectedDay.
 */
package com.velvotia.stratusperson.provider.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.velvotia.stratusperson.model.Request;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

/**
 * A month and year header with arrows sits above the month grid. Days that have requests are
 * marked by date.
 */
public class SessionsCalendarView extends LinearLayout implements CalendarMonthView.DaySelectedListener {
    /**
     * Produces the header text, for example a full month name followed by the year.
     */
    private static SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMMM yyyy");
    private MonthYearHeader monthYearHeader;
    private CalendarMonthView calendarMonthView;
    private DateTime selectedDay;
    private CalendarViewEventListener eventListener;
    /**
     * Holds the dates of the requests.
     */
    private HashSet<LocalDate> daysOfYearWithRequests = new HashSet<>();
    private List<Request> requests;

    public SessionsCalendarView(Context context) {
        super(context);
        init();
    }

    public SessionsCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SessionsCalendarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Shared by all three constructors. Builds the header first, then the grid, so the header sits
     * above it in the vertical layout. The grid stays empty until initCalendar runs.
     */
    private void init() {
        setOrientation(VERTICAL);
        selectedDay = DateTime.now();

        monthYearHeader = new MonthYearHeader(getContext());
        addView(monthYearHeader, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        monthYearHeader.setOnMonthNavClickListener(new MonthYearHeader.OnMonthNavClickListener() {
            @Override
            public void onNextArrowClick() {
                moveCalendar(1);
            }

            @Override
            public void onPrevArrowClick() {
                moveCalendar(-1);
            }
        });

        calendarMonthView = new CalendarMonthView(getContext());
        addView(calendarMonthView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        calendarMonthView.setDaySelectedListener(this);
    }

    /**
     * Rebuilds the header text and every cell for the month of selectedDay. Marks are read from
     * the date set at this point, so they are only as fresh as the last setRequests.
     */
    private void initCalendar() {
        monthYearHeader.setMonthText(simpleDateFormat.format(selectedDay.toDate()));
        CalendarDay[][] calendarDays = createCalendarDays(selectedDay.getMonthOfYear(), selectedDay.getYear());
        calendarMonthView.setDays(calendarDays);
        calendarMonthView.invalidate();
    }

    /**
     * Moves by offset months: the arrows pass +1 or -1. After the redraw the listener is notified,
     * so the fragment refreshes its list for the new day.
     */
    private void moveCalendar(int offset) {
        selectedDay = selectedDay.plusMonths(offset).withDayOfMonth(1);
        // Today's month (in today's year) lands on today's day number. Other months land on the 1st.
        if (selectedDay.getMonthOfYear() == DateTime.now().getMonthOfYear() && selectedDay.getYear() == DateTime.now().getYear()) {
            selectedDay = selectedDay.withDayOfMonth(DateTime.now().getDayOfMonth());
        } else {
            selectedDay = selectedDay.withDayOfMonth(1);
        }
        initCalendar();
        calendarMonthView.setSelectedDay(selectedDay.getDayOfMonth());
        sendDayChangedEvent();
    }

    private CalendarDay[][] createCalendarDays(int month, int year) {
        List<CalendarDay> calendarDays = new ArrayList<>();
        // Joda months run 1 to 12, the same as the month argument.
        DateTime dateTime = new DateTime(year, month, 1, 12, 1);
        int dayOfWeek = dateTime.getDayOfWeek();
        // Joda numbers Monday 1 through Sunday 7. Mapping Sunday to 0 makes dayOfWeek the number
        // of days back to the Sunday that starts the grid. A month starting on Wednesday (3)
        // starts the grid 3 days earlier.
        if (dayOfWeek == 7) {
            dayOfWeek = 0;
        }
        // Fill whole weeks, starting on the Sunday before the 1st, until the next month begins
        DateTime startDateTime = dateTime.minusDays(dayOfWeek);
        DateTime day = startDateTime;
        // Stops only at a week boundary that has reached the next month. February 2015 begins on a
        // Sunday, so 28 cells end at 1 March with 28 % 7 == 0, giving 4 rows. A 31-day month
        // starting on Saturday takes 6 + 31 = 37 cells, padded to 42, giving 6 rows.
        while (calendarDays.size() % 7 != 0 || isNotNextMonth(day, month)) {
            CalendarDay calendarDay = new CalendarDay(day.getDayOfMonth(),
                    day.getMonthOfYear() == month, daysOfYearWithRequests.contains(day.toLocalDate()));
            calendarDays.add(calendarDay);
            day = day.plusDays(1);
        }
        int rows = calendarDays.size() / 7;
        CalendarDay[][] days = new CalendarDay[rows][];
        // Cell x goes to row x / 7 and column x % 7. Each row is allocated the first time one of
        // its cells is placed.
        for (int x = 0; x < calendarDays.size(); x++) {
            int row = x / 7;
            if (days[row] == null) {
                days[row] = new CalendarDay[7];
            }
            days[row][x % 7] = calendarDays.get(x);
        }
        return days;
    }

    /**
     * Returns false only when dateTime falls in the month after the given one. December wraps to
     * January, so a grid for December ends once January is reached.
     */
    private static boolean isNotNextMonth(DateTime dateTime, int month) {
        boolean isNotNextMonth = true;
        if (month < 12) {
            if (dateTime.getMonthOfYear() == month + 1) {
                isNotNextMonth = false;
            } else {
                isNotNextMonth = true;
            }
        } else {
            if (dateTime.getMonthOfYear() == 1) {
                isNotNextMonth = false;
            } else {
                isNotNextMonth = true;
            }
        }
        return isNotNextMonth;
    }

    private void sendDayChangedEvent() {
        if (eventListener != null) {
            // The month is passed 1-based, straight from Joda.
            eventListener.onDaySelected(selectedDay.getDayOfMonth(), selectedDay.getMonthOfYear(), selectedDay.getYear());
        }
    }

    @Override
    public void onDaySelected(CalendarDay calendarDay, int displacement) {
        // A nonzero displacement moves selectedDay that many months and then applies the tapped
        // day number, with today's month landing on today, and redraws the grid. Zero keeps the
        // month and the current grid and only changes the day.
        if (displacement != 0) {
            selectedDay = selectedDay.plusMonths(displacement).withDayOfMonth(calendarDay.getDayOfMonth());
            if (selectedDay.getMonthOfYear() == DateTime.now().getMonthOfYear() && selectedDay.getYear() == DateTime.now().getYear()) {
                selectedDay = selectedDay.withDayOfMonth(DateTime.now().getDayOfMonth());
            } else {
                selectedDay = selectedDay.withDayOfMonth(calendarDay.getDayOfMonth());
            }
            initCalendar();
        } else {
            selectedDay = selectedDay.withDayOfMonth(calendarDay.getDayOfMonth());
        }
        calendarMonthView.setSelectedDay(selectedDay.getDayOfMonth());
        sendDayChangedEvent();
    }

    public void setEventListener(CalendarViewEventListener eventListener) {
        this.eventListener = eventListener;
    }

    /**
     * Redraws and highlights without firing the listener, so a caller that sets the day from code
     * has to refresh its own list.
     */
    public void setSelectedDay(DateTime selectedDay) {
        this.selectedDay = selectedDay;
        initCalendar();
        calendarMonthView.setSelectedDay(this.selectedDay.getDayOfMonth());
    }

    public void setRequests(List<Request> requests) {
        this.requests = requests;
        createDaysOfYearWithRequestsSet(requests);
    }

    /**
     * Holds one LocalDate per distinct request date, taken in each DateTime's own zone, so two
     * requests on one date give one mark. Clearing first drops marks left from a previous list.
     */
    private void createDaysOfYearWithRequestsSet(List<Request> requests) {
        daysOfYearWithRequests.clear();
        for (Request request : requests) {
            daysOfYearWithRequests.add(request.getRequestDateTime().toLocalDate());
        }
    }

    public interface CalendarViewEventListener {
        void onDaySelected(int day, int month, int year);
    }

}
