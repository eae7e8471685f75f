/*
 * Holds the total amount earned for one month, keyed by a month id.
 */
package com.velvotia.stratusperson.model.serverRequest;

public class VelvotiaMonthAmount {

    public int monthId;
    public double totalAmount;

}
