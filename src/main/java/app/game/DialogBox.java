package app.game;

import game.selnoVo.GameCanvas;

import javax.microedition.lcdui.Graphics;

/**
 * Screen drawn over the backdrop with a list of options or fields (login, options, menus).
 * buildItems fills it and makes it the current screen.
 */
public class DialogBox extends UiRenderer {
	public static int bottomMargin = 20;
	public static int lineHeight = 16;

	public MenuItem button;

	public void buildItems() {
		if (button != null) {
			// When set, the button replaces the centre command on each build.
			centerCommand = button;
		}
		show();
	}

	public void selectionChanged() {
		playSelectSound();
	}

	public void paint(Graphics g) {
		render(g);
	}

	public void render(Graphics g) {
		super.paint(g);
	}

	public static void paintBackdrop(Graphics g) {
		Backdrop.paintGround(g);
	}

	public static void paintPanel(Graphics g, int y, int style, int h, String title) {
		UiRenderer.drawPanel(g, y, style, h, title);
	}

	public static void draw(int x, int y, int w, int h, Graphics g) {
		UiRenderer.drawPanel(x, y, w, h, g);
	}

	// There are no sound files to play.
	public static void playSelectSound() {
	}

	static {
		// The static block runs after the field initialisers, so these replace 16 and 20; touch
		// screens get 35 px at the bottom.
		lineHeight = FontRenderer.normal.getHeight() + 2;
		bottomMargin = GameCanvas.hasPointerEvents ? 35 : 20;
	}
}
