/*
 * Callbacks for CountdownManger: reset at start, each remaining count, then stop.
 */
package andrei.brusentcov.common.android.maybe;

public interface ICountdown {

    public void OnReset();
    public void OnIteration(int remaining);
    public void OnStop();
}
