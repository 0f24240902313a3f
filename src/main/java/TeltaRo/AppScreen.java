package TeltaRo;

abstract public class AppScreen extends BaseCanvas {
	private Thread workerThread;

	protected static String appName, author, website, helpText, aboutText, goodbyeText;

	/**
	 * The flags are reset before the worker starts, because the worker sets startupDone when it
	 * finishes.
	 */
	public final void launch() {
		AppState.stopRequested = false;
		AppState.startupDone = false;
		AppState.paused = false;

		workerThread = new SizeThread(this);
		// keep out of the window event thread
		workerThread.start();
	}

	public final void shutdown() {
		AppState.stopRequested = true;
		(new ExitThread(this)).start();
	}

	abstract protected void onReady();

	/**
	 * Blocks until the message is dismissed.
	 */
	public static void showMessage(String s) {
		(new TextScreen(s)).show();
	}
}
