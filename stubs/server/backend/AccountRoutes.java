/* Part of the backend stand-in: the personal center, personal data, feedback, withdrawals and gold records. */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

final class AccountRoutes {

    static String money(double value) {
        return String.format("%.2f", value);
    }

    /** The user's list of this name, made on first use, newest first. */
    static JSONArray list(JSONObject user, String name) {
        if (!user.containsKey(name)) {
            user.put(name, new JSONArray());
        }
        return user.getJSONArray(name);
    }

    /** Adds a line to the user's gold record and moves the balance by the amount. */
    static void gold(JSONObject user, double amount, String remark) {
        user.put("gold", user.getDoubleValue("gold") + amount);
        JSONObject line = new JSONObject();
        line.put("create_time", Routes.now());
        line.put("gold", (amount > 0 ? "+" : "") + money(amount));
        line.put("remark", remark);
        line.put("jinbi_final", money(user.getDoubleValue("gold")));
        list(user, "gold_records").add(0, line);
    }

    static void register(final BackendServer s) {
        s.route("/member/user/index", call -> {
            JSONObject user = call.user();
            JSONObject data = new JSONObject();
            data.put("total_gold", money(user.getDoubleValue("gold")));
            data.put("wait_gold", money(user.getDoubleValue("wait_gold")));
            data.put("frozen_gold", money(user.getDoubleValue("frozen_gold")));
            data.put("invite_gold", money(user.getDoubleValue("invite_gold")));
            return data;
        });
        s.route("/member/user/edit", call -> {
            JSONObject user = call.user();
            user.put("qq", call.required("qq", "请输入QQ号"));
            user.put("province", call.required("province", "请选择地区"));
            user.put("city", call.required("city", "请选择地区"));
            return s.profile(user);
        });
        s.route("/opinion/submit", call -> {
            JSONObject opinion = new JSONObject();
            opinion.put("user_id", call.user().getString("user_id"));
            opinion.put("type", call.required("type", "请选择类型"));
            opinion.put("content", call.required("content", "请输入您的意见"));
            opinion.put("contact", call.required("contact", "请填写联系方式"));
            s.opinions.add(opinion);
            return new JSONObject();
        });

        // withdrawals
        s.route("/common/bank_list", call -> {
            JSONObject data = new JSONObject();
            data.put("bank", s.seed.getJSONArray("banks"));
            return data;
        });
        s.route("/member/withdraw/sendCode", call -> {
            String mobile = call.user().getString("mobile");
            if (mobile == null || mobile.isEmpty()) {
                throw new BackendServer.Failure(400, "请先绑定手机号");
            }
            s.sendSms(mobile);
            return new JSONObject();
        });
        s.route("/member/withdraw/bankCard", call -> {
            JSONObject user = call.user();
            JSONObject bank = s.find("banks", "bank_id", call.required("bank_id", "请选择银行"), "银行不存在");
            String name = call.required("real_name", "请输入持卡人姓名");
            String card = call.required("bank_card", "请输入银行卡号");
            if (!card.matches("\\d{12,19}")) {
                throw new BackendServer.Failure(400, "银行卡号格式不正确");
            }
            s.checkCode(user.getString("mobile"), call.param("code"));
            user.put("bank_account", bank.getString("name") + "(" + name + " 尾号" + card.substring(card.length() - 4) + ")");
            return new JSONObject();
        });
        s.route("/member/withdraw/index", call -> {
            JSONObject user = call.user();
            JSONObject data = new JSONObject();
            data.put("total_gold", money(user.getDoubleValue("gold")));
            data.put("account", user.containsKey("bank_account") ? user.getString("bank_account") : "");
            return data;
        });
        s.route("/member/Withdraw/become", call -> {
            JSONObject user = call.user();
            if (!user.containsKey("bank_account")) {
                throw new BackendServer.Failure(400, "请先绑定银行卡");
            }
            double amount = Double.parseDouble(call.required("goldNum", "请选择提现金额"));
            if (amount <= 0 || amount > user.getDoubleValue("gold")) {
                throw new BackendServer.Failure(400, "提现余额不足");
            }
            gold(user, -amount, "提现");
            user.put("frozen_gold", user.getDoubleValue("frozen_gold") + amount);
            JSONObject record = new JSONObject();
            record.put("dateTime", Routes.now());
            record.put("gold", money(amount));
            record.put("remark", "提现到" + user.getString("bank_account"));
            record.put("status", 0);
            record.put("type", 0);
            list(user, "withdrawals").add(0, record);
            return new JSONObject();
        });
        s.route("/member/withdraw/record", call -> BackendServer.page(list(call.user(), "withdrawals"), call.page()));
        s.route("/member/gold/record", call -> BackendServer.page(list(call.user(), "gold_records"), call.page()));
    }
}
