// Backend stand-in: the handlers of /appapi/v2/<module>/<name>. Each answer is computed from the
// request and the in-memory State (catalogues from catalog.json); {"code","msg","data"} envelope,
// 1001 for a missing/unknown token, 2001 when coins run short, real-money orders unpaid.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tencent.imsdk.v2.ImServerStandIn;
import com.tencent.imsdk.v2.V2TIMManager;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.State.User;

import static backend.State.k;
import static backend.State.now;
import static backend.State.pair;

/**
 * Looks up each request's handler by its module/name path in a static map filled once in the
 * static block, and gives it a Req holding the shared State, the caller, the parsed JSON body
 * (empty unless the trimmed body starts with "{") and the raw bytes. Before a handler runs, call()
 * resolves the token to a user and stamps lastActive; handlers then read and change State directly
 * and end early by throwing Fail, whose code and message become the answer, while any other
 * RuntimeException answers 500. Every coin, score or votes change goes through add(), which also
 * appends the history record that the record lists and the vote ranking read back. Lists are paged
 * by page(), and catalogue data always comes from Backend.catalog().
 */
final class Routes {
    /** An error answer: {"code":code,"msg":msg}. */
    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** One request: body, caller (null when not logged in), the success msg to send. */
    static final class Req {
        State st;
        User me;
        JSONObject b;
        byte[] raw;
        String type;
        String msg = "操作成功";

        String s(String key) {
            String v = b.getString(key);
            return v == null ? "" : v.trim();
        }

        int i(String key, int def) {
            try {
                Integer v = b.getInteger(key);
                return v == null ? def : v;
            } catch (RuntimeException e) {
                return def;
            }
        }

        User user(String id) {
            User u = st.users.get(id);
            if (u == null) {
                throw new Fail(1, "用户不存在");
            }
            return u;
        }

        User to() {
            return user(s("toUserId"));
        }
    }

    interface H {
        Object run(Req r);
    }

    private static final Map<String, H> ROUTES = new HashMap<>();
    /** Paths answered without a session (besides every common/* path except the upload). */
    private static final Set<String> OPEN = Set.of("user/mobileLogin", "user/userLogin", "user/userRegister",
            "user/forgetPassword", "user/v1LoginByThird");
    private static final Random RND = new Random();
    private static final String THIRD_KEY = "YOUR_THIRD_LOGIN_SIGN_KEY";

    private Routes() {
    }

    static JSONObject call(State st, String name, String token, String type, byte[] raw) {
        Req r = new Req();
        r.st = st;
        r.raw = raw;
        r.type = type;
        JSONObject out = new JSONObject(true);
        try {
            H h = ROUTES.get(name);
            if (h == null) {
                throw new Fail(404, "接口不存在: " + name);
            }
            String body = new String(raw, StandardCharsets.UTF_8).trim();
            r.b = body.startsWith("{") ? JSON.parseObject(body) : new JSONObject();
            r.me = token == null ? null : st.users.get(st.tokens.get(token));
            if (r.me != null) {
                r.me.lastActive = now();
            } else if (!OPEN.contains(name) && (!name.startsWith("common/") || name.equals("common/upload"))) {
                throw new Fail(1001, "登录已失效，请重新登录");
            }
            Object data = h.run(r);
            out.put("code", 0);
            out.put("msg", r.msg);
            out.put("data", data == null ? new JSONObject() : data);
        } catch (Fail f) {
            out.put("code", f.code);
            out.put("msg", f.getMessage());
            out.put("data", null);
        } catch (RuntimeException e) {
            e.printStackTrace();
            out.put("code", 500);
            out.put("msg", "服务器错误: " + e);
        }
        return out;
    }

    // ---------------------------------------------------------------- helpers

