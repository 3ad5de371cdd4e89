// Stand-in for the Aliyun player SDK's AliPlayerGlobalSettings (the stand-in player keeps no cache and speaks plain HTTP).
package com.aliyun.player;

public class AliPlayerGlobalSettings {
    public static void enableLocalCache(boolean enable, int maxBufferMemoryKB, String localCacheDir) {
    }

    public static void setUseHttp2(boolean use) {
    }
}
