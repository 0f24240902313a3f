/*
 * Plays level 1 of pack 2 with keys and reads the board and move counter through Phone. It checks
 * moves that are blocked, pushes, and the repeat of a held key.
 */
package myApp;

import static org.junit.Assert.*;

import TeltaRo.Phone;
import org.junit.Test;

public class PlayKeysTest {
	@Test
	public void movesAndPushesFollowTheRulesAndAHeldKeyRepeats() {
		Phone.startWithKeys();
		Phone.play("level pack 2", "1");
		assertEquals("4,0", Phone.player());
		// Neither move happens, and the counter stays at 0.
		Phone.keys(Phone.UP, Phone.LEFT);
		assertEquals("the edge and a wall block", "4,0", Phone.player());
		assertEquals(0, Phone.game("moveCount"));

		// From 4,0: down, down, left, left and down reach 2,3 in five moves. The last right is
		// refused, so the count stays 5.
		Phone.keys(Phone.DOWN, Phone.DOWN, Phone.LEFT, Phone.LEFT, Phone.DOWN, Phone.RIGHT);
		assertEquals("a second box blocks the push", "2,3", Phone.player());
		assertEquals(5, Phone.game("moveCount"));
		assertEquals(5, Phone.board()[3][3]);

		// Six more moves end at 4,5, bringing the count to 11.
		Phone.keys(Phone.UP, Phone.RIGHT, Phone.RIGHT, Phone.DOWN, Phone.DOWN, Phone.DOWN);
		assertEquals("4,5", Phone.player());
		assertEquals("a push onto a hole makes a box on a hole", 6, Phone.board()[4][6]);
		assertEquals(11, Phone.game("moveCount"));

		// Lets the earlier presses settle, so that only the hold below changes the count.
		Phone.pause(300);
		Phone.hold(Phone.RIGHT);
		// One press moves once, so a count that climbs by two or more can only come from the
		// repeat.
		Phone.waitFor("the held key to repeat", () -> Phone.game("moveCount") >= 13);
		Phone.letGo(Phone.RIGHT);
		Phone.pause(100);
		// The count is read after the release and read again later. If the two values match, the
		// repeat has stopped.
		int moves = Phone.game("moveCount");
		Phone.pause(300);
		assertEquals("the repeat stops on release", moves, Phone.game("moveCount"));
		assertNotEquals("8,5", Phone.player());
	}
}
