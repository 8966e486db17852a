/*
 * Holds an optional message and paints it as a centred panel, rewrapping the text on every paint.
 * A null text draws nothing, and clear and reset both set it to null.
 */
package app.collect;

import app.collect.selnoVo.GameCanvas;

import javax.microedition.lcdui.Graphics;

/**
 * A message box that its owner paints inside its own dialog; empty text means hidden.
 */
public final class Dialog2 {
	private String text;

	public final void setText(String text) {
		this.text = text;
	}

	public final boolean isShown() {
		return text != null;
	}

	public final void clear() {
		text = null;
	}

	public final void reset() {
		text = null;
	}

	public final void paint(Graphics g) {
		if (text == null) {
			return;
		}
		// Wraps 20 pixels narrower than the panel, leaving a 10-pixel margin on each side of the
		// centred text.
		String[] lines = Fonts.body.wrap(text, GameCanvas.screenWidth - 60);
		int h = lines.length * Draw.lineHeight + 16;
		int y = GameCanvas.centerY - h / 2;
		Draw.drawPanel(20, y, GameCanvas.screenWidth - 40, h, g);
		for (int i = 0; i < lines.length; i++) {
			Fonts.body.drawString(g, lines[i], GameCanvas.centerX, y + 8 + i * Draw.lineHeight, 2);
		}
	}
}
