// Stand-in for the m.query framework (not served): HTTP GET and form POST on a request queue, answered on the main thread.
package m.query.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.CookieManager;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Cookies are kept in memory, one store per application. onSuccess gets every answer the server
 * gives, whatever its status; onFailure is for transport errors (no answer) only. Requests go out
 * one at a time in the order they are made, so their answers come back in that order too.
 */
public class MQHttpRequestManager {

    private static final ExecutorService QUEUE = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "mq-http");
        thread.setDaemon(true);
        return thread;
    });

    private static final String LEGAL = "-._~:/?#@!$&'()*+,;=";
    private static final Map<Context, CookieManager> COOKIES = new WeakHashMap<>();

    public interface MQHttpRequestListener {
        void onSuccess(MQHttpResult result);

        void onFailure(MQHttpResult result);
    }

    public static class MQHttpResult {
        private final String result;
        private final boolean ok;

        MQHttpResult(String result, boolean ok) {
            this.result = result;
            this.ok = ok;
        }

        /** The body text of the answer (null after a transport error). */
        public String getResult() {
            return result;
        }
    }

    public static void get(Context context, String url, MQHttpRequestListener listener) {
        request(context, url, null, listener);
    }

    /** Posts the parameters as application/x-www-form-urlencoded (UTF-8). */
    public static void post(Context context, String url, Map<String, String> params, MQHttpRequestListener listener) {
        StringBuilder body = new StringBuilder();
        try {
            for (Map.Entry<String, String> param : params.entrySet()) {
                if (body.length() > 0) {
                    body.append('&');
                }
                body.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(param.getValue() == null ? "" : param.getValue(), "UTF-8"));
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        request(context, url, body.toString(), listener);
    }

    private static void request(Context context, final String url, final String body,
                                final MQHttpRequestListener listener) {
        final CookieManager cookies = cookiesOf(context);
        QUEUE.execute(() -> {
            MQHttpResult result;
            try {
                result = new MQHttpResult(send(cookies, encodeIllegal(url), body), true);
            } catch (IOException | IllegalArgumentException e) {
                result = new MQHttpResult(null, false);
            }
            final MQHttpResult answer = result;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (answer.ok) {
                    listener.onSuccess(answer);
                } else {
                    listener.onFailure(answer);
                }
            });
        });
    }

    /** Forgets the cookies that the server set for this application. */
    public static void clearCookies(Context context) {
        cookiesOf(context).getCookieStore().removeAll();
    }

    private static synchronized CookieManager cookiesOf(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        CookieManager cookies = COOKIES.get(app);
        if (cookies == null) {
            cookies = new CookieManager();
            COOKIES.put(app, cookies);
        }
        return cookies;
    }

    private static String send(CookieManager cookies, String url, String body) throws IOException {
        URI uri = URI.create(url);
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            for (Map.Entry<String, List<String>> header : cookies.get(uri, new HashMap<String, List<String>>()).entrySet()) {
                for (String value : header.getValue()) {
                    connection.addRequestProperty(header.getKey(), value);
                }
            }
            if (body != null) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            int status = connection.getResponseCode();
            cookies.put(uri, connection.getHeaderFields());
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            if (in == null) {
                return "";
            }
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                return out.toString("UTF-8");
            } finally {
                in.close();
            }
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Percent-encodes only what may not stand in a URL (spaces, non-ASCII, quotes, a '%' that starts
     * no escape ...); keeps '+', '/', '=' and existing escapes.
     */
    private static String encodeIllegal(String url) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < url.length(); ) {
            int c = url.codePointAt(i);
            i += Character.charCount(c);
            boolean escape = c == '%' && i + 1 < url.length() && isHex(url.charAt(i)) && isHex(url.charAt(i + 1));
            if (escape || c < 128 && (Character.isLetterOrDigit(c) || LEGAL.indexOf(c) >= 0)) {
                out.append((char) c);
            } else {
                for (byte b : new String(Character.toChars(c)).getBytes(StandardCharsets.UTF_8)) {
                    out.append(String.format("%%%02X", b & 0xff));
                }
            }
        }
        return out.toString();
    }

    private static boolean isHex(char c) {
        return c >= '0' && c <= '9' || c >= 'a' && c <= 'f' || c >= 'A' && c <= 'F';
    }
}
