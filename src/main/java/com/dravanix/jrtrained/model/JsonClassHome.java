/*
 * Groups a list of JsonAd, a list of JsonImageClassCategory and one more image string, all read
 * through getters.
 */
package com.dravanix.jrtrained.model;

import java.util.List;

public class JsonClassHome {
    private List<JsonAd> ads;
    private List<JsonImageClassCategory> imageCourseCategoryList;
    private String bmImage;

    public List<JsonAd> getAds() {
        return ads;
    }

    public List<JsonImageClassCategory> getImageCourseCategoryList() {
        return imageCourseCategoryList;
    }

    public String getBmImage() {
        return bmImage;
    }
}
