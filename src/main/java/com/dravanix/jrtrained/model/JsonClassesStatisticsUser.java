/*
 * Groups a list of StatisticsUser rows, an image string and an int myRanking, each read through a
 * getter.
 */
package com.dravanix.jrtrained.model;

import java.util.List;

public class JsonClassesStatisticsUser {
    private List<StatisticsUser> statisticsUserList;
    private String image;
    private int myRanking;

    public List<StatisticsUser> getStatisticsUserList() {
        return statisticsUserList;
    }

    public String getImage() {
        return image;
    }

    public int getMyRanking() {
        return myRanking;
    }
}
