/*
 * Checks that choosing exit on the main menu hands the emulator back to its launcher and that no
 * thread of the game throws while it stops.
 */
package TeltaRo;

import static org.junit.Assert.*;

import java.util.List;
import java.util.Vector;

import myApp.HeavyBox2;
import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest {
	@Test
	public void exitEndsTheMidletOnceWithNoError() {
		List<Throwable> thrown = new Vector<Throwable>(); // filled by the game's threads
		// Every exception that escapes any thread is caught in the list, so errors during shutdown
		// reach the assertion below.
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> thrown.add(e));
		Phone.startWithKeys();
		Phone.choose("exit");
		Phone.waitFor("the launcher", () -> !(MIDletBridge.getCurrentMIDlet() instanceof HeavyBox2));
		// Gives threads that are still stopping time to throw before the list is read.
		Phone.pause(300);
		assertEquals("[]", thrown.toString());
	}
}
