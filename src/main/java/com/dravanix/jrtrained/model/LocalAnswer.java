/*
 * Pairs an examination paper id with a topic id for local storage; only topicId has a getter,
 * while examinationPaperId has only a setter.
 */
package com.dravanix.jrtrained.model;

public class LocalAnswer {
    // autoincrement primary key for DBHelper
    private int id;
    private String examinationPaperId;
    private String topicId;

    public void setExaminationPaperId(String examinationPaperId) {
        this.examinationPaperId = examinationPaperId;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }
}
