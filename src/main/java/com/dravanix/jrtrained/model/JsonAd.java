/*
 * Holds one ad's image string; JsonClassHome carries a list of them.
 */
package com.dravanix.jrtrained.model;

public class JsonAd {
    private String image;

    public String getImage() {
        return image;
    }
}
