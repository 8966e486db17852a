/*
 * Draws the held text, wrapped to the screen width less 60 px, in a box centred vertically and 25
 * px in from each side; null text draws nothing.
 */
package album;

import game.selnoVo3.MainCanvas;

import javax.microedition.lcdui.Graphics;

/**
 * A small centred box with a wrapped message, drawn over a dialog.
 */
public final class MessageBox {

	private String text;

	public final void setText(String text) {
		this.text = text;
	}

	public final void clear() {
		text = null;
	}

	public final boolean hasText() {
		return text != null && text.length() > 0;
	}

	public final void paint(Graphics g) {
		if (text == null) {
			return;
		}
		String[] lines = Font.normal.splitLines(text, MainCanvas.screenWidth - 60);
		int lineHeight = Font.normal.getHeight() + 2;
		// Two lines of a 12 px font give 2 × 14 + 16 = 44 px.
		int h = lines.length * lineHeight + 16;
		int y = MainCanvas.halfHeight - h / 2;
		Frame.drawBox(25, y, MainCanvas.screenWidth - 50, h, g);
		for (int i = 0; i < lines.length; i++) {
			Font.normal.drawString(g, lines[i], MainCanvas.halfWidth, y + 8 + i * lineHeight, 2);
		}
	}
}
