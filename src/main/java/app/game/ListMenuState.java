package app.game;

import game.selnoVo.GameCanvas;

import java.util.Vector;

/**
 * Pop-up list of commands that slides up from the bottom; the canvas runs its keys and taps.
 */
public final class ListMenuState {
	public boolean visible;
	public int animY;
	public int y;
	public int height;
	public Vector items = new Vector();
	public int selectedIndex;

	public final void open(Vector items) {
		this.items = items;
		// Rows are 30 px on touch screens and 24 px otherwise, so 4 touch rows give 120. The menu
		// ends 30 px above the bottom.
		height = items.size() * (GameCanvas.hasPointerEvents ? 30 : 24);
		y = GameCanvas.screenHeight - height - 30;
		// Starts below the screen so the menu slides up to y.
		animY = GameCanvas.screenHeight;
		selectedIndex = 0;
		visible = true;
		// Clears keys so the key that opened the menu doesn't also act inside it.
		UiRenderer.clearKeys();
	}
}
