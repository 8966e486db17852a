package app.game;

import game.selnoVo.GameCanvas;

import javax.microedition.lcdui.Graphics;

/**
 * Base of every screen (the canvas's hud): per-frame tick, input, painting and the soft-key bar.
 * Screens name their three soft keys in several ways; the bar shows, per position, the first one
 * set. Does nothing by default, so a bare instance is a blank screen.
 */
public class UiRenderer {
	public static int itemHeight = 16;
	public static int touchBarHeight = 0;
	public static int commandBarHeight = 20;
	public static int menuBarHeight = 20;
	public static int titleBarHeight = 20;
	public static int footerHeight = 20;
	public static int headerHeight = 20;
	public static int titleOffset = 0;
	/**
	 * Shared by every screen. Bottom-bar taps latch here until clearCommands replaces the array.
	 */
	private static boolean[] commandsPressed = new boolean[3];

	public MenuItem leftButton;
	public MenuItem centerButton;
	public MenuItem rightButton;
	public MenuItem leftCommand;
	public MenuItem centerCommand;
	public MenuItem rightCommand;
	public MenuItem primaryButton;
	public MenuItem fallbackButton;
	public MenuItem secondaryButton;
	public MenuItem detailButton;
	public MenuItem upgradeButton;
	public MenuItem backButton;
	public Backdrop background = new Backdrop();
	public int barHeight = commandBarHeight;

	// The soft key at position 0 (left), 1 (centre) or 2 (right).
	public final MenuItem softKey(int position) {
		if (position == 0) {
			// Precedence per position: the button, then the command, then primary, fallback or
			// secondary, then detail, upgrade or back. Null when none is set.
			return leftButton != null ? leftButton : leftCommand != null ? leftCommand : primaryButton != null ? primaryButton : detailButton;
		}
		if (position == 1) {
			return centerButton != null ? centerButton : centerCommand != null ? centerCommand : fallbackButton != null ? fallbackButton : upgradeButton;
		}
		return rightButton != null ? rightButton : rightCommand != null ? rightCommand : secondaryButton != null ? secondaryButton : backButton;
	}

	// Makes this the current screen.
	public final void show() {
		// hud is switched before onLeave runs, so the old screen's onLeave already sees this one
		// as current.
		UiRenderer last = GameCanvas.hud;
		GameCanvas.hud = this;
		// Showing the current screen again skips onLeave but still clears the keys and runs
		// onEnter.
		if (last != null && last != this) {
			last.onLeave();
		}
		// Clears the keys so the press that opened this screen does not also act on it.
		clearKeys();
		onEnter(last);
	}

	public void onEnter(UiRenderer last) {
		onEnter();
		onShow(last);
	}

	public void onEnter() {
	}

	public void onShow(UiRenderer last) {
		onShow();
	}

	public void onShow() {
	}

	public void onLeave() {
	}

	public void tick() {
		update();
		tickAnimations();
	}

	public void update() {
	}

	public void tickAnimations() {
	}

	// Runs the soft key that was pressed or tapped, then clears this frame's keys.
	public void handleInput() {
		// Every key and latched tap of the frame is cleared afterwards, whether or not a soft key
		// ran.
		runSoftKeys(softKey(0), softKey(1), softKey(2));
		clearKeys();
		clearCommands();
	}

	// Runs the soft key pressed or tapped this frame, if any, after clearing all keys.
	static boolean runSoftKeys(MenuItem left, MenuItem center, MenuItem right) {
		MenuItem chosen = null;
		if (GameCanvas.keysHeld[12] || isCommandPressed((byte) 0)) {
			chosen = left;
		} else if (GameCanvas.keysHeld[5] || isCommandPressed((byte) 1)) {
			chosen = center;
		} else if (GameCanvas.keysHeld[13] || isCommandPressed((byte) 2)) {
			chosen = right;
		}
		if (chosen == null || chosen.action == null) {
			return false;
		}
		// Input is cleared before the action runs, so a screen the action shows does not see this
		// press.
		clearKeys();
		clearCommands();
		chosen.action.run();
		return true;
	}

