/*
 * The canvas's message box. setContent wraps the text and sets the three soft keys, and paint
 * draws a panel near the bottom of the screen with the text, then the keys through Dialog.
 */
package app.game;

import game.selnoVo.GameCanvas;

import javax.microedition.lcdui.Graphics;

/**
 * The canvas's message box: wrapped text over a panel and up to three soft keys.
 */
public final class DialogFactory extends Dialog {
	/**
	 * This stays empty until setContent runs, so an earlier paint shows only a bare 24-px panel.
	 */
	private String[] lines = new String[0];

	public final void setContent(String text, MenuItem left, MenuItem center, MenuItem right) {
		lines = FontRenderer.normal.splitLines(text, GameCanvas.screenWidth - 40);
		leftButton = left;
		centerButton = center;
		rightButton = right;
	}

	public final void paint(Graphics g) {
		g.translate(-g.getTranslateX(), -g.getTranslateY());
		g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
		int lineHeight = FontRenderer.normal.getLineHeight();
		// There are 12 px of padding above and below the text: three lines at 14 px give a 66-px
		// panel, whose bottom sits 30 px above the screen bottom.
		int h = lines.length * lineHeight + 24;
		int y = GameCanvas.screenHeight - h - 30;
		UiRenderer.drawPanel(8, y, GameCanvas.screenWidth - 16, h, g);
		for (int i = 0; i < lines.length; i++) {
			FontRenderer.normal.drawString(g, lines[i], GameCanvas.centerX, y + 12 + i * lineHeight, 2);
		}
		super.paint(g);
	}
}
