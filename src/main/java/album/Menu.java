package album;

import game.selnoVo3.MainCanvas;

import javax.microedition.lcdui.Graphics;

/**
 * A screen drawn as a titled panel over the scenery. Subclasses set x, y, height (and columns
 * before layout), paint their content after super.paint and draw the buttons last.
 */
public class Menu extends Frame {

	public int x;
	public int y;
	public int width;
	public int height;
	public int columns;
	public int rows;
	public String title = "";
	public boolean closing;

	/** Width from the column count at 32 px per column, at least 170 and at most the screen. */
	public void layout() {
		// Example: 3 columns give 152, which is raised to 170; 6 columns give 248, which is then
		// capped at the screen width.
		width = Math.max(170, columns * 32 + 56);
		if (width > MainCanvas.screenWidth) {
			width = MainCanvas.screenWidth;
		}
	}

	public void open(Frame previous) {
		show();
	}

	public void tick() {
		updateScroll();
	}

	public void updateScroll() {
	}

	public void paint(Graphics g) {
		// Undoes any translation left over, so the panel is drawn in screen coordinates.
		g.translate(-g.getTranslateX(), -g.getTranslateY());
		g.setClip(0, 0, MainCanvas.screenWidth, MainCanvas.screenHeight);
		Background.paint(g);
		Decoration.paint(g);
		// The panel reaches 4 px past width on each side.
		Frame.drawPanel(x - 4, y, width + 8, height, g);
		Font.title.drawString(g, title, x + width / 2, y + 4, 2);
	}

	public void drawButtons(Graphics g) {
		// The soft-key buttons are hidden while a pop-up is shown.
		if (MainCanvas.currentPopup == null) {
			Frame.paintButtons(g, leftButton, centerButton, rightButton);
		}
	}
}