	public void onKeyPressed(int keyCode) {
		handleKey(keyCode);
	}

	public void handleKey(int keyCode) {
	}

	// The soft keys. A dialog or the scroll menu that is up paints its own, so then none are
	// painted here; the origin and clip are still reset for whatever the screen paints after.
	public void paint(Graphics g) {
		if (GameCanvas.activeDialog != null || GameCanvas.scrollMenu.visible) {
			paintSoftKeys(g, null, null, null);
		} else {
			paintSoftKeys(g, softKey(0), softKey(1), softKey(2));
		}
	}

	static void paintSoftKeys(Graphics g, MenuItem left, MenuItem center, MenuItem right) {
		g.translate(-g.getTranslateX(), -g.getTranslateY());
		g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
		// With screenHeight 320, a 14-pixel menu font and touchBarHeight 0, this gives 320 - 14 -
		// 3 - 0 = 303.
		int y = GameCanvas.screenHeight - FontRenderer.menuFont.getHeight() - 3 - touchBarHeight / 3;
		if (left != null) {
			FontRenderer.menuFont.drawString(g, left.label, 3, y, 0);
		}
		if (center != null) {
			FontRenderer.menuFont.drawString(g, center.label, GameCanvas.centerX, y, 2);
		}
		if (right != null) {
			FontRenderer.menuFont.drawString(g, right.label, GameCanvas.screenWidth - 3, y, 1);
		}
	}

	// A tap released on the bottom bar, in its left, centre or right third.
	public static boolean isCommandPressed(byte position) {
		// The band is the taller of touchBarHeight and commandBarHeight, 20 by default. Once
		// recorded, a tap stays latched until clearCommands.
		if (GameCanvas.pointerReleasedFlag && GameCanvas.pointerY > GameCanvas.screenHeight - Math.max(touchBarHeight, commandBarHeight)) {
			// With width 240, x = 200 gives 600 / 240 = 2. x = width would give 3, so it is
			// clamped to 2. Math.max avoids dividing by a zero width.
			commandsPressed[Math.min(2, GameCanvas.pointerX * 3 / Math.max(1, GameCanvas.screenWidth))] = true;
		}
		return commandsPressed[position];
	}

	public static void clearCommands() {
		commandsPressed = new boolean[3];
	}

	public static void clearKeys() {
		for (int i = 0; i < GameCanvas.keysHeld.length; i++) {
			GameCanvas.keysHeld[i] = false;
		}
	}

	// A rounded light panel with a dark border.
	public static void drawPanel(int x, int y, int w, int h, Graphics g) {
		g.setColor(0xFFF1C4);
		g.fillRoundRect(x, y, w, h, 10, 10);
		g.setColor(0x6B3A10);
		g.drawRoundRect(x, y, w - 1, h - 1, 10, 10);
	}

	// A full-width panel from y, h high, with a title bar; style is the border width.
	public static void drawPanel(Graphics g, int y, int style, int h, String title) {
		// With screenWidth 240 and style 5, the panel starts at x 5 and is 230 wide. The title bar
		// is 4 pixels further in on each side, so 222 wide.
		drawPanel(style, y, GameCanvas.screenWidth - style * 2, h, g);
		if (title != null && title.length() > 0) {
			g.setColor(0x3A7A38);
			g.fillRect(style + 4, y + 2, GameCanvas.screenWidth - style * 2 - 8, 18);
			FontRenderer.titleFont.drawString(g, title, GameCanvas.centerX, y + 4, 2);
		}
	}

	public static void drawFrame(int x, int y, int w, int h, Graphics g) {
		g.setColor(0x6B3A10);
		// The dark frame reaches 2 pixels beyond the panel on every side.
		g.fillRoundRect(x - 2, y - 2, w + 4, h + 4, 12, 12);
		drawPanel(x, y, w, h, g);
	}
}
