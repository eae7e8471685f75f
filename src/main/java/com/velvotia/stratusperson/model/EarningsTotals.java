/*
 * Holds earnings data for display: an integer total, a list of labelled rows and a list of monthly
 * earnings, each set on its own through setters. The string helpers format amounts through
 * ModelUtil.createMoneyString with a dollar sign.
 */
package com.velvotia.stratusperson.model;

import com.velvotia.stratusperson.provider.model.MonthlyEarning;
import com.velvotia.stratusperson.util.ModelUtil;

import java.util.List;

public class EarningsTotals {

    private List<EarningRow> earningRows;

    private int totalEarnings;
    private List<MonthlyEarning> monthlyEarnings;

    public EarningsTotals() {
    }

    public EarningsTotals(int totalEarnings) {
        this.totalEarnings = totalEarnings;
    }

    public List<EarningRow> getEarningRows() {
        return earningRows;
    }

    public void setEarningRows(List<EarningRow> earningRows) {
        this.earningRows = earningRows;
    }

    public void setMonthlyEarnings(List<MonthlyEarning> monthlyEarnings) {
        this.monthlyEarnings = monthlyEarnings;
    }

    public void setTotalEarnings(int totalEarnings) {
        this.totalEarnings = totalEarnings;
    }

    public int getTotalEarnings() {
        return totalEarnings;
    }

    public List<MonthlyEarning> getMonthlyEarnings() {
        return monthlyEarnings;
    }

    /**
     * Passes the integer total unchanged, with no scaling applied here.
     */
    public String getEarningsString() {
        return ModelUtil.createMoneyString("$", this.totalEarnings);
    }


    /**
     * A label paired with a double amount, set once through the constructor.
     */
    public static class EarningRow {
        String name;
        double amount;

        public EarningRow(String name, double amount) {
            this.name = name;
            this.amount = amount;
        }

        public String getName() {
            return name;
        }

        public String getAmountDisplay() {
            // The cast to int drops the fraction toward zero before formatting: 12.99 becomes 12
            // and -3.7 becomes -3.
            return ModelUtil.createMoneyString("$", (int) amount);
        }
    }
}
