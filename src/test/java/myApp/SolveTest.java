/*
 * Solves all three levels of pack 1 by keys and checks what solving leaves behind. The next level
 * starts with the move count at 0, and progress is written to the pack's record store. The level
 * list then opens the next level, and the last level ends the pack with a message.
 */
package myApp;

import static org.junit.Assert.*;

import TeltaRo.Phone;
import TeltaRo.RecordStoreFile;
import org.junit.Test;

public class SolveTest {
	@Test
	public void solvingUnlocksTheNextLevelAndTheLastEndsThePack() {
		Phone.startWithKeys();
		Phone.play("level pack 1", "1");
		// Two moves right solve level 1, and the game goes on to level 2 by itself.
		Phone.keys(Phone.RIGHT, Phone.RIGHT);
		Phone.waitForLevel(2);
		assertEquals(0, Phone.game("moveCount"));
		// Opens the record store named after the pack directly, so the saved record is checked
		// outside the game.
		RecordStoreFile progress = new RecordStoreFile("level pack 1");
		progress.open();
		byte[] saved = progress.readBytes(1);
		progress.close();
		// Record 1 must begin with this two-character tag, and the next nine bytes are compared
		// exactly as shown.
		assertEquals("vb", new String(saved, 0, 2));
		assertArrayEquals(new byte[] { 112, 0, 0, 0, 2, 0, 0, 0, 101 }, java.util.Arrays.copyOfRange(saved, 2, 11));

		// Leaving by the in-game menu and coming back shows whether the level list reads the saved
		// progress.
		Phone.key(Phone.MENU);
		Phone.waitForTitle("menu");
		Phone.choose("exit");
		Phone.message();
		Phone.key(Phone.SELECT);
		Phone.waitForTitle("heavy box 2");
		Phone.choose("play game");
		Phone.waitForTitle("select");
		Phone.choose("level pack 1");
		Phone.waitForTitle("select level");
		assertArrayEquals(new String[] { "1", "2", "3 [locked]" }, Phone.items());
		// Index 1 is level 2, the highest level that is open.
		assertEquals("the highest open level is highlighted", 1, Phone.get(Phone.current(), "selected"));
		Phone.key(Phone.SELECT);
		Phone.waitForLevel(2);

		// Seven moves solve level 2. The two lines after it, thirteen moves in all, solve level 3,
		// the last level in the pack.
		Phone.keys(Phone.RIGHT, Phone.RIGHT, Phone.RIGHT, Phone.DOWN, Phone.LEFT, Phone.DOWN, Phone.DOWN);
		Phone.waitForLevel(3);
		Phone.keys(Phone.UP, Phone.UP, Phone.RIGHT, Phone.DOWN, Phone.DOWN, Phone.DOWN);
		Phone.keys(Phone.UP, Phone.UP, Phone.UP, Phone.RIGHT, Phone.DOWN, Phone.DOWN, Phone.DOWN);
		// Solving the last level shows the end message in place of another level.
		assertTrue(Phone.message().startsWith("THE END."));
		Phone.key(Phone.SELECT);
		Phone.waitForTitle("heavy box 2");
	}
}
