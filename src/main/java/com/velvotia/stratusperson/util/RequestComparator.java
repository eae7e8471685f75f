package com.velvotia.stratusperson.util;

import com.velvotia.stratusperson.model.Request;

import java.util.Comparator;

/**
 * Orders requests by status (Active, Committed, Pending, Open, Completed, Denied, Canceled), so
 * requests with the same status end up next to each other, and within a status by request date,
 * earliest first.
 */
public class RequestComparator implements Comparator<Request> {

    @Override
    public int compare(Request lhs, Request rhs) {
        int byStatus = Integer.valueOf(lhs.getStatus()).compareTo(rhs.getStatus());
        if (byStatus != 0) {
            return byStatus;
        }
        return lhs.getRequestDateTime().compareTo(rhs.getRequestDateTime());
    }
}
