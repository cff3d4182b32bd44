/*
 * Holds an image, a name and a summary, each read through a getter with no setters.
 */
package com.dravanix.jrtrained.model;

public class JsonImageClassSet {
    private String image;
    private String name;
    private String summary;

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public String getSummary() {
        return summary;
    }
}
