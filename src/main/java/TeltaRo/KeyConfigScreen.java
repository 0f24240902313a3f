/*
 * Asks whether the device is driven by touch or keys and, for keys, records one distinct key code
 * per label into the shared keyCodes array. The choice is stored in the "kbd" record store as
 * "tch", or as "kbd" followed by the codes, and restore reads it back on a later start. configure
 * shows the screen and blocks its caller, polling every 20 ms, until a handler sets finished.
 * Calling confirm beforehand skips the touch question.
 */
package TeltaRo;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class KeyConfigScreen extends BaseCanvas {
	private int keyIndex; // which key is being asked for, starting from 0
	private int phase;
	private String[] keyNames; // text labels that say what keys are used for
	private boolean finished, confirmed;
	private boolean keyUsed; // last key pressed is already assigned

	public final void confirm() {
		confirmed = true;
	}

	public final void renderContent(Graphics g) {
		int currColour, screen_w, screen_h, font_h;

		screen_w = this.getWidth();
		screen_h = this.getHeight();
		// clear background
		g.setColor(0);
		g.fillRect(0, 0, screen_w, screen_h);
		// set font
		if (screen_h < 170) {
			g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN,
					Font.SIZE_SMALL));
			font_h = g.getFont().getHeight();
		}
		else {
			if (screen_h < 400) {
				g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN,
						Font.SIZE_MEDIUM));
				font_h = g.getFont().getHeight();
			}
			else {
				g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN,
						Font.SIZE_LARGE));
				font_h = g.getFont().getHeight();
			}
		}
		// For font_h 16 the heading band is 24 pixels high and the heading text is drawn at y 8.
		int topMargin = font_h;
		int heading_h = font_h + topMargin / 2;
		if (phase == 0) {
			// use touch screen?
			g.setColor(tint(192));
			g.drawString("have touchscreen?", screen_w / 2, heading_h
					- font_h, Graphics.HCENTER | Graphics.TOP);
			g.setColor(tint(176));
			g.drawRect(5, heading_h + 5, screen_w - 11, screen_h
					- (heading_h + 11));
			g.setColor(tint(48));
			g.fillRect(6, heading_h + 6, screen_w - 12, screen_h
					- (heading_h + 12));
			g.setColor(tint(192));
			g.drawString("no: press any key", screen_w / 2, (screen_h - heading_h)
					/ 2 + font_h, Graphics.HCENTER | Graphics.TOP);
			g.drawString("yes: touch the screen", screen_w / 2, (screen_h
					- heading_h)
					/ 2 - font_h, Graphics.HCENTER | Graphics.TOP);
		}
		else {
			if (phase == 1) {
				g.setColor(tint(192));
				g.drawString("keyboard config.", screen_w / 2, heading_h - font_h,
						Graphics.HCENTER | Graphics.TOP);
				// Centres the block of labels below the heading: with screen_h 320, font_h 16 and
				// six labels, the first label is at 24 + 148 - 48 = 124.
				int firstItem_top = heading_h + (screen_h - heading_h)
						/ 2 - (keyNames.length * font_h) / 2;
				g.setColor(tint(176));
				g.drawRect(5, heading_h + 5, screen_w - 11, screen_h
						- (heading_h + 11));
				g.setColor(tint(48));
				g.fillRect(6, heading_h + 6, screen_w - 12, screen_h
						- (heading_h + 12));
				currColour = tint(176);
				for (int i = 0; i < keyNames.length; i++) {
					g.setColor(currColour);
					g.drawString(keyNames[i], (screen_w / 10), firstItem_top
							+ i * font_h, Graphics.LEFT | Graphics.TOP);
					if (i < keyIndex) {
						g.drawString("[v]", (screen_w / 2) + (screen_w / 4),
								firstItem_top + i * font_h, Graphics.HCENTER
										| Graphics.TOP);
					}
					if (i == keyIndex) {
						if (keyUsed == true) {
							g.drawString("key used", (screen_w / 2)
									+ (screen_w / 6) + 6, firstItem_top + i
									* font_h, Graphics.HCENTER | Graphics.TOP);
						}
						else {
							g.drawString("? (press key)",
									(screen_w / 2) + (screen_w / 6) + 6,
									firstItem_top + i * font_h, Graphics.HCENTER
											| Graphics.TOP);
						}
					}
				}
			}
		}
	}

	protected final void keyPressed(int num) {
		// Any key answers no to the touch question, and that key is not kept as a binding.
		if (phase == 0) {
			AppState.touchMode = false;
			AppState.keysEnabled = true;
			keyCodes = new int[keyNames.length];
			keyIndex = 0;
			phase++;
		}
		else {
			if (phase == 1) {
				// keyboard key
				// check for duplicates
				keyUsed = false;
				// Only keys already bound are compared, so after a duplicate the slot stays open
				// and the same label is asked for again.
				for (int i = 0; i < keyIndex /* for each key set before */; i++) {
					if (keyCodes[i] == num) {
						keyUsed = true;
						repaint();
						return;
					}
				}
				keyCodes[keyIndex] = num;
				keyIndex++;
				if (keyIndex >= keyCodes.length) {
					// The record is the 3 bytes of "kbd" followed by four bytes per code, e.g. 27
					// bytes for six keys; getData passes the whole 1000-byte array, so the rest is
					// zeros.
					ByteBuffer b = new ByteBuffer(1000);
					b.writeString("kbd");
					for (int i = 0; i < keyCodes.length; i++) {
						b.writeInt(keyCodes[i]);
					}
					RecordStoreFile f = new RecordStoreFile("kbd");
					f.open();
					f.reset();
					f.addRecord(b.getData());
					f.close();
					finished = true;
				}
			}
		}
		repaint();
	}

	protected final void keyReleased(int num) {
		// Clearing keyUsed here means the "key used" note shows only while the repeated key is
		// held down.
		keyUsed = false;
		repaint();
	}

	protected final void pointerReleased(int x, int y) {
		if (phase == 0) {
			AppState.touchMode = true;
			AppState.keysEnabled = false;
			ByteBuffer b = new ByteBuffer(1000);
			b.writeString("tch");
			RecordStoreFile f = new RecordStoreFile("kbd");
			f.open();
			f.reset();
			f.addRecord(b.getData());
			f.close();
			finished = true;
		}
		repaint();
	}

	public final void configure(String[] s) {
		keyNames = s;
		if (confirmed == true) {
			AppState.touchMode = false;
			AppState.keysEnabled = true;
			keyCodes = new int[s.length];
			keyIndex = 0;
			phase = 1;
		}
		else {
			phase = 0;
		}
		this.setReturnScreen((BaseCanvas)AppState.midlet.getDisplayable());
		AppState.midlet.setDisplayable(this);
		// This blocks the calling thread, so configure must run off the event thread that delivers
		// the key and pointer events it waits for.
		while (finished == false)
			pause(20);
	}

	public final void restore(String[] s) {
		boolean loaded = false;
		RecordStoreFile f = new RecordStoreFile("kbd");
		f.open();
		String str = f.readText(1);
		if (str.startsWith("kbd")) {
			ByteBuffer b = new ByteBuffer(1000);
			b.load(f.readBytes(1));
			// skip the "kbd" marker
			b.writeString("kbd");
			// The number of codes read comes from s.length, so the labels must match the count
			// that was saved.
			keyCodes = new int[s.length];
			for (int i = 0; i < keyCodes.length; i++) {
				keyCodes[i] = b.readInt();
			}
			AppState.touchMode = false;
			AppState.keysEnabled = true;
			f.close();
			loaded = true;
		}
		else {
			if (str.startsWith("tch")) {
				AppState.touchMode = true;
				AppState.keysEnabled = false;
				f.close();
				loaded = true;
			}
		}

		// Record text that starts with neither marker leads to the interactive configure.
		if (loaded == false) {
			// no saved configuration found
			f.close();
			configure(s);
		}
	}
}
