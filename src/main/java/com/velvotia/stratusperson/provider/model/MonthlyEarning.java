package com.velvotia.stratusperson.provider.model;

import com.velvotia.stratusperson.util.ModelUtil;

/**
 * One bar of the earnings graph: a three-letter upper-case month name and the amount earned.
 */
public class MonthlyEarning {

    private static final String[] MONTH_NAMES = {"JAN", "FEB", "MAR", "APR", "MAY", "JUN",
            "JUL", "AUG", "SEP", "OCT", "NOV", "DEC"};

    private String name;
    private double amount;

    /**
     * monthId runs from 1 (January) to 12 (December).
     */
    public MonthlyEarning(int monthId, double amount) {
        this(MONTH_NAMES[monthId - 1], amount);
    }

    public MonthlyEarning(String name, double amount) {
        this.name = name;
        this.amount = amount;
    }

    public String getName() {
        return name;
    }

    public double getAmount() {
        return amount;
    }

    public String getMoneyDisplay() {
        return ModelUtil.createMoneyString("$", amount);
    }
}
