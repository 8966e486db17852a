package app.collect;

import app.collect.selnoVo.GameCanvas;

import javax.microedition.lcdui.Graphics;

/**
 * The canvas's input dialog: a prompt over one input field. Left soft key runs the OK action,
 * right soft key the cancel action; the centre key opens the phone's text editor.
 */
public final class Dispatcher extends Screen {
	public InputField input = new InputField();
	private String[] lines = new String[0];

	/**
	 * mode is the field's input mode (see InputField.setInputMode).
	 */
	public final void open(String prompt, Action4 ok, Action4 cancel, int mode) {
		lines = Fonts.normal.wrap(prompt, GameCanvas.screenWidth - 40);
		input.setInputMode(mode);
		// Each open clears the old text and gives the field focus.
		input.setText("");
		input.focused = true;
		input.enabled = true;
		// The field sits 30 pixels in from each side.
		input.width = GameCanvas.screenWidth - 60;
		input.height = Draw.lineHeight + 2;
		input.x = 30;
		leftButton = new Button(Strings.okText(), ok);
		// The centre key is the field's own command.
		centerButton = input.command;
		rightButton = new Button(Strings.cancelText(), cancel);
	}

	public final void keyPressed(int keyCode) {
		input.keyPressed(keyCode);
	}

	public final void paint(Graphics g) {
		g.translate(-g.getTranslateX(), -g.getTranslateY());
		g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
		// One more line height for the field plus 30 pixels; two prompt lines at 12 give 66.
		int h = lines.length * Draw.lineHeight + Draw.lineHeight + 30;
		int y = GameCanvas.centerY - h / 2;
		Draw.drawPanel(10, y, GameCanvas.screenWidth - 20, h, g);
		for (int i = 0; i < lines.length; i++) {
			Fonts.normal.drawString(g, lines[i], GameCanvas.centerX, y + 8 + i * Draw.lineHeight, 2);
		}
		// Set on every paint so the field follows the panel, 6 pixels below where the next prompt
		// line would start.
		input.y = y + 14 + lines.length * Draw.lineHeight;
		input.update();
		input.paint(g);
		super.paint(g);
	}
}
