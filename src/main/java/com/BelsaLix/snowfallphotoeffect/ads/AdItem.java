package com.BelsaLix.snowfallphotoeffect.ads;

/**
 * Plain holder for one ad entry; all fields are null or 0 until their setters run.
 */
public class AdItem {

    String name;
    String imageUrl;
    String link;
    int position;

    public void setPosition(int position) {
        this.position = position;
    }

    public String getName() {
        return name;
    }

    public int getPosition() {
        return position;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLink() {
        return link;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setLink(String link) {
        this.link = link;
    }
    public void setDescription(String description) {
    }
}
