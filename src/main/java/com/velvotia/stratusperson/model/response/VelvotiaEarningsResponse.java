/*
 * Earnings response that pairs per-month totals with per-request earnings. Both lists are read
 * through getters.
 */
package com.velvotia.stratusperson.model.response;

import com.velvotia.stratusperson.model.serverRequest.VelvotiaEarningRequest;
import com.velvotia.stratusperson.model.serverRequest.VelvotiaMonthAmount;

import java.util.List;

public class VelvotiaEarningsResponse extends BaseResponse {

    List<VelvotiaMonthAmount> monthlyList;
    List<VelvotiaEarningRequest> requestList;

    /**
     * Sets only the success flag and message through the base class, so both lists stay null.
     */
    public VelvotiaEarningsResponse(boolean success, String message) {
        super(success, message);
    }


    public List<VelvotiaMonthAmount> getMonthlyList() {
        return monthlyList;
    }

    public List<VelvotiaEarningRequest> getRequestList() {
        return requestList;
    }
}
