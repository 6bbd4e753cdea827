/*
 * Writes debug-level messages to the Android log under one fixed tag.
 */
package com.adcore.base.common.util.log;

import android.util.Log;

/**
 * 广告日志，写入Android日志
 */
public class AdLog {

    private static final String TAG = "AdLog";

    public static void print(String msg) {
        Log.d(TAG, msg);
    }
}
