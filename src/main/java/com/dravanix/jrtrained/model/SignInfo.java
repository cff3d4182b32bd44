/*
 * Holds a sign class name and two long time values, morningDate and afternoonDate, read through
 * getters.
 */
package com.dravanix.jrtrained.model;

public class SignInfo {
    private String signClassName;
    private long morningDate;
    private long afternoonDate;

    public String getSignClassName() {
        return signClassName;
    }

    public long getMorningDate() {
        return morningDate;
    }

    public long getAfternoonDate() {
        return afternoonDate;
    }
}
