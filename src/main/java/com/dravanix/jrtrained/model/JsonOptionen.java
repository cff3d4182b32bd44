/*
 * One option of a JsonTopic: its number, a text value, an image value, and flags for whether it is
 * right and whether the user selected it.
 */
package com.dravanix.jrtrained.model;

public class JsonOptionen {
    private int no;
    private String value;
    private String imgValue;
    private boolean right;
    private boolean userSelect;

    public int getNo() {
        return no;
    }

    public String getValue() {
        return value;
    }

    public String getImgValue() {
        return imgValue;
    }

    public boolean isRight() {
        return right;
    }

    public boolean isUserSelect() {
        return userSelect;
    }
}
