/*
 * One topic of an examination: a title and title image, a type string, an int score and its list
 * of JsonOptionen.
 */
package com.dravanix.jrtrained.model;

import java.util.List;

public class JsonTopic {
    private String id;
    private String title;
    private String titleImg;
    private String type;
    private int score;
    private List<JsonOptionen> optionenList;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleImg() {
        return titleImg;
    }

    public String getType() {
        return type;
    }

    public int getScore() {
        return score;
    }

    public List<JsonOptionen> getOptionenList() {
        return optionenList;
    }
}
