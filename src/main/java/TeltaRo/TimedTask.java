package TeltaRo;

// runs execute() repeatedly in its own thread until cancelled
abstract public class TimedTask {
	// delays in milliseconds before the first run and between later runs
	public int initialDelay, intervalDelay;
	private volatile boolean cancelRequested;
	public boolean done;

	/**
	 * done stays true until startTask, so an unstarted task reads as finished.
	 */
	public TimedTask() {
		initialDelay = 250;
		intervalDelay = 75;
		done = true;
	}

	/**
	 * Each call starts a new thread; execute() runs on that thread, not the caller's.
	 */
	public final void startTask() {
		cancelRequested = false;
		done = false;
		LoopThread t = new LoopThread(this);
		t.start();
	}

	/**
	 * This only sets a flag; the loop stops after its current sleep ends and then sets done.
	 */
	public final void cancel() {
		cancelRequested = true;
	}

	abstract public void execute();

	static void sleepFor(long millis) {
		try {
			Thread.sleep(millis);
		}
		catch (Exception e) {
		}
	}

	static boolean isCancelled(TimedTask tt) {
		return tt.cancelRequested;
	}
}
