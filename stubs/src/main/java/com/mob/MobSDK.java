// Stand-in for MobSDK (com.mob; the ShareSDK vendor's init, not served).
package com.mob;

import android.content.Context;

public class MobSDK {
    private static Context context;

    public static void init(Context context) {
        MobSDK.context = context.getApplicationContext();
    }
}
