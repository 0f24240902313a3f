/*
 * Checks that a touch on the first screen picks touch mode and turns keys off. The same touch must
 * not go on to choose anything on the main menu, and restore must read the choice back.
 */
package TeltaRo;

import static org.junit.Assert.*;

import org.junit.Test;

public class TouchConfigTest {
	@Test(timeout = 30000)
	public void aTouchChoosesTouchModeWhichIsSavedAndRestored() {
		Phone.start();
		Phone.display().pointerPressed(88, 110);
		Phone.pause(50);
		Phone.display().pointerReleased(88, 110);
		Phone.waitForTitle("heavy box 2");
		// The pause gives a stray release time to open a menu entry before the title is checked.
		Phone.pause(200);
		assertEquals("the touch chose nothing on the main menu", "heavy box 2", Phone.title());
		assertTrue(AppState.touchMode);
		assertFalse(AppState.keysEnabled);

		// Cleared so the check below can only pass if restore sets it again.
		AppState.touchMode = false;
		// a later start reads the saved "tch" without asking
		new KeyConfigScreen().restore(new String[] { "up", "down", "left", "right", "select", "menu" });
		assertTrue(AppState.touchMode);
	}
}
