/*
 * Holds static state shared by screens and threads: the midlet, current screen, colours, input
 * mode, and the startup, stop and pause flags.
 */
package TeltaRo;

import java.util.Random;

public final class AppState {
	public static VBMIDlet midlet;

	public static AppScreen currentScreen;

	public static int backgroundColor;
	public static int highlightColor;

	public static boolean touchMode;
	public static boolean keysEnabled;

	public static boolean stopRequested;
	// set once the screen's startup code has finished
	public static boolean startupDone;
	public static boolean paused;

	public static Random random;
	public static int dragX;
	public static int dragY;
}
