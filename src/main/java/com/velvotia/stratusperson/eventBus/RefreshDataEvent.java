/*
 * Says which data to refresh: dataToRefresh stays -1 until one of the two type setters picks
 * TYPE_AVAILABLE or TYPE_ALL_SESSIONS.
 */
package com.velvotia.stratusperson.eventBus;

public class RefreshDataEvent {

    public static final String ACTION_REMOVE = "REMOVE";

    public static final int TYPE_AVAILABLE = 1;
    public static final int TYPE_ALL_SESSIONS = 2;

    int dataToRefresh = -1;
    private String action;

    public void setTypeAvailable() {
        dataToRefresh = TYPE_AVAILABLE;
    }

    public void setTypeAllSessions() {
        dataToRefresh = TYPE_ALL_SESSIONS;
    }

    public int getDataToRefresh() {
        return dataToRefresh;
    }

    public void setAction(String action) {
        this.action = action;
        // A null action throws NullPointerException here; REMOVE forces TYPE_AVAILABLE, and any
        // other action leaves the type as it was.
        if (this.action.equals(ACTION_REMOVE)) {
            setTypeAvailable();
        }
    }
}
