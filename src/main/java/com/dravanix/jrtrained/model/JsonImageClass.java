/*
 * Holds one image class entry with name, summary, image, content and a createAt string; being
 * Serializable it can be passed in an Intent or Bundle.
 */
package com.dravanix.jrtrained.model;

import java.io.Serializable;

public class JsonImageClass implements Serializable {
    /**
     * The fixed id keeps serialized copies readable across compatible field changes.
     */
    private static final long serialVersionUID = 1L;

    private String name;
    private String summary;
    private String image;
    private String content;
    private String createAt;

    public String getName() {
        return name;
    }

    public String getSummary() {
        return summary;
    }

    public String getImage() {
        return image;
    }

    public String getContent() {
        return content;
    }

    public String getCreateAt() {
        return createAt;
    }
}
