/*
 * Data holder for one entry of a task list: a raw fastjson object named content, a package-private
 * total_step string, and eight private string fields, each with a getter and setter. content keeps
 * the JSON as it came, so callers read its keys themselves, while the other values are plain
 * strings with no parsing. Every field is null until its setter runs.
 */
package com.android.xinshike.entity;

import com.alibaba.fastjson.JSONObject;

public class MyTaskList {


    /**
     * Stored as the fastjson object itself rather than mapped to typed fields; getContent hands
     * back that same reference.
     */
    private JSONObject content;

    public JSONObject getContent() {
        return content;
    }

    public void setContent(JSONObject content) {
        this.content = content;
    }

    /**
     * Package-private, unlike the fields below, so classes in this package can reach it without
     * the accessor.
     */
    String total_step;

    public String getTotal_step() {
        return total_step;
    }

    public void setTotal_step(String total_step) {
        this.total_step = total_step;
    }


    //任务列表id
    private String task_list_id;

    //任务id
    private String task_id;

    //任务预览图片
    private String pic_url;

    //获得赏金
    private String funds;

    //剩余任务总数
    private String tasks;

    //任务类型
    private String sell_type;

    //设置状态
    private String set_status;

    //申请状态
    private String status;

    public String getTask_list_id() {
        return task_list_id;
    }

    public void setTask_list_id(String task_list_id) {
        this.task_list_id = task_list_id;
    }

    public String getTask_id() {
        return task_id;
    }

    public void setTask_id(String task_id) {
        this.task_id = task_id;
    }

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public String getFunds() {
        return funds;
    }

    public void setFunds(String funds) {
        this.funds = funds;
    }

    public String getTasks() {
        return tasks;
    }

    public void setTasks(String tasks) {
        this.tasks = tasks;
    }

    public String getSell_type() {
        return sell_type;
    }

    public void setSell_type(String sell_type) {
        this.sell_type = sell_type;
    }

    public String getSet_status() {
        return set_status;
    }

    public void setSet_status(String set_status) {
        this.set_status = set_status;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
