/*
 * Data holder for a detailed task record with nineteen string fields, one SuperSearch object and
 * two lists, each reached through a getter and setter. It carries every field of TaskDetailBean
 * except ztc_pic and adds total_steps, opponent_search, opponent_search_keyword and the opponent
 * list, but does not extend that class, so a field added to one is not added to the other. All
 * fields are package-private and null until set, and nothing here parses or checks the string
 * values.
 */
package com.android.xinshike.entity;

import java.util.List;

public class SuperTaskDetailBean {

    /**
     * Kept as a string; a caller that counts or compares steps must parse it and deal with null or
     * non-numeric text.
     */
    String total_steps;

    String deadline;

    public String getTotal_steps() {
        return total_steps;
    }

    public void setTotal_steps(String total_steps) {
        this.total_steps = total_steps;
    }

    public String getDeadline() {
        return deadline;
    }

    public void setDeadline(String deadline) {
        this.deadline = deadline;
    }


    /**
     * Returns the stored SuperSearch reference itself, so changes made through it affect this
     * bean.
     */
    public SuperSearch getOpponent_search() {
        return opponent_search;
    }

    public void setOpponent_search(SuperSearch opponent_search) {
        this.opponent_search = opponent_search;
    }

    SuperSearch opponent_search;

    public String getOpponent_search_keyword() {
        return opponent_search_keyword;
    }

    public void setOpponent_search_keyword(String opponent_search_keyword) {
        this.opponent_search_keyword = opponent_search_keyword;
    }

    /**
     * Set independently of opponent_search; nothing in this class keeps the two consistent.
     */
    String opponent_search_keyword;

    String task_list_id;

    String tasks;

    String funds;

    String task_id;

    String wangwang;

    String sell_type;

    String pic_url;

    String pay_price;

    String apply_time;

    String talk;

    String condition;

    String keywords;

    String qrcode_pic;

    String other_pic;

    String detail;

    /**
     * Stored alongside wangwang; the class neither relates nor checks the two values.
     */
    String seller_wangwang;

    public String getSeller_wangwang() {
        return seller_wangwang;
    }

    public void setSeller_wangwang(String seller_wangwang) {
        this.seller_wangwang = seller_wangwang;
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

    // 二维码截图
    public String getQrcode_pic() {
        return qrcode_pic;
    }

    public void setQrcode_pic(String qrcode_pic) {
        this.qrcode_pic = qrcode_pic;
    }

    // 其他截图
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
     * Each SuperTaskUpload pairs a talk string with its own upload list, so this field nests lists
     * two levels deep.
     */
    List<SuperTaskUpload> opponent;

    public List<SuperTaskUpload> getOpponent() {
        return opponent;
    }

    public void setOpponent(List<SuperTaskUpload> opponent) {
        this.opponent = opponent;
    }

    /**
     * Holds this bean's own uploads, separate from the per-entry upload lists inside opponent.
     */
    List<TaskUploadBean> uploads;

    public List<TaskUploadBean> getUploads() {
        return uploads;
    }

    public void setUploads(List<TaskUploadBean> uploads) {
        this.uploads = uploads;
    }
}
