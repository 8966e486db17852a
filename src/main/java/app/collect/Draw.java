package app.collect;

import app.collect.selnoVo.GameCanvas;

import javax.microedition.lcdui.Graphics;

/**
 * Base of the full screens (GameCanvas.scene). The loop calls update() each frame, then
 * handleKeys() when no dialog is open; keyPressed gets raw key codes. The soft keys run the left,
 * centre and right Buttons.
 */
public class Draw {
	/**
	 * Height of the strip at the bottom edge where a tap counts as a soft key; isSoftKeyTapped
	 * reads it.
	 */
	public static int touchOffset;
	public static int lineHeight = 16;
	public static int rowHeight = 18;
	public static int bottomBarHeight = 20;
	public static int softKeyHeight = 20;
	public static int panelHeight = 20;
	public static int titleBarHeight = 18;
	public static int headerHeight = 20;
	public static int listOffset = 25;

	public Button leftButton;
	public Button centerButton;
	public Button rightButton;

	/**
	 * Makes this the canvas's current screen.
	 */
	public void show() {
		GameCanvas.scene = this;
	}

	public void enter() {
		show();
	}

	public void onResume(Draw from) {
		show();
	}

	public void update() {
		tick();
	}

	public void tick() {
	}

	public void handleKeys() {
		handleInput();
		// Every key is cleared after each input pass, so one press is handled only once.
		resetKeys();
	}

	public void handleInput() {
		updateKeys();
	}

	public void updateKeys() {
		runButtons(leftButton, centerButton, rightButton);
	}

	public void updateScroll() {
	}

	public void keyPressed(int keyCode) {
		onKey(keyCode);
	}

	public void onKey(int keyCode) {
	}

	public void paint(Graphics g) {
		paintButtons(g);
	}

	/**
	 * The soft keys. A dialog or the pop-up list that is up draws its own, so then none are drawn
	 * here; the origin and clip are still reset for whatever the screen paints after.
	 */
	public void paintButtons(Graphics g) {
		if (GameCanvas.activeDialog != null || GameCanvas.scroller.visible) {
			drawButtons(g, null, null, null);
		} else {
			drawButtons(g, leftButton, centerButton, rightButton);
		}
	}

	/**
	 * Left soft key (or a tap on the left third of the bar), fire (centre) and right soft key run
	 * their Button; the three keys are consumed either way.
	 */
	static void runButtons(Button left, Button center, Button right) {
		Button pressed = null;
		// Only one Button runs per call; when several keys are down, left wins over centre and
		// centre over right.
		if (GameCanvas.keyDown[12] || isSoftKeyTapped((byte) 0)) {
			pressed = left;
		} else if (GameCanvas.keyDown[5] || isSoftKeyTapped((byte) 1)) {
			pressed = center;
		} else if (GameCanvas.keyDown[13] || isSoftKeyTapped((byte) 2)) {
			pressed = right;
		}
		// Cleared whether or not a Button ran or is set, so the press is not seen again.
		GameCanvas.keyDown[12] = false;
		GameCanvas.keyDown[5] = false;
		GameCanvas.keyDown[13] = false;
		if (pressed != null) {
			// The tap is dropped before the action runs, so a screen the action opens does not
			// take it as its own tap.
			clearTouch();
			pressed.action.execute();
		}
	}

	static void drawButtons(Graphics g, Button left, Button center, Button right) {
		// Undoes any translate the screen left behind, so the bar is drawn in screen coordinates.
		g.translate(-g.getTranslateX(), -g.getTranslateY());
		g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
		if (left == null && center == null && right == null) {
			return;
		}
		// The bar sits one font height above the bottom, with 12 pixels spare on touch phones and
		// 3 otherwise. With a 14 pixel font on a 320 pixel touch screen, y is 294 and the fill
		// starts at 291.
		int y = GameCanvas.screenHeight - Fonts.menuFont.getHeight() - (GameCanvas.hasPointerEvents ? 12 : 3);
		g.setColor(0xD9E1F1);
		g.fillRect(0, y - 3, GameCanvas.screenWidth, GameCanvas.screenHeight - y + 3);
		if (left != null) {
			Fonts.menuFont.drawString(g, left.label, 5, y, 0);
		}
		if (center != null) {
			Fonts.menuFont.drawString(g, center.label, GameCanvas.centerX, y, 2);
		}
		if (right != null) {
			Fonts.menuFont.drawString(g, right.label, GameCanvas.screenWidth - 5, y, 1);
		}
	}

	/**
	 * A tap in the bottom bar: slot 0 is its left third, 1 the middle, 2 the right third.
	 */
	public static boolean isSoftKeyTapped(byte slot) {
		// Only taps within touchOffset pixels of the bottom edge count.
		if (!GameCanvas.pointerTapped || GameCanvas.pointerY < GameCanvas.screenHeight - touchOffset) {
			return false;
		}
		// The slot is found by integer division into thirds. On a 240 pixel screen, x 0..79 gives
		// 0, 80..159 gives 1 and 160..239 gives 2.
		return GameCanvas.pointerX * 3 / GameCanvas.screenWidth == slot;
	}

	public static void clearTouch() {
		GameCanvas.pointerTapped = false;
	}

	public static void resetKeys() {
		for (int i = 0; i < GameCanvas.keyDown.length; i++) {
			GameCanvas.keyDown[i] = false;
		}
	}

	public static void onSelectionMoved() {
		resetKeys();
	}

	public static void drawPanel(int x, int y, int w, int h, Graphics g) {
		g.setColor(0x24496D);
		g.fillRoundRect(x, y, w, h, 10, 10);
		g.setColor(0xD9E1F1);
		g.fillRoundRect(x + 2, y + 2, w - 4, h - 4, 8, 8);
	}

	public static void drawFrame(int x, int y, int w, int h, Graphics g) {
		drawPanel(x, y, w, h, g);
	}

	public static void paintBox(int x, int y, int w, int h, Graphics g) {
		drawPanel(x, y, w, h, g);
	}

	/**
	 * A panel centred across the screen at y, columns x 46 pixels wide, with a title above.
	 */
	public static void paintPanel(Graphics g, int y, int columns, int h, String title) {
		// Capped at the screen width: 6 columns on a 240 pixel screen give 240, not 276.
		int w = columns * 46;
		if (w > GameCanvas.screenWidth) {
			w = GameCanvas.screenWidth;
		}
		drawPanel(GameCanvas.centerX - w / 2, y, w, h, g);
		Fonts.title.drawString(g, title, GameCanvas.centerX, y + 4, 2);
	}

	public static void drawBox(Graphics g, int y, int columns, int h, String title) {
		paintPanel(g, y, columns, h, title);
	}

	/**
	 * The framed background of the setup pages.
	 */
	public static void paintFrame(Graphics g) {
		drawPanel(10, GameCanvas.centerY - 50, GameCanvas.screenWidth - 20, 100, g);
	}
}
