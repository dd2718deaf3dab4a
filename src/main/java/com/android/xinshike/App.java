/*
 * Application subclass that starts logging and the Mob and JPush SDKs when the process starts. It
 * keeps the current user and the token in memory, loading each from preferences on first use.
 * setUser keeps the cached user and its stored copy in step. getToken rereads preferences only
 * while the token field is empty.
 */
package com.android.xinshike;

import android.app.Application;

import cn.jpush.android.api.JPushInterface;

import com.android.xinshike.entity.User;
import com.android.xinshike.http.HttpConstant;
import com.android.xinshike.util.PreferenceHelper;
import com.android.xinshike.util.StringUtils;
import com.mob.MobSDK;
import com.orhanobut.logger.LogLevel;
import com.orhanobut.logger.Logger;

public class App extends Application {

    // Token
    public String token;
    // The xskapp_session of the last SMS code reply
    public String codeSession = "";

    private User user;

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.init("xinshike").logLevel(LogLevel.FULL);
        HttpConstant.changeConfig();

        MobSDK.init(getApplicationContext(), "YOUR_MOB_APP_KEY", "YOUR_MOB_APP_SECRET");

        JPushInterface.init(this);
    }

    public User getCurrentUser() {
        if (user == null) {
            user = User.loadUser(this);
        }
        return user;
    }

    public void setUser(User user) {
        this.user = user;
        // A null user clears the stored record by writing an empty string under KEY_USER_INFO.
        if (user == null) {
            PreferenceHelper.getInstance(this).write(AppConstants.KEY_USER_INFO, "");
        } else {
            this.user.saveUser(this);
        }
    }

    public String getToken() {
        if (StringUtils.isEmpty(token)) {
            token = PreferenceHelper.getInstance(this).readString(AppConstants.KEY_TOKEN);
        }

        return token;
    }
}
