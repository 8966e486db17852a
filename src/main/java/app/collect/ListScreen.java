package app.collect;

import app.collect.selnoVo.GameCanvas;

import javax.microedition.lcdui.Graphics;

/**
 * Base of the panel screens: a titled panel at panelX/panelY over the background. A screen is
 * opened with onEnter(previous) and dismissed back to previous.
 */
public class ListScreen extends Draw implements Popup {
	public int panelX;
	public int panelY;
	public int panelWidth;
	public int panelHeight;
	public int columns;
	public int listX;
	public int visibleRows;
	public String title = "";
	public boolean busy;
	public Draw previous;

	/**
	 * Width from the left edge, centred: panelX = centerX - width / 2.
	 */
	public void layoutItems() {
		// Symmetric about centerX: e.g. centerX 120 and panelX 20 give a width of 200.
		panelWidth = (GameCanvas.centerX - panelX) * 2;
	}

	/**
	 * Width from the column count: 32 pixels a column and 56 of margins.
	 */
	public void updateSize() {
		// e.g. 5 columns give 5 * 32 + 56 = 216 pixels.
		panelWidth = columns * 32 + 56;
	}

	public void onEnter(Draw previous) {
		this.previous = previous;
		onEnter();
	}

	public void onEnter() {
		show();
	}

	public void onShow(Draw previous) {
		onEnter(previous);
	}

	public void dismiss() {
		// With no previous screen, dismissing does nothing.
		if (previous != null) {
			previous.onResume(this);
		}
	}

	public void refresh() {
	}

	public void tick() {
		animate();
	}

	public void animate() {
	}

	public void paint(Graphics g) {
		// Undoes any translation left by earlier drawing, so the panel lands at screen
		// coordinates.
		g.translate(-g.getTranslateX(), -g.getTranslateY());
		g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
		Painter.paintBackground(g);
		Draw.drawPanel(panelX, panelY, panelWidth, panelHeight, g);
		g.setColor(0x3A7AB8);
		// The title bar: 4 px in from each side, 18 px tall.
		g.fillRoundRect(panelX + 4, panelY + 3, panelWidth - 8, 18, 6, 6);
		// Centred on the panel's middle.
		Fonts.titleFont.drawString(g, title, panelX + panelWidth / 2, panelY + 4, 2);
	}
}
