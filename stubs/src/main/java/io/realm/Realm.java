// Stand-in for Realm (io.realm; its native library does not run on a JVM): init and the default configuration only.
package io.realm;

import android.content.Context;

public class Realm {
    static Context applicationContext;
    private static RealmConfiguration defaultConfiguration;

    public static synchronized void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
        applicationContext = context.getApplicationContext();
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        defaultConfiguration = configuration;
    }
}
