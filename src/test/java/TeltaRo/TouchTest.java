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
		Phone.tap(88, Phone.rowY(row));
	}

	static void toMainMenu() {
		Phone.message();
		Phone.tap(88, 120);
		Phone.waitForTitle("heavy box 2");
	}

	/** Level 1 of pack 2, reached by tapping the rows drawn on screen. */
	static void playFirstLevel() {
		tapRow(0);
		Phone.waitForTitle("select");
		tapRow(1);
		Phone.waitForTitle("select level");
		int line = Phone.lineHeight();
		// MenuScreen draws its first row half a line under the heading, which is a line and a half
		Phone.tap(88, line + line / 2 + line / 2 + line / 2 + (Integer)Phone.get(Phone.current(), "scrollOffset"));
		Phone.waitForLevel(1);
	}

	@Test
	public void pressAndDragMoveTheHighlightAndReleaseChooses() {
		Phone.display().pointerPressed(88, Phone.rowY(1));
		Phone.pause(50);
		assertEquals(1, Phone.get(Phone.current(), "selected"));
		Phone.display().pointerDragged(88, Phone.rowY(3));
		Phone.pause(50);
		assertEquals(3, Phone.get(Phone.current(), "selected"));
		assertEquals("heavy box 2", Phone.title());
		Phone.display().pointerReleased(88, Phone.rowY(3));
		assertTrue(Phone.message().contains("v1.0"));
		toMainMenu();
	}

	@Test
	public void aTapOnHelpGoesBackAndChoosesNothing() {
		int y = Phone.rowY(2);
		Phone.tap(88, y);
		Phone.message();
		Phone.tap(88, y); // over the main menu's "help" row
		Phone.waitForTitle("heavy box 2");
		Phone.pause(200);
		assertEquals("heavy box 2", Phone.title());
	}

	@Test
	public void aTapOnALevelRowPlaysItAndADragMovesOneCell() {
		playFirstLevel();
		assertEquals("4,0", Phone.player());
		Phone.drag(88, 120, 88, 200);
		assertEquals("4,1", Phone.player());
		assertEquals(1, Phone.game("moveCount"));
		Phone.tap(88, 20);
		Phone.waitForTitle("menu");
		tapRow(3);
		toMainMenu();
	}
}
