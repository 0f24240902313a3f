/*
 * Modal menu that scrolls. renderContent shifts scrollOffset pixel by pixel until the selected row
 * lies between the first and last visible row positions, skips rows outside that band, and stores
 * the scrolled listTop so taps hit rows where they are drawn. select shows the menu, blocks its
 * caller while polling every 20 ms, and returns the chosen item, or an empty string on back.
 */
package TeltaRo;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class MenuScreen extends BaseCanvas {
	private String[] items;
	private int selected;
	private String title;
	private boolean chosen, cancelled;

	private int lineHeight;
	private int listTop;
	/**
	 * Pixel shift applied to every row. It is kept across paints, so the view moves only when the
	 * selection leaves the visible band.
	 */
	private int scrollOffset;

	public MenuScreen(String heading, String[] menuItems) {
		items = menuItems;
		title = heading;
		selected = 0;
	}

	/**
	 * Takes effect on the next paint, which scrolls the row into view.
	 */
	public final void setSelected(int i) {
		selected = i;
	}

	public final void renderContent(Graphics g) {
		int screen_w, screen_h;

		screen_w = this.getWidth();
		screen_h = this.getHeight();
		// clear background
		g.setColor(AppState.backgroundColor);
		g.fillRect(0, 0, screen_w, screen_h);
		// set font
		if (screen_h < 170) {
			g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN,
					Font.SIZE_SMALL));
			lineHeight = g.getFont().getHeight();
		}
		else {
			if (screen_h < 400) {
				g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN,
						Font.SIZE_MEDIUM));
				lineHeight = g.getFont().getHeight();
			}
			else {
				g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN,
						Font.SIZE_LARGE));
				lineHeight = g.getFont().getHeight();
			}
		}
		int topMargin = 0;
		if (title != null)
			topMargin = topMargin + lineHeight;
		int heading_h = 0;
		if (title != null)
			heading_h = topMargin + lineHeight / 2;
		if (title != null) {
			g.setColor(tint(192));
			g.drawString(title, screen_w / 2, heading_h - lineHeight,
					Graphics.HCENTER | Graphics.TOP);
		}

		g.setColor(tint(176));
		g.drawRect(5, heading_h + 5, screen_w - 11, screen_h
				- (heading_h + 11));
		g.setColor(tint(48));
		g.fillRect(6, heading_h + 6, screen_w - 12, screen_h
				- (heading_h + 12));
		int highlightColour2 = tint(80);
		int currColour = tint(176);
		for (int i = 0; i < items.length; i++) {
			// These bounds do not depend on i, so the loops below settle scrollOffset on the first
			// pass and leave it unchanged for later rows.
			int top = heading_h;
			int firstItem_top = top + lineHeight / 2;
			int bottom = screen_h - (heading_h + 12);
			int lastItem_top = bottom - lineHeight / 2;
			
			// if we attempt to go offscreen, back off
			int selectedItem_top = firstItem_top + (selected * lineHeight) + scrollOffset;
			// Selecting above the band raises the offset until the row sits exactly on
			// firstItem_top.
			while (selectedItem_top < firstItem_top) {
				scrollOffset++;
				selectedItem_top = firstItem_top + (selected * lineHeight) + scrollOffset;
			}
			// Example: heading_h 24, lineHeight 16 and screen_h 200 give firstItem_top 32 and
			// lastItem_top 156. Selecting row 10 puts it at 192, so this loop lowers scrollOffset
			// to -36 and the row lands at 156.
			while (selectedItem_top > lastItem_top) {
				scrollOffset--;
				selectedItem_top = firstItem_top + (selected * lineHeight) + scrollOffset;
			}
				
			int currItem_top = firstItem_top + (i * lineHeight) + scrollOffset;
			// only draw entries that fit on the screen
			if (currItem_top < firstItem_top || currItem_top > lastItem_top) {
				continue;
			}
			if (i == selected) {
				g.setColor(highlightColour2);
				g.fillRect(12, currItem_top, screen_w - 24, lineHeight);
				g.setColor(AppState.highlightColor);
				g.drawString(items[i], screen_w / 2, currItem_top, Graphics.HCENTER
						| Graphics.TOP);
			}
			else {
				g.setColor(currColour);
				g.drawString(items[i], screen_w / 2, currItem_top, Graphics.HCENTER
						| Graphics.TOP);
			}
		}
		// rows are hit where they are drawn: from the top of the frame, moved by the scroll
		listTop = heading_h + lineHeight / 2 + scrollOffset;
	}

	protected final void keyPressed(int num) {
		if (AppState.keysEnabled == false)
			return;

		// Same key indexes as the list picker: 0 up, 1 down, 4 fire, 5 back, with wraparound at
		// both ends.
		if (num == keyCodes[0]) {
			// up
			selected--;
			if (selected < 0)
				selected = items.length - 1;
		}
		if (num == keyCodes[1]) {
			// down
			selected++;
			if (selected >= items.length)
				selected = 0;
		}
		if (num == keyCodes[4]) {
			// fire
			chosen = true;
		}
		if (num == keyCodes[5]) {
			// back
			cancelled = true;
		}
		repaint();
	}

	protected final void pointerPressed(int x, int y) {
		if (AppState.touchMode == false) {
			return;
		}
		for (int i = 0; i < items.length; i++) {
			// With the example listTop of -4, row 10 is hit for y strictly between 156 and 172,
			// matching where it is drawn. The strict bounds leave border pixels unassigned.
			if (listTop + i * lineHeight < y
				&& y < listTop + (i + 1) * lineHeight) {
				// selected
				selected = i;
				break;
			}
		}

		repaint();
	}

	protected final void pointerDragged(int x, int y) {
		if (AppState.touchMode == false) {
			return;
		}
		for (int i = 0; i < items.length; i++) {
			if (listTop + i * lineHeight < y
				&& y < listTop + (i + 1) * lineHeight) {
				// selected
				selected = i;
				break;
			}
		}

		repaint();
	}

	protected final void pointerReleased(int x, int y) {
		if (AppState.touchMode == false) {
			return;
		}
		for (int i = 0; i < items.length; i++) {
			if (listTop + i * lineHeight < y
					&& y < listTop + (i + 1) * lineHeight) {
				// selected
				selected = i;
				chosen = true;
				break;
			}
		}

		repaint();
	}

	public final String select() {
		this.setReturnScreen((BaseCanvas)AppState.midlet.getDisplayable());
		AppState.midlet.setDisplayable(this);
		chosen = false;
		cancelled = false;
		while (chosen == false && cancelled == false)
			pause(20);
		if (cancelled)
			return "";
		else
			return items[selected];
	}
}
