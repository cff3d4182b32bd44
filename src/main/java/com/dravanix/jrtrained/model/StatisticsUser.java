/*
 * One user's totals for one course category in one class, as listed in JsonClassesStatisticsUser.
 */
package com.dravanix.jrtrained.model;

public class StatisticsUser {
    private String userId;
    private String nickName;
    private String image;
    private String courseCategoryId;
    private String courseCategoryName;
    private String classesId;
    private int examinationTimeCount;
    private int videoLengthCount;
    /**
     * AllAdapter shows totalScore / 1000 with integer division, so 12500 reads 12分 and 999 reads
     * 0分; the minutes it shows are examinationTimeCount plus videoLengthCount.
     */
    private int totalScore;

    public String getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getImage() {
        return image;
    }

    public String getCourseCategoryId() {
        return courseCategoryId;
    }

    public String getCourseCategoryName() {
        return courseCategoryName;
    }

    public String getClassesId() {
        return classesId;
    }

    public int getExaminationTimeCount() {
        return examinationTimeCount;
    }

    public int getVideoLengthCount() {
        return videoLengthCount;
    }

    public int getTotalScore() {
        return totalScore;
    }
}
