/*
 * One category of image classes: id, name and image; JsonClassHome lists them.
 */
package com.dravanix.jrtrained.model;

public class JsonImageClassCategory {
    private String id;
    private String name;
    private String image;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }
}
