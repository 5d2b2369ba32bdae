/*
 * Base for stored data that creates its TimeTracker on first access and then returns that same
 * instance.
 */
package andrei.brusentcov.myframework.data;

public abstract class DataClassBase {

    private TimeTracker timeTracker;

    public TimeTracker getTimeTracker() {
        if (timeTracker == null)
            timeTracker = new TimeTracker();

        return timeTracker;
    }

}
