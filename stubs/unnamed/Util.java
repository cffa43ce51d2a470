// Stand-in for the media library's Util (package unnamed), written from its callers.
package unnamed;

import android.os.Build;

public final class Util {

    public static final String DEVICE_INFO =
            Build.DEVICE + ", " + Build.MODEL + ", " + Build.MANUFACTURER + ", " + Build.VERSION.SDK_INT;

    /** Microseconds from milliseconds; the unset time (Long.MIN_VALUE + 1) stays unset. */
    public static long msToUs(long timeMs) {
        return timeMs == -9223372036854775807L ? timeMs : timeMs * 1000;
    }
}
