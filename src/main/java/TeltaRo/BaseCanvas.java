/*
 * Base for full-screen canvases. paint checks that the device is still in the orientation recorded
 * when the startup thread ran, then either calls the subclass's renderContent or draws a prompt to
 * rotate back. Subclasses share the static key codes, screen size and colour helper. goBack
 * returns to the screen stored by setReturnScreen, or exits the midlet when none was stored.
 */
package TeltaRo;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

abstract public class BaseCanvas extends Canvas {
	// object to show when this one is done
	private BaseCanvas returnScreen;
	protected static int[] keyCodes;
	protected static int screenWidth, screenHeight;

	public static final int LANDSCAPE = 108;
	public static final int PORTRAIT = 112;

	protected static int orientation;
	protected static boolean canDraw;

	public final void setReturnScreen(BaseCanvas c) {
		returnScreen = c;
	}

	public final void goBack() {
		if (returnScreen != null) {
			AppState.midlet.setDisplayable(returnScreen);
		}
		else {
			AppState.midlet.exit();
		}
	}

	protected static void pause(long millis) {
		try {
			Thread.sleep(millis);
		}
		catch (Exception e) {
		}
	}

	public BaseCanvas() {
		super();
		this.setFullScreenMode(true);
		returnScreen = null;
	}

	public void sizeChanged(int w, int h) {
		repaint();
	}

	/**
	 * Scales each channel of AppState.highlightColor by iIntensity/255 and packs the channels
	 * under an 0xFF top byte. For highlight 0x00C080 and intensity 128 the result is 0xFF006040.
	 * The caps only take effect when iIntensity exceeds 255.
	 */
	protected static int tint(int iIntensity) {
		int r, g, b;
		int r2, g2, b2;
		int rResult, gResult, bResult;
		int colour;

		colour = AppState.highlightColor;

		// get RGB components
		r = (colour >> 16) & 0xFF;
		g = (colour >> 8) & 0xFF;
		b = colour & 0xFF;
		// get intensity components
		r2 = (r * iIntensity) / 255;
		g2 = (g * iIntensity) / 255;
		b2 = (b * iIntensity) / 255;
		// cap
		if (r2 > 0xFF)
			r2 = 0xFF;
		if (g2 > 0xFF)
			g2 = 0xFF;
		if (b2 > 0xFF)
			b2 = 0xFF;
		// combine
		rResult = 0xFF00 + (r2 & 0xFF);
		gResult = (rResult << 8) + (g2 & 0xFF);
		bResult = (gResult << 8) + (b2 & 0xFF);
		return bResult;
	}

	protected static double absValue(double a) {
		return (a < 0 ? -a : a);
	}

	abstract protected void renderContent(Graphics g);

	protected void paint(Graphics g) {
		int screen_w, screen_h;
		String str;

		screen_w = this.getWidth();
		screen_h = this.getHeight();

		// orientation is fixed when the startup thread runs, so turning the device later blanks
		// the screen with this prompt and clears canDraw until it is turned back.
		if (orientation == PORTRAIT && screen_h < screen_w) {
			str = "please switch back to portrait";
		}
		else if (orientation == LANDSCAPE && screen_w < screen_h) {
			str = "please switch back to landscape";
		}
		else {
			canDraw = true;
			renderContent(g);
			return;
		}

		g.setColor(0);
		g.fillRect(0, 0, screen_w, screen_h);
		g.setColor(0xFFFFFF);
		g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN,
				Font.SIZE_SMALL));
		g.drawString(str, screen_w / 2, screen_h / 2, Graphics.HCENTER
				| Graphics.TOP);
		// don't allow game to display
		canDraw = false;
	}
}
