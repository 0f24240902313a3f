package myApp;

import static org.junit.Assert.*;

import TeltaRo.Phone;
import TeltaRo.RecordStoreFile;
import TeltaRo.TextScreen;
import org.junit.Test;

public class SolveTest {
	static void keys(int... which) {
		for (int k : which)
			Phone.key(k);
	}

	static void nextLevel(int level) {
		Phone.waitFor("level " + level, () -> Phone.game("levelNumber") == level && Phone.game("state") == 103);
	}

	@Test
	public void solvingUnlocksTheNextLevelAndTheLastEndsThePack() {
		Phone.startWithKeys();
		Phone.play("level pack 1", "1");
		keys(Phone.RIGHT, Phone.RIGHT);
		nextLevel(2);
		assertEquals(0, Phone.game("moveCount"));
		RecordStoreFile progress = new RecordStoreFile("level pack 1");
		progress.open();
		byte[] saved = progress.readBytes(1);
		progress.close();
		assertEquals("vb", new String(saved, 0, 2));
		assertArrayEquals(new byte[] { 112, 0, 0, 0, 2, 0, 0, 0, 101 }, java.util.Arrays.copyOfRange(saved, 2, 11));

		Phone.key(Phone.MENU);
		Phone.waitFor("the in-game menu", () -> "menu".equals(Phone.title()));
		Phone.choose("exit");
		Phone.waitFor("the goodbye", () -> Phone.current() instanceof TextScreen);
		Phone.key(Phone.SELECT);
		Phone.waitFor("the main menu", () -> "heavy box 2".equals(Phone.title()));
		Phone.choose("play game");
		Phone.waitFor("the pack list", () -> "select".equals(Phone.title()));
		Phone.choose("level pack 1");
		Phone.waitFor("the level list", () -> "select level".equals(Phone.title()));
		assertArrayEquals(new String[] { "1", "2", "3 [locked]" }, Phone.items());
		assertEquals("the highest open level is highlighted", 1, Phone.get(Phone.current(), "selected"));
		Phone.key(Phone.SELECT);
		nextLevel(2);

		keys(Phone.RIGHT, Phone.RIGHT, Phone.RIGHT, Phone.DOWN, Phone.LEFT, Phone.DOWN, Phone.DOWN);
		nextLevel(3);
		keys(Phone.UP, Phone.UP, Phone.RIGHT, Phone.DOWN, Phone.DOWN, Phone.DOWN);
		keys(Phone.UP, Phone.UP, Phone.UP, Phone.RIGHT, Phone.DOWN, Phone.DOWN, Phone.DOWN);
		Phone.waitFor("the end", () -> Phone.current() instanceof TextScreen);
		assertTrue(((String)Phone.get(Phone.current(), "text")).startsWith("THE END."));
		Phone.key(Phone.SELECT);
		Phone.waitFor("the main menu", () -> "heavy box 2".equals(Phone.title()));
	}
}
