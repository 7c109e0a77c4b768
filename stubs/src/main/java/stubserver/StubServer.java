// Stand-in for the app's backend: a small HTTP server on 127.0.0.1 serving every endpoint the app calls.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Answers {"code":1|0,"message":"...","data":...}; state lives in memory (see {@link #state()}).
 * No route pays an order: the payment endpoints only hand back what the pay SDKs need.
 */
public class StubServer {
    interface Route {
        Object handle(Req r) throws Exception;
    }

    static final String DES_KEY = "YOUR_KEY";

    private final HttpServer http;
    private final State state;
    private final Map<String, Route> routes = new HashMap<>();

    private StubServer(int port) throws Exception {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        state = new State("http://127.0.0.1:" + http.getAddress().getPort());
        AccountRoutes.register(this);
        ContentRoutes.register(this);
        TradeRoutes.register(this);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        http.start();
    }

    /** Starts a server on the port (0 = a free one). */
    public static StubServer start(int port) throws Exception {
        return new StubServer(port);
    }

    public static void main(String[] args) throws Exception {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stub server at " + s.getBaseUrl());
        Thread.currentThread().join();
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public String getBaseUrl() {
        return state.base;
    }

    public State state() {
        return state;
    }

    public void stop() {
        http.stop(0);
    }

    void on(String path, Route route) {
        routes.put(path, route);
    }

    private void serve(HttpExchange ex) {
        try {
            Object out;
            int status = 200;
            JSONObject env = new JSONObject();
            synchronized (state) {
                Req r = new Req(state, ex);
                Route route = routes.get(r.path);
                if (route == null) route = routes.get(r.path.substring(0, r.path.indexOf('/', 1) + 1));
                if (route == null) {
                    status = 404;
                    out = env.put("code", 0).put("message", "接口不存在").put("data", JSONObject.NULL);
                } else {
                    try {
                        Object data = route.handle(r);
                        out = data instanceof Req.Raw ? data
                                : env.put("code", 1).put("message", r.message).put("data", data == null ? JSONObject.NULL : data);
                    } catch (Req.Fail f) {
                        out = env.put("code", 0).put("message", f.getMessage()).put("data", JSONObject.NULL);
                    }
                }
            }
            Req.Raw raw = out instanceof Req.Raw ? (Req.Raw) out
                    : new Req.Raw("application/json; charset=utf-8", out.toString().getBytes(StandardCharsets.UTF_8));
            ex.getResponseHeaders().set("Content-Type", raw.type);
            ex.sendResponseHeaders(status, raw.body.length);
            OutputStream os = ex.getResponseBody();
            os.write(raw.body);
            os.close();
        } catch (Exception e) {
            e.printStackTrace();
            try {
                ex.sendResponseHeaders(500, -1);
            } catch (Exception ignored) {
                // the exchange is closed below
            }
        } finally {
            ex.close();
        }
    }

    /** DES/ECB/PKCS5Padding with the app's key over Base64 text (line breaks allowed). */
    static String desDecrypt(String text) {
        try {
            Cipher c = Cipher.getInstance("DES/ECB/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(DES_KEY.getBytes(StandardCharsets.UTF_8), "DES"));
            return new String(c.doFinal(java.util.Base64.getMimeDecoder().decode(text)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new Req.Fail("账号或密码解密失败");
        }
    }

    /** A solid-colour PNG placeholder, its colour taken from the name. */
    static byte[] png(String name, int w, int h) throws Exception {
        int rgb = name.hashCode() & 0x7f7f7f | 0x404040;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0);
            for (int x = 0; x < w; x++) {
                raw.write(rgb >> 16 & 0xff);
                raw.write(rgb >> 8 & 0xff);
                raw.write(rgb & 0xff);
            }
        }
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        DeflaterOutputStream d = new DeflaterOutputStream(z);
        d.write(raw.toByteArray());
        d.close();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 137, 80, 78, 71, 13, 10, 26, 10});
        chunk(png, "IHDR", new byte[]{0, 0, (byte) (w >> 8), (byte) w, 0, 0, (byte) (h >> 8), (byte) h, 8, 2, 0, 0, 0});
        chunk(png, "IDAT", z.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws Exception {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.write(int4(data.length));
        out.write(t);
        out.write(data);
        out.write(int4(crc.getValue()));
    }

    private static byte[] int4(long v) {
        return new byte[]{(byte) (v >> 24), (byte) (v >> 16), (byte) (v >> 8), (byte) v};
    }

    static Req.Raw html(String title, String body) {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                + title + "</h3>" + body + "</body></html>";
        return new Req.Raw("text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    static JSONArray page(java.util.List<JSONObject> rows, int offset, int count) {
        JSONArray a = new JSONArray();
        for (int i = Math.max(0, offset); i < rows.size() && a.length() < count; i++) a.put(rows.get(i));
        return a;
    }
}
