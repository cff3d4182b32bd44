/*
 * Holds a named set of JsonCourse entries; name and checked are the only fields with setters, so
 * only those two can change after the object is filled.
 */
package com.dravanix.jrtrained.model;

import java.util.List;

public class JsonCourseSet {
    private String id;
    private String name;
    private List<JsonCourse> courses;
    /**
     * Defaults to false unless a parser or setChecked sets it.
     */
    private boolean checked;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<JsonCourse> getCourses() {
        return courses;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
