/*
 * Tracks one Request, the Interpreters built from its provider list, and the interpreter who has
 * taken it. The constructor builds the interpreter list and takes any interpreter already on the
 * request. updateRequest applies a RequestRefreshEvent to the request and rebuilds the list from
 * the event's providers. Only while no interpreter is held does it pick one whose status is
 * ACCEPTED. The count methods read whatever list is current.
 */
package com.velvotia.stratusperson.model;

import com.velvotia.stratusperson.eventBus.requester.RequestRefreshEvent;
import com.velvotia.stratusperson.model.serverRequest.ServerProvider;

import java.util.ArrayList;
import java.util.List;

public class RequestManager {
    private static final String TAG = "RequestManager";
    private Request request;
    private List<Interpreter> interpreters;
    /**
     * Once set, it is never replaced, because updateRequest looks for an interpreter only while
     * this is null.
     */
    private Interpreter acceptedInterpreter;


    public RequestManager(Request request) {
        this.request = request;
        interpreters = createFromProviderList(request.getProviderList());
        if (request.getInterpreter() != null) {
            acceptedInterpreter = request.getInterpreter();
        }
    }

    public Request getRequest() {
        return request;
    }


    public String getAcceptedInterpreterName() {
        return acceptedInterpreter == null ? "TODO" : acceptedInterpreter.getName();
    }

    /**
     * Falls back to the request's interpreter when none is held here.
     */
    public Interpreter getAcceptedInterpreter() {
        return acceptedInterpreter != null ? acceptedInterpreter : request.getInterpreter();
    }

    /**
     * Counts every interpreter whose status is not REJECT. For statuses [ACCEPTED, REJECT,
     * NO_RESPONSE] the result is 2.
     */
    public int getAvailableInterpretersCount() {
        int availableInterpreters = 0;
        if (interpreters != null) {
            for (Interpreter interpreter : interpreters) {
                if (interpreter.getStatus() != ServerProvider.REJECT) {
                    availableInterpreters++;
                }
            }
        }

        return availableInterpreters;
    }

    public int getStatus() {
        return request.getStatus();
    }

    public void updateRequest(RequestRefreshEvent event) {
        request.update(event);
        // The list is replaced, not merged, so interpreters from earlier refreshes are dropped.
        interpreters = createFromProviderList(event.getRequestRefresh().getProviderList());
        if (acceptedInterpreter == null) {
            // There is no break, so when several interpreters have accepted, the last ACCEPTED one
            // in the list is kept.
            for (Interpreter interpreter : interpreters) {
                // status 1: the interpreter has accepted the request
                if (interpreter.getStatus() == ServerProvider.ACCEPTED) {
                    acceptedInterpreter = interpreter;
                }
            }
        }


    }

    /**
     * Never returns null. A null provider list gives an empty list; otherwise each provider is
     * wrapped in a new Interpreter, keeping the order.
     */
    private static List<Interpreter> createFromProviderList(List<Provider> providerList) {
        List<Interpreter> interpreters = new ArrayList<>();
        if (providerList != null) {
            for (Provider provider : providerList) {
                interpreters.add(new Interpreter(provider));
            }
        }

        return interpreters;
    }

    /**
     * Counts only interpreters with status NO_RESPONSE and returns the count as a decimal string.
     * For [ACCEPTED, REJECT, NO_RESPONSE] it gives "1", while getAvailableInterpretersCount gives
     * 2 for the same list.
     */
    public String getAvailableInterpretersText() {
        if (interpreters == null) {
            return "";
        } else {
            int availableInterpreters = 0;
            for (Interpreter interpreter : interpreters) {
                if (interpreter.getStatus() == ServerProvider.NO_RESPONSE) {
                    availableInterpreters++;
                }
            }
            return String.valueOf(availableInterpreters);
        }
    }

    public List<Interpreter> getInterpreters() {
        return interpreters;
    }
}
