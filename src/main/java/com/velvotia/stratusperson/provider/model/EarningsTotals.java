/*
 * Holds an earnings summary: a whole-number total, plus lists of per-item rows and monthly figures
 * that are set separately. Amounts are formatted for display as "$" strings through
 * ModelUtil.createMoneyString.
 */
package com.velvotia.stratusperson.provider.model;

import com.velvotia.stratusperson.util.ModelUtil;

import java.util.List;

public class EarningsTotals {

    private List<EarningRow> earningRows;
    private List<MonthlyEarning> monthlyEarnings;
    /**
     * Formatted by getEarningsString. It stays 0 when the no-argument constructor is used and no
     * setter runs.
     */
    private int totalEarnings;

    public EarningsTotals() {}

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

    public int getTotalEarnings() { return totalEarnings; }

    public List<MonthlyEarning> getMonthlyEarnings() {
        return monthlyEarnings;
    }

    public String getEarningsString() {
        return ModelUtil.createMoneyString("$", totalEarnings);
    }

    /**
     * One labeled line of an earnings breakdown. Its amount is a double, unlike the int total, and
     * is formatted with the same "$" prefix.
     */
    public static class EarningRow{
        String name;
        double amount;
        public EarningRow(String name, double amount) {
            this.name = name;
            this.amount = amount;
        }
        public String getName() {
            return name;
        }

        public String getAmountDisplay(){
            return ModelUtil.createMoneyString("$", amount);
        }
    }
}
