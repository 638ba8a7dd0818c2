/*
 * Supplies one shared logger forwarding every message to Android's Log under a fixed tag.
 */
package com.jalvetra.log;

import android.util.Log;

/**
 * 提供库的默认日志，写入 Android 的 Log
 */
public class UnsLoggerHelper {
    private static final String TAG = "jalvetra";

    private static final ILogger defaultLogger = new ILogger() {
        public void i(String msg) {
            Log.i(TAG, msg);
        }

        public void e(String msg) {
            Log.e(TAG, msg);
        }

        public void e(Throwable e) {
            // Passing the throwable makes Log add its stack trace.
            Log.e(TAG, String.valueOf(e), e);
        }
    };

    public static ILogger getDefaultLogger() {
        return defaultLogger;
    }
}
