package TeltaRo;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;

import myApp.HeavyBox2;
import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest {
	@Test
	public void exitEndsTheMidletOnceWithNoError() {
		List<Throwable> thrown = new ArrayList<Throwable>();
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> thrown.add(e));
		Phone.startWithKeys();
		Phone.choose("exit");
		Phone.waitFor("the launcher", () -> !(MIDletBridge.getCurrentMIDlet() instanceof HeavyBox2));
		Phone.pause(300);
		assertEquals("[]", thrown.toString());
	}
}
