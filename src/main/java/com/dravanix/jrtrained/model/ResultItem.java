package com.dravanix.jrtrained.model;

/**
 * A result entry with a time; only its image can be changed.
 */
public class ResultItem {
    private long timeAt;
    // a drawable id set by the client, not a URL
    private int imageUrl;

    public long getTimeAt() {
        return timeAt;
    }

    public int getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(int imageUrl) {
        this.imageUrl = imageUrl;
    }
}
