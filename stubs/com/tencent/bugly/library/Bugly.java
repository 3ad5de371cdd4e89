// Stand-in for the Bugly crash-report SDK (reports nothing).
package com.tencent.bugly.library;

import android.content.Context;

public class Bugly {
    public static boolean init(Context context, BuglyBuilder builder) {
        return true;
    }

    public static void updateUserId(Context context, String userId) {
    }
}
