// Stand-in for Baidu Mobile Statistics (com.baidu.mobstat:mtj-sdk 4.0.7.6 is served but fails the JVM's verifier): an analytics service, so a plain stand-in that reports nothing.
package com.baidu.mobstat;

import android.content.Context;

public class StatService {
    public static void setOn(Context context, int exceptionType) {
    }

    public static void setAppChannel(Context context, String appChannel, boolean saveChannelWithCode) {
    }

    public static void start(Context context) {
    }

    public static void onEvent(Context context, String eventId, String label) {
    }

    public static void onEventStart(Context context, String eventId, String label) {
    }

    public static void onEventEnd(Context context, String eventId, String label) {
    }
}
