// Stand-in for com.avery.subtitle's SubtitleEngineConfig: the playback position the player engine publishes.
package com.avery.subtitle.model;

public class SubtitleEngineConfig {
    /** Current playback position, ms (written by the player engine). */
    public static long mCurrentPosition;
    /** Buffered position, ms. */
    public static long mBufferedPosition;
}
