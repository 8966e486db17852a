/*
 * Draws a centred message box that grows to full size over four draw calls after show, and prints
 * its wrapped lines only once it is fully grown.
 */
package app.game;

import game.selnoVo.GameCanvas;

import javax.microedition.lcdui.Graphics;

/**
 * Message box drawn in the middle of a dialog; it grows in over a few frames when shown.
 */
public final class Animator {
	private String[] lines;
	private boolean visible;
	private int step;

	public final void show(String text) {
		// Showing a box that is already open only swaps its text and does not replay the grow.
		if (!visible) {
			step = 0;
		}
		lines = FontRenderer.normal.splitLines(text, GameCanvas.screenWidth - 60);
		visible = true;
	}

	public final void reset() {
		visible = false;
		step = 0;
	}

	public final boolean isVisible() {
		return visible;
	}

	public final void draw(Graphics g) {
		if (!visible) {
			return;
		}
		if (step < 4) {
			step++;
		}
		int lineHeight = FontRenderer.normal.getLineHeight();
		// The size scales by step/4: at step 2 on a 240-px screen the width is 200 * 2 / 4 = 100.
		int w = (GameCanvas.screenWidth - 40) * step / 4;
		int h = (lines.length * lineHeight + 20) * step / 4;
		UiRenderer.drawFrame(GameCanvas.centerX - w / 2, GameCanvas.centerY - h / 2, w, h, g);
		if (step == 4) {
			for (int i = 0; i < lines.length; i++) {
				FontRenderer.normal.drawString(g, lines[i], GameCanvas.centerX, GameCanvas.centerY - h / 2 + 10 + i * lineHeight, 2);
			}
		}
	}
}
