/*
 * Drives the first-start key setup. The first key answers the touchscreen question. Six different
 * codes are then taken in order and stored in BaseCanvas.keyCodes, and restore reads them back
 * from the saved record.
 */
package TeltaRo;

import static org.junit.Assert.*;

import org.junit.Test;

public class KeyConfigTest {
	@Test(timeout = 30000)
	public void firstStartTakesSixKeysInOrderSavesAndRestoresThem() {
		Phone.start();
		KeyConfigScreen screen = (KeyConfigScreen)Phone.current();
		assertEquals("have touchscreen? comes first", 0, Phone.get(screen, "phase"));
		Phone.press(49); // any key: no touchscreen, and that key is not taken
		assertEquals(1, Phone.get(screen, "phase"));
		Phone.press(50);
		Phone.press(56);
		// The repeated code is held down until the screen flags it as used, so the test sees it
		// turned down before the release.
		Phone.display().keyPressed(50);
		Phone.waitFor("key used", () -> (Boolean)Phone.get(screen, "keyUsed"));
		Phone.display().keyReleased(50);
		assertEquals("a key given twice is not taken", 2, Phone.get(screen, "keyIndex"));
		for (int code : new int[] { 52, 54, 53, 35 })
			Phone.press(code);
		// The sixth code ends the setup and leads to the main menu.
		Phone.waitForTitle("heavy box 2");
		int[] given = { 50, 56, 52, 54, 53, 35 };
		assertArrayEquals(given, BaseCanvas.keyCodes);
		assertFalse(AppState.touchMode);

		// The codes are cleared first, so the check below can only pass if restore fills them
		// again.
		BaseCanvas.keyCodes = null;
		// a later start reads the saved record without asking
		new KeyConfigScreen().restore(new String[] { "up", "down", "left", "right", "select", "menu" });
		assertArrayEquals(given, BaseCanvas.keyCodes);
		assertTrue(AppState.keysEnabled);
	}
}
