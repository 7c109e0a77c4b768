// Stand-in for the m.query framework (not served): the util() helpers (text, JSON, images, colours, cache, dates, DES).
package m.query.main;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.Base64;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import m.query.utils.ThreadUtils;

public class MQUtility {

    private static final MQUtility INSTANCE = new MQUtility();

    public static MQUtility instance() {
        return INSTANCE;
    }

    public StrUtils str() {
        return new StrUtils();
    }

    public ThreadUtils thread() {
        return new ThreadUtils();
    }

    public ImageUtils image() {
        return new ImageUtils();
    }

    public JsonUtils json() {
        return new JsonUtils();
    }

    public ColorUtils color() {
        return new ColorUtils();
    }

    public CacheUtils cache() {
        return new CacheUtils();
    }

    public LogUtils log() {
        return new LogUtils();
    }

    public Base64Utils base64() {
        return new Base64Utils();
    }

    public BytesUtils bytes() {
        return new BytesUtils();
    }

    public EncryptUtils encrypt() {
        return new EncryptUtils();
    }

    public DateUtils date() {
        return new DateUtils();
    }

    public static class StrUtils {
        /** Replaces {0}, {1}, ... with String.valueOf of each argument (numbers are not grouped). */
        public String format(String template, Object... args) {
            String text = template;
            for (int i = 0; i < args.length; i++) {
                text = text.replace("{" + i + "}", String.valueOf(args[i]));
            }
            return text;
        }

        public boolean isBlank(String text) {
            return text == null || text.trim().isEmpty();
        }

        public boolean isNotBlank(String text) {
            return !isBlank(text);
        }
    }

    public static class ImageUtils {
        /**
         * Scales the bitmap down to maxWidth; then, if its JPEG at the given quality is larger than
         * maxKb kilobytes, by the square root of the excess, so the area shrinks by the excess.
         */
        public Bitmap zoom(Bitmap bitmap, int maxWidth, int quality, double maxKb) {
            Bitmap result = bitmap;
            if (result.getWidth() > maxWidth) {
                result = Bitmap.createScaledBitmap(result, maxWidth, result.getHeight() * maxWidth / result.getWidth(), true);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            result.compress(Bitmap.CompressFormat.JPEG, quality, out);
            double kb = out.size() / 1024.0;
            if (kb > maxKb) {
                double scale = Math.sqrt(kb / maxKb);
                result = Bitmap.createScaledBitmap(result, Math.max(1, (int) (result.getWidth() / scale)),
                        Math.max(1, (int) (result.getHeight() / scale)), true);
            }
            return result;
        }

        public Bitmap parse(String path) {
            return BitmapFactory.decodeFile(path);
        }
    }

    public static class JsonUtils {
        /** The JSON object in the text; null when it is not one. */
        public JSONObject parse(String text) {
            try {
                return new JSONObject(text);
            } catch (JSONException | NullPointerException e) {
                return null;
            }
        }

        /** JSON text of a string, number, boolean, map, collection or array. */
        public String stringify(Object value) {
            Object json = JSONObject.wrap(value);
            return json instanceof String ? JSONObject.quote((String) json) : String.valueOf(json);
        }
    }

    public static class ColorUtils {
        /** "#RRGGBB" or "#AARRGGBB". */
        public int parse(String color) {
            if (color.length() == 4 && color.charAt(0) == '#') {
                color = color.replaceAll("([0-9a-fA-F])", "$1$1");
            }
            return Color.parseColor(color);
        }
    }

    public static class CacheUtils {
        /** Size of the app's cache folders, e.g. "1.25MB". */
        public String getTotalCacheSize(Context context) {
            double size = sizeOf(context.getCacheDir()) + sizeOf(context.getExternalCacheDir());
            String[] units = {"B", "KB", "MB", "GB"};
            int unit = 0;
            while (size >= 1024 && unit < units.length - 1) {
                size /= 1024;
                unit++;
            }
            return new BigDecimal(size).setScale(unit == 0 ? 0 : 2, BigDecimal.ROUND_HALF_UP).toPlainString() + units[unit];
        }

        public void clearAllCache(Context context) {
            deleteContents(context.getCacheDir());
            deleteContents(context.getExternalCacheDir());
        }

        private long sizeOf(File file) {
            if (file == null || !file.exists()) {
                return 0;
            }
            if (file.isFile()) {
                return file.length();
            }
            long size = 0;
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    size += sizeOf(child);
                }
            }
            return size;
        }

        private void deleteContents(File dir) {
            File[] children = dir == null ? null : dir.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteContents(child);
                    child.delete();
                }
            }
        }
    }

    public static class LogUtils {
        public void debug(Class<?> type, String message) {
            Log.d(type.getSimpleName(), message);
        }
    }

    public static class Base64Utils {
        public String encodeStr(byte[] bytes) {
            return Base64.encodeToString(bytes, Base64.NO_WRAP);
        }
    }

    public static class BytesUtils {
        /** The bitmap as JPEG bytes. */
        public byte[] parse(Bitmap bitmap) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            return out.toByteArray();
        }
    }

    public static class EncryptUtils {
        /** DES/ECB/PKCS5Padding with the key's UTF-8 bytes, as Base64 without line breaks. */
        public String desEncrypt(String text, String key) throws Exception {
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES")
                    .generateSecret(new DESKeySpec(key.getBytes(StandardCharsets.UTF_8))));
            return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        }
    }

    public static class DateUtils {
        public long time() {
            return System.currentTimeMillis();
        }

        public Date now() {
            return new Date();
        }

        public String toString(Date date, String pattern) {
            return new SimpleDateFormat(pattern, Locale.US).format(date);
        }
    }
}