    static JSONObject o(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) {
            o.put((String) kv[i], kv[i + 1]);
        }
        return o;
    }

    static JSONObject cat(String key) {
        return Backend.catalog().getJSONObject(key);
    }

    static JSONArray catList(String key) {
        return Backend.catalog().getJSONArray(key);
    }

    /** ListEntity {data, total} of one page (request page from 1, listRows). */
    static JSONObject page(Req r, List<?> all) {
        int p = Math.max(1, r.i("page", 1));
        int n = r.i("listRows", 20);
        n = n <= 0 ? 20 : n;
        long from = (long) (p - 1) * n;
        List<?> sub = from >= all.size() ? Collections.emptyList()
                : all.subList((int) from, (int) Math.min(all.size(), from + n));
        return o("data", new ArrayList<>(sub), "total", all.size());
    }

    /** Catalogue entry with this id, or a failure with msg. */
    static JSONObject find(String list, String id, String msg) {
        for (Object e : catList(list)) {
            if (((JSONObject) e).getString("id").equals(id)) {
                return (JSONObject) e;
            }
        }
        throw new Fail(1, msg);
    }

    static long balance(User u, String kind) {
        return kind.equals("coin") ? u.coin : kind.equals("score") ? u.score : u.votes;
    }

    static void add(State st, User u, String kind, long delta, String title) {
        if (delta == 0) {
            return;
        }
        if (kind.equals("coin")) {
            u.coin += delta;
        } else if (kind.equals("score")) {
            u.score += delta;
        } else {
            u.votes += delta;
        }
        long t = now();
        String num = (delta > 0 ? "+" : "") + delta;
        st.records.add(o("id", String.valueOf(st.seq()), "uid", u.id, "kind", kind, "delta", delta, "title", title,
                kind, num, "num", num, "total", num, "addtime", t, "addtimeText", State.time(t, "yyyy-MM-dd HH:mm")));
    }

    /** Takes amount from a balance; when it runs short, answers 2001 for coins, else an ordinary error. */
    static void spend(Req r, User u, String kind, long amount, String title) {
        if (amount > balance(u, kind)) {
            throw new Fail(kind.equals("coin") ? 2001 : 1, kind.equals("coin") ? "钻石余额不足，请先充值" : kind.equals("score") ? "积分不足" : "收益余额不足");
        }
        add(r.st, u, kind, -amount, title);
    }

    /** A real-money order: recorded as unpaid, credits nothing, empty pay parameters. */
    static JSONObject unpaid(Req r, String what, String ruleId) {
        String no = "NO" + now() + r.st.seq();
        r.st.orders.add(o("orderNo", no, "uid", r.me.id, "what", what, "ruleId", ruleId, "payType", r.s("payType"), "status", "unpaid"));
        r.msg = "在线支付暂未开通，订单未支付";
        return o("orderNo", no, "orderInfoAlipay", "",
                "orderInfo", o("partnerid", "", "prepayid", "", "package", "", "noncestr", "", "timestamp", 0, "sign", ""),
                "config", o("aliapp_partner", "", "aliapp_seller_id", "", "aliapp_key", "", "wx_appid", "wx0000000000000000"));
    }

    static JSONObject paid(Req r, String what, String ruleId) {
        String no = "NO" + now() + r.st.seq();
        r.st.orders.add(o("orderNo", no, "uid", r.me.id, "what", what, "ruleId", ruleId, "payType", r.s("payType"), "status", "paid"));
        return o("orderNo", no);
    }

    static List<String> ids(String csv) {
        List<String> out = new ArrayList<>();
        for (String s : csv.split(",")) {
            if (!s.trim().isEmpty()) {
                out.add(s.trim());
            }
        }
        return out;
    }

    static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", x));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String url(String v) {
        return v.startsWith("http://") || v.startsWith("https://") || v.isEmpty() ? v : Backend.HOST + "/files/" + v;
    }

    // ---------------------------------------------------------------- session

    static JSONObject session(Req r, User u) {
        String token = r.st.login(u);
        JSONObject d = r.st.detail(u, u);
        d.put("token", token);
        // userSign is only the user id with a fixed prefix, unlike Tencent IM, which accepts only
        // a UserSig signed with the application's secret key.
        d.put("userSign", "usersig-" + u.id);
        r.msg = "登录成功";
        return d;
    }

    static void checkCode(Req r, String event) {
        String key = r.s("mobile") + "|" + event;
        String code = r.st.codes.get(key);
        if (code == null || !code.equals(r.s("code"))) {
            throw new Fail(1, "验证码错误");
        }
        r.st.codes.remove(key);
    }

    static {
        ROUTES.put("common/getCode", r -> {
            String m = r.s("mobile");
            String ev = r.s("event");
            if (!m.matches("1\\d{10}")) {
                throw new Fail(1, "请输入正确的手机号");
            }
            User u = r.st.byMobile(m);
            if (ev.equals("register") && u != null && u.password != null) {
                throw new Fail(1, "该手机号已注册");
            }
            if (ev.equals("verify") && u == null) {
                throw new Fail(1, "该手机号未注册");
            }
            String code = String.format("%06d", RND.nextInt(1000000));
            r.st.codes.put(m + "|" + ev, code);
            r.st.lastCodes.put(m, code);
            // The code is only printed to standard output, and no SMS is sent, even though the
            // answer says it was; it stays in codes for checkCode and in lastCodes.
            System.out.println("[backend] SMS to " + m + ": " + code);
            r.msg = "验证码已发送";
            return null;
        });
        ROUTES.put("user/mobileLogin", r -> {
            checkCode(r, "login");
            User u = r.st.byMobile(r.s("mobile"));
            return session(r, u != null ? u : r.st.addUser(r.s("mobile"), null, 0));
        });
        ROUTES.put("user/userLogin", r -> {
            User u = r.st.byMobile(r.s("username"));
            if (u == null || u.password == null || !u.password.equals(r.s("password"))) {
                throw new Fail(1, "账号或密码错误");
            }
            return session(r, u);
        });
        ROUTES.put("user/userRegister", r -> {
            if (r.s("password").isEmpty()) {
                throw new Fail(1, "请输入密码");
            }
            checkCode(r, "register");
            User u = r.st.byMobile(r.s("mobile"));
            if (u != null && u.password != null) {
                throw new Fail(1, "该手机号已注册");
            }
            u = u != null ? u : r.st.addUser(r.s("mobile"), null, 0);
            u.password = r.s("password");
            return session(r, u);
        });
        ROUTES.put("user/forgetPassword", r -> {
            if (r.s("password").isEmpty() || !r.s("password").equals(r.s("password2"))) {
                throw new Fail(1, r.s("password").isEmpty() ? "请输入密码" : "两次输入的密码不一致");
            }
            checkCode(r, "verify");
            User u = r.st.byMobile(r.s("mobile"));
            if (u == null) {
                throw new Fail(1, "该手机号未注册");
            }
            u.password = r.s("password");
            r.msg = "密码修改成功";
            return null;
        });
        ROUTES.put("user/v1LoginByThird", r -> {
            String openid = r.s("openid");
            String sign = md5("openid=" + openid + "&platform=" + r.s("platform") + "&timestamp=" + r.s("timestamp") + "&" + THIRD_KEY);
            // WeChat's login sends no openid but its auth code as accessToken; a real server trades the
            // code with WeChat, which this stand-in cannot reach, so it keys the account on the code.
            String id = openid.isEmpty() ? r.s("accessToken") : openid;
            if (id.isEmpty() || !sign.equals(r.s("sign"))) {
                throw new Fail(1, "登录验证失败");
            }
            String key = r.s("platform") + ":" + id;
            for (User u : r.st.users.values()) {
                if (key.equals(u.openid)) {
                    return session(r, u);
                }
            }
            User u = r.st.addUser(null, r.s("nickname").isEmpty() ? null : r.s("nickname"), 0);
            u.openid = key;
            if (r.s("avatar").startsWith("http")) {
                u.p.put("avatar", r.s("avatar"));
            }
            return session(r, u);
        });

        ROUTES.put("user/cancelAccount", r -> {
            // Ends every session of the caller and frees its phone and WeChat for a new account.
            r.st.tokens.values().removeIf(r.me.id::equals);
            r.me.mobile = null;
            r.me.password = null;
            r.me.openid = null;
            r.me.online = 0;
            r.me.cancelled = true;
            r.msg = "账号已注销";
            return null;
        });

        // ------------------------------------------------------------ own profile

        ROUTES.put("user/getUserInfoWhole", r -> {
            User u = r.s("toUserId").isEmpty() ? r.me : r.to();
            if (u != r.me) {
                r.st.visits.remove(k(r.me.id, u.id));
                r.st.visits.put(k(r.me.id, u.id), now());
            }
            return r.st.detail(r.me, u);
        });
        ROUTES.put("user/getUserInfoSimplify", r -> r.st.brief(r.me, r.to()));
        ROUTES.put("user/getMultiInfo", r -> {
            JSONArray list = new JSONArray();
            for (String id : ids(r.s("toUserIds"))) {
                User u = r.st.users.get(id);
                if (u != null) {
                    list.add(r.st.detail(r.me, u));
                }
            }
            return o("multiInfo", list);
        });
        ROUTES.put("user/updateInfo", r -> {
            JSONObject p = r.me.p;
            for (String key : r.b.keySet()) {
                String v = r.s(key);
                switch (key) {
                    case "userNickname", "user_nickname" -> {
                        if (v.isEmpty()) {
                            throw new Fail(1, "请输入昵称");
                        }
                        p.put("userNickname", v);
                    }
                    case "sex" -> {
                        int sex = r.i(key, 0);
                        if (sex != 1 && sex != 2) {
                            throw new Fail(1, "请选择性别");
                        }
                        if (r.me.sex() != 0 && r.me.sex() != sex) {
                            throw new Fail(1, "性别设置后不可修改");
                        }
                        p.put("sex", sex);
                    }
                    case "birthDay" -> {
                        try {
                            p.put("age", Period.between(LocalDate.parse(v), LocalDate.now()).getYears());
                        } catch (RuntimeException e) {
                            throw new Fail(1, "生日格式不正确");
                        }
                        p.put(key, v);
                    }
                    case "age" -> p.put(key, r.i(key, p.getIntValue("age")));
                    case "avatar" -> p.put(key, url(v));
                    case "signature", "height", "weight", "marriage", "occupation", "province", "city" -> p.put(key, v);
                    default -> {
                    }
                }
            }
            r.msg = "修改成功";
            return null;
        });
        ROUTES.put("user/setUserSetting", r -> {
            for (String key : r.b.keySet()) {
                if (key.equals("textValue") && !catList("textValueList").contains(r.i(key, -1))) {
                    throw new Fail(1, "请选择可用的价格");
                }
                if (Set.of("showCity", "textValue", "isVideo", "isVoice", "videoValue", "voiceValue").contains(key)) {
                    r.me.p.put(key, r.i(key, 0));
                }
            }
            r.msg = "设置成功";
            return null;
        });
        ROUTES.put("user/getTextValueList", r -> o("textValueList", catList("textValueList")));
        // PhalApi channel (CommonHttp) of ChargeActivity: the same isVideo/isVoice/videoValue/voiceValue as getUserInfoWhole.
        ROUTES.put("phalapi/User.GetChatPriceInfo", r -> o("videolist", prices("videoPrices"), "voicelist", prices("voicePrices"),
                "text_value", r.me.p.getString("textValue")));
        ROUTES.put("phalapi/User.SetVideoSwitch", r -> callSetting(r, "isVideo", "isvideo", null));
        ROUTES.put("phalapi/User.SetVoiceSwitch", r -> callSetting(r, "isVoice", "isvoice", null));
        ROUTES.put("phalapi/User.SetVideoPrice", r -> callSetting(r, "videoValue", "coin", "videoPrices"));
        ROUTES.put("phalapi/User.SetVoicePrice", r -> callSetting(r, "voiceValue", "coin", "voicePrices"));
        ROUTES.put("user/setOnlineStatus", r -> {
            r.me.online = r.i("online", 3);
            return null;
        });
        ROUTES.put("phalapi/User.GetUserBasicData", r -> cat("userBasicData"));
        ROUTES.put("say_hello/getSayHelloText", r -> o("content", r.me.p.getString("sayHelloText")));
        ROUTES.put("say_hello/setSayHelloText", r -> {
            if (r.s("content").isEmpty()) {
                throw new Fail(1, "请输入打招呼内容");
            }
            r.me.p.put("sayHelloText", r.s("content"));
            r.msg = "设置成功";
            return null;
        });

        // ------------------------------------------------------------ relations

        ROUTES.put("user/setAttent", r -> {
            User to = r.to();
            if (to == r.me) {
                throw new Fail(1, "不能关注自己");
            }
            boolean on = !r.st.follows.remove(k(r.me.id, to.id));
            if (on) {
                r.st.follows.add(k(r.me.id, to.id));
            }
            r.msg = on ? "已关注" : "已取消关注";
            return o("isAttent", on ? 1 : 0);
        });
        ROUTES.put("user/setBlack", r -> {
            User to = r.to();
            if (to == r.me) {
                throw new Fail(1, "不能拉黑自己");
            }
            boolean on = !r.st.blacks.remove(k(r.me.id, to.id));
            if (on) {
                r.st.blacks.add(k(r.me.id, to.id));
                r.st.follows.remove(k(r.me.id, to.id));
            }
            r.msg = on ? "已拉黑" : "已取消拉黑";
            return o("isBlack", on ? 1 : 0);
        });
        ROUTES.put("user/setInvisible", r -> {
            String key = k(r.me.id, r.to().id);
            if (!r.st.invisible.remove(key)) {
                r.st.invisible.add(key);
            }
            r.msg = "设置成功";
            return null;
        });
        ROUTES.put("user/setUserRemark", r -> {
            if (r.s("remark").isEmpty()) {
                throw new Fail(1, "请输入备注");
            }
            r.st.remarks.put(k(r.me.id, r.to().id), r.s("remark"));
            r.msg = "备注成功";
            return null;
        });
        ROUTES.put("user/getAttentList", r -> page(r, related(r, r.st.follows, true)));
        ROUTES.put("user/getFollowList", r -> page(r, related(r, r.st.follows, false)));
        ROUTES.put("user/blackList", r -> page(r, related(r, r.st.blacks, true)));
        ROUTES.put("user/getVisitorList", r -> page(r, visits(r, false)));
        ROUTES.put("user/getToVisitList", r -> page(r, visits(r, true)));
        ROUTES.put("say_hello/sayHelloSend", r -> {
            User to = r.to();
            if (to == r.me || r.st.blocked(r.me, to)) {
                throw new Fail(1, to == r.me ? "不能和自己打招呼" : "对方暂时无法接收你的消息");
            }
            r.st.greets.add(k(r.me.id, to.id));
            r.msg = "打招呼成功";
            return null;
        });
        ROUTES.put("im/checkSayHello", r -> {
            JSONArray allowed = new JSONArray();
            for (String id : ids(r.s("toUserId"))) {
                User u = r.st.users.get(id);
                if (u != null && u != r.me && !r.st.blocked(r.me, u) && r.st.greets.add(k(r.me.id, id))) {
                    allowed.add(id);
                }
            }
            r.msg = "发送成功";
            return o("toUserIds", allowed);
        });

        ROUTES.put("phalapi/Report.GetLiveReportList", r -> catList("reportReasons"));
        ROUTES.put("phalapi/Report.SetReport", r -> {
            User to = r.user(r.s("touid"));
            if (to == r.me || r.s("content").isEmpty()) {
                throw new Fail(1, to == r.me ? "不能举报自己" : "请选择举报理由");
            }
            r.st.reports.add(o("uid", r.me.id, "touid", to.id, "content", r.s("content"), "image", r.s("image"), "addtime", now()));
            r.msg = "举报成功";
            return null;
        });

        // ------------------------------------------------------------ discovery

        ROUTES.put("matcher/activeList", r -> page(r, homes(r, dir(r, u -> true), true)));
        ROUTES.put("matcher/latestList", r -> page(r, homes(r, dir(r, u -> true), false)));
        ROUTES.put("matcher/homeList", r -> page(r, homes(r, dir(r, u -> !r.st.greets.contains(k(r.me.id, u.id))
                && (r.me.sex() == 0 || u.sex() != r.me.sex())), true)));
        ROUTES.put("matcher/nearList", r -> page(r, homes(r, dir(r, u -> r.s("city").equals(u.p.getString("city"))), true)));
        ROUTES.put("matcher/search", r -> {
            String kw = r.s("keyword");
            return page(r, kw.isEmpty() ? List.of() : homes(r, dir(r, u -> u.id.equals(kw) || u.name().contains(kw)), true));
        });
        ROUTES.put("matcher/matchVideo", r -> {
            List<JSONObject> list = new ArrayList<>();
            for (User u : dir(r, u -> u.sex() == 2 && u.p.getIntValue("isVideo") == 1)) {
                list.add(r.st.detail(r.me, u));
            }
            return page(r, list);
        });
        ROUTES.put("live/getList", r -> page(r, List.of()));
        ROUTES.put("matcher/getTopList", r -> {
            String period = r.s("period");
            LocalDate d = LocalDate.now();
            LocalDate from = period.equals("today") ? d : period.equals("week") ? d.minusDays(d.getDayOfWeek().getValue() - 1)
                    : period.equals("month") ? d.withDayOfMonth(1) : LocalDate.of(1970, 1, 1);
            long since = from.atStartOfDay(java.time.ZoneId.systemDefault()).toEpochSecond();
            Map<String, Long> sums = new LinkedHashMap<>();
            for (JSONObject rec : r.st.records) {
                if (rec.getString("kind").equals("votes") && rec.getLongValue("delta") > 0 && rec.getLongValue("addtime") >= since) {
                    sums.merge(rec.getString("uid"), rec.getLongValue("delta"), Long::sum);
                }
            }
            List<Map.Entry<String, Long>> top = new ArrayList<>(sums.entrySet());
            top.sort(Map.Entry.<String, Long>comparingByValue().reversed());
            JSONArray list = new JSONArray();
            long prev = -1;
            for (Map.Entry<String, Long> e : top.subList(0, Math.min(20, top.size()))) {
                list.add(o("votes", String.valueOf(e.getValue()), "last", String.valueOf(prev < 0 ? 0 : prev - e.getValue()),
                        "userInfo", r.st.brief(r.me, r.st.users.get(e.getKey()))));
                prev = e.getValue();
            }
            return o("topList", list);
        });

        // ------------------------------------------------------------ wallet, VIP

        ROUTES.put("user/getAssetInfo", r -> o("coin", String.valueOf(r.me.coin), "score", String.valueOf(r.me.score),
                "votes", String.valueOf(r.me.votes)));
        ROUTES.put("pay/getChargeRule", r -> o("rule", catList("chargeRule"), "paylist", catList("paylist")));
        ROUTES.put("pay/getChargeOrder", r -> unpaid(r, "charge", find("chargeRule", r.s("ruleId"), "请选择充值金额").getString("id")));
        ROUTES.put("pay/getCoinRecord", r -> page(r, records(r, "coin")));
        ROUTES.put("pay/getVotesRecord", r -> page(r, records(r, "votes")));
        ROUTES.put("pay/getExchangeRule", r -> o("rule", catList("exchangeRule")));
        ROUTES.put("pay/doExchange", r -> {
            JSONObject rule = find("exchangeRule", r.s("ruleId"), "请选择金额");
            spend(r, r.me, "votes", rule.getLongValue("money"), "兑换钻石");
            add(r.st, r.me, "coin", rule.getLongValue("coin"), "收益兑换");
            r.msg = "兑换成功";
            return null;
        });
        ROUTES.put("pay/cashConfig", r -> cat("cashConfig"));
        ROUTES.put("pay/setCash", r -> {
            BigDecimal money;
            try {
                money = new BigDecimal(r.s("money"));
            } catch (RuntimeException e) {
                throw new Fail(1, "请输入正确的金额");
            }
            if (money.signum() <= 0) {
                throw new Fail(1, "请输入正确的金额");
            }
            JSONObject account = null;
            for (JSONObject a : r.st.cashAccounts) {
                account = a.getString("uid").equals(r.me.id) && a.getString("id").equals(r.s("accountId")) ? a : account;
            }
            if (account == null) {
                throw new Fail(1, "请选择账户");
            }
            long votes = money.multiply(new BigDecimal(cat("cashConfig").getString("cashRate"))).setScale(0, RoundingMode.UP).longValue();
            spend(r, r.me, "votes", votes, "提现");
            long t = now();
            int type = account.getIntValue("type");
            r.st.cashRecords.add(o("uid", r.me.id, "money", money.toPlainString(), "account", account.getString("account"),
                    "votes", String.valueOf(votes), "addtime", t, "type", type, "status", 0, "statusText", "审核中",
                    "typeText", type == 1 ? "支付宝" : type == 2 ? "微信" : "银行卡", "addtimeText", State.time(t, "yyyy-MM-dd HH:mm")));
            r.msg = "提现申请已提交";
            return null;
        });
        ROUTES.put("pay/getCashRecord", r -> page(r, mine(r, r.st.cashRecords)));
        ROUTES.put("pay/getCashAccount", r -> o("cashAccount", mine(r, r.st.cashAccounts)));
        ROUTES.put("pay/setCashAccount", r -> {
            if (r.s("account").isEmpty() || r.s("name").isEmpty()) {
                throw new Fail(1, "请填写完整的账户信息");
            }
            r.st.cashAccounts.add(o("id", String.valueOf(r.st.seq()), "uid", r.me.id, "type", r.i("type", 1),
                    "name", r.s("name"), "account", r.s("account"), "accountBank", r.s("accountBank")));
            r.msg = "添加成功";
            return null;
        });
        ROUTES.put("pay/delCashAccount", r -> {
            if (!r.st.cashAccounts.removeIf(a -> a.getString("uid").equals(r.me.id) && a.getString("id").equals(r.s("accountId")))) {
                throw new Fail(1, "账户不存在");
            }
            r.msg = "删除成功";
            return null;
        });
        ROUTES.put("score/getGoodsList", r -> page(r, catList("goods")));
        ROUTES.put("score/excGoods", r -> {
            JSONObject goods = find("goods", r.s("goodsId"), "商品不存在");
            spend(r, r.me, "score", goods.getLongValue("score"), "兑换" + goods.getString("name"));
            paid(r, "goods", goods.getString("id"));
            r.st.orders.get(r.st.orders.size() - 1).put("address", r.st.addresses.get(r.me.id));
            r.msg = "兑换成功";
            return null;
        });
        ROUTES.put("score/getAddress", r -> r.st.addresses.get(r.me.id));
        ROUTES.put("score/addAddress", r -> {
            if (r.s("contactAddress").isEmpty() || r.s("contactMobile").isEmpty() || r.s("contactName").isEmpty()) {
                throw new Fail(1, "请填写完整的收货信息");
            }
            r.st.addresses.put(r.me.id, o("contactAddress", r.s("contactAddress"), "contactMobile", r.s("contactMobile"),
                    "contactName", r.s("contactName")));
            r.msg = "保存成功";
            return null;
        });
        ROUTES.put("pay/getVipRule", r -> o("rule", catList("vipRule"), "privilegeList", catList("vipPrivileges"),
                "vip", o("isVip", r.me.isVip() ? 1 : 0, "endTime", r.me.isVip() ? State.time(r.me.vipEndTime, "yyyy-MM-dd") + "到期" : "")));
        ROUTES.put("pay/getVipOrder", r -> {
            JSONObject rule = find("vipRule", r.s("ruleId"), "请选择会员套餐");
            if (!r.s("payType").equals("0")) {
                return unpaid(r, "vip", rule.getString("id"));
            }
            spend(r, r.me, "coin", rule.getLongValue("coin"), "开通会员" + rule.getString("name"));
            r.me.vipEndTime = Math.max(now(), r.me.vipEndTime) + rule.getLongValue("days") * 86400;
            r.msg = "支付成功";
            return paid(r, "vip", rule.getString("id"));
        });

        // ------------------------------------------------------------ gifts, dress-ups, lover

        ROUTES.put("gift/getGiftList", r -> page(r, catList("gifts")));
        ROUTES.put("gift/sendGift", r -> give(r, null));
        ROUTES.put("gift/sendOvoGift", r -> give(r, r.st.calls.get(r.s("conversaId"))));
        ROUTES.put("gift/getSendGiftList", r -> giftCabinet(r, "uid"));
        ROUTES.put("gift/getReceiveGiftList", r -> giftCabinet(r, "touid"));
        ROUTES.put("gift/getFriendGift", r -> cat("friendGift"));
        ROUTES.put("gift/sendFriendGift", r -> {
            User to = r.to();
            if (to == r.me) {
                throw new Fail(1, "不能添加自己");
            }
            if (r.st.friends.contains(k(r.me.id, to.id))) {
                r.msg = "你们已经是好友了";
                return null;
            }
            JSONObject g = cat("friendGift");
            spend(r, r.me, "coin", g.getLongValue("needcoin"), "好友礼物");
            add(r.st, to, "votes", g.getLongValue("needcoin"), "收到好友礼物");
            to.giftIncome += g.getLongValue("needcoin");
            r.st.gifts.add(o("uid", r.me.id, "touid", to.id, "giftId", g.getString("id"), "nums", 1, "addtime", now()));
            r.st.friends.add(k(r.me.id, to.id));
            r.st.friends.add(k(to.id, r.me.id));
            giftNotice(r.me, to, g, 1, "sendUserGift");
            r.msg = "添加成功";
            return null;
        });
        ROUTES.put("ornament/getOrnamentShopList", r -> {
            List<JSONObject> list = new ArrayList<>();
            for (Object e : catList("ornaments")) {
                JSONObject orn = (JSONObject) e;
                if (orn.getString("type").equals(r.s("ornamentType"))) {
                    JSONObject v = orn.clone();
                    v.put("status", owned(r.st, r.me, orn.getString("id")) != null ? 1 : 0);
                    list.add(v);
                }
            }
            return page(r, list);
        });
        ROUTES.put("ornament/userOrnament", r -> {
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject own : mine(r, r.st.owned)) {
                if (own.getString("type").equals(r.s("ornamentType"))) {
                    list.add(ornView(own));
                }
            }
            return page(r, list);
        });
        ROUTES.put("ornament/buyOrnament", r -> {
            JSONObject orn = find("ornaments", r.s("ornamentId"), "装扮不存在");
            JSONArray skus = orn.getJSONArray("sku");
            int idx = r.i("skuIndex", -1);
            if (idx < 0 || idx >= skus.size()) {
                throw new Fail(1, "请选择规格");
            }
            JSONObject sku = skus.getJSONObject(idx);
            User target = r.s("toUserId").isEmpty() ? r.me : r.to();
            String pay = r.s("payType");
            if (!pay.equals("coin") && !pay.equals("score")) {
                return unpaid(r, "ornament", sku.getString("id"));
            }
            spend(r, r.me, pay, sku.getLongValue(pay), "购买装扮" + orn.getString("name"));
            grant(r.st, target, orn, sku.getIntValue("day"));
            r.msg = "购买成功";
            return paid(r, "ornament", sku.getString("id"));
        });
        ROUTES.put("ornament/setUserOrnament", r -> {
            JSONObject own = null;
            for (JSONObject x : mine(r, r.st.owned)) {
                own = x.getString("id").equals(r.s("userOrnamentId")) ? x : own;
            }
            if (own == null) {
                throw new Fail(1, "装扮不存在");
            }
            for (JSONObject x : mine(r, r.st.owned)) {
                if (x.getString("type").equals(own.getString("type"))) {
                    x.put("defaultShow", x == own ? 1 : 0);
                }
            }
            r.msg = "设置成功";
            return null;
        });
        ROUTES.put("ornament/sendOrnament", r -> {
            JSONObject orn = find("ornaments", r.s("ornamentId"), "装扮不存在");
            JSONObject sku = orn.getJSONArray("sku").getJSONObject(0);
            List<User> targets = new ArrayList<>();
            for (String id : ids(r.s("toUserIds"))) {
                targets.add(r.user(id));
            }
            if (targets.isEmpty()) {
                throw new Fail(1, "请选择赠送对象");
            }
            spend(r, r.me, "coin", sku.getLongValue("coin") * targets.size(), "赠送装扮" + orn.getString("name"));
            for (User u : targets) {
                grant(r.st, u, orn, sku.getIntValue("day"));
            }
            r.msg = "赠送成功";
            return null;
        });
        ROUTES.put("ornament/userDefaultOrnament", r -> {
            User u = r.s("toUserId").isEmpty() ? r.me : r.to();
            JSONObject out = new JSONObject(true);
            for (JSONObject own : r.st.owned) {
                if (own.getString("uid").equals(u.id) && own.getIntValue("defaultShow") == 1
                        && ids(r.s("ornamentType")).contains(own.getString("type"))) {
                    out.put(own.getString("type"), ornView(own));
                }
            }
            return out;
        });
        ROUTES.put("relation/getLoverGift", r -> cat("loverGift"));
        ROUTES.put("relation/applyLover", r -> {
            User to = r.to();
            for (JSONObject a : r.st.lovers) {
                if (a.getIntValue("status") != 2 && a.getString("uid").equals(r.me.id) && a.getString("touid").equals(to.id)) {
                    throw new Fail(1, a.getIntValue("status") == 0 ? "已发送过申请，请等待对方回应" : "你们已经是情侣了");
                }
            }
            long coin = cat("loverGift").getLongValue("needcoin");
            spend(r, r.me, "coin", coin, "情侣申请");
            String id = String.valueOf(r.st.seq());
            r.st.lovers.add(o("id", id, "uid", r.me.id, "touid", to.id, "status", 0, "coin", coin));
            imNotice(r.me, to, o("method", "inviteLoverVerify", "id", id, "content", r.me.name() + "邀请你成为情侣"));
            r.msg = "申请已发送";
            return null;
        });
        ROUTES.put("relation/acceptLover", r -> {
            lover(r).put("status", 1);
            r.msg = "已同意";
            return null;
        });
        ROUTES.put("relation/rejectLover", r -> {
            JSONObject a = lover(r);
            a.put("status", 2);
            add(r.st, r.user(a.getString("uid")), "coin", a.getLongValue("coin"), "情侣申请退回");
            r.msg = "已拒绝";
            return null;
        });
        ROUTES.put("relation/applyStatus", r -> {
            for (JSONObject a : r.st.lovers) {
                if (a.getString("id").equals(r.s("recordId"))) {
                    r.msg = new String[]{"等待对方回应", "对方已同意", "对方已拒绝"}[a.getIntValue("status")];
                    return null;
                }
            }
            throw new Fail(1, "申请不存在");
        });

        // ------------------------------------------------------------ IM gating

        ROUTES.put("im/checkImStatus", r -> im(r, r.b.getString("content"), false));
        ROUTES.put("im/buyImText", r -> im(r, r.b.getString("content"), true));
        ROUTES.put("im/checkImImage", r -> im(r, "", false));
        ROUTES.put("im/checkImVoice", r -> im(r, "", false));

        // ------------------------------------------------------------ calls

        ROUTES.put("call/initiate", r -> {
            User to = r.to();
            int type = r.s("rtcType").equals("voice") ? 2 : 1;
            if (to == r.me) {
                throw new Fail(1, "不能呼叫自己");
            }
            if (r.st.blocked(r.me, to)) {
                throw new Fail(1, "对方暂时无法接听");
            }
            if (to.p.getIntValue(type == 1 ? "isVideo" : "isVoice") == 0) {
                throw new Fail(1, "对方暂未开启" + (type == 1 ? "视频" : "语音") + "接听");
            }
            for (JSONObject c : r.st.calls.values()) {
                boolean live = c.getIntValue("status") == 1 || c.getIntValue("status") == 0 && now() - c.getLongValue("created") < 60;
                if (live && (c.getString("uid").equals(to.id) || c.getString("touid").equals(to.id))) {
                    throw new Fail(1, "对方正在通话中");
                }
            }
            User payer = r.me.sex() == 1 ? r.me : to.sex() == 1 ? to : null;
            User earner = payer == r.me ? to : r.me;
            long price = payer == null || earner.sex() != 2 ? 0 : earner.p.getLongValue(type == 1 ? "videoValue" : "voiceValue");
            if (payer == r.me && r.me.coin < price) {
                throw new Fail(2001, "钻石余额不足，请先充值");
            }
            String id = String.valueOf(r.st.seq());
            r.st.calls.put(id, o("conversaId", id, "uid", r.me.id, "touid", to.id, "type", type, "status", 0,
                    "payer", payer == null ? "" : payer.id, "price", price, "created", now(), "start", 0L, "end", 0L, "total", 0L, "gift", 0L));
            r.msg = "呼叫中";
            return o("conversaId", id);
        });
        ROUTES.put("call/accept", r -> {
            JSONObject c = myCall(r, "touid", 0);
            if (c.getString("payer").equals(r.me.id) && r.me.coin < c.getLongValue("price")) {
                throw new Fail(2001, "钻石余额不足，请先充值");
            }
            c.put("status", 1);
            c.put("start", now());
            r.msg = "已接通";
            return null;
        });
        ROUTES.put("call/reject", r -> {
            myCall(r, "touid", 0).put("status", 2);
            r.msg = "已拒绝";
            return null;
        });
        ROUTES.put("call/cancel", r -> {
            JSONObject c = myCall(r, "uid", 0);
            c.put("status", 3);
            r.msg = "已取消";
            return o("conversaId", c.getString("conversaId"));
        });
        ROUTES.put("call/timeCharge", r -> {
            JSONObject c = myCall(r, null, 1);
            long price = c.getLongValue("price");
            if (!c.getString("payer").equals(r.me.id) || price == 0) {
                return o("isTips", 0, "tipMsg", "");
            }
            if (r.me.coin < price) {
                c.put("status", 4);
                c.put("end", now());
                throw new Fail(1000, "钻石余额不足，通话已结束");
            }
            User earner = r.user(c.getString(c.getString("uid").equals(r.me.id) ? "touid" : "uid"));
            spend(r, r.me, "coin", price, (c.getIntValue("type") == 1 ? "视频" : "语音") + "通话");
            add(r.st, earner, "votes", price, (c.getIntValue("type") == 1 ? "视频" : "语音") + "通话收益");
            earner.callIncome += price;
            c.put("total", c.getLongValue("total") + price);
            boolean low = r.me.coin < price;
            return o("isTips", low ? 1 : 0, "tipMsg", low ? "余额不足一分钟，请及时充值" : "");
        });
        ROUTES.put("call/endConversa", r -> {
            JSONObject c = myCall(r, null, -1);
            if (c.getIntValue("status") <= 1) {
                c.put("status", c.getIntValue("status") == 1 ? 4 : 3);
                c.put("end", now());
            }
            r.msg = "通话已结束";
            return callInfo(c);
        });
        ROUTES.put("call/getConversaInfo", r -> callInfo(myCall(r, null, -1)));
        // The token is the user id with a fixed prefix, not one issued by RongCloud's server API,
        // which the RongCloud client needs in order to connect.
        ROUTES.put("live/getRongcloudToken", r -> o("token", "rong-" + r.me.id));
        ROUTES.put("message/sendLiveMsg", r -> null);
        ROUTES.put("message/messageReceiveAfter", r -> null);

        // ------------------------------------------------------------ content

        ROUTES.put("dynamic/getList", r -> page(r, posts(r, p -> true)));
        ROUTES.put("dynamic/getAttentList", r -> page(r, posts(r, p -> r.st.follows.contains(k(r.me.id, p.getString("uid"))))));
        ROUTES.put("dynamic/getHomeList", r -> page(r, posts(r, p -> p.getString("uid").equals(r.s("toUserId")))));
        ROUTES.put("dynamic/getMineList", r -> page(r, posts(r, p -> p.getString("uid").equals(r.me.id))));
        ROUTES.put("dynamic/addDynamic", r -> {
            JSONArray thumbs = new JSONArray();
            for (String t : ids(r.s("thumb"))) {
                thumbs.add(url(t));
            }
            if (r.s("title").isEmpty() && thumbs.isEmpty() && r.s("href").isEmpty() && r.s("voice").isEmpty()) {
                throw new Fail(1, "请输入内容");
            }
            r.st.posts.add(o("id", String.valueOf(r.st.seq()), "uid", r.me.id, "type", r.i("type", 0), "title", r.s("title"),
                    "thumbs", thumbs, "href", url(r.s("href")), "videoThumb", url(r.s("videoThumb")), "voice", url(r.s("voice")),
                    "length", r.i("length", 0), "addtime", now()));
            r.msg = "发布成功";
            return null;
        });
        ROUTES.put("photo/addPhoto", r -> {
            // MyPhotoPubActivity: the uploaded images, joined with ",", one album photo each.
            List<String> thumbs = ids(r.s("thumb"));
            if (thumbs.isEmpty()) {
                throw new Fail(1, "请选择照片");
            }
            for (String t : thumbs) {
                r.st.photos.add(o("id", String.valueOf(r.st.seq()), "uid", r.me.id, "thumb", url(t)));
            }
            r.msg = "上传成功";
            return null;
        });
        ROUTES.put("dynamic/delDynamic", r -> {
            if (!r.st.posts.removeIf(p -> p.getString("id").equals(r.s("dynamicId")) && p.getString("uid").equals(r.me.id))) {
                throw new Fail(1, "动态不存在");
            }
            r.st.likes.removeIf(l -> l.endsWith(">" + r.s("dynamicId")));
            r.msg = "删除成功";
            return null;
        });
        ROUTES.put("phalapi/Dynamic.AddLike", r -> {
            String id = r.s("dynamicid");
            JSONObject post = r.st.posts.stream().filter(p -> p.getString("id").equals(id)).findFirst().orElse(null);
            if (post == null || post.getString("uid").equals(r.me.id)) {
                throw new Fail(1, post == null ? "动态不存在" : "不能给自己点赞");
            }
            boolean on = !r.st.likes.remove(k(r.me.id, id));
            if (on) {
                r.st.likes.add(k(r.me.id, id));
            }
            return o("islike", on ? 1 : 0, "nums", r.st.likes.stream().filter(l -> l.endsWith(">" + id)).count());
        });
        ROUTES.put("photo/getMineList", r -> page(r, mine(r, r.st.photos)));
        ROUTES.put("photo/getList", r -> {
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject ph : r.st.photos) {
                if (ph.getString("uid").equals(r.s("toUserId"))) {
                    list.add(ph);
                }
            }
            return page(r, list);
        });

        // ------------------------------------------------------------ verification, guild

        ROUTES.put("auth/getAuthInfo", r -> r.st.auth.get(r.me.id));
        ROUTES.put("auth/setAuth", r -> setAuth(r, false));
        ROUTES.put("auth/setAuthIdCard", r -> setAuth(r, true));
        // ID-card recognition always answers an empty cards list; nothing is read from the
        // uploaded images.
        ROUTES.put("common/idCardOrc", r -> o("cards", new JSONArray()));
        ROUTES.put("auth/getHnAuth", r -> o("info", o("isAuth", r.st.isAuth(r.me), "isHn", r.st.hnAuth.contains(r.me.id) ? 1 : 0)));
        ROUTES.put("auth/setHnAuth", r -> {
            if (r.st.isAuth(r.me) == 0) {
                throw new Fail(1, "请先完成实名认证");
            }
            r.msg = r.st.hnAuth.add(r.me.id) ? "申请已提交" : "你已是红娘";
            return null;
        });
        // PhalApi channel (CommonHttp): is_real from the selfie check, status from the ID record (-1 none)
        ROUTES.put("phalapi/Auth.GetAuthInfo", r -> {
            JSONObject a = r.st.auth.get(r.me.id);
            return o("is_real", r.st.isReal(r.me), "status", a == null ? -1 : a.getIntValue("status"));
        });
        ROUTES.put("phalapi/Auth.SetAuthInfo2", r -> {
            if (r.s("thumb").isEmpty()) {
                throw new Fail(1, "请上传照片");
            }
            JSONObject old = r.st.real.get(r.me.id);
            if (old != null && old.getIntValue("status") != 2) {
                throw new Fail(1, old.getIntValue("status") == 0 ? "正在审核中" : "你已完成真人认证");
            }
            r.st.real.put(r.me.id, o("thumb", url(r.s("thumb")), "other", r.s("other"), "status", 0));
            r.msg = "提交成功，请等待审核";
            return null;
        });
        ROUTES.put("phalapi/Auth.GetCertifyId", r -> {
            if (r.s("name").isEmpty() || !r.s("cerNo").matches("\\d{17}[\\dXx]")) {
                throw new Fail(1, "请输入正确的姓名和身份证号");
            }
            String id = "CF" + now() + r.st.seq();
            r.st.certifies.put(id, o("uid", r.me.id, "name", r.s("name"), "cerNo", r.s("cerNo")));
            return o("certifyId", id);
        });
        ROUTES.put("phalapi/Auth.FaceStatus", r -> {
            // Only the face service could confirm a certify id, and here it never does.
            JSONObject c = r.st.certifies.get(r.s("certifyId"));
            throw new Fail(1, c == null || !c.getString("uid").equals(r.me.id) ? "认证记录不存在" : "人脸认证未通过");
        });
        ROUTES.put("user/getTeamStatus", r -> {
            JSONObject t = r.st.teams.get(r.me.id);
            return t != null ? o("status", t.get("status"), "reason", t.get("reason")) : o("status", -1, "reason", "");
        });
        ROUTES.put("user/teamApply", r -> {
            for (String key : new String[]{"name", "idCard", "mobile", "teamName", "teamNums", "thumb"}) {
                if (r.s(key).isEmpty()) {
                    throw new Fail(1, key.equals("thumb") ? "请上传图片" : "请填写完整信息");
                }
            }
            JSONObject t = r.st.teams.get(r.me.id);
            if (t != null && t.getIntValue("status") <= 1) {
                throw new Fail(1, t.getIntValue("status") == 0 ? "正在审核中" : "你已加入公会");
            }
            JSONObject apply = r.b.clone();
            apply.put("thumb", url(r.s("thumb")));
            apply.put("status", 0);
            apply.put("reason", "");
            r.st.teams.put(r.me.id, apply);
            r.msg = "申请已提交";
            return null;
        });

        // ------------------------------------------------------------ invite

        ROUTES.put("invite/getCode", r -> {
            JSONObject inv = cat("invite");
            long total = 0;
            int today = 0;
            List<User> invitees = invitees(r);
            for (User u : invitees) {
                total += share(u);
                today += LocalDate.now().toString().equals(State.time(u.inviteTime, "yyyy-MM-dd")) ? 1 : 0;
            }
            String code = "RC" + r.me.id;
            return o("code", code, "url", Backend.HOST + "/appapi/agent/agent?code=" + code, "image", Backend.HOST + "/img/invite_" + r.me.id + ".png",
                    "reward", inv.get("reward"), "rule", inv.get("rule"), "rewardTotal", String.valueOf(total), "inviteCount", invitees.size(),
                    "inviteTodayCount", today, "giftDivision", inv.get("giftDivision"), "chargeDivision", inv.get("chargeDivision"), "rewardAudit", 0);
        });
        ROUTES.put("invite/getInviteList", r -> {
            List<JSONObject> list = new ArrayList<>();
            JSONObject inv = cat("invite");
            for (User u : invitees(r)) {
                long gift = u.giftIncome * inv.getLongValue("giftDivision") / 100;
                long call = u.callIncome * inv.getLongValue("chargeDivision") / 100;
                list.add(o("userInfo", r.st.brief(r.me, u), "giftVotes", String.valueOf(gift), "callVotes", String.valueOf(call),
                        "totalVotes", String.valueOf(gift + call), "coin", String.valueOf(u.coin), "totalCoin", String.valueOf(gift + call)));
            }
            return page(r, list);
        });
        ROUTES.put("invite/getList", r -> {
            List<JSONObject> list = new ArrayList<>();
            for (User u : invitees(r)) {
                list.add(r.st.brief(r.me, u));
            }
            return page(r, list);
        });
        ROUTES.put("invite/setInviteCode", r -> {
            String code = r.s("code");
            User inviter = code.startsWith("RC") ? r.st.users.get(code.substring(2)) : null;
            if (inviter == null || inviter == r.me) {
                throw new Fail(1, inviter == null ? "邀请码无效" : "不能填写自己的邀请码");
            }
            if (r.me.inviter == null) {
                r.me.inviter = inviter.id;
                r.me.inviteTime = now();
            }
            r.msg = "绑定成功";
            return null;
        });

        // ------------------------------------------------------------ static config, uploads

        ROUTES.put("common/getPrivateAlert", r -> cat("privateAlert"));
        ROUTES.put("common/version", r -> {
            JSONObject v = cat("version").clone();
            v.put("isUpdate", compareVersions(v.getString("version"), r.s("version")) > 0 ? 1 : 0);
            return v;
        });
        ROUTES.put("common/getLauncherPage", r -> cat("launcherPage"));
        ROUTES.put("common/getGuidePage", r -> cat("guidePage"));
        ROUTES.put("common/getImListSet", r -> cat("imListSet"));
        ROUTES.put("common/getAlertSetting", r -> o("show", Backend.catalog().getBooleanValue("alertShow")));
        ROUTES.put("common/getBanner", r -> {
            JSONArray items = cat("banners").getJSONArray(String.valueOf(r.i("pageIndex", 1)));
            return o("id", String.valueOf(r.i("pageIndex", 1)), "name", "banner", "slideItem", items == null ? new JSONArray() : items);
        });
        ROUTES.put("common/getSayHelloList", r -> {
            JSONArray list = new JSONArray();
            for (Object text : catList("sayHello")) {
                list.add(o("content", text));
            }
            return o("sayHello", list);
        });
        ROUTES.put("common/getConfig", r -> cat("config"));
        ROUTES.put("common/reportChannel", r -> {
            r.st.devices.put(r.s("deviceId"), r.b);
            return null;
        });
        ROUTES.put("common/setDeviceInfo", r -> {
            r.st.devices.put(r.s("deviceId"), r.b);
            return null;
        });
        ROUTES.put("common/upload", Routes::upload);
    }

    // ---------------------------------------------------------------- handler helpers

    /** Targets (out=true: from me) or sources (out=false: to me) of a relation set, newest first, as UserEntity. */
    static List<JSONObject> related(Req r, Set<String> set, boolean out) {
        List<JSONObject> list = new ArrayList<>();
        for (String key : set) {
            String[] ab = key.split(">");
            User u = r.st.users.get(out ? ab[1] : ab[0]);
            if (u != null && (out ? ab[0] : ab[1]).equals(r.me.id)) {
                list.add(0, r.st.brief(r.me, u));
            }
        }
        return list;
    }

    static List<JSONObject> visits(Req r, boolean mine) {
        List<Map.Entry<String, Long>> entries = new ArrayList<>(r.st.visits.entrySet());
        Collections.reverse(entries);
        List<JSONObject> list = new ArrayList<>();
        for (Map.Entry<String, Long> e : entries) {
            String[] ab = e.getKey().split(">");
            if ((mine ? ab[0] : ab[1]).equals(r.me.id)) {
                list.add(o("userInfo", r.st.brief(r.me, r.st.users.get(mine ? ab[1] : ab[0])),
                        "visitTime", State.time(e.getValue(), "yyyy-MM-dd HH:mm")));
            }
        }
        return list;
    }

    /** The user directory as the caller may see it: completed profiles, no blocks, not hidden from the caller. */
    static List<User> dir(Req r, Predicate<User> filter) {
        List<User> list = new ArrayList<>();
        for (User u : r.st.users.values()) {
            if (u != r.me && u.sex() != 0 && !u.cancelled && !r.st.blocked(r.me, u) && !r.st.invisible.contains(k(u.id, r.me.id)) && filter.test(u)) {
                list.add(u);
            }
        }
        return list;
    }

    static List<JSONObject> homes(Req r, List<User> users, boolean byActive) {
        users.sort(byActive ? Comparator.comparingLong((User u) -> -u.lastActive)
                : Comparator.comparingInt((User u) -> -Integer.parseInt(u.id)));
        List<JSONObject> list = new ArrayList<>();
        for (User u : users) {
            list.add(r.st.home(r.me, u));
        }
        return list;
    }

    /** Entries of a state list whose uid is the caller, newest first. */
    static List<JSONObject> mine(Req r, List<JSONObject> all) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject x : all) {
            if (r.me.id.equals(x.getString("uid"))) {
                list.add(0, x);
            }
        }
        return list;
    }

    /** ChatPriceBean list {coin} of a catalogue price list. */
    static JSONArray prices(String key) {
        JSONArray list = new JSONArray();
        for (Object coin : catList(key)) {
            list.add(o("coin", String.valueOf(coin)));
        }
        return list;
    }

    /** A call switch (0|1) or, with a price list, a per-minute price (women only, one of the list). */
    static Object callSetting(Req r, String field, String param, String priceList) {
        int v = r.i(param, -1);
        if (priceList == null ? v != 0 && v != 1 : r.me.sex() != 2 || !catList(priceList).contains(v)) {
            throw new Fail(1, priceList == null ? "参数错误" : r.me.sex() != 2 ? "仅女用户可设置价格" : "请选择可用的价格");
        }
        r.me.p.put(field, v);
        r.msg = priceList == null ? (v == 1 ? "已开启" : "已关闭") : "设置成功";
        return null;
    }

    static List<JSONObject> records(Req r, String kind) {
        List<JSONObject> list = mine(r, r.st.records);
        list.removeIf(x -> !x.getString("kind").equals(kind));
        return list;
    }

    static Object give(Req r, JSONObject call) {
        JSONObject gift = find("gifts", r.s("giftId"), "礼物不存在");
        User to = r.to();
        if (to == r.me) {
            throw new Fail(1, "不能给自己送礼物");
        }
        int nums = Math.max(1, r.i("nums", 1));
        long price = gift.getLongValue("needcoin") * nums;
        spend(r, r.me, "coin", price, "赠送" + gift.getString("name"));
        add(r.st, to, "votes", price, "收到" + gift.getString("name"));
        to.giftIncome += price;
        r.st.gifts.add(o("uid", r.me.id, "touid", to.id, "giftId", gift.getString("id"), "nums", nums, "addtime", now()));
        r.st.intimacy.merge(pair(r.me.id, to.id), (double) price, Double::sum);
        if (call != null) {
            call.put("gift", call.getLongValue("gift") + price);
        }
        giftNotice(r.me, to, gift, nums, call == null ? "sendUserGift" : "sendOvoGift");
        // the platform notice (views/view/AllPopView) to every server websocket
        String notice = o("type", "message", "data", o("conversationType", "public", "messageType", "custom", "message",
                o("data", o("method", "gift", "userId", r.me.id, "nickname", r.me.name(), "avatar", r.me.p.getString("avatar"),
                        "toUserId", to.id, "toNickname", to.name(), "gift", gift)))).toJSONString();
        for (okhttp3.WebSocket ws : r.st.sockets) {
            ws.send(notice);
        }
        r.msg = "赠送成功";
        return null;
    }

    /** The gift message the IM server gets in the giver's name (played and listed in the chat). */
    static void giftNotice(User from, User to, JSONObject gift, int nums, String method) {
        imNotice(from, to, o("method", method, "uid", from.id, "uname", from.name(), "uhead", from.p.getString("avatar"),
                "touid", to.id, "toname", to.name(), "toavatar", to.p.getString("avatar"), "giftid", gift.getString("id"),
                "name", gift.getString("name"), "thumb", gift.getString("thumb"), "nums", nums,
                "swf", gift.getString("swf") == null ? "" : gift.getString("swf"), "sendtype", gift.getIntValue("sendtype")));
    }

    /** A custom IM message from -> to, as the server sends it through the IM REST API. */
    static void imNotice(User from, User to, JSONObject data) {
        ImServerStandIn.send(from.id, to.id, V2TIMManager.getMessageManager().createCustomMessage(data.toJSONString().getBytes(StandardCharsets.UTF_8)));
    }

    /** Gifts sent (who = "uid") or received (who = "touid") by toUserId (default: the caller), one row per gift; total = gifts counted. */
    static Object giftCabinet(Req r, String who) {
        String uid = r.s("toUserId").isEmpty() ? r.me.id : r.s("toUserId");
        Map<String, JSONObject> rows = new LinkedHashMap<>();
        int total = 0;
        for (JSONObject g : r.st.gifts) {
            if (g.getString(who).equals(uid)) {
                JSONObject gift = rows.get(g.getString("giftId"));
                if (gift == null) {
                    gift = findGift(g.getString("giftId")).clone();
                    gift.put("nums", 0);
                    rows.put(g.getString("giftId"), gift);
                }
                gift.put("nums", gift.getIntValue("nums") + g.getIntValue("nums"));
                total += g.getIntValue("nums");
            }
        }
        JSONObject out = page(r, new ArrayList<>(rows.values()));
        out.put("total", total);
        return out;
    }

    static JSONObject findGift(String id) {
        for (String key : new String[]{"friendGift", "loverGift"}) {
            if (cat(key).getString("id").equals(id)) {
                return cat(key);
            }
        }
        return find("gifts", id, "礼物不存在");
    }

    static JSONObject owned(State st, User u, String ornamentId) {
        for (JSONObject own : st.owned) {
            if (own.getString("uid").equals(u.id) && own.getString("ornamentId").equals(ornamentId)) {
                return own;
            }
        }
        return null;
    }

    /** Gives u the dress-up for days (0 = forever), extending one already owned; the first of a type is worn. */
    static void grant(State st, User u, JSONObject orn, int days) {
        JSONObject own = owned(st, u, orn.getString("id"));
        long base = Math.max(now(), own == null ? 0 : own.getLongValue("endtime"));
        long end = days <= 0 || own != null && own.getLongValue("endtime") == 0 ? 0 : base + days * 86400L;
        if (own != null) {
            own.put("endtime", end);
            return;
        }
        boolean worn = false;
        for (JSONObject x : st.owned) {
            worn |= x.getString("uid").equals(u.id) && x.getString("type").equals(orn.getString("type")) && x.getIntValue("defaultShow") == 1;
        }
        st.owned.add(o("id", String.valueOf(st.seq()), "uid", u.id, "ornamentId", orn.getString("id"), "type", orn.getString("type"),
                "endtime", end, "defaultShow", worn ? 0 : 1));
    }

    /** DressingCenterEntity of an owned dress-up: catalogue fields, id = the ownership id. */
    static JSONObject ornView(JSONObject own) {
        JSONObject v = find("ornaments", own.getString("ornamentId"), "装扮不存在").clone();
        long end = own.getLongValue("endtime");
        boolean expired = end != 0 && end < now();
        v.put("id", own.getLongValue("id"));
        v.put("status", expired ? 0 : 1);
        v.put("defaultShow", expired ? 0 : own.getIntValue("defaultShow"));
        v.put("endtime", end == 0 ? null : String.valueOf(end));
        v.put("expireText", end == 0 ? "永久" : expired ? "已过期" : State.time(end, "yyyy-MM-dd") + "到期");
        return v;
    }

    static JSONObject lover(Req r) {
        for (JSONObject a : r.st.lovers) {
            if ((a.getString("id").equals(r.s("recordId")) || a.getString("uid").equals(r.s("toUserId")))
                    && a.getString("touid").equals(r.me.id) && a.getIntValue("status") == 0) {
                return a;
            }
        }
        throw new Fail(1, "申请不存在或已处理");
    }

    /** IM send check: free for women, VIPs, friends, unpriced receivers and the first free texts; else 2009 or paid. */
    static Object im(Req r, String content, boolean pay) {
        User to = r.to();
        if (r.st.blacks.contains(k(to.id, r.me.id))) {
            throw new Fail(1, "对方已将你拉黑，消息无法发送");
        }
        if (r.st.blacks.contains(k(r.me.id, to.id))) {
            throw new Fail(1, "你已将对方拉黑，请先取消拉黑");
        }
        String key = k(r.me.id, to.id);
        long price = to.sex() == 2 ? to.p.getLongValue("textValue") : 0;
        boolean free = r.me.sex() == 2 || r.me.isVip() || r.st.friends.contains(key) || price <= 0
                || r.st.texts.getOrDefault(key, 0) < Backend.catalog().getIntValue("freeTexts");
        if (pay && price > 0) {
            spend(r, r.me, "coin", price, "付费私信");
            add(r.st, to, "votes", price, "私信收益");
        } else if (!free) {
            throw new Fail(2009, "免费消息已用完，开通VIP畅聊或付费发送（" + price + "钻石/条）");
        }
        r.st.texts.merge(key, 1, Integer::sum);
        double intimate = r.st.intimacy.merge(pair(r.me.id, to.id), Backend.catalog().getDoubleValue("intimacyPerText"), Double::sum);
        String text = content == null ? "" : content;
        for (Object word : catList("sensitiveWords")) {
            text = text.replace(word.toString(), "*".repeat(word.toString().length()));
        }
        if (pay) {
            r.msg = "发送成功";
        }
        return o("content", text, "intimate", Math.round(intimate * 100) / 100d);
    }

    /** The call of conversaId that the caller is part of (as role uid/touid, or either when null) in status (-1 = any). */
    static JSONObject myCall(Req r, String role, int status) {
        JSONObject c = r.st.calls.get(r.s("conversaId"));
        boolean mine = c != null && (role == null ? c.getString("uid").equals(r.me.id) || c.getString("touid").equals(r.me.id)
                : c.getString(role).equals(r.me.id));
        if (!mine) {
            throw new Fail(1, "通话不存在");
        }
        if (status >= 0 && c.getIntValue("status") != status) {
            throw new Fail(status == 1 ? 1000 : 1, "通话已结束");
        }
        return c;
    }

    static JSONObject callInfo(JSONObject c) {
        long start = c.getLongValue("start");
        long end = c.getLongValue("end") > 0 ? c.getLongValue("end") : now();
        long secs = start == 0 ? 0 : Math.max(0, end - start);
        return o("status", c.get("status"), "uid", c.get("uid"), "touid", c.get("touid"), "type", c.get("type"),
                "length", String.format("%02d:%02d", secs / 60, secs % 60), "total", c.get("total"), "gift", c.get("gift"));
    }

    static List<JSONObject> posts(Req r, Predicate<JSONObject> filter) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject p : r.st.posts) {
            User author = r.st.users.get(p.getString("uid"));
            if (author != null && !r.st.blocked(r.me, author) && filter.test(p)) {
                JSONObject v = p.clone();
                int likes = 0;
                for (String like : r.st.likes) {
                    likes += like.endsWith(">" + p.getString("id")) ? 1 : 0;
                }
                v.put("likes", likes);
                v.put("isLike", r.st.likes.contains(k(r.me.id, p.getString("id"))) ? 1 : 0);
                v.put("comments", "0");
                v.put("datetime", State.time(p.getLongValue("addtime"), "yyyy-MM-dd HH:mm"));
                v.put("userInfo", r.st.detail(r.me, author));
                list.add(0, v);
            }
        }
        return list;
    }

    static Object setAuth(Req r, boolean cards) {
        if (r.s("name").isEmpty() || !r.s("cerNo").matches("\\d{17}[\\dXx]")) {
            throw new Fail(1, r.s("name").isEmpty() ? "请输入真实姓名" : "请输入正确的身份证号");
        }
        if (cards && (r.s("cardFont").isEmpty() || r.s("cardBack").isEmpty())) {
            throw new Fail(1, "请上传身份证正反面照片");
        }
        JSONObject old = r.st.auth.get(r.me.id);
        if (old != null && old.getIntValue("status") != 2) {
            throw new Fail(1, old.getIntValue("status") == 0 ? "正在审核中" : "你已完成实名认证");
        }
        r.st.auth.put(r.me.id, o("name", r.s("name"), "cerNo", r.s("cerNo"), "cardFont", url(r.s("cardFont")),
                "cardBack", url(r.s("cardBack")), "status", 0));
        r.msg = "提交成功，请等待审核";
        return null;
    }

    static List<User> invitees(Req r) {
        List<User> list = new ArrayList<>();
        for (User u : r.st.users.values()) {
            if (r.me.id.equals(u.inviter)) {
                list.add(u);
            }
        }
        return list;
    }

    static long share(User u) {
        JSONObject inv = cat("invite");
        return (u.giftIncome * inv.getLongValue("giftDivision") + u.callIncome * inv.getLongValue("chargeDivision")) / 100;
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.isEmpty() ? new String[0] : b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? num(x[i]) : 0, i < y.length ? num(y[i]) : 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    static int num(String s) {
        String digits = s.replaceAll("\\D", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    /** common/upload: multipart (first file part), JSON {name, data base64} or a raw body; answers {url, name}. */
    static Object upload(Req r) {
        String name = r.b.getString("name");
        byte[] data = r.raw;
        if (r.type != null && r.type.startsWith("multipart/")) {
            String boundary = "--" + r.type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
            data = null;
            for (String part : new String(r.raw, StandardCharsets.ISO_8859_1).split(Pattern.quote(boundary))) {
                int head = part.indexOf("\r\n\r\n");
                Matcher m = Pattern.compile("filename=\"([^\"]*)\"").matcher(head < 0 ? "" : part.substring(0, head));
                if (m.find()) {
                    name = m.group(1);
                    data = part.substring(head + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length())
                            .getBytes(StandardCharsets.ISO_8859_1);
                    break;
                }
            }
        } else if (r.b.containsKey("data")) {
            data = Base64.getDecoder().decode(r.s("data"));
        }
        if (data == null || data.length == 0) {
            throw new Fail(1, "上传的文件为空");
        }
        String ext = name != null && name.matches(".*\\.[A-Za-z0-9]{1,5}") ? name.substring(name.lastIndexOf('.')).toLowerCase() : ".bin";
        String stored = "up" + r.st.seq() + ext;
        r.st.files.put(stored, data);
        r.msg = "上传成功";
        return o("url", Backend.HOST + "/files/" + stored, "name", stored);
    }
}
