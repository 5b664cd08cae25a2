/*
 * Only the id, section and size are kept; every other argument and call is ignored.
 */
package com.mmc.man.data;

/** Stand-in for AD MANPLUS's request data (see com.mmc.man.view.AdManView): the ad slot and its size. */
public class AdData {
    String id = "";
    int section;
    int width = 320;
    int height = 50;

    public void major(String id, String version, int publisher, int media, int section, String storeUrl, String packageName,
                      String appName, int width, int height) {
        this.id = id;
        this.section = section;
        this.width = width;
        this.height = height;
    }

    public void minor(String gender, String age, String userId, String email) {
    }

    public void setUserAgeLevel(int level) {
    }

    public String getId() {
        return id;
    }

    public int getSection() {
        return section;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
