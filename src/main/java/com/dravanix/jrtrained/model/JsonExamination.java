/*
 * Holds one examination: id, name, course category, a count of incorrect answers and its JsonTopic
 * list, each topic carrying its options.
 */
package com.dravanix.jrtrained.model;

import java.util.List;

public class JsonExamination {
    private String id;
    private String name;
    private String courseCategoryId;
    private int incorrectCount;
    private List<JsonTopic> topicList;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCourseCategoryId() {
        return courseCategoryId;
    }

    public int getIncorrectCount() {
        return incorrectCount;
    }

    public List<JsonTopic> getTopicList() {
        return topicList;
    }
}
