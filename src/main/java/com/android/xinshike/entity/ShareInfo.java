/*
 * Plain holder of the three strings an invite share needs, each with a getter and setter and no
 * checks on the link or picture.
 */
package com.android.xinshike.entity;

/**
 * What an invite share carries.
 */
public class ShareInfo {

    String title;
    String img;
    String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
