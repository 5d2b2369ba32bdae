package andrei.brusentcov.common;

/**
 * Keeps a cycle to one run per interval: End sleeps what is left of the interval since Begin.
 */
public class IntervalHelper {
    private final int sleepDelay;
    private long beginTime;

    public IntervalHelper(int sleepDelay) {
        this.sleepDelay = sleepDelay;
    }

    public void Begin() {
        beginTime = TimeHelper.GetCurrentTime();
    }

    public void End() throws InterruptedException {
        long left = sleepDelay - (TimeHelper.GetCurrentTime() - beginTime);
        if (left > 0)
            Thread.sleep(left);
    }
}
