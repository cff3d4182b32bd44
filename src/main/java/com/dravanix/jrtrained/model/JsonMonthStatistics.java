/*
 * One month entry: a dayRange label and an int percent, listed in MonthStatisticsRecord.
 */
package com.dravanix.jrtrained.model;

public class JsonMonthStatistics {
    private String dayRange;
    private int percent;

    public String getDayRange() {
        return dayRange;
    }

    public int getPercent() {
        return percent;
    }
}
