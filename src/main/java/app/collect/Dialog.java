/*
 * Wraps the text to the screen width less 40 when shown. It paints a panel sized to the line count
 * and centred vertically, with each line centred and the buttons drawn by Screen.
 */
package app.collect;

import app.collect.selnoVo.GameCanvas;

import javax.microedition.lcdui.Graphics;

/**
 * The canvas's message box: wrapped text in a panel with up to three soft keys.
 */
public final class Dialog extends Screen {
	private String[] lines = new String[0];

	public final void show(String text, Button left, Button center, Button right) {
		lines = Fonts.normal.wrap(text, GameCanvas.screenWidth - 40);
		leftButton = left;
		centerButton = center;
		rightButton = right;
	}

	public final void showMessage(String text, Button left, Button center, Button right) {
		show(text, left, center, right);
	}

	public final void paint(Graphics g) {
		g.translate(-g.getTranslateX(), -g.getTranslateY());
		g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
		// The height is 20 of padding plus one row per line; 3 lines at lineHeight 12 give 56,
		// with the top at centerY-28.
		int h = lines.length * Draw.lineHeight + 20;
		int y = GameCanvas.centerY - h / 2;
		Draw.drawPanel(10, y, GameCanvas.screenWidth - 20, h, g);
		for (int i = 0; i < lines.length; i++) {
			Fonts.normal.drawString(g, lines[i], GameCanvas.centerX, y + 10 + i * Draw.lineHeight, 2);
		}
		super.paint(g);
	}
}
