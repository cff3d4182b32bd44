/*
 * Week statistics of one course category in one class: a total length and a list of per-week
 * entries.
 */
package com.dravanix.jrtrained.model;

import java.util.List;

public class WeekStatisticsRecord {
    private String classesId;
    private String courseCategoryId;
    private String courseCategoryName;
    /**
     * WeekAdapter shows it through HistoryChart with the minutes suffix appended.
     */
    private int totalLength;
    private List<JsonWeekStatistics> list;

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

    public List<JsonWeekStatistics> getList() {
        return list;
    }
}
