/*
 * Tests the main menu's key handling and its help, about and kbd.config entries. All tests share
 * one emulator, which starts with the codes in Phone.keys.
 */
package TeltaRo;

import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

/** Main menu, help, about and kbd.config with keys; each test starts and ends on the main menu. */
public class MenuKeysTest {
	/**
	 * The emulator starts only once for the class, so a test that leaves some other screen up
	 * breaks every test after it.
	 */
	@BeforeClass
	public static void start() {
		Phone.startWithKeys();
	}

	/**
	 * Reads the private highlight index of whatever screen is on display, by reflection.
	 */
	static int selected() {
		return (Integer)Phone.get(Phone.current(), "selected");
	}

	@Test
	public void mainMenuMovesWrapsAndChooses() {
		Phone.choose("play game");
		Phone.waitForTitle("select");
		Phone.key(Phone.MENU); // back re-asks for a pack
		Phone.choose("level pack 2");
		Phone.waitForTitle("select level");
		Phone.key(Phone.MENU);
		Phone.waitForTitle("heavy box 2");
		assertEquals(0, selected());
		// The main menu has five entries, so the last one has index 4.
		Phone.key(Phone.UP);
		assertEquals("up from the first wraps to the last", 4, selected());
		Phone.key(Phone.DOWN);
		assertEquals("down from the last wraps to the first", 0, selected());
	}

	@Test
	public void helpAndAboutShowTheirTextAndGoBackOnAKey() {
		Phone.choose("help");
		assertTrue(Phone.message().startsWith("heavy box 2 help:"));
		Phone.press(49);
		Phone.waitForTitle("heavy box 2");
		Phone.choose("about");
		assertTrue(Phone.message().contains("v1.0"));
		Phone.key(Phone.SELECT);
		Phone.waitForTitle("heavy box 2");
	}

	@Test
	public void kbdConfigTakesNewKeysThatDriveTheMenu() {
		// Saved before giveKeys, because giveKeys overwrites Phone.keys with the new codes.
		int[] old = Phone.keys;
		Phone.choose("kbd.config");
		Phone.giveKeys(new int[] { 50, 56, 52, 54, 53, 35 });
		int at = selected();
		// press sends the raw old code, since key() now maps to the new set.
		Phone.press(old[Phone.DOWN]);
		assertEquals("the old key does nothing", at, selected());
		Phone.key(Phone.DOWN);
		// Five entries, so DOWN from index 4 wraps to 0.
		assertEquals((at + 1) % 5, selected());
		// Moves the highlight back so the next test finds the menu as this one did.
		Phone.key(Phone.UP);
	}
}
