package app.game;

import game.selnoVo.GameCanvas;

import javax.microedition.lcdui.Graphics;

/**
 * Modal box over the current screen (the canvas's activeDialog) with up to three soft keys:
 * left leftButton|cancelCommand, centre centerButton|extraCommand|command, right
 * rightButton|okCommand.
 */
public class Dialog {
	public MenuItem leftButton;
	public MenuItem centerButton;
	public MenuItem rightButton;
	public MenuItem cancelCommand;
	public MenuItem extraCommand;
	public MenuItem okCommand;
	public MenuItem command;
	private static final boolean[] seen = new boolean[14];
	/**
	 * -2 makes the first update count as just opened, unless frameCounter is -1 then.
	 */
	private int lastFrame = -2;

	private MenuItem left() {
		// Buttons set on the dialog win; the command fields fill any key they leave empty.
		return leftButton != null ? leftButton : cancelCommand;
	}

	private MenuItem center() {
		return centerButton != null ? centerButton : extraCommand != null ? extraCommand : command;
	}

	private MenuItem right() {
		return rightButton != null ? rightButton : okCommand;
	}

	public void paint(Graphics g) {
		UiRenderer.paintSoftKeys(g, left(), center(), right());
	}

	// A key stays set for one update of the dialog (which reads it after this), then is cleared.
	public void update() {
		// A dialog that has just opened does not take the key that opened it.
		if (lastFrame != GameCanvas.frameCounter - 1) {
			UiRenderer.clearKeys();
			UiRenderer.clearCommands();
		}
		lastFrame = GameCanvas.frameCounter;
		// seen is static, so every dialog shares one record of held keys.
		for (int i = 0; i < seen.length; i++) {
			if (seen[i]) {
				GameCanvas.keysHeld[i] = false;
			}
			seen[i] = GameCanvas.keysHeld[i];
		}
		handleTouch();
		UiRenderer.runSoftKeys(left(), center(), right());
		UiRenderer.clearCommands();
	}

	public void onKeyPressed(int keyCode) {
		handleKey(keyCode);
	}

	/**
	 * Does nothing here; subclasses override it to take keys.
	 */
	public void handleKey(int keyCode) {
	}

	protected void handleTouch() {
	}

}
