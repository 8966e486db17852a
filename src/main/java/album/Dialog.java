/*
 * A reusable message popup: show wraps the text to the screen width less 40 and sets the buttons,
 * and paint draws a centred panel sized to the line count.
 */
package album;

import game.selnoVo3.MainCanvas;

import javax.microedition.lcdui.Graphics;

/**
 * The shared message box: a wrapped text and up to three buttons.
 */
public final class Dialog extends BaseDialog {

	private String[] lines = new String[0];

	public final void show(String message, Button left, Button center, Button right) {
		lines = Font.normal.splitLines(message, MainCanvas.screenWidth - 40);
		leftButton = left;
		centerButton = center;
		rightButton = right;
	}

	public final void paint(Graphics g) {
		g.translate(-g.getTranslateX(), -g.getTranslateY());
		g.setClip(0, 0, MainCanvas.screenWidth, MainCanvas.screenHeight);
		int lineHeight = Font.normal.getHeight() + 2;
		// For example, three lines in a 14-pixel font give 3*16+20 = 68 px: 10 px padding above
		// and 10 px below.
		int h = lines.length * lineHeight + 20;
		int y = MainCanvas.halfHeight - h / 2;
		Frame.drawPanel(10, y, MainCanvas.screenWidth - 20, h, g);
		for (int i = 0; i < lines.length; i++) {
			Font.normal.drawString(g, lines[i], MainCanvas.halfWidth, y + 10 + i * lineHeight, 2);
		}
		super.paint(g);
	}
}
