/*
 * Holds one set of videos with its name, summary, image, teacher, the course and course category
 * it belongs to, and its JsonCourseVideo list.
 */
package com.dravanix.jrtrained.model;

import java.util.List;

public class JsonCourseVideoSet {
    private String id;
    private String name;
    private String summary;
    private String image;
    private String teacherName;
    private String courseId;
    private String courseName;
    private String courseCategoryId;
    /**
     * hasCollect is the only field with a setter, so it alone can change on the object after it is
     * filled; the other fields stay as parsed.
     */
    private boolean hasCollect;
    private List<JsonCourseVideo> videoList;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSummary() {
        return summary;
    }

    public String getImage() {
        return image;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getCourseCategoryId() {
        return courseCategoryId;
    }

    public boolean isHasCollect() {
        return hasCollect;
    }

    public void setHasCollect(boolean hasCollect) {
        this.hasCollect = hasCollect;
    }

    public List<JsonCourseVideo> getVideoList() {
        return videoList;
    }
}
