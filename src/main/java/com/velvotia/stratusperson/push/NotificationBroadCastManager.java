/*
 * An EventBus that also counts register and unregister calls, so callers can ask whether anything
 * is subscribed.
 */
package com.velvotia.stratusperson.push;

import org.parceler.guava.eventbus.EventBus;

public class NotificationBroadCastManager extends EventBus{
    int registeredObjects = 0;

    @Override
    public void register(Object object) {
        super.register(object);
        registeredObjects++;
    }

    @Override
    public void unregister(Object object) {
        super.unregister(object);
        registeredObjects--;
    }

    /**
     * True while register calls outnumber unregister calls; registering one object twice counts
     * twice.
     */
    public boolean hasRegisteredObjects(){
        assert registeredObjects >= 0;
        return registeredObjects > 0;
    }
}
