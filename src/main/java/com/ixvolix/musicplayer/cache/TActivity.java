package com.ixvolix.musicplayer.cache;

/**
 * Holds the install channel sent with logins and registrations.
 */
public class TActivity {
    public static String channelId = "1";
}
