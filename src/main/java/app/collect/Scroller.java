package app.collect;

import app.collect.selnoVo.GameCanvas;

import java.util.Vector;

/**
 * The canvas's pop-up list of Buttons. show() opens it; while it is visible the loop hands it all
 * input through update() and paints its rows.
 */
public final class Scroller {
	public static int scrollY;
	public static int targetScrollY;
	public static int scrollStep;
	public static int scrollRemainder;
	public static int maxScrollY;
	public boolean visible;
	public int x;
	public int y;
	public int animY;
	public int width;
	public int height;
	public Vector items = new Vector();
	public int selectedIndex;
	public int lineSpacing = 6;

	public final void show(Vector items, int selected) {
		this.items = items;
		this.selectedIndex = selected;
		int row = Draw.lineHeight + this.lineSpacing;
		// Two thirds of the screen width, for example 160 on a 240 px screen.
		this.width = GameCanvas.screenWidth * 2 / 3;
		this.height = items.size() * row;
		// Capped so that 60 px of the screen height stays outside the list.
		if (this.height > GameCanvas.screenHeight - 60) {
			this.height = GameCanvas.screenHeight - 60;
		}
		this.x = 8;
		// The bottom edge sits 12 px above the soft-key bar.
		this.y = GameCanvas.screenHeight - Draw.softKeyHeight - this.height - 12;
		this.animY = GameCanvas.screenHeight;
		scrollY = 0;
		targetScrollY = 0;
		scrollRemainder = 0;
		// Content height beyond the view; 0 when every row fits.
		maxScrollY = items.size() * row - this.height;
		if (maxScrollY < 0) {
			maxScrollY = 0;
		}
		// Clears keys so the press that opened the list does not also act on it.
		Draw.resetKeys();
		this.visible = true;
	}

	/**
	 * Up/down move the highlight, fire or the left soft key run the highlighted row, the right
	 * soft key closes. A tap selects a row, a second tap on it runs it.
	 */
	public final void update() {
		int row = Draw.lineHeight + this.lineSpacing;
		boolean[] keys = GameCanvas.keyDown;
		Button chosen = null;
		if (keys[2] && this.selectedIndex > 0) {
			this.selectedIndex--;
		} else if (keys[8] && this.selectedIndex < this.items.size() - 1) {
			this.selectedIndex++;
		} else if (keys[5] || keys[12]) {
			chosen = (Button) this.items.elementAt(this.selectedIndex);
		} else if (keys[13]) {
			this.visible = false;
		}
		if (GameCanvas.pointerTapped) {
			if (Draw.isSoftKeyTapped((byte) 2)) {
				this.visible = false;
			} else if (GameCanvas.isPointerInRect(this.x, this.y, this.width, this.height)) {
				// Adds scrollY so the index counts the rows scrolled out of view.
				int index = (GameCanvas.pointerY - this.y + scrollY) / row;
				if (index == this.selectedIndex) {
					chosen = (Button) this.items.elementAt(index);
				} else if (index < this.items.size()) {
					this.selectedIndex = index;
				}
			} else {
				this.visible = false;
			}
		}
		// Scrolls just enough to keep the bottom of the highlighted row in view.
		targetScrollY = this.selectedIndex * row + row - this.height;
		if (targetScrollY < 0) {
			targetScrollY = 0;
		}
		// Input is consumed every frame, so one press moves the highlight only one row.
		Draw.resetKeys();
		Draw.clearTouch();
		if (chosen != null) {
			// Hidden before the action runs, so an action that opens a new list leaves that list
			// visible.
			this.visible = false;
			chosen.action.execute();
		}
	}
}
