/*
 * Carries one answer: a topic id and the array of chosen option numbers, both set through setters.
 */
package com.dravanix.jrtrained.model;

public class Answer {
    private String topicId;
    private Integer[] optionenNo;

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public void setOptionenNo(Integer[] optionenNo) {
        this.optionenNo = optionenNo;
    }
}
