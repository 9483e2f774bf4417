// Stand-in for the media engine's (WebRTC) stats report, com.blink.RtcStatsReport (not served).
package com.blink;

/** One report of the media engine's statistics: its type and its name/value pairs. */
public class RtcStatsReport {
    public final String type;
    public final Value[] values;

    public RtcStatsReport(String type, Value[] values) {
        this.type = type;
        this.values = values;
    }

    /** One statistic. */
    public static class Value {
        public final String name;
        public final String value;

        public Value(String name, String value) {
            this.name = name;
            this.value = value;
        }

        @Override
        public String toString() {
            return "[" + name + ": " + value + "]";
        }
    }

    /** The type, then each value as "[name: value]". */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(type).append(": ");
        for (Value v : values) {
            sb.append(v).append(", ");
        }
        return sb.toString();
    }
}
