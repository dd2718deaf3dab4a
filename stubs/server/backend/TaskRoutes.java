/* Part of the backend stand-in: my tasks, doing a day task or a browse task, and their uploads. */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;

final class TaskRoutes {

    private static final String[] STEP_PATHS = {"opponent", "detail", "visit"};
    private static final String[] SUBMIT_PATHS = {"submitOpponent", "submit", "submitVisit"};

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    /** The user's task of this kind under task_list_id, or a failure. */
    private static JSONObject mine(BackendServer s, BackendServer.Call call, String kind, String key) {
        JSONObject user = call.user();
        String id = call.required(key, "请选择任务");
        for (JSONObject mine : s.myTasks) {
            if (mine.getString("task_list_id").equals(id) && mine.getString("user_id").equals(user.getString("user_id"))
                    && kind.equals(mine.getString("kind"))) {
                return mine;
            }
        }
        throw new BackendServer.Failure(404, "任务不存在");
    }

    private static JSONObject task(BackendServer s, JSONObject mine) {
        return s.find(mine.getString("kind") + "s", "task_id", mine.getString("task_id"), "任务不存在");
    }

    private static String wangwang(BackendServer.Call call, JSONObject mine) {
        for (Object o : Routes.accounts(call.user())) {
            if (((JSONObject) o).getString("wnumber_id").equals(mine.getString("wnumber_id"))) {
                return ((JSONObject) o).getString("wnumber");
            }
        }
        return "";
    }

    /** A task's detail as the task screens read it, its upload steps with what was uploaded. */
    private static JSONObject detail(BackendServer s, BackendServer.Call call, JSONObject mine, String uploadsKey) {
        JSONObject task = task(s, mine);
        JSONObject detail = (JSONObject) task.clone();
        detail.put("task_list_id", mine.getString("task_list_id"));
        detail.put("wangwang", wangwang(call, mine));
        detail.put("apply_time", mine.getString("apply_time"));
        detail.put("deadline", time(mine.getLongValue("applied_at") + 3600 * 1000));
        detail.put("pic_url", s.absolute(task.getString("pic_url")));
        detail.put("uploads", uploads(s, mine, task.getJSONArray(uploadsKey)));
        JSONArray opponents = new JSONArray();
        if (task.containsKey("opponent")) {
            for (Object o : task.getJSONArray("opponent")) {
                JSONObject opponent = (JSONObject) ((JSONObject) o).clone();
                opponent.put("uploads", uploads(s, mine, opponent.getJSONArray("uploads")));
                opponents.add(opponent);
            }
            detail.put("opponent", opponents);
        }
        return detail;
    }

    private static JSONArray uploads(BackendServer s, JSONObject mine, JSONArray steps) {
        JSONArray uploads = new JSONArray();
        for (Object o : steps == null ? new JSONArray() : steps) {
            JSONObject upload = (JSONObject) ((JSONObject) o).clone();
            upload.put("specification", s.absolute(upload.getString("specification")));
            String key = mine.getJSONObject("uploads") == null ? null : mine.getJSONObject("uploads").getString(upload.getString("type"));
            upload.put("pic", key == null ? "" : s.url() + "/files/" + key);
            uploads.add(upload);
        }
        return uploads;
    }

    /** Keeps the keys of the step's uploads, each of which must have been uploaded. */
    private static void takeUploads(BackendServer s, BackendServer.Call call, JSONObject mine, JSONArray steps) {
        JSONObject kept = mine.getJSONObject("uploads") == null ? new JSONObject() : mine.getJSONObject("uploads");
        for (Object o : steps) {
            String type = ((JSONObject) o).getString("type");
            String key = call.param(type);
            if (key != null && key.startsWith(s.url() + "/files/")) {
                key = key.substring((s.url() + "/files/").length());
            }
            if (key == null || !s.files.containsKey(key)) {
                throw new BackendServer.Failure(400, "您还有图片未上传");
            }
            kept.put(type, key);
        }
        mine.put("uploads", kept);
        mine.put("submit_time", Routes.now());
        if (call.param("share_talk") != null) {
            mine.put("share_talk", call.param("share_talk"));
        }
    }

    private static String statusText(String status) {
        switch (status) {
            case "doing": return "进行中";
            case "waitcheck": return "待审核";
            case "done": return "已完成";
            default: return "已失败";
        }
    }

    private static JSONArray myList(BackendServer s, BackendServer.Call call, String kind) {
        String user = call.user().getString("user_id");
        String filter = call.param("status");
        JSONArray list = new JSONArray();
        for (JSONObject mine : s.myTasks) {
            if (!mine.getString("user_id").equals(user) || !kind.equals(mine.getString("kind"))
                    || (filter != null && !filter.equals(mine.getString("status")))) {
                continue;
            }
            JSONObject task = task(s, mine);
            JSONObject item = new JSONObject();
            for (String key : new String[]{"task_list_id", "task_id", "status"}) {
                item.put(key, mine.getString(key));
            }
            for (String key : new String[]{"sell_type", "tasks", "funds"}) {
                item.put(key, task.getString(key));
            }
            item.put("pic_url", s.absolute(task.getString("pic_url")));
            if ("superdaytask".equals(kind)) {
                item.put("set_status", mine.getString("set_status"));
                item.put("total_step", task.getString("total_steps"));
            }
            JSONObject content = new JSONObject();
            content.put("status", statusText(mine.getString("status")));
            item.put("content", content);
            list.add(item);
        }
        return BackendServer.page(list, call.page());
    }

