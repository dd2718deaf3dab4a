/*
 * Plain holder for one task row; all five fields are strings with getters and setters, so
 * redpacket and tasks are kept as text, and any arithmetic on them must parse them first.
 */
package com.android.xinshike.entity;

/**
 * A task in the task lists.
 */
public class TaskListBean {

    String task_id;
    String title;
    String pic_url;
    /**
     * Stored as given, and null when never set, as is every field here.
     */
    String redpacket;
    String tasks;

    public String getTask_id() {
        return task_id;
    }

    public void setTask_id(String task_id) {
        this.task_id = task_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public String getRedpacket() {
        return redpacket;
    }

    public void setRedpacket(String redpacket) {
        this.redpacket = redpacket;
    }

    public String getTasks() {
        return tasks;
    }

    public void setTasks(String tasks) {
        this.tasks = tasks;
    }
}
