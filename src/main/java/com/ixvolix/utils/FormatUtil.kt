package com.ixvolix.utils

object FormatUtil {
    /** A duration in ms as "HH:mm:ss" (hours not wrapped at 24; negative counts as 0). */
    fun formatTime(millis: Long): String = distime(millis, "HH:mm:ss").toString()

    /** A remaining duration in ms in [pattern], where HH = whole hours, mm = minutes, ss = seconds. */
    fun distime(millis: Long, pattern: String): CharSequence {
        val s = if (millis < 0) 0 else millis / 1000
        return pattern.replace("HH", "%02d".format(s / 3600))
            .replace("mm", "%02d".format(s / 60 % 60))
            .replace("ss", "%02d".format(s % 60))
    }
}
