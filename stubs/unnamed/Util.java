// Stand-in for the media library's Util (package unnamed), written from its callers.
package unnamed;

public final class Util {

    /** Microseconds from milliseconds; the unset time (Long.MIN_VALUE + 1) stays unset. */
    public static long msToUs(long timeMs) {
        return timeMs == -9223372036854775807L ? timeMs : timeMs * 1000;
    }
}
