/*
 * Part of the backend stand-in: the personal center, personal data, feedback, withdrawals, gold
 * records, invitations (the poster's QR code is drawn with zxing) and shop accounts.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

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

    private static List<JSONObject> invitees(BackendServer s, JSONObject user) {
        List<JSONObject> invitees = new ArrayList<>();
        for (JSONObject other : s.users.values()) {
            if (user.getString("user_id").equals(other.getString("inviter_id"))) {
                invitees.add(other);
            }
        }
        invitees.sort((a, b) -> b.getString("register_time").compareTo(a.getString("register_time")));
        return invitees;
    }

    /** The user's invite link as a QR code picture. */
    private static byte[] qrCode(String text) {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
            BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < matrix.getWidth(); x++) {
                for (int y = 0; y < matrix.getHeight(); y++) {
                    image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xffffff);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return out.toByteArray();
        } catch (WriterException | IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static String inviteLink(BackendServer s, JSONObject user) {
        return s.url() + "/register?inviter=" + user.getString("user_id");
    }

    /** The user's shop account of this id, or a failure. */
    private static JSONObject account(BackendServer.Call call, String key) {
        String id = call.required(key, "请选择淘宝账号");
        for (Object o : Routes.accounts(call.user())) {
            if (((JSONObject) o).getString("wnumber_id").equals(id)) {
                return (JSONObject) o;
            }
        }
        throw new BackendServer.Failure(404, "淘宝账号不存在");
    }

    /** Takes the account's fields from the form; its screenshot must have been uploaded. */
    private static JSONObject accountForm(BackendServer s, BackendServer.Call call, JSONObject account) {
        account.put("wnumber", call.required("wnumber", "请输入淘宝账号"));
        account.put("sex", call.required("sex", "请输入性别"));
        account.put("level", call.required("level", "请选择信用等级"));
        account.put("label", call.required("label", "请输入标签"));
        String pic = call.required("taobao_pic", "请上传淘宝账号的截图");
        if (!s.files.containsKey(pic)) {
            throw new BackendServer.Failure(400, "请上传淘宝账号的截图");
        }
        account.put("taobao_pic", pic);
        return new JSONObject();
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
    

        // invitations
        s.route("/member/invite/index", call -> {
            call.user();
            List<JSONObject> ranks = new ArrayList<>();
            for (JSONObject user : s.users.values()) {
                int count = invitees(s, user).size();
                if (count > 0) {
                    JSONObject rank = new JSONObject();
                    rank.put("username", user.getString("username"));
                    rank.put("avatar", user.getString("avatar"));
                    rank.put("num", String.valueOf(count));
                    rank.put("gold", money(user.getDoubleValue("invite_gold")));
                    ranks.add(rank);
                }
            }
            ranks.sort((a, b) -> b.getIntValue("num") - a.getIntValue("num"));
            return new JSONArray(new ArrayList<Object>(ranks));
        });
        s.route("/member/invite/share", call -> {
            JSONObject user = call.user();
            JSONObject share = new JSONObject();
            share.put("title", user.getString("username") + "邀请您一起做任务赚金币");
            share.put("img", s.url() + "/files/qr_" + user.getString("user_id") + ".png");
            share.put("url", inviteLink(s, user));
            s.files.put("qr_" + user.getString("user_id") + ".png", qrCode(inviteLink(s, user)));
            return share;
        });
        s.route("/member/invite/myInvite", call -> {
            JSONObject user = call.user();
            String month = Routes.now().substring(0, 7);
            JSONArray detail = new JSONArray();
            int thisMonth = 0;
            for (JSONObject invitee : invitees(s, user)) {
                JSONObject item = new JSONObject();
                item.put("username", invitee.getString("username"));
                item.put("finish_time", invitee.getString("register_time"));
                item.put("status", invitee.getString("invite_status"));
                detail.add(item);
                thisMonth += invitee.getString("register_time").startsWith(month) ? 1 : 0;
            }
            JSONObject data = new JSONObject();
            data.put("detail", detail);
            data.put("invite_month", thisMonth);
            data.put("invite_total", detail.size());
            return data;
        });
        s.route("/member/invite/poster", call -> {
            JSONObject user = call.user();
            String qr = "qr_" + user.getString("user_id") + ".png";
            s.files.put(qr, qrCode(inviteLink(s, user)));
            JSONObject poster = new JSONObject();
            poster.put("username", user.getString("username"));
            poster.put("avatar", s.absolute(user.getString("avatar")));
            poster.put("code_path", s.url() + "/files/" + qr);
            return poster;
        });
    

        // shop accounts
        s.route("/common/get_user_label", call -> s.seed.getJSONArray("labels"));
        s.route("/member/Wnumber/index", call -> {
            JSONArray list = new JSONArray();
            for (Object o : Routes.accounts(call.user())) {
                JSONObject item = new JSONObject();
                for (String key : new String[]{"wnumber_id", "wnumber", "level", "status"}) {
                    item.put(key, ((JSONObject) o).getString(key));
                }
                list.add(item);
            }
            return list;
        });
        s.route("/member/wnumber/detail", call -> {
            JSONObject account = account(call, "wnumber_id");
            JSONObject detail = new JSONObject();
            detail.put("taobao_pic", account.getString("taobao_pic").isEmpty() ? "" : s.url() + "/files/" + account.getString("taobao_pic"));
            detail.put("level", account.getString("level"));
            detail.put("sex", account.getString("sex"));
            detail.put("remark", account.getString("remark"));
            JSONArray labels = new JSONArray();
            for (String id : account.getString("label").split(",")) {
                labels.add(s.find("labels", "label_id", id, "标签不存在"));
            }
            detail.put("labels", labels);
            return detail;
        });
        s.route("/member/wnumber/add", call -> {
            JSONObject user = call.user();
            if (Routes.accounts(user).size() >= 3) {
                throw new BackendServer.Failure(400, "最多绑定3个淘宝账号");
            }
            JSONObject account = new JSONObject();
            account.put("wnumber_id", s.newId());
            account.put("status", "waitcheck");
            account.put("remark", "");
            accountForm(s, call, account);
            Routes.accounts(user).add(account);
            return new JSONObject();
        });
        s.route("/member/wnumber/edit", call -> {
            JSONObject account = account(call, "wnumber_id");
            accountForm(s, call, account);
            account.put("status", "rewaitcheck");
            return new JSONObject();
        });
        s.route("/user/wnumber/delete", call -> {
            Routes.accounts(call.user()).remove(account(call, "wid"));
            return new JSONObject();
        });
    }
}
