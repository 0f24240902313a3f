package TeltaRo;

import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

/** Menus, help and play by touch; each test starts and ends on the main menu. */
public class TouchTest {
	@BeforeClass
	public static void start() {
		Phone.startWithTouch();
	}

	static void tapRow(int row) {
		Phone.waitFor("the list drawn", () -> (Integer)Phone.get(Phone.current(), "lineHeight") > 0);
		Phone.tap(88, Phone.rowY(row));
	}

	static void toMainMenu() {
		Phone.waitFor("a message", () -> Phone.current() instanceof TextScreen);
		Phone.tap(88, 120);
		Phone.waitFor("the main menu", () -> "heavy box 2".equals(Phone.title()));
	}

	/** Level 1 of pack 2, reached by tapping the rows drawn on screen. */
	static void playFirstLevel() {
		tapRow(0);
		Phone.waitFor("the pack list", () -> "select".equals(Phone.title()));
		tapRow(1);
		Phone.waitFor("the level list", () -> "select level".equals(Phone.title()));
		Phone.waitFor("the list drawn", () -> (Integer)Phone.get(Phone.current(), "lineHeight") > 0);
		int line = (Integer)Phone.get(Phone.current(), "lineHeight");
		// MenuScreen draws its first row half a line under the heading, which is a line and a half
		Phone.tap(88, line + line / 2 + line / 2 + line / 2 + (Integer)Phone.get(Phone.current(), "scrollOffset"));
		Phone.waitFor("level 1", () -> Phone.current() == AppState.currentScreen
				&& (Boolean)Phone.get(Phone.current(), "playing"));
	}

	@Test
	public void pressAndDragMoveTheHighlightAndReleaseChooses() {
		Phone.waitFor("the list drawn", () -> (Integer)Phone.get(Phone.current(), "lineHeight") > 0);
		Phone.display().pointerPressed(88, Phone.rowY(1));
		Phone.pause(50);
		assertEquals(1, Phone.get(Phone.current(), "selected"));
		Phone.display().pointerDragged(88, Phone.rowY(3));
		Phone.pause(50);
		assertEquals(3, Phone.get(Phone.current(), "selected"));
		assertEquals("heavy box 2", Phone.title());
		Phone.display().pointerReleased(88, Phone.rowY(3));
		Phone.waitFor("about", () -> Phone.current() instanceof TextScreen);
		toMainMenu();
	}

	@Test
	public void aTapOnHelpGoesBackAndChoosesNothing() {
		Phone.waitFor("the list drawn", () -> (Integer)Phone.get(Phone.current(), "lineHeight") > 0);
		int y = Phone.rowY(2);
		Phone.tap(88, y);
		Phone.waitFor("help", () -> Phone.current() instanceof TextScreen);
		Phone.tap(88, y); // over the main menu's "help" row
		Phone.waitFor("the main menu", () -> "heavy box 2".equals(Phone.title()));
		Phone.pause(200);
		assertEquals("heavy box 2", Phone.title());
	}

	@Test
	public void aTapOnALevelRowPlaysItAndADragMovesOneCell() {
		playFirstLevel();
		assertEquals(1, Phone.game("levelNumber"));
		assertEquals("4,0", Phone.player());
		Phone.drag(88, 120, 88, 200);
		assertEquals("4,1", Phone.player());
		assertEquals(1, Phone.game("moveCount"));
		Phone.tap(88, 20);
		Phone.waitFor("the in-game menu", () -> "menu".equals(Phone.title()));
		tapRow(3);
		toMainMenu();
	}
}
