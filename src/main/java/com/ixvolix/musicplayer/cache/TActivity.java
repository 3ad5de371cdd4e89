package com.ixvolix.musicplayer.cache;

/**
 * Holds the install channel sent with logins and registrations (read both as a field and through
 * the getter).
 */
public class TActivity {
    public static String channelId = "1";

    public static String getChannelId() {
        return channelId;
    }
}
