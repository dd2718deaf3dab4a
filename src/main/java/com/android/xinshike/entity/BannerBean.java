package com.android.xinshike.entity;

/**
 * A banner of the task center; open_type 1 opens url, others name an invite, feedback or notice page.
 */
public class BannerBean {

    /**
     * Only 1 sends the user to url; the other values pick an in-app page.
     */
    int open_type;
    String pic_url;
    String rule_id;
    /**
     * Used only when open_type is 1.
     */
    String url;

    public int getOpen_type() {
        return open_type;
    }

    public void setOpen_type(int open_type) {
        this.open_type = open_type;
    }

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public String getRule_id() {
        return rule_id;
    }

    public void setRule_id(String rule_id) {
        this.rule_id = rule_id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
