/*
 * Holds one video entry: id, alias, description and the count of people who learned it;
 * JsonCourseVideoSet keeps a list of these.
 */
package com.dravanix.jrtrained.model;

public class JsonCourseVideo {
    private String id;
    private String alias;
    private String description;
    private int learnedPeopleCount;

    public String getId() {
        return id;
    }

    public String getAlias() {
        return alias;
    }

    public String getDescription() {
        return description;
    }

    public int getLearnedPeopleCount() {
        return learnedPeopleCount;
    }
}
