// Stand-in for AppUpdate's LogUtil.
package com.azhon.appupdate.util;

import android.util.Log;

public class LogUtil {
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
