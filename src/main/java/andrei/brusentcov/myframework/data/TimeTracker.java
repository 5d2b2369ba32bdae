/*
 * Adds up the milliseconds between starts and stops of a session timer, with 0 as the not-started
 * start time.
 */
package andrei.brusentcov.myframework.data;

import andrei.brusentcov.common.TimeHelper;

public class TimeTracker {

    public long StartTime;
    public long TotalMilliseconds;

    public void StartTrcking(){
        StartTime = TimeHelper.GetCurrentTime();
    }

    public void StopTrcking() {
        if (StartTime == 0)
            return;

        long difference = TimeHelper.GetCurrentTime() - StartTime;
        // A negative interval means the clock went backward, so it is dropped and the timer is
        // marked as not started.
        if (difference >= 0)
            TotalMilliseconds += difference;
        else
            StartTime = 0;
    }

    public long getMinutes() {
        // For example, 150000 ms gives 150 seconds and then 2 whole minutes.
        return GetMilloseconds() / 60 / 1000;
    }

    public long GetMilloseconds() {
        // Adds the running interval to the total and restarts the timer, so a read during a
        // session counts the time so far without counting it twice later.
        StopTrcking();
        StartTrcking();
        return TotalMilliseconds;
    }
}
