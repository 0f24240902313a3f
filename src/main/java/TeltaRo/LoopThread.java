/*
 * Runs the task once after initialDelay and then after every intervalDelay. Cancellation is
 * checked only after each sleep, and done is set on exit.
 */
package TeltaRo;

// thread that executes the TimedTask
final class LoopThread extends Thread {
	private final TimedTask task;

	LoopThread(TimedTask tt) {
		task = tt;
	}

	public final void run() {
		TimedTask.sleepFor(task.initialDelay);
		if (TimedTask.isCancelled(task)) {
			task.done = true;
			return;
		}
		task.execute();

		while (true) {
			TimedTask.sleepFor(task.intervalDelay);
			if (TimedTask.isCancelled(task)) {
				task.done = true;
				return;
			}
			task.execute();
		}
	}
}
