// Stand-in for the app's backend: one request to the stand-in server (parameters, the caller's token and user).
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class Req {
    /** A business error: answered as code 0 with the message. */
    static class Fail extends RuntimeException {
        Fail(String message) {
            super(message);
        }
    }

    /** A body sent as is, outside the envelope. */
    static class Raw {
        final String type;
        final byte[] body;

        Raw(String type, byte[] body) {
            this.type = type;
            this.body = body;
        }
    }

    final State db;
    final HttpExchange ex;
    final String path;
    final Map<String, List<String>> params = new HashMap<>();
    String message = "操作成功";

    Req(State db, HttpExchange ex) throws Exception {
        this.db = db;
        this.ex = ex;
        this.path = ex.getRequestURI().getRawPath();
        // the app does not encode its query values: '+' stays literal (Base64)
        parse(ex.getRequestURI().getRawQuery(), true);
        if ("POST".equalsIgnoreCase(ex.getRequestMethod())) {
            InputStream in = ex.getRequestBody();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[8192];
            for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
            parse(new String(buf.toByteArray(), StandardCharsets.UTF_8), false);
        }
    }

    private void parse(String text, boolean plusLiteral) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int i = pair.indexOf('=');
            String k = decode(i < 0 ? pair : pair.substring(0, i), plusLiteral);
            String v = i < 0 ? "" : decode(pair.substring(i + 1), plusLiteral);
            if (!params.containsKey(k)) params.put(k, new ArrayList<String>());
            params.get(k).add(v);
        }
    }

    private static String decode(String s, boolean plusLiteral) {
        try {
            return URLDecoder.decode(plusLiteral ? s.replace("+", "%2B") : s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    /** The parameter, or "" when it is missing or an unfilled template slot such as {0}. */
    String p(String name) {
        List<String> v = params.get(name);
        if (v != null) for (String s : v) if (!s.startsWith("{")) return s.trim();
        return "";
    }

    String need(String name, String message) {
        String v = p(name);
        if (v.isEmpty()) throw new Fail(message);
        return v;
    }

    int i(String name, int def) {
        try {
            return Integer.parseInt(p(name));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** The token from the query, else the header, else the cookie. */
    String token() {
        String t = p("token");
        if (!t.isEmpty() && !t.equals("null")) return t;
        t = ex.getRequestHeaders().getFirst("token");
        if (t != null && !t.isEmpty()) return t;
        List<String> cookies = ex.getRequestHeaders().get("Cookie");
        if (cookies != null) for (String line : cookies) {
            for (String c : line.split(";")) if (c.trim().startsWith("token=")) return c.trim().substring(6);
        }
        return null;
    }

    /** The caller, or null for a guest. */
    JSONObject user() {
        return db.tokenUser(token(), false);
    }

    JSONObject login() {
        JSONObject u = user();
        if (u == null) throw new Fail("您还没有登录，请先登录");
        return u;
    }

    Object ok(String message, Object data) {
        this.message = message;
        return data;
    }

    void setCookie(String token) {
        ex.getResponseHeaders().add("Set-Cookie", "token=" + token + "; Path=/");
    }
}
