// Stand-in for the app's backend: the in-memory state of the stand-in server, seeded from stubserver/seed.json.
package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Everything the server knows. Tests may read it (e.g. feedback(), orders(), user(account)). */
public class State {
    static final long TOKEN_TTL = 7L * 24 * 3600 * 1000;
    /** Keys whose values are paths on this server; they are handed out as absolute URLs. */
    static final String[] URL_KEYS = {"image", "avatar", "video_image", "share_image", "share_url", "ercode",
            "download_url", "commission_home_image", "video", "detail_url", "url"};

    final String base;
    final JSONObject config;
    final Map<String, List<JSONObject>> tables = new HashMap<>();
    final Map<String, String[]> tokens = new HashMap<>(); // token -> {user id, expiry ms}
    final Map<String, byte[]> uploads = new HashMap<>();
    final Map<String, Integer> shareCounts = new HashMap<>();
    final Set<String> tasksDone = new HashSet<>();
    int nextId = 1000;
    int tipRound;

    State(String base) throws Exception {
        this.base = base;
        InputStream in = State.class.getResourceAsStream("/stubserver/seed.json");
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
        in.close();
        JSONObject seed = new JSONObject(new String(buf.toByteArray(), StandardCharsets.UTF_8));
        config = seed.getJSONObject("config");
        for (String t : new String[]{"users", "sliders", "categories", "articles", "lessons", "videos", "resources",
                "tasks", "recharge_types", "coin_items", "share_infos", "commissions", "collections", "orders",
                "coin_history", "unlocks", "feedback", "commission_logs"}) {
            List<JSONObject> rows = new ArrayList<>();
            JSONArray a = seed.optJSONArray(t);
            for (int i = 0; a != null && i < a.length(); i++) rows.add(a.getJSONObject(i));
            tables.put(t, rows);
        }
        for (JSONObject u : table("users")) u.put("password", hash(u.getString("password")));
    }

    public List<JSONObject> table(String name) {
        return tables.get(name);
    }

    public List<JSONObject> feedback() {
        return table("feedback");
    }

    public List<JSONObject> orders() {
        return table("orders");
    }

    /** The user whose username, mobile or email is the account, or null. */
    public JSONObject user(String account) {
        if (account == null || account.isEmpty()) return null;
        for (JSONObject u : table("users")) {
            if (account.equals(u.optString("username")) || account.equals(u.optString("mobile"))
                    || account.equals(u.optString("email"))) return u;
        }
        return null;
    }

    JSONObject find(String table, Object id) {
        for (JSONObject o : table(table)) if (String.valueOf(o.opt("id")).equals(String.valueOf(id))) return o;
        return null;
    }

    List<JSONObject> rows(String table, String key, Object value) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : table(table)) if (String.valueOf(o.opt(key)).equals(String.valueOf(value))) out.add(o);
        return out;
    }

    int newId() {
        return ++nextId;
    }

    String issueToken(JSONObject user) {
        String t = Long.toHexString(Double.doubleToLongBits(Math.random())) + Integer.toHexString(newId());
        tokens.put(t, new String[]{user.optString("id"), String.valueOf(System.currentTimeMillis() + TOKEN_TTL)});
        return t;
    }

    long expiry(String token) {
        String[] t = tokens.get(token);
        return t == null ? 0 : Long.parseLong(t[1]);
    }

    /** The token's user; expired tokens only when allowExpired. */
    JSONObject tokenUser(String token, boolean allowExpired) {
        String[] t = token == null ? null : tokens.get(token);
        if (t == null || (!allowExpired && Long.parseLong(t[1]) < System.currentTimeMillis())) return null;
        return find("users", t[0]);
    }

    boolean isVip(JSONObject u) {
        return u != null && u.optLong("vip_until") > System.currentTimeMillis();
    }

    /** Free items, VIP users and items the user unlocked with coins. */
    boolean unlocked(JSONObject u, JSONObject item) {
        if (item.optInt("coin") == 0) return true;
        if (u == null) return false;
        if (isVip(u)) return true;
        for (JSONObject r : rows("unlocks", "user_id", u.opt("id"))) if (r.optString("item_id").equals(item.optString("id"))) return true;
        return false;
    }

    /** Changes the user's coins and writes the history line. */
    void addCoins(JSONObject u, int coin, String title) throws Exception {
        u.put("coin", u.optInt("coin") + coin);
        table("coin_history").add(new JSONObject().put("id", newId()).put("user_id", u.opt("id"))
                .put("title", title).put("coin", coin).put("created_time", now()));
    }

    String abs(String path) {
        return path != null && path.startsWith("/") ? base + path : path;
    }

    /** A copy for the client: the internal keys left out, paths made absolute. */
    JSONObject out(JSONObject o, String... drop) throws Exception {
        JSONObject c = new JSONObject(o.toString());
        for (String k : drop) c.remove(k);
        for (String k : URL_KEYS) if (c.opt(k) instanceof String) c.put(k, abs(c.getString(k)));
        return c;
    }

    /** The user as USER_INFO sends it: one flat object with the user and the counters. */
    JSONObject userOut(JSONObject u) throws Exception {
        JSONObject c = out(u, "password", "username", "vip_until", "third_party", "unionid", "inviter", "commission");
        int posts = 0;
        for (JSONObject a : rows("articles", "user_id", u.opt("id"))) if (a.optInt("type") == 5) posts++;
        return c.put("vip", isVip(u)).put("collect_num", rows("collections", "user_id", u.opt("id")).size())
                .put("post_num", posts);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    static String hash(String password) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8))) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
