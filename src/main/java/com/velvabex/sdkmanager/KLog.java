/*
 * Wraps android.util.Log behind one static switch that starts off. Every method checks the switch,
 * so nothing is logged until enableLog(true).
 */
package com.velvabex.sdkmanager;

import android.util.Log;

/**
 * Logging that is off until enableLog(true). A message without args is logged as it is.
 */
public class KLog {
    private static boolean enabled = false;

    public static void enableLog(boolean enable) {
        enabled = enable;
    }

    public static boolean enaleLog() {
        return enabled;
    }

    private static String format(String format, Object... args) {
        // With no args the text passes through unparsed, so a message containing % cannot break
        // String.format, and a null format becomes "null".
        return args.length == 0 ? String.valueOf(format) : String.format(format, args);
    }

    public static void d(String tag, String format, Object... args) {
        if (enabled) {
            Log.d(tag, format(format, args));
        }
    }

    public static void i(String tag, String message, Throwable throwable) {
        if (enabled) {
            Log.i(tag, message, throwable);
        }
    }

    public static void w(String tag, String message) {
        if (enabled) {
            Log.w(tag, message);
        }
    }

    public static void e(String tag, String message) {
        if (enabled) {
            Log.e(tag, message);
        }
    }
}
