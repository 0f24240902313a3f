package TeltaRo;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Displayable;

import org.junit.Assert;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Test helper: runs the real MIDlet in MicroEmulator's headless mode and hands it keys and touches
 * as a person would, with a short wait between events.
 */
public final class Phone {
	public static final int UP = 0, DOWN = 1, LEFT = 2, RIGHT = 3, SELECT = 4, MENU = 5;
	// the codes given for up, down, left, right, select and menu
	public static int[] keys = { -1, -2, -3, -4, -5, -6 };

	/** Returns once startApp has run and the first screen is up. */
	public static void start() {
		System.setProperty("java.awt.headless", "true");
		Headless.main(new String[] { "--rms", "memory", "--appclassloader", "system", "myApp.HeavyBox2" });
		waitFor("the first screen", () -> current() instanceof KeyConfigScreen);
	}

	/** First start answered with keys: the main menu is up. */
	public static void startWithKeys() {
		start();
		press(keys[SELECT]);
		giveKeys(keys);
	}

	/** First start answered with a touch: the main menu is up. */
	public static void startWithTouch() {
		start();
		tap(88, 110);
		waitForTitle("heavy box 2");
	}

	public static void giveKeys(int[] codes) {
		waitFor("keyboard config.", () -> current() instanceof KeyConfigScreen
				&& (Integer)get(current(), "phase") == 1);
		for (int i = 0; i < codes.length; i++)
			press(codes[i]);
		keys = codes;
		waitForTitle("heavy box 2");
	}

	static DisplayAccess display() {
		return MIDletBridge.getMIDletAccess().getDisplayAccess();
	}

	public static Displayable current() {
		return display().getCurrent();
	}

	public static void press(int code) {
		display().keyPressed(code);
		pause(50);
		display().keyReleased(code);
		pause(50);
	}

	public static void key(int which) {
		press(keys[which]);
	}

	public static void keys(int... which) {
		for (int k : which)
			key(k);
	}

	public static void hold(int which) {
		display().keyPressed(keys[which]);
	}

	public static void letGo(int which) {
		display().keyReleased(keys[which]);
	}

	public static void tap(int x, int y) {
		display().pointerPressed(x, y);
		pause(50);
		display().pointerReleased(x, y);
		pause(50);
	}

	public static void drag(int x, int y, int toX, int toY) {
		display().pointerPressed(x, y);
		pause(50);
		display().pointerDragged((x + toX) / 2, (y + toY) / 2);
		pause(50);
		display().pointerDragged(toX, toY);
		pause(50);
		display().pointerReleased(toX, toY);
		pause(50);
	}

	/** The heading of the list or menu on screen, or null. */
	public static String title() {
		Displayable d = current();
		return d instanceof ListScreen || d instanceof MenuScreen ? (String)get(d, "title") : null;
	}

	public static String[] items() {
		return (String[])get(current(), "items");
	}

	/** Moves the highlight of the list on screen down to the item and selects it. */
	public static void choose(String item) {
		for (int i = 0; i < items().length && !item.equals(items()[(Integer)get(current(), "selected")]); i++)
			key(DOWN);
		Assert.assertEquals(item, items()[(Integer)get(current(), "selected")]);
		key(SELECT);
	}

	/** From the main menu, with keys, to the start of a level. */
	public static void play(String pack, String level) {
		choose("play game");
		waitForTitle("select");
		choose(pack);
		waitForTitle("select level");
		choose(level);
		waitForLevel(Integer.parseInt(level));
	}

	/** Waits until the level is on screen and in play. */
	public static void waitForLevel(int level) {
		waitFor("level " + level, () -> current() == AppState.currentScreen && (Boolean)get(current(), "playing")
				&& game("levelNumber") == level && game("state") == 103);
	}

	/** An int field of the game screen, such as moveCount or levelNumber. */
	public static int game(String field) {
		return (Integer)get(AppState.currentScreen, field);
	}

	public static int[][] board() {
		return (int[][])get(AppState.currentScreen, "board");
	}

	/** Where the player stands: x, y. */
	public static String player() {
		for (int x = 0; x < 10; x++)
			for (int y = 0; y < 10; y++)
				if (board()[x][y] == 2 || board()[x][y] == 3)
					return x + "," + y;
		return null;
	}

	/** The line height of the list on screen, once it is drawn. */
	public static int lineHeight() {
		waitFor("the list drawn", () -> current() instanceof ListScreen || current() instanceof MenuScreen);
		waitFor("the list drawn", () -> (Integer)get(current(), "lineHeight") > 0);
		return (Integer)get(current(), "lineHeight");
	}

	/** The middle of row i of the ListScreen on screen. */
	public static int rowY(int i) {
		int line = lineHeight();
		return (Integer)get(current(), "listTop") + i * line + line / 2;
	}

	/** Waits for a TextScreen and returns its text. */
	public static String message() {
		waitFor("a message", () -> current() instanceof TextScreen);
		return (String)get(current(), "text");
	}

	public static void waitFor(String what, java.util.function.BooleanSupplier condition) {
		for (long end = System.currentTimeMillis() + 5000; !condition.getAsBoolean(); pause(10))
			if (System.currentTimeMillis() > end)
				Assert.fail("waited for " + what + "; on screen: " + current());
	}

	public static void waitForTitle(String title) {
		waitFor(title, () -> title.equals(title()));
	}

	public static void pause(long millis) {
		BaseCanvas.pause(millis);
	}

	public static Object get(Object o, String name) {
		try {
			Field f = null;
			for (Class<?> c = o.getClass(); f == null; c = c.getSuperclass())
				for (Field each : c.getDeclaredFields())
					if (each.getName().equals(name))
						f = each;
			f.setAccessible(true);
			return f.get(o);
		}
		catch (IllegalAccessException e) {
			throw new AssertionError(e);
		}
	}
}
