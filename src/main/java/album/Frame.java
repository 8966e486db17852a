package album;

import game.selnoVo3.MainCanvas;

import javax.microedition.lcdui.Graphics;

/**
 * A full screen, shown as MainCanvas.world. The canvas calls tick every frame, handleInput when no
 * popup is open, and paint. The base class runs and draws the three soft-key buttons; a blank
 * Frame is the screen before the first real one.
 */
public class Frame {

	public static int lineHeight = 18;
	/** Height of the soft-key bar; 35 on touch devices. */
	public static int touchSize = 20;
	public static int headerHeight = 20;
	public static int contentTop = 25;
	/**
	 * Until clearSoftKeys first runs, soft-key touches are not ignored.
	 */
	private static int clearedFrame = -1;

	public Button leftButton;
	public Button centerButton;
	public Button rightButton;
	protected int barHeight = 20;
	protected Background background = new Background();

	public void tick() {
	}

	public void handleInput() {
		update();
	}

	public void update() {
		runButtons(leftButton, centerButton, rightButton);
	}

	public void paint(Graphics g) {
		// While a popup is open the soft-key labels are left out, because the popup draws its own.
		if (MainCanvas.currentPopup == null) {
			paintButtons(g, leftButton, centerButton, rightButton);
		}
	}

	public void keyPressed(int keyCode) {
	}

	public void init() {
		show();
	}

	/**
	 * Makes this the current screen; the previous one is hidden and pending keys are dropped.
	 */
	public void show() {
		// Hides the previous screen only when a different one takes over; showing the current
		// screen again skips hide.
		if (MainCanvas.world != null && MainCanvas.world != this) {
			MainCanvas.world.hide();
		}
		MainCanvas.world = this;
		// Keys pressed for the old screen must not act on the new one.
		resetKeys();
		onShow();
	}

	public void onShow() {
	}

	public void hide() {
	}

	/**
	 * Left soft key or a touch on the left of the bar runs left, fire or the middle runs center,
	 * right soft key or the right runs right. A button that runs takes all pending keys with it.
	 */
	public static void runButtons(Button left, Button center, Button right) {
		Button pressed;
		// Checked in order, so left wins when several are pressed in the same frame.
		if (MainCanvas.keyState[12] || isSoftKeyTouched((byte) 0)) {
			pressed = left;
		} else if (MainCanvas.keyState[5] || isSoftKeyTouched((byte) 1)) {
			pressed = center;
		} else if (MainCanvas.keyState[13] || isSoftKeyTouched((byte) 2)) {
			pressed = right;
		} else {
			return;
		}
		if (pressed != null) {
			// Keys are cleared before the action runs, so a screen it shows does not see the same
			// press.
			resetKeys();
			pressed.action.run();
		} else {
			// With no button on that key, only the three soft-key flags are cleared; other keys
			// stay set.
			MainCanvas.keyState[12] = false;
			MainCanvas.keyState[5] = false;
			MainCanvas.keyState[13] = false;
		}
	}

	/** Draws the labels on the soft-key bar, unless the side menu has the soft keys. */
	public static void paintButtons(Graphics g, Button left, Button center, Button right) {
		if (MainCanvas.sideMenu.visible) {
			return;
		}
		g.translate(-g.getTranslateX(), -g.getTranslateY());
		g.setClip(0, 0, MainCanvas.screenWidth, MainCanvas.screenHeight);
		// The labels are centred vertically in the bar.
		int y = MainCanvas.screenHeight - touchSize + (touchSize - Font.primary.getHeight()) / 2;
		if (left != null) {
			Font.primary.drawString(g, left.label, 3, y, 0);
		}
		if (center != null) {
			Font.primary.drawString(g, center.label, MainCanvas.halfWidth, y, 2);
		}
		if (right != null) {
			Font.primary.drawString(g, right.label, MainCanvas.screenWidth - 3, y, 1);
		}
	}

	/**
	 * True on the frame a tap is released on one third of the soft-key bar: 0 left, 1 middle,
	 * 2 right.
	 */
	public static boolean isSoftKeyTouched(byte key) {
		// Each zone is a third of the screen width, e.g. 80 px on a 240 px screen.
		int w = MainCanvas.screenWidth / 3;
		// A tap released in a frame where clearSoftKeys ran counts for no soft key.
		return clearedFrame != MainCanvas.frameCounter && MainCanvas.pointerReleasedFlag
				&& MainCanvas.isPointerIn(key * w, MainCanvas.screenHeight - touchSize, w, touchSize);
	}

	/** Ignores soft-key touches for the rest of this frame. */
	public static void clearSoftKeys() {
		clearedFrame = MainCanvas.frameCounter;
	}

	public static void resetKeys() {
		for (int i = 0; i < MainCanvas.keyState.length; i++) {
			MainCanvas.keyState[i] = false;
		}
	}

	public static void drawPanel(int x, int y, int w, int h, Graphics g) {
		g.setColor(0xFFF3D0);
		g.fillRoundRect(x, y, w, h, 8, 8);
		g.setColor(0x24496D);
		// Two nested outlines make a 2 px border.
		g.drawRoundRect(x, y, w - 1, h - 1, 8, 8);
		g.drawRoundRect(x + 1, y + 1, w - 3, h - 3, 8, 8);
	}

	public static void drawBox(int x, int y, int w, int h, Graphics g) {
		drawPanel(x, y, w, h, g);
	}

	public static void drawFrame(int x, int y, int w, int h, Graphics g) {
		drawPanel(x, y, w, h, g);
	}

	/**
	 * A horizontally centred window: style 4 is 180 px wide, smaller styles span the screen.
	 */
	public static void drawWindow(Graphics g, int y, int style, int h, String title) {
		// Style 4 or higher is 180 px wide, but never wider than the screen less 4 px.
		int w = style >= 4 ? 180 : MainCanvas.screenWidth - 10;
		if (w > MainCanvas.screenWidth - 4) {
			w = MainCanvas.screenWidth - 4;
		}
		drawPanel(MainCanvas.halfWidth - w / 2, y, w, h, g);
		if (title.length() > 0) {
			Font.title.drawString(g, title, MainCanvas.halfWidth, y + 4, 2);
		}
	}

	/** The panel behind the setup pages. */
	public static void paintFrame(Graphics g) {
		drawPanel(8, MainCanvas.halfHeight - 50, MainCanvas.screenWidth - 16, 100, g);
	}
}
