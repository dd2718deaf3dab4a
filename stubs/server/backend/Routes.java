/* Part of the backend stand-in: the paths that http/RetrofitSerVice calls, each answered from the state. */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;

final class Routes {

    private static String mobile(BackendServer.Call call) {
        String mobile = call.required("mobile", "请输入手机号码");
        if (!mobile.matches("1\\d{10}")) {
            throw new BackendServer.Failure(400, "手机号码格式不正确");
        }
        return mobile;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** A task as the task lists show it. */
    private static JSONObject listItem(BackendServer s, JSONObject task) {
        JSONObject item = new JSONObject();
        for (String key : new String[]{"task_id", "title", "redpacket", "tasks"}) {
            item.put(key, task.getString(key));
        }
        item.put("pic_url", s.absolute(task.getString("pic_url")));
        return item;
    }

    private static JSONArray listItems(BackendServer s, JSONArray tasks) {
        JSONArray items = new JSONArray();
        for (Object task : tasks) {
            items.add(listItem(s, (JSONObject) task));
        }
        return items;
    }

    /** The user's shop accounts as the account choosers read them. */
    private static JSONArray chooserAccounts(JSONObject user) {
        JSONArray accounts = new JSONArray();
        for (Object o : accounts(user)) {
            JSONObject account = (JSONObject) o;
            JSONObject item = new JSONObject();
            item.put("id", account.getString("wnumber_id"));
            item.put("wnumber", account.getString("wnumber"));
            item.put("status", account.getString("status"));
            accounts.add(item);
        }
        return accounts;
    }

    static JSONArray accounts(JSONObject user) {
        if (!user.containsKey("wnumbers")) {
            user.put("wnumbers", new JSONArray());
        }
        return user.getJSONArray("wnumbers");
    }

    /**
     * Applies for a task with one of the user's usable shop accounts. A task that the user is doing
     * already comes back with status 201 and that task in its data.
     */
    private static JSONObject apply(BackendServer s, BackendServer.Call call, String kind, String firstType) {
        JSONObject user = call.user();
        String taskId = call.required("task_id", "请选择任务");
        s.find(kind + "s", "task_id", taskId, "任务不存在");
        String wnumberId = call.required("wnumber_id", "请先绑定淘宝账号");
        JSONObject account = null;
        for (Object o : accounts(user)) {
            if (((JSONObject) o).getString("wnumber_id").equals(wnumberId)) {
                account = (JSONObject) o;
            }
        }
        if (account == null || !("pass".equals(account.getString("status")) || "waitcheck".equals(account.getString("status")))) {
            throw new BackendServer.Failure(400, "该淘宝账号不可用");
        }
        for (JSONObject mine : s.myTasks) {
            if (mine.getString("user_id").equals(user.getString("user_id")) && mine.getString("task_id").equals(taskId)
                    && "doing".equals(mine.getString("status"))) {
                JSONObject data = new JSONObject();
                data.put("task_list_id", mine.getString("task_list_id"));
                data.put("type", kind);
                data.put("set_status", mine.getString("set_status"));
                throw new BackendServer.Failure(201, "您已申请过该任务，请继续完成", data);
            }
        }
        JSONObject mine = new JSONObject();
        mine.put("task_list_id", s.newId());
        mine.put("task_id", taskId);
        mine.put("kind", kind);
        mine.put("user_id", user.getString("user_id"));
        mine.put("wnumber_id", wnumberId);
        mine.put("status", "doing");
        mine.put("set_status", "1");
        mine.put("apply_time", now());
        mine.put("applied_at", System.currentTimeMillis());
        s.myTasks.add(mine);
        JSONObject data = new JSONObject();
        data.put("task_list_id", mine.getString("task_list_id"));
        data.put("type", firstType);
        return data;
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

        // task center and super hot
        s.route("/portal/index", call -> {
            JSONObject user = call.user();
            JSONObject data = new JSONObject();
            JSONArray banners = new JSONArray();
            for (Object o : s.seed.getJSONArray("banners")) {
                JSONObject banner = (JSONObject) ((JSONObject) o).clone();
                banner.put("pic_url", s.absolute(banner.getString("pic_url")));
                banner.put("url", s.absolute(banner.getString("url")));
                banners.add(banner);
            }
            data.put("banners", banners);
            JSONArray bulletins = new JSONArray();
            for (Object o : s.seed.getJSONArray("notices")) {
                JSONObject bulletin = new JSONObject();
                bulletin.put("id", ((JSONObject) o).getString("help_id"));
                bulletin.put("title", ((JSONObject) o).getString("title"));
                bulletins.add(bulletin);
            }
            data.put("bulletins", bulletins);
            data.put("wnumbers", chooserAccounts(user));
            data.put("tasks", listItems(s, s.seed.getJSONArray("daytasks")));
            return data;
        });
        s.route("/daytask/index", call -> BackendServer.page(listItems(s, s.seed.getJSONArray("daytasks")), call.page()));
        s.route("/superdaytask/index", call -> {
            JSONObject data = new JSONObject();
            data.put("list", BackendServer.page(listItems(s, s.seed.getJSONArray("superdaytasks")), call.page()));
            data.put("wnumbers", chooserAccounts(call.user()));
            return data;
        });
        s.route("/daytask/apply", call -> apply(s, call, "daytask", "daytask"));
        s.route("/superdaytask/apply", call -> apply(s, call, "superdaytask", "1"));

        // notices and help
        s.route("/help/getHelpList", call -> BackendServer.page(s.seed.getJSONArray("notices"), call.page()));
        s.route("/help/getList", call -> BackendServer.page(s.seed.getJSONArray("helps"), call.page()));
        s.route("/help/getHelp", call -> {
            String id = call.required("help_id", "请选择公告");
            for (String list : new String[]{"notices", "helps"}) {
                for (Object o : s.seed.getJSONArray(list)) {
                    if (((JSONObject) o).getString("help_id").equals(id)) {
                        return o;
                    }
                }
            }
            throw new BackendServer.Failure(404, "公告不存在");
        });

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
