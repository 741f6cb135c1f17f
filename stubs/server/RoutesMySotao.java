package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;
import java.util.stream.Stream;

import static server.StubServer.eq;
import static server.StubServer.list;
import static server.StubServer.obj;
import static server.StubServer.pageB;

/**
 * Half B's mysotao/more endpoints (see StubServer): half B's account (register with an SMS code,
 * login, password, safe password, e-mail, cash account, invitation), feedback and app list, wallet (bills,
 * withdrawals, share bills), refer-a-buyer (marketing houses, recommendations, share campaigns), my
 * collections, comments and orders. Half B's users are rows of the one "users" store (as RoutesDeals.user
 * finds them): loginName and cellphone = the phone, password = the hash the app sends (MD5 three times).
 */
final class RoutesMySotao {
    static void add(StubServer s) {
        // account
        s.on("POST /app/v1/user/verification", r -> {
            if (byPhone(s, r.need("tel")) != null) throw new StubServer.Fail("该手机号已注册");
            return sms(s, r.s("tel"));
        });
        s.on("POST /app/v1/user/register", r -> {
            String phone = r.need("username");
            if (byPhone(s, phone) != null) throw new StubServer.Fail("该手机号已注册");
            code(s, phone, r);
            s.db.getJSONArray("users").add(obj("userID", s.nextId("users", "userID"), "userType", 0, "loginName", phone, "nickName", "",
                    "cellphone", phone, "validatedCellphone", true, "password", r.need("password"), "integral", 0));
            return null;
        });
        s.on("POST /app/v1/user/login", r -> {
            JSONObject u = RoutesDeals.optUser(s, r);
            if (u == null) throw new StubServer.Fail("用户名或密码错误");
            r.usercod = UUID.randomUUID().toString().replace("-", "");
            s.db.getJSONObject("bSessions").put(r.usercod, u.get("loginName"));
            return userOut(u);
        });
        s.on("POST /app/v1/user/loginout", r -> {
            // the session among the request's cookies (half A's "at" rides along on this one host)
            for (String c : String.valueOf(r.ex.getRequestHeaders().get("Cookie")).split("[\\[\\];, ]+"))
                if (c.startsWith("ASP.NET_SessionId=")) s.db.getJSONObject("bSessions").remove(c.substring(c.indexOf('=') + 1));
            return null;
        });
        s.on("POST /app/v1/user/userinfoadd", r -> set(RoutesDeals.user(s, r), "pushcode", r.s("pushcode"), "device", r.s("device")));
        s.on("POST /app/v1/user/password/verification", r -> {
            if (byPhone(s, r.need("tel")) == null) throw new StubServer.Fail("该手机号未注册");
            return sms(s, r.s("tel"));
        });
        s.on("POST /app/v1/user/password/update", r -> {
            JSONObject u = byPhone(s, r.need("username"));
            if (u == null) throw new StubServer.Fail("该手机号未注册");
            code(s, u.getString("cellphone"), r);
            return set(u, "password", r.need("password"));
        });
        s.on("POST /app/v1/user/update", r -> set(RoutesDeals.user(s, r), "nickName", r.s("nickname"), "realname", r.s("realname"),
                "sex", r.i("sex", 2), "tel", r.s("phonenum"), "idnumber", r.s("idnumber"), "address", r.s("address")));
        s.on("POST /app/v1/user/updatepsd", r -> {
            JSONObject u = RoutesDeals.user(s, r);
            if (!eq(u.get("password"), r.need("oldpassword"))) throw new StubServer.Fail("原密码错误");
            return set(u, "password", r.need("newpassword"));
        });
        s.on("POST /app/v1/user/addinvitees", r -> {
            JSONObject u = RoutesDeals.user(s, r), inviter = byPhone(s, r.need("invitees"));
            if (u.get("invitees") != null) throw new StubServer.Fail("您已填写过邀请码");
            if (inviter == null || inviter == u) throw new StubServer.Fail("邀请码无效");
            return set(u, "invitees", r.s("invitees"));
        });
        // safe password (for withdrawals), e-mail, cash account
        s.on("POST /app/v1/user/safepassword/verifysafepsd", r -> {
            JSONObject u = RoutesDeals.user(s, r);
            if (u.get("safepsd") == null) throw new StubServer.Fail("请先设置安全密码");
            if (!eq(u.get("safepsd"), r.need("safepassword"))) throw new StubServer.Fail("安全密码错误");
            return null;
        });
        s.on("POST /app/v1/user/updatesafepsd", r -> {
            JSONObject u = RoutesDeals.user(s, r);
            if (!eq(u.get("safepsd"), r.need("oldsafepsd"))) throw new StubServer.Fail("原安全密码错误");
            return set(u, "safepsd", r.need("newsafepsd"));
        });
        s.on("POST /app/v1/user/safepassword/safepsdverification", r -> {
            JSONObject u = RoutesDeals.user(s, r);
            if (!eq(u.get("cellphone"), r.need("tel"))) throw new StubServer.Fail("请输入绑定的手机号");
            return sms(s, r.s("tel"));
        });
        s.on("POST /app/v1/user/safepassword/update", r -> {
            JSONObject u = RoutesDeals.user(s, r);
            code(s, u.getString("cellphone"), r);
            return set(u, "safepsd", r.need("newsafepsd"));
        });
        s.on("POST /app/v1/user/safepassword/sendesafepsdmailcode", r -> {
            JSONObject u = RoutesDeals.user(s, r);
            if (!eq(u.get("email"), r.need("email"))) throw new StubServer.Fail("请输入绑定的邮箱");
            return mail(s, r.s("email"));
        });
        s.on("POST /app/v1/user/safepassword/emailupdate", r -> {
            JSONObject u = RoutesDeals.user(s, r);
            mailCode(s, u.getString("email"), r);
            return set(u, "safepsd", r.need("newsafepsd"));
        });
        s.on("POST /app/v1/user/sendemailcode", r -> {
            RoutesDeals.user(s, r);
            if (!r.need("email").matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+")) throw new StubServer.Fail("邮箱格式有误");
            return mail(s, r.s("email"));
        });
        s.on("POST /app/v1/user/emailadd", r -> {
            JSONObject u = RoutesDeals.user(s, r);
            mailCode(s, r.need("email"), r);
            return set(u, "email", r.s("email"));
        });
        s.on("POST /app/v1/user/setcashaccount", r -> set(RoutesDeals.user(s, r), "cashaccount", r.need("cashaccount")));
        // test hook, not part of the app's API: the last e-mail code sent to an address
        s.on("GET /stub/emailcode", r -> s.db.getJSONObject("bEmailCodes").getString(r.s("email")));

        // settings
        s.on("POST /app/v1/feedback/add", r -> {
            JSONObject u = RoutesDeals.optUser(s, r);
            s.db.getJSONArray("bFeedback").add(obj("username", u == null ? null : u.get("loginName"), "contactway", r.s("contactway"),
                    "content", r.need("content"), "version", r.s("version"), "apptype", r.s("apptype"), "time", RoutesDeals.now()));
            return null;
        });
        s.on("POST /app/v1/app/list", r -> list(s.where("bApps", "apptype", r.i("apptype", 1)).map(a -> obj("appico", a.get("appico"),
                "name", a.get("name"), "version", a.get("version"), "size", a.get("size"), "number", a.get("number"),
                "packagename", a.get("packagename"), "url", a.get("url")))));

        // wallet: bills (state 1 withdrawable, 2 applied for), withdrawals, share bills
        s.on("POST /app/v1/user/bill/list", r -> {
            List<JSONObject> bills = list(mine(s, r, "bBills").filter(b -> r.i("cashtype", 0) == 0 || b.getIntValue("state") == 1)
                    .sorted((a, b) -> b.getString("incometime").compareTo(a.getString("incometime"))));
            return obj("balance", mine(s, r, "bBills").filter(b -> b.getIntValue("state") == 1).mapToDouble(b -> b.getDoubleValue("incomemoney")).sum(),
                    "detial", pageB(list(bills.stream().map(b -> obj("id", b.getString("id"), "incomemoney", b.get("incomemoney"),
                            "incometime", b.get("incometime"), "incometype", b.getString("incometype"), "ctype", b.get("ctype"),
                            "business", b.getString("business"), "username", b.get("cname")))), r).get("list"));
        });
        s.on("POST /app/v1/user/bill/apply", r -> {
            List<String> ids = Arrays.asList(r.need("id").split(","));
            List<JSONObject> bills = list(mine(s, r, "bBills").filter(b -> ids.contains(b.getString("id")) && b.getIntValue("state") == 1));
            if (bills.size() != ids.size()) throw new StubServer.Fail("所选账单不可提现");
            bills.forEach(b -> b.put("state", 2));
            s.db.getJSONArray("bWithdrawals").add(obj("username", bills.get(0).get("username"), "ids", r.s("id"),
                    "incomemoney", bills.stream().mapToDouble(b -> b.getDoubleValue("incomemoney")).sum(), "incometime", RoutesDeals.now(), "state", 2));
            return null;
        });
        s.on("POST /app/v1/user/bill/record", r -> pageB(list(mine(s, r, "bWithdrawals")
                .sorted((a, b) -> b.getString("incometime").compareTo(a.getString("incometime")))
                .map(w -> obj("incomemoney", w.get("incomemoney"), "incometime", w.get("incometime"), "state", w.get("state")))), r));
        s.on("POST /app/v1/user/myshare/bill", r -> pageB(list(mine(s, r, "bShareRecords")
                .filter(x -> x.getBooleanValue("drawn") == (r.i("type", 1) == 2)).map(x -> share(s, x))), r));
        s.on("POST /app/v1/user/myshare/list", r -> pageB(list(mine(s, r, "bShareRecords").map(x -> share(s, x))), r));
        s.on("POST /app/v1/user/websiteshare/list", r -> pageB(list(s.rows("bShares").map(c -> obj("id", c.getString("id"),
                "hid", c.getString("hid"), "htype", c.get("htype"), "title", c.get("title"), "imgrul", c.get("imgrul"), "content", c.get("content"),
                "award", c.get("award"), "shareurl", c.get("shareurl")))), r));
        s.on("POST /app/v1/user/myshare/sharerecord", r -> {
            JSONObject u = RoutesDeals.user(s, r), c = s.find("bShares", "id", r.need("sid"));
            if (c == null) throw new StubServer.Fail("没有该分享活动");
            if (mine(s, r, "bShareRecords").noneMatch(x -> eq(x.get("sid"), c.get("id"))))
                s.db.getJSONArray("bShareRecords").add(obj("sid", c.get("id"), "username", u.get("loginName"), "looknum", 0, "drawn", false, "time", RoutesDeals.now()));
            return null;
        });

        // refer a buyer: the houses open to it, my recommendations and their progress
        s.on("POST /app/v1/user/marketing/houses/list", r -> pageB(list(s.rows("bMarketing")
                .filter(m -> eq(m.get("type"), r.i("type", 1)) && (r.i("htype", 0) == 0 || eq(m.get("htype"), r.i("htype", 0))))
                .filter(m -> r.i("areakey", 0) == 0 || eq(estate(s, m).get("areaid"), r.i("areakey", 0)))
                .map(m -> {
                    JSONObject e = estate(s, m);
                    return obj("id", m.getString("id"), "hid", e.getString("estateID"), "htype", m.get("htype"), "buildingname", e.get("estateName"),
                            "areaname", e.get("estateArea"), "img", e.get("defaultImageUrl"), "price", String.valueOf(RoutesDeals.averagePrice(e, m.getIntValue("htype"))),
                            "commission", m.getString("commission"));
                })), r));
        s.on("POST /app/v1/user/myrecommend/add", r -> {
            JSONObject u = RoutesDeals.user(s, r), m = s.find("bMarketing", "id", r.need("id"));
            if (m == null) throw new StubServer.Fail("没有该楼盘");
            if (r.need("runame").trim().isEmpty()) throw new StubServer.Fail("请输入客户姓名");
            if (!r.need("rutel").matches("1\\d{10}")) throw new StubServer.Fail("请输入正确的手机号");
            if (s.rows("bRecommends").anyMatch(x -> eq(x.get("mid"), m.get("id")) && eq(x.get("ctel"), r.s("rutel"))))
                throw new StubServer.Fail("该客户已被推荐");
            s.db.getJSONArray("bRecommends").add(obj("id", s.nextId("bRecommends", "id"), "username", u.get("loginName"), "mid", m.get("id"),
                    "cname", r.s("runame"), "ctel", r.s("rutel"), "area", r.s("area"), "room", r.s("housetype"),
                    "states", list(Stream.of(obj("statename", "新客户", "time", RoutesDeals.now(), "success", true)))));
            return null;
        });
        s.on("POST /app/v1/user/myrecommend/list", r -> pageB(list(mine(s, r, "bRecommends").map(x -> {
            JSONObject m = s.find("bMarketing", "id", x.get("mid")), e = estate(s, m);
            JSONArray states = x.getJSONArray("states");
            return obj("id", x.getString("id"), "hid", e.getString("estateID"), "htype", m.get("htype"), "housename", e.get("estateName"),
                    "cname", x.get("cname"), "ctel", x.get("ctel"), "commission", m.getString("commission"),
                    "statename", states.getJSONObject(states.size() - 1).get("statename"));
        })), r));
        s.on("POST /app/v1/user/myrecommend/show", r -> {
            JSONObject x = mine(s, r, "bRecommends").filter(o -> eq(o.get("id"), r.need("id"))).findFirst().orElse(null);
            if (x == null) throw new StubServer.Fail("没有该推荐");
            JSONObject m = s.find("bMarketing", "id", x.get("mid")), e = estate(s, m), d = RoutesNewHouse.detail(s, e.get("estateID"));
            JSONObject adviser = d == null || d.getJSONArray("lineusers").isEmpty() ? new JSONObject() : d.getJSONArray("lineusers").getJSONObject(0);
            return obj("id", x.getString("id"), "hid", e.getString("estateID"), "aduid", adviser.get("username"), "ctel", x.get("ctel"),
                    "area", x.get("area"), "room", x.get("room"), "cname", x.get("cname"), "adutel", adviser.get("tel"), "aduname", adviser.get("nickname"),
                    "housename", e.get("estateName"), "states", x.get("states"));
        });

        // my collections (nhCollects, stored by RoutesNewHouse: a building, house type or room id) and comments (nhComments)
        s.on("POST /app/v1/user/mycollection/newhouse", r -> pageB(list(collects(s, r).map(c -> s.find("estates", "estateID", c.get("id")))
                .filter(e -> e != null).map(e -> RoutesDeals.house(s, e))), r));
        s.on("POST /app/v1/user/mycollection/typehouse", r -> pageB(list(collects(s, r).map(c -> typeOf(s, c.get("id"))).filter(t -> t != null).map(t -> {
            JSONObject e = t[0], h = t[1], d = RoutesNewHouse.detailOf(s, e);
            return obj("tid", h.getString("id"), "hid", e.getString("estateID"), "hname", e.get("estateName"), "htype", RoutesNewHouse.htypeOf(h),
                    "title", h.get("name"), "tprice", Math.round(h.getDoubleValue("price") / h.getDoubleValue("area")), "allfund", d.get("allfund"), "mortgage", d.get("mortgage"),
                    "favorable", d.get("favorable"), "buildarea", h.get("area"), "area", h.get("area"), "roomtype", RoutesNewHouse.apartment(h),
                    "imgurl", RoutesNewHouse.img(s, h, true));
        })), r));
        s.on("POST /app/v1/user/mycollection/room", r -> pageB(list(collects(s, r).map(c -> roomOf(s, c.get("id"))).filter(f -> f != null).map(f -> {
            JSONObject e = f[0], x = f[1], h = RoutesNewHouse.findType(e, x.get("houseTypeId")), d = RoutesNewHouse.detailOf(s, e);
            return obj("htype", RoutesNewHouse.htypeOf(h), "rid", x.getString("id"), "title", e.get("estateName") + f[2].getString("name") + x.get("number"),
                    "tprice", x.get("price"), "allfund", RoutesNewHouse.percent(d, "allfund"), "mortgage", RoutesNewHouse.percent(d, "mortgage"),
                    "favorable", d.get("favorable"), "buildarea", x.get("area"), "area", x.get("area"), "roomtype", RoutesNewHouse.apartment(h),
                    "imgurl", RoutesNewHouse.img(s, h, true));
        })), r));
        s.on("POST /app/v1/user/coment/list", r -> {
            String user = RoutesDeals.user(s, r).getString("loginName");
            boolean types = r.i("type", 1) == 2;
            return pageB(list(s.rows("nhComments").filter(c -> eq(c.get("username"), user) && (c.get("aid") != null) == types)
                    .sorted((a, b) -> b.getString("publishtime").compareTo(a.getString("publishtime"))).map(c -> {
                        JSONObject o = obj("content", c.get("content"), "publishtime", c.get("publishtime"));
                        if (!types) o.put("house", RoutesDeals.house(s, RoutesNewHouse.estate(s, c.get("estateID"))));
                        else {
                            JSONObject[] t = RoutesNewHouse.houseType(s, c.getString("aid"));
                            JSONObject h = t[1], d = RoutesNewHouse.detailOf(s, t[0]);
                            o.put("apartment", obj("id", h.getString("id"), "name", h.get("name"), "iamge", RoutesNewHouse.img(s, h, true),
                                    "buildingarea", h.getString("area"), "area", h.getString("area"), "apartmenttype", RoutesNewHouse.apartment(h),
                                    "avgprice", Math.round(h.getDoubleValue("price") / h.getDoubleValue("area")), "allfund", d.get("allfund"), "mortgage", d.get("mortgage")));
                        }
                        return o;
                    })), r);
        });

        // my orders (RoutesSearchPay's "orders"): 1 awaiting payment, 2 cancelled (unpaid past the deadline), 3 paid
        s.on("POST /app/v1/user/order/list", r -> {
            String user = RoutesDeals.user(s, r).getString("loginName");
            int type = r.i("type", 0);
            return pageB(list(s.rows("orders").filter(o -> eq(o.get("username"), user))
                    .sorted((a, b) -> b.getString("createtime").compareTo(a.getString("createtime")))
                    .map(o -> obj("orderid", o.get("orderid"), "name", o.get("title"), "title", o.containsKey("hname") ? o.get("hname") : o.get("title"),
                            "number", 1, "price", String.valueOf(Math.round(o.getDoubleValue("price"))), "money", o.getDoubleValue("price"),
                            "state", o.getIntValue("paystate") == 1 ? 3 : RoutesSearchPay.endOf(s, o) > System.currentTimeMillis() ? 1 : 2))
                    .filter(o -> type == 0 || (type == 1) == (o.getIntValue("state") == 1))), r);
        });
    }

    /** The user with this phone (loginName or cellphone). */
    static JSONObject byPhone(StubServer s, String phone) {
        return s.rows("users").filter(u -> eq(u.get("loginName"), phone) || eq(u.get("cellphone"), phone)).findFirst().orElse(null);
    }

    /** A login's User: the store's row with half B's names. */
    static JSONObject userOut(JSONObject u) {
        return obj("userid", u.getString("userID"), "isadviser", u.getBooleanValue("isadviser"), "invitees", u.getOrDefault("invitees", ""),
                "nickname", u.get("nickName"), "headimg", u.get("avatarImageUrl"), "sex", u.getIntValue("sex"),
                "tel", u.containsKey("tel") ? u.get("tel") : u.get("cellphone"), "email", u.get("email"), "cashaccount", u.get("cashaccount"),
                "realname", u.get("realname"), "cardtype", u.getIntValue("cardtype"), "idnumber", u.get("idnumber"), "address", u.get("address"),
                "havesafepsd", u.get("safepsd") != null, "integral", u.getIntValue("integral"));
    }

    static Object set(JSONObject row, Object... keysAndValues) {
        for (int i = 0; i < keysAndValues.length; i += 2) row.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return null;
    }

    /** Issues a new SMS code to the phone (kept in the store's "sms", as half A's are). */
    static Object sms(StubServer s, String phone) {
        // The six-digit code is only stored under the phone number here, and no text message is
        // sent, which a real SMS verification step would do. A client or test has to take the code
        // from the store's "sms" before calling register, password/update or safepassword/update.
        s.db.getJSONObject("sms").put(phone, String.format("%06d", ThreadLocalRandom.current().nextInt(1000000)));
        return null;
    }

    /** Checks the form's verification code against the one issued to the phone, which is then used up. */
    static void code(StubServer s, String phone, StubServer.Req r) {
        if (!eq(s.db.getJSONObject("sms").get(phone), r.need("verification"))) throw new StubServer.Fail("验证码错误");
        s.db.getJSONObject("sms").remove(phone);
    }

    static Object mail(StubServer s, String email) {
        // As with sms, the code is only stored under the address and nothing is mailed. GET
        // /stub/emailcode is the way to read it back before emailadd or safepassword/emailupdate.
        s.db.getJSONObject("bEmailCodes").put(email, String.format("%06d", ThreadLocalRandom.current().nextInt(1000000)));
        return null;
    }

    static void mailCode(StubServer s, String email, StubServer.Req r) {
        if (email == null || !eq(s.db.getJSONObject("bEmailCodes").get(email), r.need("verification"))) throw new StubServer.Fail("验证码错误");
        s.db.getJSONObject("bEmailCodes").remove(email);
    }

    /** The logged-in user's rows of a collection (keyed by username = loginName). */
    static Stream<JSONObject> mine(StubServer s, StubServer.Req r, String collection) {
        return s.where(collection, "username", RoutesDeals.user(s, r).get("loginName"));
    }

    static Stream<JSONObject> collects(StubServer s, StubServer.Req r) { return mine(s, r, "nhCollects"); }

    static JSONObject[] typeOf(StubServer s, Object id) {
        for (JSONObject e : list(s.rows("estates"))) {
            JSONObject h = RoutesNewHouse.findType(e, id);
            if (h != null) return new JSONObject[]{e, h};
        }
        return null;
    }

    static JSONObject[] roomOf(StubServer s, Object id) {
        try {
            return RoutesSearchPay.room(s, String.valueOf(id));
        } catch (StubServer.Fail f) {
            return null;
        }
    }

    static JSONObject estate(StubServer s, JSONObject marketing) { return RoutesNewHouse.estate(s, marketing.get("hid")); }

    /** A share record as MyShareST / BillNotDrawST: its campaign's title, picture and award, and the views counted. */
    static JSONObject share(StubServer s, JSONObject record) {
        JSONObject c = s.find("bShares", "id", record.get("sid"));
        return obj("title", c.get("title"), "imgrul", c.get("imgrul"), "looknum", record.get("looknum"), "award", c.get("award"));
    }
}
