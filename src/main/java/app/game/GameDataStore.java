/*
 * Text-input dialog whose prompt, field text and buttons showInput resets each time it opens. Keys
 * and taps go to the field, and the field's own delete command becomes the right button.
 */
package app.game;

import game.selnoVo.GameCanvas;

import javax.microedition.lcdui.Graphics;

/**
 * Text-input dialog: a prompt, one field, OK and cancel. The OK callback reads getText().
 */
public final class GameDataStore extends Dialog {
	private String prompt = "";
	private final InputField field = new InputField();

	public GameDataStore() {
		// The width leaves 30 pixels on each side, matching the field.x of 30 set in paint.
		field.width = GameCanvas.screenWidth - 60;
		field.height = DialogBox.lineHeight + 2;
		field.focused = true;
		field.visible = true;
	}

	// mode 2 masks the text (see InputField.setMode).
	public final void showInput(String prompt, Callback onOk, Callback onCancel, int mode) {
		this.prompt = prompt;
		field.setMode(mode);
		field.setText("");
		// Buttons are rebuilt on each call, so every showInput must pass its own callbacks.
		leftButton = new MenuItem(TextStrings.cancelLabel(), onCancel);
		centerButton = new MenuItem("OK", onOk);
		rightButton = field.command;
	}

	public final String getText() {
		return field.getText();
	}

	public final void handleKey(int keyCode) {
		field.keyPressed(keyCode);
	}

	public final void handleTouch() {
		if (GameCanvas.pointerReleasedFlag && GameCanvas.isPointerInRect(field.x, field.y, field.width, field.height)) {
			field.openEditor();
		}
	}

	public final void update() {
		field.update();
		super.update();
	}

	public final void paint(Graphics g) {
		// Clears any translation and clip so the dialog is drawn in screen coordinates.
		g.translate(-g.getTranslateX(), -g.getTranslateY());
		g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
		int y = GameCanvas.centerY - 40;
		UiRenderer.drawPanel(8, y, GameCanvas.screenWidth - 16, 70, g);
		FontRenderer.normal.drawString(g, prompt, GameCanvas.centerX, y + 8, 2);
		// The field's position is set while painting, so handleTouch tests where it was drawn in
		// the last frame.
		field.x = 30;
		field.y = y + 30;
		field.paint(g);
		super.paint(g);
	}
}
