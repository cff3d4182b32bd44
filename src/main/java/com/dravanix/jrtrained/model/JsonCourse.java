/*
 * Holds one course with counts of finished and total papers, a total time count, an image, and
 * category ids and names; being Serializable, it can be passed in an Intent or Bundle.
 */
package com.dravanix.jrtrained.model;

import java.io.Serializable;

public class JsonCourse implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized copies readable after compatible field changes;
     * without it Java computes one from the class shape and an edit would break reading them.
     */
    private static final long serialVersionUID = 1L;

    private String courseId;
    private String courseName;
    private int finishedCountPaper;
    private int totalCountPaper;
    private int totalCountTime;
    private String courseImg;
    private String ccid;
    private String classesCategoryName;

    public String getCourseId() {
        return courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public int getFinishedCountPaper() {
        return finishedCountPaper;
    }

    public int getTotalCountPaper() {
        return totalCountPaper;
    }

    public int getTotalCountTime() {
        return totalCountTime;
    }

    public String getCourseImg() {
        return courseImg;
    }

    public String getCcid() {
        return ccid;
    }

    public String getClassesCategoryName() {
        return classesCategoryName;
    }
}
