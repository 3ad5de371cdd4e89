// Stand-in for the Aliyun player SDK's PlayerConfig.
package com.aliyun.player.nativeclass;

public class PlayerConfig {
    public int mPositionTimerIntervalMs = 500;
    public boolean mDisableVideo = false;
    public boolean mEnableLocalCache = false;
}
