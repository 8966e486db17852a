/*
 * setItems sizes the menu, places it at the bottom right and resets its scroll. After that, update
 * handles at most one input per frame: up or down moves the selection, fire or command 0 chooses,
 * key 13 or command 2 closes, and a tap selects a row or chooses it. The scroll fields are static,
 * so all instances share them.
 */
package app.game;

import game.selnoVo.GameCanvas;

import java.util.Vector;

/**
 * Scrolling pop-up menu of commands; the canvas eases its scroll and paints it, update runs its
 * keys and taps.
 */
public final class ScrollMenuState {
	public static int scrollY;
	public static int targetScrollY;
	public static int scrollStep;
	public static int scrollRemainder;
	public static int maxScrollY;
	public boolean visible;
	public int animY;
	public int x;
	public int y;
	public int width;
	public int height;
	public Vector items = new Vector();
	public int selectedIndex;
	public int itemSpacing = 4;

	public final void setItems(Vector items, int selectedIndex) {
		this.items = items;
		this.selectedIndex = selectedIndex;
		// A row is the item height plus the spacing. The height is capped at the screen height
		// minus 80, and maxScrollY is whatever part of the list does not fit.
		int row = UiRenderer.itemHeight + itemSpacing;
		width = 120;
		height = Math.min(items.size() * row, GameCanvas.screenHeight - 80);
		x = GameCanvas.screenWidth - width - 5;
		y = GameCanvas.screenHeight - height - 40;
		animY = GameCanvas.screenHeight;
		scrollY = targetScrollY = scrollRemainder = 0;
		maxScrollY = Math.max(0, items.size() * row - height);
		visible = true;
		// Clears keys so the press that opened the menu does not also act on it.
		UiRenderer.clearKeys();
	}

	public final void update() {
		int row = UiRenderer.itemHeight + itemSpacing;
		MenuItem chosen = null;
		// The branches are exclusive, so a frame handles only the first input that matches.
		if (GameCanvas.keysHeld[2] && selectedIndex > 0) {
			selectedIndex--;
		} else if (GameCanvas.keysHeld[8] && selectedIndex < items.size() - 1) {
			selectedIndex++;
		} else if (GameCanvas.keysHeld[5] || GameCanvas.keysHeld[12] || UiRenderer.isCommandPressed((byte) 0)) {
			chosen = (MenuItem) items.elementAt(selectedIndex);
		} else if (GameCanvas.keysHeld[13] || UiRenderer.isCommandPressed((byte) 2)) {
			visible = false;
		} else if (GameCanvas.pointerReleasedFlag && GameCanvas.isPointerInRect(x, y, width, height)) {
			// Turns the tap's y into a row in scrolled content: with a row of 20, y 100 and
			// scrollY 0, a tap at 145 gives row 2. A first tap on a row selects it, and a second
			// tap on the same row chooses it.
			int index = (GameCanvas.pointerY - y + scrollY) / row;
			if (index == selectedIndex) {
				chosen = (MenuItem) items.elementAt(index);
			} else if (index < items.size()) {
				selectedIndex = index;
			}
		}
		// Aims to keep the selected row near the middle of the box, clamped between 0 and
		// maxScrollY.
		targetScrollY = Math.max(0, Math.min(maxScrollY, selectedIndex * row - height / 2));
		UiRenderer.clearKeys();
		UiRenderer.clearCommands();
		if (chosen != null) {
			// Hides the menu before running the action, so an action that opens another menu is
			// not hidden afterwards.
			visible = false;
			chosen.action.run();
		}
	}
}
