/*
 * Data holder for a task detail record with eighteen package-private string fields and one list of
 * TaskUploadBean items, each with a getter and setter. Strings are stored as given, so values such
 * as funds, pay_price or deadline stay text until a caller parses them, and every field is null
 * until its setter runs. SuperTaskDetailBean carries the same fields except ztc_pic, but neither
 * class extends the other, so a field added here is not added there.
 */
package com.android.xinshike.entity;

import java.util.List;

public class TaskDetailBean {

    String deadline;
    String ztc_pic;

    public String getZtc_pic() {
        return ztc_pic;
    }

    public void setZtc_pic(String ztc_pic) {
        this.ztc_pic = ztc_pic;
    }

    String task_list_id;
    String tasks;
    String funds;
    String task_id;
    /**
     * Both seller_wangwang and wangwang are stored; nothing here links or checks the two.
     */
    String seller_wangwang;
    String wangwang;
    String sell_type;
    String pic_url;
    /**
     * pay_price and funds are separate strings; no code here derives one from the other or checks
     * that either is numeric.
     */
    String pay_price;
    String apply_time;
    String talk;
    String condition;
    String keywords;
    String qrcode_pic;
    String other_pic;
    String detail;

    public String getDeadline() {
        return deadline;
    }

    public void setDeadline(String deadline) {
        this.deadline = deadline;
    }

    public String getTask_list_id() {
        return task_list_id;
    }

    public void setTask_list_id(String task_list_id) {
        this.task_list_id = task_list_id;
    }

    public String getTasks() {
        return tasks;
    }

    public void setTasks(String tasks) {
        this.tasks = tasks;
    }

    public String getFunds() {
        return funds;
    }

    public void setFunds(String funds) {
        this.funds = funds;
    }

    public String getTask_id() {
        return task_id;
    }

    public void setTask_id(String task_id) {
        this.task_id = task_id;
    }

    public String getSeller_wangwang() {
        return seller_wangwang;
    }

    public void setSeller_wangwang(String seller_wangwang) {
        this.seller_wangwang = seller_wangwang;
    }

    public String getWangwang() {
        return wangwang;
    }

    public void setWangwang(String wangwang) {
        this.wangwang = wangwang;
    }

    public String getSell_type() {
        return sell_type;
    }

    public void setSell_type(String sell_type) {
        this.sell_type = sell_type;
    }

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public String getPay_price() {
        return pay_price;
    }

    public void setPay_price(String pay_price) {
        this.pay_price = pay_price;
    }

    public String getApply_time() {
        return apply_time;
    }

    public void setApply_time(String apply_time) {
        this.apply_time = apply_time;
    }

    public String getTalk() {
        return talk;
    }

    public void setTalk(String talk) {
        this.talk = talk;
    }

    public String getCondition() {
        return condition;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public String getQrcode_pic() {
        return qrcode_pic;
    }

    public void setQrcode_pic(String qrcode_pic) {
        this.qrcode_pic = qrcode_pic;
    }

    public String getOther_pic() {
        return other_pic;
    }

    public void setOther_pic(String other_pic) {
        this.other_pic = other_pic;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    /**
     * setUploads keeps the caller's list reference and getUploads returns it, so changes to that
     * list are seen through this bean.
     */
    List<TaskUploadBean> uploads;

    public List<TaskUploadBean> getUploads() {
        return uploads;
    }

    public void setUploads(List<TaskUploadBean> uploads) {
        this.uploads = uploads;
    }
}
