/*
 * Blocks the calling thread, checking the condition before each sleep of millsDelay ms, and an
 * interrupt ends the wait early.
 */
package andrei.brusentcov.common.maybe;

public class Wait {

	public static void WaitForCondition(Condition condition, int millsDelay) {
		try {
			while (!condition.is()) {
				Thread.sleep(millsDelay);
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
