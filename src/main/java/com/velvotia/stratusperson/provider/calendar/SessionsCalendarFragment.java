/*
 * Shows a month calendar and, under it, the requests that fall on the selected day. The host must
 * call setRequests after the view exists; that hands the list to the calendar for day marks,
 * highlights the selected day and fills the list below. Picking a day in the calendar comes back
 * through the event listener: the list is filtered to that date, its rows are rebuilt and the
 * header is updated. Tapping a row opens the job details screen for that request.
 */
package com.velvotia.stratusperson.provider.calendar;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvotia.stratusperson.R;
import com.velvotia.stratusperson.adapter.SessionsAdapter;
import com.velvotia.stratusperson.model.Request;
import com.velvotia.stratusperson.provider.activity.ProviderJobDetailsActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.parceler.Parcels;

public class SessionsCalendarFragment extends Fragment implements SessionsAdapter.OnSessionClickedListener {
    /**
     * Prints the full weekday, month name, two-digit day and four-digit year, using the default
     * locale because none is passed.
     */
    private final SimpleDateFormat HEADER_FORMATTER = new SimpleDateFormat("EEEE MMMM dd, yyyy");
    private SessionsCalendarView calendarView;
    private TextView requestsHeader;
    private LinearLayout requestsLinear;
    /**
     * Starts empty, so a filter run before setRequests finds nothing. setRequests replaces the
     * whole list and does not merge.
     */
    private List<Request> requests = new ArrayList<>();
    private DateTime selectedDay;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sessions_calendar, container, false);
        calendarView = (SessionsCalendarView) view.findViewById(R.id.calendar_view);
        requestsHeader = (TextView) view.findViewById(R.id.requests_header);
        requestsLinear = (LinearLayout) view.findViewById(R.id.calendar_day_requests_linear);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Starts on today, so the first setRequests call highlights today and lists today's
        // requests.
        selectedDay = DateTime.now();
        calendarView.setEventListener(new SessionsCalendarView.CalendarViewEventListener() {
            @Override
            public void onDaySelected(int day, int month, int year) {
                // Months arrive 1-based, as Joda expects. The hour is never used, because matching
                // compares the year and day of year only.
                selectedDay = new DateTime(year, month, day, 12, 0);
                showRequestsForDay(selectedDay);
            }
        });
    }

    /**
     * Rebuilds the rows first, then the header. Runs on every day pick and again whenever new
     * requests arrive.
     */
    private void showRequestsForDay(DateTime selectedDay) {
        showRequests(createRequestListForDay(selectedDay));
        requestsHeader.setText(HEADER_FORMATTER.format(this.selectedDay.toDate()));
    }

    private List<Request> createRequestListForDay(DateTime selectedDay) {
        List<Request> requestsForDay = new ArrayList<>();
        // requests is empty until setRequests is called, so a day selected before then lists none.
        for (Request request : requests) {
            DateTime requestDateTime = request.getRequestDateTime();
            if (dateTimeMatchesDay(selectedDay, requestDateTime)) {
                requestsForDay.add(request);
            }
        }
        return requestsForDay;
    }

    /**
     * Year plus day of year names a single date and ignores the time. A request at 09:00 and one
     * at 21:30 on the same date both match, while the same day number in another year does not.
     */
    private static boolean dateTimeMatchesDay(DateTime selectedDay, DateTime requestDateTime) {
        return (selectedDay.getYear() == requestDateTime.getYear() && selectedDay.getDayOfYear() == requestDateTime.getDayOfYear());
    }

    /**
     * Dereferences calendarView, so it must be called after onCreateView. setSelectedDay redraws
     * the grid with the new marks but does not fire the day listener, so the list is refreshed
     * here directly.
     */
    public void setRequests(List<Request> requests) {
        this.requests = requests;
        calendarView.setRequests(requests);
        calendarView.setSelectedDay(selectedDay);
        showRequestsForDay(selectedDay);
    }

    private void showRequests(List<Request> requestsForDay) {
        // Clears the previous day's rows so they don't pile up across selections.
        requestsLinear.removeAllViews();
        for (Request request : requestsForDay) {
            // Passes this fragment as the row's click listener, which routes taps to
            // onSessionClicked.
            requestsLinear.addView(new CalendarRequestRow(getActivity(), request, this));
        }
    }

    @Override
    public void onSessionClicked(Request session) {
        Intent intent = new Intent(getActivity(), ProviderJobDetailsActivity.class);
        // The request goes into the intent as a Parceler-wrapped Parcelable under the "request"
        // extra.
        intent.putExtra("request", Parcels.wrap(session));
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // calendarView is assigned only in onCreateView, hence the null check. invalidate asks for
        // a redraw so the grid is repainted on return.
        if (calendarView != null) {
            calendarView.invalidate();
        }
    }
}