    private static Object giveUp(BackendServer s, BackendServer.Call call, String kind) {
        JSONObject mine = mine(s, call, kind, "task_list_id");
        if (!"doing".equals(mine.getString("status"))) {
            throw new BackendServer.Failure(400, "该任务不能放弃");
        }
        s.myTasks.remove(mine);
        return new JSONObject();
    }

    static void register(final BackendServer s) {
        s.route("/member/daytask/index", call -> myList(s, call, "daytask"));
        s.route("/member/superdaytask/index", call -> myList(s, call, "superdaytask"));
        s.route("/daytask/giveUp", call -> giveUp(s, call, "daytask"));
        s.route("/superdaytask/giveUp", call -> giveUp(s, call, "superdaytask"));
        s.route("/common/getUploadToken", call -> {
            call.user();
            JSONObject data = new JSONObject();
            data.put("qiniu_token", s.newUploadToken());
            return data;
        });

        s.route("/daytask/detail", call -> detail(s, call, mine(s, call, "daytask", "task_list_id"), "uploads"));
        s.route("/member/daytask/submit", call -> {
            JSONObject mine = mine(s, call, "daytask", "task_list_id");
            if (!"doing".equals(mine.getString("status"))) {
                throw new BackendServer.Failure(400, "该任务已提交");
            }
            takeUploads(s, call, mine, task(s, mine).getJSONArray("uploads"));
            mine.put("status", "waitcheck");
            return new JSONObject();
        });

        for (int i = 0; i < 3; i++) {
            final String step = String.valueOf(i + 1);
            final String uploadsKey = i == 2 ? "visit_uploads" : i == 1 ? "uploads" : "none";
            s.route("/member/superdaytask/" + STEP_PATHS[i],
                    call -> detail(s, call, mine(s, call, "superdaytask", "task_list_id"), uploadsKey));
            s.route("/member/superdaytask/" + SUBMIT_PATHS[i], call -> {
                JSONObject mine = mine(s, call, "superdaytask", "task_list_id");
                if (!"doing".equals(mine.getString("status")) || !step.equals(mine.getString("set_status"))) {
                    throw new BackendServer.Failure(400, "请按步骤完成任务");
                }
                JSONObject task = task(s, mine);
                JSONArray steps = new JSONArray();
                if ("1".equals(step)) {
                    steps.add(task.getJSONObject("opponent_search"));
                    for (Object o : task.getJSONArray("opponent")) {
                        steps.addAll(((JSONObject) o).getJSONArray("uploads"));
                    }
                } else {
                    steps.addAll(task.getJSONArray(uploadsKey));
                }
                takeUploads(s, call, mine, steps);
                JSONObject data = new JSONObject();
                if ("3".equals(step)) {
                    mine.put("status", "waitcheck");
                    data.put("start_time", time(System.currentTimeMillis() + 24 * 3600 * 1000));
                } else {
                    mine.put("set_status", String.valueOf(Integer.parseInt(step) + 1));
                    data.put("start_time", Routes.now());
                }
                return data;
            });
        }

        s.route("/member/TbAccount/showTaskDetail", call -> {
            JSONObject user = call.user();
            String id = call.required("id", "请选择任务");
            for (JSONObject mine : s.myTasks) {
                if (mine.getString("task_list_id").equals(id) && mine.getString("user_id").equals(user.getString("user_id"))) {
                    JSONObject task = task(s, mine);
                    JSONObject info = new JSONObject();
                    info.put("num_id", task.getString("task_id"));
                    info.put("tb_sell_name", task.getString("seller_wangwang"));
                    info.put("status", mine.getString("status"));
                    info.put("submit_time", mine.getString("submit_time"));
                    info.put("start_time", mine.getString("apply_time"));
                    info.put("requirement_type", task.getString("sell_type"));
                    info.put("key_words", task.getString("keywords"));
                    info.put("rand_price", task.getString("pay_price"));
                    info.put("search_type", task.getString("condition"));
                    info.put("wangwang", wangwang(call, mine));
                    JSONArray pictures = new JSONArray();
                    JSONObject uploads = mine.getJSONObject("uploads");
                    for (String key : uploads == null ? new java.util.HashSet<String>() : uploads.keySet()) {
                        pictures.add(s.url() + "/files/" + uploads.getString(key));
                    }
                    info.put("upload", pictures);
                    return info;
                }
            }
            throw new BackendServer.Failure(404, "任务不存在");
        });
    }
}
