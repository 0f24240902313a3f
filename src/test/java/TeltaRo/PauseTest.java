/*
 * Checks that play ignores the menu key while the portrait screen is turned away or the MIDlet is
 * paused. The in-game menu comes up once the phone is upright again or the MIDlet is started
 * again.
 */
package TeltaRo;

import static org.junit.Assert.*;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class PauseTest {
	static void menuHeld() {
		Phone.key(Phone.MENU);
		// The wait gives a menu that opens by mistake time to reach the display before the check.
		Phone.pause(300);
		assertSame("play is held", AppState.currentScreen, Phone.current());
	}

	@Test
	public void playHoldsWhileTurnedOrPausedAndGoesOnAfter() throws Exception {
		Phone.startWithKeys();
		Phone.play("level pack 2", "1");
		BaseCanvas.orientation = BaseCanvas.LANDSCAPE; // the portrait screen is now turned away
		Phone.waitFor("the switch-back notice", () -> !BaseCanvas.canDraw);
		menuHeld();
		BaseCanvas.orientation = BaseCanvas.PORTRAIT;
		Phone.waitForTitle("menu");
		Phone.choose("resume");

		// Pauses the app through the emulator's MIDlet access, the same way the platform does.
		MIDletBridge.getMIDletAccess().pauseApp();
		menuHeld();
		MIDletBridge.getMIDletAccess().startApp();
		Phone.waitForTitle("menu");
	}
}
