package com.android.xinshike.entity;

/**
 * The search step of a browse task: its picture, title, text and upload type.
 */
public class SuperSearch {

    /**
     * The picture shown for this step.
     */
    String pic;
    String title;
    String content;
    /**
     * Kept as the server's text.
     */
    String type;

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
