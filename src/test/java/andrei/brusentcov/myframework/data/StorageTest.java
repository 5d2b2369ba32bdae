/*
 * Robolectric tests for Storage and TimeTracker. Storage hands out a fresh AppData until one has
 * been saved to the named preferences. TimeTracker adds up tracked time but drops an interval
 * whose start lies in the future.
 */
package andrei.brusentcov.myframework.data;

import static org.junit.Assert.*;

import andrei.brusentcov.nuclearwar.data.AppData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StorageTest {
    @Test
    public void givesAFreshObjectUntilOneIsSaved() {
        Storage<AppData> storage = new Storage<AppData>(RuntimeEnvironment.getApplication(), "prefs", AppData.class);
        assertFalse(storage.GetData().wasRated);
        // The first CanRate call on a fresh object returns true and the second false. After
        // SaveData, a new Storage over 'prefs' reads wasRated as true.
        assertTrue(storage.GetData().CanRate());
        assertFalse(storage.GetData().CanRate());
        storage.SaveData();
        assertTrue(new Storage<AppData>(RuntimeEnvironment.getApplication(), "prefs", AppData.class).GetData().wasRated);
    }

    @Test
    public void timeTrackerDropsAnIntervalWhenTheClockGoesBack() {
        TimeTracker tracker = new TimeTracker();
        tracker.StopTrcking();
        assertEquals(0, tracker.TotalMilliseconds);
        // A start 100 s in the future gives a negative interval, which is dropped: the total stays
        // 0 and StartTime is reset to 0. A start 125 s ago counts as 2 whole minutes.
        tracker.StartTime = System.currentTimeMillis() + 100000;
        tracker.StopTrcking();
        assertEquals(0, tracker.TotalMilliseconds);
        assertEquals(0, tracker.StartTime);
        tracker.StartTime = System.currentTimeMillis() - 125000;
        assertEquals(2, tracker.getMinutes());
    }
}
