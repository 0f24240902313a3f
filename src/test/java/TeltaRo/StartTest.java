/*
 * Checks the state right after startApp: a BoxGame exists, the key setup screen shows, and
 * BaseCanvas holds the display width in portrait.
 */
package TeltaRo;

import static org.junit.Assert.*;

import myApp.BoxGame;
import org.junit.Test;

public class StartTest {
	@Test
	public void startCreatesTheGameAndShowsTheFirstScreen() {
		Phone.start();
		assertTrue(AppState.currentScreen instanceof BoxGame);
		assertTrue(Phone.current() instanceof KeyConfigScreen);
		assertEquals(Phone.current().getWidth(), BaseCanvas.screenWidth);
		assertEquals(BaseCanvas.PORTRAIT, BaseCanvas.orientation);
	}
}
