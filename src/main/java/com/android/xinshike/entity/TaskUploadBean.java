/*
 * Plain holder for one screenshot step of a task, with a getter and setter per field; key, title,
 * content, specification and type describe the step, and pic stays null until something sets it.
 */
package com.android.xinshike.entity;

/**
 * A screenshot step of a task: what to upload, the key it is uploaded under and the picture once uploaded.
 */
public class TaskUploadBean {

    String key;
    String title;
    String content;
    String specification;
    String type;
    String pic;
    /**
     * Defaults to false until set; the class attaches no meaning to it beyond storing it.
     */
    boolean screen;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSpecification() {
        return specification;
    }

    public void setSpecification(String specification) {
        this.specification = specification;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public boolean isScreen() {
        return screen;
    }

    public void setScreen(boolean screen) {
        this.screen = screen;
    }
}
