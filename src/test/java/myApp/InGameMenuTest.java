/*
 * Walks the in-game menu on level 1 of pack 1. Resume keeps the player's place. Undo takes back
 * one move and a second undo changes nothing. Restart resets the board and the move count, and
 * exit shows a closing message before the main menu.
 */
package myApp;

import static org.junit.Assert.*;

import TeltaRo.Phone;
import org.junit.Test;

public class InGameMenuTest {
	/**
	 * Opens the in-game menu with the menu key and picks an entry by its text.
	 */
	static void menu(String item) {
		Phone.key(Phone.MENU);
		Phone.waitForTitle("menu");
		Phone.choose(item);
	}

	@Test
	public void resumeUndoRestartAndExit() {
		Phone.startWithKeys();
		Phone.play("level pack 1", "1");
		// The player starts at 3,4, so right then down lead to 4,4 and then to 4,5 in two moves.
		Phone.key(Phone.RIGHT);
		Phone.key(Phone.DOWN);
		menu("resume");
		// Resume must bring back the game screen itself before the board is read.
		Phone.waitFor("play", () -> Phone.current() instanceof BoxGame);
		assertEquals("4,5", Phone.player());
		menu("undo");
		Phone.waitFor("one step back", () -> "4,4".equals(Phone.player()));
		assertEquals(1, Phone.game("moveCount"));
		menu("undo");
		Phone.waitFor("play", () -> Phone.current() instanceof BoxGame);
		assertEquals("undo goes back one step only", "4,4", Phone.player());
		menu("restart level");
		Phone.waitFor("the level as it started", () -> "3,4".equals(Phone.player()));
		assertEquals(0, Phone.game("moveCount"));
		menu("exit");
		assertTrue(Phone.message().startsWith("Thanks for playing"));
		Phone.key(Phone.SELECT);
		Phone.waitForTitle("heavy box 2");
	}
}
