package TeltaRo;

import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

/** Main menu, help, about and kbd.config with keys; each test starts and ends on the main menu. */
public class MenuKeysTest {
	@BeforeClass
	public static void start() {
		Phone.startWithKeys();
	}

	static int selected() {
		return (Integer)Phone.get(Phone.current(), "selected");
	}

	@Test
	public void mainMenuMovesWrapsAndChooses() {
		Phone.choose("play game");
		Phone.waitFor("the pack list", () -> "select".equals(Phone.title()));
		Phone.key(Phone.MENU); // back re-asks for a pack
		Phone.choose("level pack 2");
		Phone.waitFor("the level list", () -> "select level".equals(Phone.title()));
		Phone.key(Phone.MENU);
		Phone.waitFor("the main menu", () -> "heavy box 2".equals(Phone.title()));
		assertEquals(0, selected());
		Phone.key(Phone.UP);
		assertEquals("up from the first wraps to the last", 4, selected());
		Phone.key(Phone.DOWN);
		assertEquals("down from the last wraps to the first", 0, selected());
	}

	@Test
	public void helpAndAboutShowTheirTextAndGoBackOnAKey() {
		Phone.choose("help");
		Phone.waitFor("help", () -> Phone.current() instanceof TextScreen);
		assertTrue(((String)Phone.get(Phone.current(), "text")).startsWith("heavy box 2 help:"));
		Phone.press(49);
		Phone.waitFor("the main menu", () -> "heavy box 2".equals(Phone.title()));
		Phone.choose("about");
		Phone.waitFor("about", () -> Phone.current() instanceof TextScreen);
		assertTrue(((String)Phone.get(Phone.current(), "text")).contains("v1.0"));
		Phone.key(Phone.SELECT);
		Phone.waitFor("the main menu", () -> "heavy box 2".equals(Phone.title()));
	}

	@Test
	public void kbdConfigTakesNewKeysThatDriveTheMenu() {
		int[] old = Phone.keys;
		Phone.choose("kbd.config");
		Phone.giveKeys(new int[] { 50, 56, 52, 54, 53, 35 });
		int at = selected();
		Phone.press(old[Phone.DOWN]);
		assertEquals("the old key does nothing", at, selected());
		Phone.key(Phone.DOWN);
		assertEquals((at + 1) % 5, selected());
		Phone.key(Phone.UP);
	}
}
