// Stand-in for the Baijiayun player SDK's helpers (not served): time texts and the definition
// names, indexed 0 low, 1 high, 2 super, 3 720p, 4 1080p.
package com.baijiahulian.player.utils;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class Utils {
    private static final List<String> DEFINITIONS = Arrays.asList("low", "high", "superHD", "720p", "1080p");

    /** Seconds as mm:ss, or hh:mm:ss when the hour is asked for. */
    public static String formatDuration(int seconds, boolean withHours) {
        if (withHours) {
            return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    public static String formatDuration(int seconds) {
        return formatDuration(seconds, seconds >= 3600);
    }

    public static int getVideoDefinitionFromString(String type) {
        return Math.max(DEFINITIONS.indexOf(type), 0);
    }

    public static String getVideoDefinitionFromInt(int definition) {
        return definition >= 0 && definition < DEFINITIONS.size() ? DEFINITIONS.get(definition) : DEFINITIONS.get(0);
    }
}
