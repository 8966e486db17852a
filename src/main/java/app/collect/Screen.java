package app.collect;

import javax.microedition.lcdui.Graphics;

/**
 * Base of the dialogs (GameCanvas.activeDialog): while one is open the loop calls its update()
 * each frame instead of the scene's key handling, and paints it above the scene.
 */
public class Screen {
	public Button leftButton;
	public Button centerButton;
	public Button rightButton;

	public void update() {
		Draw.runButtons(leftButton, centerButton, rightButton);
		// Each frame the soft-key buttons are handled before the pointer hook.
		handlePointerPress();
	}

	public void paint(Graphics g) {
		Draw.drawButtons(g, leftButton, centerButton, rightButton);
	}

	public void keyPressed(int keyCode) {
		handleKey(keyCode);
	}

	/**
	 * Keys reach subclasses only through this hook, and the base ignores them.
	 */
	public void handleKey(int keyCode) {
	}

	public void handlePointerPress() {
	}
}
