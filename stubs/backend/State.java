// Backend stand-in: the in-memory model (users, tokens, SMS codes, relations, balances, records,
// dress-ups, posts, photos, auth, invites, calls, files) and the user views the API answers with.
// Tests may seed it directly; every request runs while holding this object's monitor.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class State {

    /** One account. {@link #p} holds the profile under the app's JSON names (userNickname, sex, city ...). */
    public static class User {
        public final String id;
        public String mobile;
        public String password;
        public String openid;
        public final JSONObject p = new JSONObject(true);
        /** Balances: coins (钻石), points (积分), income (收益/votes). All start at 0. */
        public long coin;
        public long score;
        public long votes;
        /** Seconds since the epoch; VIP while it lies in the future. */
        public long vipEndTime;
        public long regTime;
        public long lastActive;
        public int online;
        public String inviter;
        public long inviteTime;
        public long giftIncome;
        public long callIncome;
        /** Set by user/cancelAccount: no login reaches it and the directory leaves it out. */
        public boolean cancelled;

        User(String id) {
            this.id = id;
        }

        public int sex() {
            return p.getIntValue("sex");
        }

        public String name() {
            return p.getString("userNickname");
        }

        public boolean isVip() {
            return vipEndTime > now();
        }
    }

    public final Map<String, User> users = new LinkedHashMap<>();
    /** token → uid. */
    public final Map<String, String> tokens = new HashMap<>();
    /** "mobile|event" → code, and mobile → last code. */
    public final Map<String, String> codes = new HashMap<>();
    public final Map<String, String> lastCodes = new HashMap<>();
    /** Directed pairs "a>b" (see {@link #k}). friends holds both directions. */
    public final Set<String> follows = new LinkedHashSet<>();
    public final Set<String> blacks = new LinkedHashSet<>();
    public final Set<String> invisible = new LinkedHashSet<>();
    public final Set<String> greets = new LinkedHashSet<>();
    public final Set<String> friends = new LinkedHashSet<>();
    /** "uid>postId". */
    public final Set<String> likes = new LinkedHashSet<>();
    public final Set<String> hnAuth = new LinkedHashSet<>();
    public final Map<String, String> remarks = new HashMap<>();
    /** "from>to" → last visit (seconds). */
    public final Map<String, Long> visits = new LinkedHashMap<>();
    /** Unordered pair (see {@link #pair}) → intimacy. */
    public final Map<String, Double> intimacy = new HashMap<>();
    /** "from>to" → texts sent. */
    public final Map<String, Integer> texts = new HashMap<>();
    /** Balance changes {uid, kind coin|score|votes, delta, title, addtime ...}. */
    public final List<JSONObject> records = new ArrayList<>();
    public final List<JSONObject> cashRecords = new ArrayList<>();
    public final List<JSONObject> cashAccounts = new ArrayList<>();
    /** Gifts sent {uid, touid, giftId, nums, addtime}. */
    public final List<JSONObject> gifts = new ArrayList<>();
    /** Owned dress-ups {id, uid, ornamentId, type, endtime (0 = forever), defaultShow}. */
    public final List<JSONObject> owned = new ArrayList<>();
    /** Posts {id, uid, type, title, thumbs, href, videoThumb, voice, length, addtime}. */
    public final List<JSONObject> posts = new ArrayList<>();
    /** Photos {id, uid, thumb}. */
    public final List<JSONObject> photos = new ArrayList<>();
    /** Lover applications {id, uid, touid, status 0|1|2, coin}. */
    public final List<JSONObject> lovers = new ArrayList<>();
    /** User reports {uid, touid, content, image, addtime}. */
    public final List<JSONObject> reports = new ArrayList<>();
    /** Orders {orderNo, uid, what, ruleId, payType, status paid|unpaid}. */
    public final List<JSONObject> orders = new ArrayList<>();
    /** conversaId → call {uid, touid, type 1 video|2 voice, status 0 ringing|1 talking|2 rejected|3 cancelled|4 ended ...}. */
    public final Map<String, JSONObject> calls = new LinkedHashMap<>();
    /** uid → {contactAddress, contactMobile, contactName}, {name, cerNo, cardFont, cardBack, status 0 review|1 ok|2 rejected}, {status, reason ...}. */
    public final Map<String, JSONObject> addresses = new HashMap<>();
    public final Map<String, JSONObject> auth = new HashMap<>();
    public final Map<String, JSONObject> teams = new HashMap<>();
    /** uid → selfie verification {thumb, other, status 0 review|1 ok|2 rejected}; certifyId → face verification {uid, name, cerNo}. */
    public final Map<String, JSONObject> real = new HashMap<>();
    public final Map<String, JSONObject> certifies = new HashMap<>();
    /** deviceId → last reportChannel / setDeviceInfo body. */
    public final Map<String, JSONObject> devices = new HashMap<>();
    public final Map<String, byte[]> files = new HashMap<>();
    /** Open server websockets (/wss), each sent every platform notice. */
    public final List<okhttp3.WebSocket> sockets = new ArrayList<>();
    private long mSeq = 1;
    private int mNextUid = 10001;

    /** Creates a user with the catalogue's profile defaults; nickname null → "用户<id>". */
    public synchronized User addUser(String mobile, String nickname, int sex) {
        User u = new User(String.valueOf(mNextUid++));
        u.mobile = mobile;
        u.p.putAll(Backend.catalog().getJSONObject("userDefaults"));
        u.p.put("userNickname", nickname == null ? "用户" + u.id : nickname);
        u.p.put("avatar", Backend.HOST + "/img/avatar_" + u.id + ".png");
        u.p.put("sex", sex);
        u.regTime = now();
        u.lastActive = u.regTime;
        users.put(u.id, u);
        return u;
    }

    /** Issues a new token for the user (what the login paths do). */
    public synchronized String login(User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u.id);
        u.online = 3;
        u.lastActive = now();
        return token;
    }

    public synchronized User user(String id) {
        return id == null ? null : users.get(id);
    }

    public synchronized User byMobile(String mobile) {
        for (User u : users.values()) {
            if (mobile.equals(u.mobile)) {
                return u;
            }
        }
        return null;
    }

    public long seq() {
        return mSeq++;
    }

    public static long now() {
        return System.currentTimeMillis() / 1000;
    }

    public static String k(String from, String to) {
        return from + ">" + to;
    }

    public static String pair(String a, String b) {
        return a.compareTo(b) < 0 ? a + "-" + b : b + "-" + a;
    }

    static String time(long seconds, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(seconds * 1000));
    }

    boolean blocked(User a, User b) {
        return blacks.contains(k(a.id, b.id)) || blacks.contains(k(b.id, a.id));
    }

    int isAuth(User u) {
        JSONObject a = auth.get(u.id);
        return a != null && a.getIntValue("status") == 1 ? 1 : 0;
    }

    int isReal(User u) {
        JSONObject a = real.get(u.id);
        return a != null && a.getIntValue("status") == 1 ? 1 : 0;
    }

    /** UserEntity: the short form in lists. */
    JSONObject brief(User viewer, User u) {
        JSONObject o = new JSONObject(true);
        o.put("id", u.id);
        o.put("vid", u.id);
        for (String key : new String[]{"userNickname", "avatar", "age", "sex", "city"}) {
            o.put(key, u.p.get(key));
        }
        o.put("isAttent", follows.contains(k(viewer.id, u.id)) ? 1 : 0);
        return o;
    }

    int online(User u) {
        return u.online == 3 && now() - u.lastActive < 600 ? 3 : 0;
    }

    /** HomeEntity: a card in the discovery lists. */
    JSONObject home(User viewer, User u) {
        JSONObject o = brief(viewer, u);
        o.put("online", online(u));
        o.put("signature", u.p.get("signature"));
        JSONArray photo = new JSONArray();
        for (JSONObject ph : photos) {
            if (u.id.equals(ph.getString("uid"))) {
                photo.add(ph.getString("thumb"));
            }
        }
        o.put("photo", photo);
        o.put("isSayHello", greets.contains(k(viewer.id, u.id)) ? 1 : 0);
        return o;
    }

    /** UserDetailEntity of u as the viewer sees it (relations, counts, VIP, auth, prices). */
    public JSONObject detail(User viewer, User u) {
        JSONObject o = new JSONObject(true);
        o.put("id", u.id);
        o.put("vid", u.id);
        o.putAll(u.p);
        o.remove("birthDay");
        long idle = now() - u.lastActive;
        o.put("userActive", idle < 600 ? "刚刚活跃" : idle < 3600 ? idle / 60 + "分钟前活跃"
                : idle < 86400 ? idle / 3600 + "小时前活跃" : idle / 86400 + "天前活跃");
        o.put("online", online(u));
        o.put("isVip", u.isVip() ? 1 : 0);
        o.put("vipEndTime", u.vipEndTime);
        o.put("isAttent", follows.contains(k(viewer.id, u.id)) ? 1 : 0);
        o.put("isAttentMe", follows.contains(k(u.id, viewer.id)) ? 1 : 0);
        o.put("isBlack", blacks.contains(k(viewer.id, u.id)) ? 1 : 0);
        o.put("isInvisible", invisible.contains(k(viewer.id, u.id)) ? 1 : 0);
        o.put("isPrivateFriend", friends.contains(k(viewer.id, u.id)) ? 1 : 0);
        o.put("intimate", intimacy.getOrDefault(pair(viewer.id, u.id), 0d));
        o.put("isAuth", isAuth(u));
        o.put("isReal", isReal(u));
        int fans = 0;
        int attents = 0;
        for (String f : follows) {
            attents += f.startsWith(u.id + ">") ? 1 : 0;
            fans += f.endsWith(">" + u.id) ? 1 : 0;
        }
        int visitors = 0;
        for (String v : visits.keySet()) {
            visitors += v.endsWith(">" + u.id) ? 1 : 0;
        }
        o.put("attentCount", attents);
        o.put("fansCount", fans);
        o.put("visitorCount", visitors);
        o.put("callConfig", Backend.catalog().get("callConfig"));
        return o;
    }
}
