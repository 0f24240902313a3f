package TeltaRo;

// thread records the screen size and orientation, then runs the screen's startup code
final class SizeThread extends Thread {
	private final AppScreen screen;

	SizeThread(AppScreen d) {
		screen = d;
	}

	public final void run() {
		BaseCanvas.screenWidth = screen.getWidth();
		BaseCanvas.screenHeight = screen.getHeight();
		// A square screen counts as portrait.
		if (BaseCanvas.screenWidth > BaseCanvas.screenHeight) {
			BaseCanvas.orientation = BaseCanvas.LANDSCAPE;
		}
		else {
			BaseCanvas.orientation = BaseCanvas.PORTRAIT;
		}

		screen.onReady();

		// Set only after onReady returns, which is what ExitThread waits for.
		AppState.startupDone = true;
	}
}
