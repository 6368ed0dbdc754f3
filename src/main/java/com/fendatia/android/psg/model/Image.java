package com.fendatia.android.psg.model;

import java.io.Serializable;

/**
 * One picture, by its url. Cab rows also show its title and open its url. Serializable, because
 * the gallery hands a list of them to the slideshow in a Bundle.
 */
public class Image implements Serializable {
    private String Image;
    private String Title;
    private String Url;

    public void setImage(String image) {
        this.Image = image;
    }

    public void setTitle(String title) {
        this.Title = title;
    }

    public void setUrl(String url) {
        this.Url = url;
    }

    public String getImage() {
        return Image;
    }

    public String getTitle() {
        return Title;
    }

    public String getUrl() {
        return Url;
    }
}
