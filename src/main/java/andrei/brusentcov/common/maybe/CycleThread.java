package andrei.brusentcov.common.maybe;

import andrei.brusentcov.common.IntervalHelper;

public abstract class CycleThread extends Thread {

	protected volatile boolean isRun = true;
	private final IntervalHelper IntervalHelper;

	/**
	 * The thread is a daemon, so it will not keep the JVM alive. Call start() once the subclass is
	 * constructed, so Do sees its fields set.
	 */
	public CycleThread(int sleepDelay) {
		IntervalHelper = new IntervalHelper(sleepDelay);
		setDaemon(true);
	}

	public void run() {
		try {
			// Any exception from Do ends the loop; isRun is only checked between cycles.
			while (isRun) {
				IntervalHelper.Begin();
				Do();
				IntervalHelper.End();
			}
		} catch (Exception e) {
			e.printStackTrace();
			Close();
		}
	}

	/**
	 * Implemented method to do necessary operation at each cycle of this
	 * thread.
	 */
	protected abstract void Do();

	@Override
	public void interrupt() {
		Dispose();
		super.interrupt();		
	}

	/**
	 * Ends cycle of this thread.
	 */
	public void Close() {
		isRun = false;
	}

	public void Dispose() {
		Close();
		try {
			finalize();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
}
