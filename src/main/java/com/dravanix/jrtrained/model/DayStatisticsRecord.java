/*
 * Day statistics of one course category in one class: a total length and a list of per-day
 * entries.
 */
package com.dravanix.jrtrained.model;

import java.util.List;

public class DayStatisticsRecord {
    private String classesId;
    private String courseCategoryId;
    private String courseCategoryName;
    /**
     * DayAdapter shows it through HistoryChart with the minutes suffix appended.
     */
    private int totalLength;
    private List<JsonDayStatistics> list;

    public String getClassesId() {
        return classesId;
    }

    public String getCourseCategoryId() {
        return courseCategoryId;
    }

    public String getCourseCategoryName() {
        return courseCategoryName;
    }

    public int getTotalLength() {
        return totalLength;
    }

    public List<JsonDayStatistics> getList() {
        return list;
    }
}
