/*
 * Models the signed-in user and persists it: saveUser writes the whole object as one JSON string
 * into the preferences, and loadUser parses that string into a new object. Changing a field has no
 * lasting effect until saveUser runs, and each loadUser builds a separate object, so two loaded
 * copies do not see each other's changes.
 */
package com.android.xinshike.entity;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.android.xinshike.AppConstants;
import com.android.xinshike.util.PreferenceHelper;
import com.android.xinshike.util.StringUtils;

/**
 * The signed-in user, kept as JSON in the preferences under KEY_USER_INFO. xskapp_session is the
 * session that every request sends.
 */
public class User {

    String user_id;
    String username;
    String avatar;
    String mobile;
    String qq;
    String province;
    String city;
    String wnumber;
    String xskapp_session;

    /** The saved user, or null when none is saved. */
    public static User loadUser(Context context) {
        // When StringUtils.isEmpty reports the saved text empty, null comes back instead of a
        // parse, so callers must check for null before use.
        String json = PreferenceHelper.getInstance(context).readString(AppConstants.KEY_USER_INFO);
        return StringUtils.isEmpty(json) ? null : JSON.parseObject(json, User.class);
    }

    public void saveUser(Context context) {
        // Serializes every field, the session included, so a later loadUser restores the request
        // session along with the profile.
        PreferenceHelper.getInstance(context).write(AppConstants.KEY_USER_INFO, JSON.toJSONString(this));
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getWnumber() {
        return wnumber;
    }

    public void setWnumber(String wnumber) {
        this.wnumber = wnumber;
    }

    public String getXskapp_session() {
        return xskapp_session;
    }

    public void setXskapp_session(String xskapp_session) {
        this.xskapp_session = xskapp_session;
    }
}
