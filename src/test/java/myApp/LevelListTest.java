/*
 * Checks that a pack with no progress lists its second level as locked, that choosing it leaves
 * the list up, and that the menu key returns to the main menu.
 */
package myApp;

import static org.junit.Assert.*;

import TeltaRo.Phone;
import org.junit.Test;

public class LevelListTest {
	@Test
	public void lockedLevelsAreListedButNotPlayedAndBackReturns() {
		Phone.startWithKeys();
		Phone.choose("play game");
		Phone.waitForTitle("select");
		Phone.choose("level pack 2");
		Phone.waitForTitle("select level");
		assertArrayEquals(new String[] { "1", "2 [locked]" }, Phone.items());
		Phone.choose("2 [locked]");
		// Gives a level that starts by mistake time to appear before the title is checked.
		Phone.pause(200);
		assertEquals("a locked level does not start", "select level", Phone.title());
		Phone.key(Phone.MENU);
		Phone.waitForTitle("heavy box 2");
	}
}
