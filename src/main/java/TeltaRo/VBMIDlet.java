package TeltaRo;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;
import myApp.BoxGame;

public class VBMIDlet extends MIDlet {
	private boolean started = false;

	public void setDisplayable(Displayable d) {
		Display.getDisplay(this).setCurrent(d);
	}

	public Displayable getDisplayable() {
		return (Display.getDisplay(this).getCurrent());
	}

	/**
	 * startApp is called again after pauseApp, so the started flag keeps the first screen from
	 * being built twice.
	 */
	public void startApp() {
		if (started == false) {
			// factory method: get the object that contains the first
			// application screen
			AppState.midlet = this;
			// Only the first screen is created here; later screens are shown by that screen
			// itself.
			AppState.currentScreen = new BoxGame();

			// The screen is made current before launch() so its worker reads the size of the
			// displayed canvas.
			this.setDisplayable(AppState.currentScreen);

			AppState.currentScreen.launch();
		}
		else {
			AppState.paused = false;
		}

		started = true;
	}

	public void pauseApp() {
		// Sent when the app has been preempted by some other event so that the
		// device can free up resources.
		AppState.paused = true;
	}

	public void destroyApp(boolean unconditional) {
		// Sent when the AMS has told the app to quit.
	}

	/**
	 * The AMS does not call destroyApp after notifyDestroyed, so cleanup runs here first.
	 */
	public void exit() {
		Display.getDisplay(this).setCurrent(null);
		destroyApp(true);
		notifyDestroyed(); // Tell the AMS to close the application.
	}
}
