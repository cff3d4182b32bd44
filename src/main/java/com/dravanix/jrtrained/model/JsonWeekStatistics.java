/*
 * One week entry: a dayRange label and an int percent, listed in WeekStatisticsRecord.
 */
package com.dravanix.jrtrained.model;

public class JsonWeekStatistics {
    private String dayRange;
    private int percent;

    public String getDayRange() {
        return dayRange;
    }

    public int getPercent() {
        return percent;
    }
}
