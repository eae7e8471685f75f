/*
 * Mirrors requests into the device calendar through the CalendarContract provider. It records the
 * Uri of each inserted event in a Realm table keyed by request id. addRequestToCalendar inserts an
 * event and then saves its Uri; updateRequest and removeRequestFromCalendar look that Uri up again
 * to update or delete the same event. updateRequest sets the default Realm configuration before
 * opening Realm, but the other two methods open the default instance directly, so they depend on a
 * default configuration already being set.
 */
package com.velvotia.stratusperson.calendar;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.CalendarContract;
import android.util.Log;

import com.velvotia.stratusperson.model.Request;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;

import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.LocalDateTime;

public class RequestCalendarController {

    private static String TAG = "CalendarController";

    /**
     * Returns a fresh instance on each call; the class keeps no instance state, so all instances
     * behave alike.
     */
    public static RequestCalendarController getInstance() {
        return new RequestCalendarController();
    }

    /**
     * Insert a new event into the calendar found in calId given
     *
     * @param request the request to add
     * @param calId   the calendar id for the calendar to add the event to
     */
    public void addRequestToCalendar(Request request, final int calId, final Context context) {

        final Realm realm = Realm.getDefaultInstance();
        // The lookup by request id keeps at most one calendar event per request: a request that
        // already has a mapping row is left as it is.
        final RealmResults<RequestCalendarEntry> results = realm.where(RequestCalendarEntry.class)
                .equalTo("requestId", request.getRequestId()).findAll();

        // if the request is not already on the calendar, then add it
        if (results.size() == 0) {
            DateTime dateTime = request.getRequestDateTime().withZone(DateTimeZone.forID("UTC"));
            // The request date is the server's UTC wall time read in the default zone
            // (ServerModelRequest.createRequest); convertUTCToLocal moves it back, so startMillis
            // is the request's real instant, as getRequestDate and getRequestTime show it.
            LocalDateTime dateTimeLocal = new LocalDateTime(DateTimeZone.getDefault().convertUTCToLocal(dateTime.getMillis()));

            // With a default zone of UTC+2 and a stored instant of 10:00 UTC, convertUTCToLocal
            // gives the millis of 12:00 UTC, read as 14:00 local, so startMillis is 12:00 UTC.
            long startMillis = dateTimeLocal.toDateTime(DateTimeZone.getDefault()).getMillis();

            ContentResolver cr = context.getContentResolver();
            ContentValues values = new ContentValues();
            values.put(CalendarContract.Events.DTSTART, startMillis);
            // The duration is treated as minutes: 90 gives an end 5,400,000 ms after the start.
            values.put(CalendarContract.Events.DTEND,
                    startMillis + request.getDuration() * 60 * 1000);
            values.put(CalendarContract.Events.TITLE, request.getCalendarEventName());
            values.put(CalendarContract.Events.CALENDAR_ID, calId);
            // The calendar provider requires a time zone on inserted events; the default zone used
            // here is the same one used to compute startMillis.
            values.put(CalendarContract.Events.EVENT_TIMEZONE, DateTimeZone.getDefault().getID());


            // The returned Uri names the new event row and is the only link that later updates and
            // deletes use to find it.
            Uri uri = cr.insert(CalendarContract.Events.CONTENT_URI, values);

            // add the calendar entry to realm
            realm.beginTransaction();
            // The mapping row is written after the provider insert, in its own write transaction,
            // so it records the Uri that this insert returned.
            RequestCalendarEntry requestCalendarEntry = realm.createObject(RequestCalendarEntry.class);
            requestCalendarEntry.setRequestId(request.getRequestId());
            requestCalendarEntry.setCalendarEntryUri(uri);
            realm.commitTransaction();

        }
    }

    public void removeRequestFromCalendar(final int requestId, final Context context) {
        final Realm realm = Realm.getDefaultInstance();
        final RealmResults<RequestCalendarEntry> results = realm.where(RequestCalendarEntry.class)
                .equalTo("requestId", requestId).findAll();

        if (results.size() > 0) {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    RequestCalendarEntry requestCalendarEntry = results.first();

                    ContentResolver cr = context.getContentResolver();
                    int deleted = cr.delete(requestCalendarEntry.getCalendarEntryUri(), null, null);
                    // The Realm row is deleted only when the provider reports at least one deleted
                    // row; otherwise the mapping is kept and the miss is only logged.
                    if (deleted > 0) {
                        // delete event from realm
                        requestCalendarEntry.deleteFromRealm();

                    } else {
                        Log.d(TAG, "did not delete event");
                    }

                }
            });
        }
    }

    public void updateRequest(final Request request, final Context context) {

        // Sets the default Realm configuration from the context before opening Realm; when no
        // mapping exists, the call into addRequestToCalendar opens the default instance under this
        // configuration.
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder(context).build());
        final Realm realm = Realm.getDefaultInstance();
        final RealmResults<RequestCalendarEntry> results = realm.where(RequestCalendarEntry.class)
                .equalTo("requestId", request.getRequestId()).findAll();

        if (results.size() > 0) {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    RequestCalendarEntry requestCalendarEntry = results.first();
                    // Uses the same start-time conversion as addRequestToCalendar, so an updated
                    // event gets the same timing an inserted one would.
                    DateTime dateTime = request.getRequestDateTime().withZone(DateTimeZone.forID("UTC"));
                    LocalDateTime dateTimeLocal = new LocalDateTime(DateTimeZone.getDefault().convertUTCToLocal(dateTime.getMillis()));
                    long startMillis = dateTimeLocal.toDateTime(DateTimeZone.getDefault()).getMillis();

                    ContentResolver cr = context.getContentResolver();
                    ContentValues values = new ContentValues();
                    values.put(CalendarContract.Events.DTSTART, startMillis);
                    values.put(CalendarContract.Events.DTEND,
                            startMillis + request.getDuration() * 60 * 1000);
                    values.put(CalendarContract.Events.TITLE, request.getCalendarEventName());
                    values.put(CalendarContract.Events.CALENDAR_ID, 1);
                    values.put(CalendarContract.Events.EVENT_TIMEZONE, DateTimeZone.getDefault().getID());

                    // Updates the event found by the stored Uri in place; the mapping row itself
                    // is not changed.
                    cr.update(requestCalendarEntry.getCalendarEntryUri(), values, null, null);

                }
            });

        } else {
            // if the request is not already on the calendar, then add it, if the status supports a calendar entry
            if (request.getStatus() != Request.CANCELED &&
                    request.getStatus() != Request.COMPLETED) {
                // Canceled and completed requests with no mapping are not added; a request that is
                // already mapped is still updated above rather than removed.
                addRequestToCalendar(request, 1, context);
            }
        }

    }

    /**
     * Syncs each request in list order through updateRequest, which sets the default configuration
     * and opens Realm again for every request.
     */
    public void updateRequests(List<Request> requests, final Context context) {
        for (Request request : requests) {
            updateRequest(request, context);
        }
    }
}
