/*
 * Holds one entry's display data: a name, a package name, an icon URL and an integer position. All
 * of it is in mutable package-private fields with getters and setters, so code in this package can
 * also set the fields directly.
 */
package com.BelsaLix.snowfallphotoeffect.ads;

public class AdItem {

    String name;
    String packageName;
    String iconUrl;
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

    public String getPackageName() {
        return packageName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }
    public void setDescription(String description) {
    }
}
