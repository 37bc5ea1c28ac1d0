/*
 * Formats milliseconds as mm:ss, dropping partial seconds: 240000 gives "04:00", 1999 gives
 * "00:01".
 */
package com.prilania.projection.utils;

import java.util.Locale;

public class FileUtil {
    /** The time as "mm:ss". */
    public static String getFileDurationStr(long millis) {
        long seconds = millis / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
