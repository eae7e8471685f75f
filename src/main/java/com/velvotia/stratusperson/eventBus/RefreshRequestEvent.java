/*
 * Carries a request id, fixed at construction, plus an action string that stays null until
 * setAction is called.
 */
package com.velvotia.stratusperson.eventBus;

public class RefreshRequestEvent {

    int requestId;
    String action;

    public RefreshRequestEvent(int requestId) {
        this.requestId = requestId;
    }

    public int getRequestId() {
        return requestId;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getAction() {
        return action;
    }
}
