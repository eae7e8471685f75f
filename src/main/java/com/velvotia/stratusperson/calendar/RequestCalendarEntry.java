/*
 * Realm model linking a request, through its primary-key id and so one row per id, to the content
 * Uri of its calendar event; the Uri is stored as its string form and parsed back on each read.
 */
package com.velvotia.stratusperson.calendar;

import android.net.Uri;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Manages the table of associations from a request to a calendar entry
 */
public class RequestCalendarEntry extends RealmObject {

    @PrimaryKey private int requestId;
    private String calendarEntryUri;

    public RequestCalendarEntry() {
    }

    public int getRequestId() {
        return requestId;
    }

    public void setRequestId(int requestId) {
        this.requestId = requestId;
    }

    public Uri getCalendarEntryUri() {
        return Uri.parse(calendarEntryUri);
    }

    public void setCalendarEntryUri(Uri contentUri) {
        this.calendarEntryUri = contentUri.toString();
    }
}
