package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;

import static server.StubServer.eq;
import static server.StubServer.obj;
import static server.StubServer.pick;

/**
 * Half A's endpoints (see StubServer): the account (reset and change password, nickname
 * and avatar), feedback, push binding and its settings, the user-site relation and crash logs.
 */
final class RoutesAccount {
    static void add(StubServer s) {
        for (String k : new String[]{"feedbacks", "bindings", "logs"}) s.db.putIfAbsent(k, new JSONArray());

        // replaces StubServer's answer (data null): ResetPasswordActivity goes on to the password step only when
        // the validation answers data
        s.on("POST /v1/sms_captcha/validate", r -> {
            s.captcha(r);
            return true;
        });
        s.on("POST /v1/account/reset_password", r -> {
            s.captcha(r);
            JSONObject u = s.find("users", "cellphone", r.s("CellPhone"));
            if (u == null) throw new StubServer.Fail("该手机号未注册");
            u.put("password", r.need("NewPassword"));
            u.put("passwordStrength", r.s("PasswordStrength"));
            s.db.getJSONObject("sms").remove(r.s("CellPhone"));
            r.message = "密码已重置";
            return StubServer.userOut(u);
        });
        s.on("POST /v1/account/update_password", r -> {
            JSONObject u = s.user(r);
            if (!eq(u.get("password"), r.need("OldPassword"))) throw new StubServer.Fail("当前密码错误");
            u.put("password", r.need("NewPassword"));
            u.put("passwordStrength", r.s("PasswordStrength"));
            r.message = "密码已修改";
            return null;
        });
        s.on("POST /v1/account/update_user_info", r -> {
            JSONObject u = s.user(r);
            String name = r.need("NickName").trim();
            if (name.isEmpty() || name.length() >= 40) throw new StubServer.Fail("昵称长度不正确");
            u.put("nickName", name);
            String avatar = r.s("AvatarImageName");
            // the app sends the stored avatar with a new nickname: the message tells what changed
            r.message = avatar != null && !avatar.isEmpty() && !avatar.equals(u.getString("avatarImageName")) ? "头像已更新" : "昵称已修改";
            if (avatar != null && !avatar.isEmpty()) {
                u.put("avatarImageName", avatar);
                u.put("avatarImageUrl", avatar);
            }
            return StubServer.userOut(u);
        });
        s.on("POST /v1/account/create_user_relation", r -> {
            s.user(r).put("siteCode", s.site(r).get("SiteCode"));
            return null;
        });
        s.on("POST /v1/app/feedback", r -> {
            JSONObject f = pick(new JSONObject(r.p), "appBundleID", "appVersion", "deviceID", "carrierName", "network", "model",
                    "osVersion=OSVersion", "resolution", "dpi=DPI", "content", "contactInfo");
            f.put("content", r.need("Content"));
            f.put("contactInfo", r.need("ContactInfo"));
            JSONObject u = me(s, r);
            f.put("userID", u == null ? null : u.get("userID"));
            f.put("date", now());
            s.db.getJSONArray("feedbacks").add(f);
            r.message = "感谢您的反馈";
            return null;
        });
        s.on("POST /v1/app/binding", r -> {
            JSONObject b = binding(s, r);
            if (b == null) s.db.getJSONArray("bindings").add(b = new JSONObject(true));
            for (String k : new String[]{"DeviceID", "BindID", "BindType", "Platform", "MessageMode", "DisturbMode"}) b.put(k, r.p.get(k));
            JSONObject u = me(s, r);
            b.put("UserID", u == null ? 0 : u.get("userID"));
            return null;
        });
        s.on("GET /v1/app/settings", r -> obj("pushBinding", binding(s, r)));
        s.on("POST /v1/log", r -> {
            JSONObject l = new JSONObject(r.p);
            l.put("date", now());
            s.db.getJSONArray("logs").add(l);
            return null;
        });
    }

    /** The push binding of the request's device (header x-deviceid or the body's DeviceID), else of its BindID, else of its user. */
    private static JSONObject binding(StubServer s, StubServer.Req r) {
        String device = r.header("x-deviceid") != null ? r.header("x-deviceid") : r.s("DeviceID");
        JSONObject u = me(s, r);
        return s.rows("bindings").filter(b -> device != null ? eq(b.get("DeviceID"), device)
                : r.s("BindID") != null ? eq(b.get("BindID"), r.s("BindID")) : u != null && eq(b.get("UserID"), u.get("userID")))
                .findFirst().orElse(null);
    }

    /** The user of the request's token, or null: these endpoints also serve guests. */
    private static JSONObject me(StubServer s, StubServer.Req r) {
        return s.find("users", "userID", s.db.getJSONObject("tokens").get(String.valueOf(r.header("x-dordenor-authentication"))));
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
