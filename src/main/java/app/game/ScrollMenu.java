package app.game;

import game.selnoVo.GameCanvas;

/**
 * A menu shown in the canvas's scroll menu; close hides it.
 */
public final class ScrollMenu {
	public final void close() {
		// Only hides the canvas's scroll menu; its items stay set.
		GameCanvas.scrollMenu.visible = false;
	}
}
