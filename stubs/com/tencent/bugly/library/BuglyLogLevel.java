// Stand-in for the Bugly SDK's BuglyLogLevel.
package com.tencent.bugly.library;

public class BuglyLogLevel {
    public static final int LEVEL_DEBUG = 3;
}
