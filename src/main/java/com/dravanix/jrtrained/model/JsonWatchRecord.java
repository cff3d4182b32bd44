/*
 * Holds one watch record stored through xUtils: its category, course and video names and the
 * watched time; every field has a setter, so records can be built in code.
 */
package com.dravanix.jrtrained.model;

import com.lidroid.xutils.db.annotation.Id;

public class JsonWatchRecord {
    @Id
    private String watchTime;
    private String categoryId;
    // watched minutes
    private long time;
    private String courseName;
    private String videoName;

    public String getWatchTime() {
        return watchTime;
    }

    public void setWatchTime(String watchTime) {
        this.watchTime = watchTime;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }
}
