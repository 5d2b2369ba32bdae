package andrei.brusentcov.common;

/**
 * The one clock that expiry checks and time tracking read, in milliseconds.
 */
public class TimeHelper {
    public static long GetCurrentTime() {
        return System.currentTimeMillis();
    }
}
