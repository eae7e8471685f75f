/*
 * Under Robolectric, after StandIn.backend() and a login, checks that the server wrapper's
 * getRequestDetails gives request 1 as COMPLETED, and that id 999 gives no request.
 */
package com.velvotia.stratusperson.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.velvotia.stratusperson.StandIn;
import com.velvotia.stratusperson.model.Request;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** server.Server's wrapper, which the screens load requests through, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ServerBackendTest {

    @Test
    public void wrapperGivesRequestsAndEndsQuietlyOnError() throws Exception {
        StandIn.backend();
        StandIn.login("requester", "requester1");
        Context context = RuntimeEnvironment.getApplication();
        // toBlocking().single() blocks for exactly one item; no item, several items or an error
        // throws and fails the test.
        Request request = Server.getServerWrapper().getRequestDetails(1, context).toBlocking().single();
        assertEquals(Request.COMPLETED, request.getStatus());
        // singleOrDefault(null) returns null only if the sequence completes empty; an error would
        // be rethrown, so this also checks that the lookup ends without one.
        assertNull(Server.getServerWrapper().getRequestDetails(999, context).toBlocking().singleOrDefault(null));
    }
}
