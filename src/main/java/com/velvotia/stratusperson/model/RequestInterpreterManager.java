/*
 * Holds a list of Interpreter objects by reference and returns that same list.
 */
package com.velvotia.stratusperson.model;

import java.util.List;

public class RequestInterpreterManager {

    List<Interpreter> interpreters;

    public RequestInterpreterManager(List<Interpreter> interpreters) {
        this.interpreters = interpreters;
    }

    public List<Interpreter> getInterpreters() {
        return interpreters;
    }
}
