/* Part of the backend stand-in: the paths that http/RetrofitSerVice calls, each answered from the state. */
package backend;

import com.alibaba.fastjson.JSONObject;

final class Routes {

    private static String mobile(BackendServer.Call call) {
        String mobile = call.required("mobile", "请输入手机号码");
        if (!mobile.matches("1\\d{10}")) {
            throw new BackendServer.Failure(400, "手机号码格式不正确");
        }
        return mobile;
    }

    static void register(final BackendServer s) {
        s.route("/Edition/version", call -> {
            JSONObject version = new JSONObject();
            version.put("versionCode", s.versionCode);
            version.put("url", s.url() + "/files/update.apk");
            version.put("content", s.seed.getJSONObject("version").getString("content"));
            return version;
        });
        s.route("/member/user/detail", call -> s.profile(call.user()));

        // sign-in and account
        s.route("/login/sendcode", call -> {
            s.sendSms(mobile(call));
            return new JSONObject();
        });
        s.route("/login/mobile_login", call -> {
            JSONObject user = s.userByMobile(mobile(call));
            if (user == null || !user.getString("password").equals(call.param("password"))) {
                throw new BackendServer.Failure(400, "账号或密码错误");
            }
            return s.login(user);
        });
        s.route("/login/mobile_register", call -> {
            String mobile = mobile(call);
            String password = call.required("password", "请输入密码");
            s.checkCode(mobile, call.param("code"));
            if (s.userByMobile(mobile) != null) {
                throw new BackendServer.Failure(400, "该手机号已注册");
            }
            JSONObject user = new JSONObject();
            user.put("user_id", s.newId());
            user.put("username", mobile);
            user.put("mobile", mobile);
            user.put("password", password);
            user.put("gold", 0);
            s.users.put(user.getString("user_id"), user);
            return s.login(user);
        });
        s.route("/login/modifyPassword", call -> {
            String mobile = mobile(call);
            String password = call.required("password", "请输入密码");
            s.checkCode(mobile, call.param("code"));
            JSONObject user = s.userByMobile(mobile);
            if (user == null) {
                throw new BackendServer.Failure(400, "该手机号未注册");
            }
            user.put("password", password);
            return s.login(user);
        });
        s.route("/member/mobile/sendCode", call -> {
            call.user();
            s.sendSms(mobile(call));
            return new JSONObject();
        });
        s.route("/user/mobile/bind", call -> {
            JSONObject user = call.user();
            String mobile = mobile(call);
            s.checkCode(mobile, call.param("captcha"));
            JSONObject owner = s.userByMobile(mobile);
            if (owner != null && owner != user) {
                throw new BackendServer.Failure(400, "该手机号已绑定其他账号");
            }
            user.put("mobile", mobile);
            return s.profile(user);
        });
    }
}
