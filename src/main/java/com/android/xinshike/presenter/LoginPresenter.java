/*
 * Signs a user in by WeChat, QQ, password, registration or password reset, and requests SMS codes.
 * Each sign-in path is two chained requests. The first reply is parsed into a User and stored on
 * App with setUser before getUserInfo is issued; the second reply is then merged into that stored
 * User, saved with saveUser and set on App again. Each path records login_method in
 * PreferenceHelper ("wx", "qq" or "mobile") and routes the LoginView to openMain or goToBindPhone.
 * sendCode stores a session value in App.codeSession, which the three password-based paths reset
 * to "" once they succeed.
 */
package com.android.xinshike.presenter;

import android.content.Context;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qq.QQClientNotExistException;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.utils.WechatClientNotExistException;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.xinshike.App;
import com.android.xinshike.callback.LoginView;
import com.android.xinshike.entity.User;
import com.android.xinshike.http.RetrofitSerVice;
import com.android.xinshike.http.observer.ProgressSubscriber;
import com.android.xinshike.util.FastJSONParser;
import com.android.xinshike.util.JavaBeanUtils;
import com.android.xinshike.util.PreferenceHelper;
import com.android.xinshike.util.StringUtils;

import java.util.HashMap;

import rx.Observable;
import rx.functions.Func1;

/**
 * 登陆
 */
public class LoginPresenter extends BasePresenter<LoginView> {

    public LoginPresenter(LoginView view) {
        super(view);
    }

    /**
     * Starts WeChat sign-in through ShareSDK. When it completes, this logs in on the server with
     * the WeChat profile, loads the full user record and merges the two. In this method
     * dismissLoading is called only from the platform's error and cancel callbacks, so the success
     * path leaves the indicator to the subscriber below.
     */
    public void loginWeChat(final Context context) {
        view.showLoading();
        Platform platform = ShareSDK.getPlatform(Wechat.NAME);
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
                // Profile fields are read from the platform's local user store filled by the
                // authorization; gender and unionid are read by key from the same store.
                String nickname = platform.getDb().getUserName();
                String avatar = platform.getDb().getUserIcon();
                String sex = platform.getDb().get("gender");
                String unionId = platform.getDb().get("unionid");
                // These four keys make up the server's social-login request. The QQ path fills the
                // same "unionid" key from its "userID" value.
                HashMap<String, String> params = new HashMap<>();
                params.put("unionid", unionId);
                params.put("nickname", nickname);
                params.put("avatar", avatar);
                params.put("sex", sex);

                // The login request uses the service obtained with the application context, while
                // the follow-up getUserInfo in fetchUserInfo uses the context passed in.
                subscriptions.add(RetrofitSerVice.getInstance(context.getApplicationContext())
                        .loginWx(context, params)
                        .flatMap(new Func1<JSONObject, Observable<String>>() {
                            @Override
                            public Observable<String> call(JSONObject jsonObject) {
                                return fetchUserInfo(jsonObject);
                            }

                            public Observable<String> fetchUserInfo(JSONObject json) {
                                // The login reply becomes the current User on App before the
                                // second request. onUserLoaded reads it back through
                                // getCurrentUser and merges the fetched profile into it, so this
                                // order must hold.
                                User user = FastJSONParser.getBean(json.toJSONString(), User.class);
                                ((App) context.getApplicationContext()).setUser(user);
                                // The second argument is 0L here and in loginMobile, but 500L
                                // after register and forgetPassword.
                                return RetrofitSerVice.getInstance(context).getUserInfo(context, 0L);
                            }
                        })
                        .subscribe(new ProgressSubscriber(context, false) {
                            @Override
                            public void onNext(Object data) {
                                onUserLoaded((String) data);
                            }

                            public void onUserLoaded(String json) {
                                // login_method is written first, so it stays recorded even if the
                                // save below throws.
                                PreferenceHelper.getInstance(context).write("login_method", "wx");

                                User fetched = FastJSONParser.getBean(json, User.class);
                                User user = ((App) context.getApplicationContext()).getCurrentUser();
                                JavaBeanUtils beanUtils = new JavaBeanUtils();
                                // Any exception from copyProperties is swallowed, so the user is
                                // still saved and routed even when nothing was copied.
                                try {
                                    beanUtils.copyProperties(fetched, user);
                                } catch (Exception ignored) {
                                }
                                user.saveUser(context);
                                ((App) context.getApplicationContext()).setUser(user);
                                // A social account with no mobile on record goes to phone binding;
                                // once a number is present the user goes straight to the main
                                // screen.
                                if (StringUtils.isEmpty(user.getMobile())) {
                                    view.goToBindPhone();
                                } else {
                                    view.openMain();
                                }
                            }
                        }));
            }

