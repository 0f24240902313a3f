package TeltaRo;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class TextScreen extends BaseCanvas {
	private String text;
	private boolean dismissed;

	public TextScreen(String s) {
		text = s;
	}

	public final void renderContent(Graphics g) {
		int currColour, screen_w, screen_h, lineStart_x, lineStart_y, lineLen, lineChars;
		int c, i, startChar;
		char[] line;
		int charWidths[];

		screen_w = this.getWidth();
		screen_h = this.getHeight();
		// clear background
		g.setColor(AppState.backgroundColor);
		g.fillRect(0, 0, screen_w, screen_h);
		// set font
		if (screen_h < 200 && screen_w < 200) {
			g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN,
					Font.SIZE_SMALL));
		}
		else {
			g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN,
					Font.SIZE_MEDIUM));
		}
		g.setColor(tint(176));
		g.drawRect(5, 5, screen_w - 11, screen_h - 11);
		g.setColor(tint(48));
		g.fillRect(6, 6, screen_w - 12, screen_h - 12);
		// Empty or null text shows just the frame.
		if (text == null) {
			return;
		}
		if (text.length() == 0) {
			return;
		}
		// The wrap width is reduced by 16 px, so a 240 px screen gives 224 px for text.
		screen_w = screen_w - (2 * 2) - (2 * 6);
		currColour = AppState.highlightColor;
		lineStart_x = 8;
		lineStart_y = 0;

		Font f = g.getFont();
		int fontHeight = f.getHeight();

		// look up the width of each char
		line = new char[text.length()];
		text.getChars(0, text.length(), line, 0);
		// Line width is the sum of single-character widths, so kerning is ignored.
		charWidths = new int[line.length]; // charWidths[n]: width of char n
		for (i = 0; i < line.length; i++) {
			charWidths[i] = f.charWidth(line[i]);
		}

		// for each line
		c = 0;
		nextLine: while (true) {
			lineLen = 0;
			lineChars = 0;
			// keep track of where this line starts
			startChar = c;

			// add to the current line until no more chars fit,
			// or a line break is found,
			// or nothing left
			for (; lineLen + charWidths[c] <= screen_w; c++) {
				lineLen = lineLen + charWidths[c];
				lineChars++;
				if (line[c] == '\n') {
					// don't show the line break character
					lineChars--;
					String lineText = new String(line, startChar, lineChars);
					g.setColor(currColour);
					g.drawString(lineText, lineStart_x, lineStart_y + 8, 0);
					lineStart_y = lineStart_y + fontHeight;
					c++;
					if (c >= line.length) {
						return;
					}
					continue nextLine;
				}
				// The last character ends drawing, even if it is a line break.
				if (c >= line.length - 1) {
					// last char: show what is left and finish
					String lineText = new String(line, startChar, lineChars);
					g.setColor(currColour);
					g.drawString(lineText, lineStart_x, lineStart_y + 8, 0);
					return;
				}
			}

			// line is full: end it after the last space that fit, if any
			for (i = lineChars - 1; i >= 0; i--) {
				if (line[startChar + i] == ' ') {
					lineChars = i + 1;
					c = startChar + lineChars;
					break;
				}
			}

			String lineText = new String(line, startChar, lineChars);

			g.setColor(currColour);
			g.drawString(lineText, lineStart_x, lineStart_y + 8, 0);

			// position is read from top
			lineStart_y = lineStart_y + fontHeight;
		}
	}

	protected final void keyPressed(int num) {
		if (AppState.keysEnabled == false)
			return;

		dismissed = true;
		repaint();
	}

	protected final void pointerReleased(int x, int y) {
		if (AppState.touchMode == false) {
			return;
		}

		dismissed = true;
		repaint();
	}

	/**
	 * Blocks, polling every 20 ms, until any key or touch is received, then returns to the
	 * previous screen or exits if there is none.
	 */
	public final void show() {
		this.setReturnScreen((BaseCanvas)AppState.midlet.getDisplayable());
		AppState.midlet.setDisplayable(this);
		dismissed = false;
		while (dismissed == false)
			pause(20);
		goBack();
	}
}
