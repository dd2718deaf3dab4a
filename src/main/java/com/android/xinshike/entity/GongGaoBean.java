package com.android.xinshike.entity;

/**
 * A scrolling notice of the task center; its id opens the notice detail.
 */
public class GongGaoBean {

    /**
     * Kept as the server's string and passed on unchanged to open the notice.
     */
    String id;
    String title;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