            @Override
            public void onError(Platform platform, int action, Throwable throwable) {
                // A missing WeChat client gets its own install prompt, and any other platform
                // error shows the generic failure toast.
                if (throwable instanceof WechatClientNotExistException) {

                    //安装微信
                    Toast.makeText(context, "请安装微信", Toast.LENGTH_SHORT).show();

                } else {
                    Toast.makeText(context, "登陆失败", Toast.LENGTH_SHORT).show();
                }
                view.dismissLoading();
            }

            @Override
            public void onCancel(Platform platform, int action) {
                view.dismissLoading();
            }
        });
        // Starts the ShareSDK authorization and profile fetch. The listener is set before this
        // call because the results come back through it.
        platform.showUser(null);
    }

    /**
     * Same flow as loginWeChat, but against the QQ platform. Login goes through the service's
     * loginQQ, and login_method is recorded as "qq".
     */
    public void loginQQ(final Context context) {
        view.showLoading();
        Platform platform = ShareSDK.getPlatform(QQ.NAME);
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
                String nickname = platform.getDb().getUserName();
                String avatar =  platform.getDb().getUserIcon();
                // The value stored under "userID" fills the server's unionid parameter.
                String unionId = platform.getDb().get("userID");
                String sex = platform.getDb().get("gender");
                HashMap<String, String> params = new HashMap<>();
                params.put("unionid", unionId);
                params.put("nickname", nickname);
                params.put("avatar", avatar);
                params.put("sex", sex);

                subscriptions.add(RetrofitSerVice.getInstance(context.getApplicationContext())
                        .loginQQ(context, params)
                        .flatMap(new Func1<JSONObject, Observable<String>>() {
                            @Override
                            public Observable<String> call(JSONObject jsonObject) {
                                return fetchUserInfo(jsonObject);
                            }

                            public Observable<String> fetchUserInfo(JSONObject json) {
                                User user = FastJSONParser.getBean(json.toJSONString(), User.class);
                                ((App) context.getApplicationContext()).setUser(user);
                                return RetrofitSerVice.getInstance(context).getUserInfo(context, 0L);
                            }
                        })
                        .subscribe(new ProgressSubscriber(context, false) {
                            @Override
                            public void onNext(Object data) {
                                onUserLoaded((String) data);
                            }

                            public void onUserLoaded(String json) {
                                PreferenceHelper.getInstance(context).write("login_method", "qq");

                                User fetched = FastJSONParser.getBean(json, User.class);
                                User user = ((App) context.getApplicationContext()).getCurrentUser();
                                JavaBeanUtils beanUtils = new JavaBeanUtils();
                                try {
                                    beanUtils.copyProperties(fetched, user);
                                } catch (Exception ignored) {
                                }
                                user.saveUser(context);
                                ((App) context.getApplicationContext()).setUser(user);
                                if (StringUtils.isEmpty(user.getMobile())) {
                                    view.goToBindPhone();
                                } else {
                                    view.openMain();
                                }
                            }
                        }));
            }

            @Override
            public void onError(Platform platform, int action, Throwable throwable) {
                // As with WeChat, a missing QQ client gets its own install prompt, and other
                // errors get the generic toast.
                if (throwable instanceof QQClientNotExistException) {
                    //安装QQ
                    Toast.makeText(context, "请安装QQ", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, "登陆失败", Toast.LENGTH_SHORT).show();
                }
                view.dismissLoading();
            }

            @Override
            public void onCancel(Platform platform, int action) {
                view.dismissLoading();
            }
        });
        platform.showUser(null);
    }

    /**
     * Password login. It always ends in openMain and never checks the mobile field, unlike
     * the social logins.
     */
    public void loginMobile(final Context context, String mobile, String password) {
        subscriptions.add(RetrofitSerVice.getInstance(context)
                .login(context, mobile, password)
                .flatMap(new Func1<String, Observable<String>>() {
                    @Override
                    public Observable<String> call(String json) {
                        return fetchUserInfo(json);
                    }

                    public Observable<String> fetchUserInfo(String json) {
                        // Here the login reply arrives as a string and is parsed directly. The
                        // social logins instead receive a JSONObject and serialize it back with
                        // toJSONString first.
                        User user = FastJSONParser.getBean(json, User.class);
                        ((App) context.getApplicationContext()).setUser(user);
                        return RetrofitSerVice.getInstance(context).getUserInfo(context, 0L);
                    }
                })
                .subscribe(new ProgressSubscriber(context, true) {
                    @Override
                    public void onNext(Object data) {
                        onUserLoaded((String) data);
                    }

                    public void onUserLoaded(String json) {
                        ((App) context.getApplicationContext()).codeSession = "";
                        PreferenceHelper.getInstance(context).write("login_method", "mobile");

                        User fetched = FastJSONParser.getBean(json, User.class);
                        User user = ((App) context.getApplicationContext()).getCurrentUser();
                        JavaBeanUtils beanUtils = new JavaBeanUtils();
                        try {
                            beanUtils.copyProperties(fetched, user);
                        } catch (Exception ignored) {
                        }
                        user.saveUser(context);
                        ((App) context.getApplicationContext()).setUser(user);
                        view.openMain();

                    }
                }));
    }

    /**
     * Requests an SMS code and keeps the xskapp_session value from the reply in App.codeSession.
     * If the key is absent, fastjson's getString gives null.
     */
    public void sendCode(final Context context, String mobile) {
        subscriptions.add(RetrofitSerVice.getInstance(context)
                .sendCode(context, mobile)
                .subscribe(new ProgressSubscriber(context, false) {
                    @Override
                    public void onNext(Object data) {
                        onResult((String) data);
                    }

                    public void onResult(String json) {
                        ((App) context.getApplicationContext()).codeSession =
                                JSON.parseObject(json).getString("xskapp_session");
                        // The countdown starts only after a successful reply reaches onNext, so a
                        // failed request never starts it.
                        view.tickCountdown();
                    }
                }));
    }

    /**
     * Registers with mobile, password and SMS code, then loads the profile as the logins do.
     * Unlike loginMobile, it copies only four fields and lets the phone check choose the next
     * screen.
     */
    public void register(final Context context, String mobile, String password, String code) {
        subscriptions.add(RetrofitSerVice.getInstance(context)
                .register(context, mobile, password, code)
                .flatMap(new Func1<String, Observable<String>>() {
                    @Override
                    public Observable<String> call(String json) {
                        return fetchUserInfo(json);
                    }

                    public Observable<String> fetchUserInfo(String json) {
                        User user = FastJSONParser.getBean(json, User.class);
                        ((App) context.getApplicationContext()).setUser(user);
                        return RetrofitSerVice.getInstance(context).getUserInfo(context, 500L);
                    }
                })
                .subscribe(new ProgressSubscriber(context, true) {
                    @Override
                    public void onNext(Object data) {
                        onUserLoaded((String) data);
                    }

                    public void onUserLoaded(String json) {
                        ((App) context.getApplicationContext()).codeSession = "";

                        PreferenceHelper.getInstance(context).write("login_method", "mobile");
                        User fetched = FastJSONParser.getBean(json, User.class);
                        User user = ((App) context.getApplicationContext()).getCurrentUser();
                        // Only qq, province, city and mobile are taken from the fetched profile;
                        // every other field keeps the value from the register reply. A mobile that
                        // StringUtils.isEmpty rejects is stored as "", and the check below then
                        // routes that user to goToBindPhone.
                        user.setQq(fetched.getQq());
                        user.setProvince(fetched.getProvince());
                        user.setCity(fetched.getCity());
                        user.setMobile(StringUtils.isEmpty(fetched.getMobile()) ? "" : fetched.getMobile());
                        user.saveUser(context);
                        ((App) context.getApplicationContext()).setUser(user);

                        if (StringUtils.isEmpty(user.getMobile())) {
                            view.goToBindPhone();
                        } else {
                            view.openMain();
                        }
                    }
                }));
    }

    /**
     * Resets the password and then signs the user in with the result. It uses the same field merge
     * and phone check as register.
     */
    public void forgetPassword(final Context context, String mobile, String password, String code) {
        subscriptions.add(RetrofitSerVice.getInstance(context)
                .forgetPwd(context, mobile, password, code)
                .flatMap(new Func1<String, Observable<String>>() {
                    @Override
                    public Observable<String> call(String json) {
                        return fetchUserInfo(json);
                    }

                    public Observable<String> fetchUserInfo(String json) {
                        // The reset reply is parsed as a User and made current, exactly as the
                        // register reply is.
                        User user = FastJSONParser.getBean(json, User.class);
                        ((App) context.getApplicationContext()).setUser(user);
                        return RetrofitSerVice.getInstance(context).getUserInfo(context, 500L);
                    }
                })
                .subscribe(new ProgressSubscriber(context, true) {
                    @Override
                    public void onNext(Object data) {
                        onUserLoaded((String) data);
                    }

                    public void onUserLoaded(String json) {
                        ((App) context.getApplicationContext()).codeSession = "";

                        PreferenceHelper.getInstance(context).write("login_method", "mobile");
                        User fetched = FastJSONParser.getBean(json, User.class);
                        User user = ((App) context.getApplicationContext()).getCurrentUser();
                        user.setQq(fetched.getQq());
                        user.setProvince(fetched.getProvince());
                        user.setCity(fetched.getCity());
                        user.setMobile(StringUtils.isEmpty(fetched.getMobile()) ? "" : fetched.getMobile());
                        user.saveUser(context);
                        ((App) context.getApplicationContext()).setUser(user);

                        if (StringUtils.isEmpty(user.getMobile())) {
                            view.goToBindPhone();
                        } else {
                            view.openMain();
                        }

                    }
                }));
    }
}
