/*
 * Data holder for one task record: ten private string fields, a private list of strings named
 * upload, and two package-private strings, wangwang and search_type, each with a getter and
 * setter. Values are stored as given with no parsing or checking, so numbers and times such as
 * rand_price or start_time stay text until a caller converts them. setUpload keeps the caller's
 * list reference and getUpload returns that same reference, so changes a caller makes to the list
 * show up in this object.
 */
package com.android.xinshike.entity;

import java.util.List;

public class MyTaskInfo {

    private String num_id;

    private String tb_sell_name;

    private String tb_buy_name;

    private String rand_price;

    private String key_words;

    private String search_area;

    private String requirement_type;

    private String status;

    private String start_time;

    private String submit_time;

    /**
     * Stays null until setUpload is called, so readers must check for null before iterating.
     */
    private List<String> upload;

    /**
     * Package-private rather than private like the fields above, so classes in this package can
     * read and write it directly without the accessor.
     */
    String wangwang;

    String search_type;

    public String getSearch_type() {
        return search_type;
    }

    public void setSearch_type(String search_type) {
        this.search_type = search_type;
    }

    public String getWangwang() {
        return wangwang;
    }

    public void setWangwang(String wangwang) {
        this.wangwang = wangwang;
    }

    public List<String> getUpload() {
        return upload;
    }

    public void setUpload(List<String> upload) {
        this.upload = upload;
    }


    public String getNum_id() {
        return num_id;
    }

    public void setNum_id(String num_id) {
        this.num_id = num_id;
    }

    public String getTb_sell_name() {
        return tb_sell_name;
    }

    public void setTb_sell_name(String tb_sell_name) {
        this.tb_sell_name = tb_sell_name;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getSubmit_time() {
        return submit_time;
    }

    public void setSubmit_time(String submit_time) {
        this.submit_time = submit_time;
    }

    public String getTb_buy_name() {
        return tb_buy_name;
    }

    public void setTb_buy_name(String tb_buy_name) {
        this.tb_buy_name = tb_buy_name;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getRequirement_type() {
        return requirement_type;
    }

    public void setRequirement_type(String requirement_type) {
        this.requirement_type = requirement_type;
    }

    public String getKey_words() {
        return key_words;
    }

    public void setKey_words(String key_words) {
        this.key_words = key_words;
    }

    public String getSearch_area() {
        return search_area;
    }

    public void setSearch_area(String search_area) {
        this.search_area = search_area;
    }

    public String getRand_price() {
        return rand_price;
    }

    public void setRand_price(String rand_price) {
        this.rand_price = rand_price;
    }
}
