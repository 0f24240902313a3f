package TeltaRo;

/**
 * waits until the screen's startup work has finished, then exits
 */
final class ExitThread extends Thread {
	private final AppScreen screen;

	// thread belongs to this screen
	ExitThread(AppScreen screen) {
		this.screen = screen;
	}

	public final void run() {
		// Exit waits until onReady has returned; if onReady never returns, the application never
		// exits.
		while (AppState.startupDone == false)
			AppScreen.pause(20);
		AppState.midlet.exit();
		return;
	}
}
