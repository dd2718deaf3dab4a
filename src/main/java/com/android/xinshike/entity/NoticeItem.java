/*
 * Plain holder for a notice or help entry, with string getters and setters; every value is stored
 * as given.
 */
package com.android.xinshike.entity;

/**
 * A notice or help entry; help_id opens its detail.
 */
public class NoticeItem {

    String help_id;
    String title;
    String content;
    /**
     * Text as set; no date parsing or ordering happens in this class.
     */
    String update_time;

    public String getHelp_id() {
        return help_id;
    }

    public void setHelp_id(String help_id) {
        this.help_id = help_id;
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

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }
}
