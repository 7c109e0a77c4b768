// Stand-in for the Awen photo library's init (com.awen.photo; not served).
package com.awen.photo;

import android.app.Application;

public class Awen {
    private static Application application;

    public static void init(Application application) {
        Awen.application = application;
    }
}
