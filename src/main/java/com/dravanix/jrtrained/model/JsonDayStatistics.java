/*
 * One day entry, a label and an int percent, listed in DayStatisticsRecord.
 */
package com.dravanix.jrtrained.model;

public class JsonDayStatistics {
    private String day;
    private int percent;

    public String getDay() {
        return day;
    }

    public int getPercent() {
        return percent;
    }
}
