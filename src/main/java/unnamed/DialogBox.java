package unnamed;

import javax.microedition.lcdui.Graphics;

import selnoVo.GameCanvas;

/**
 * A screen: the canvas ticks, updates and paints the current one (GameCanvas.scene) every frame and
 * hands it the raw key codes. This base is a blank screen. The soft-key bar at the bottom is split
 * in three for touches: 0 left, 2 centre, 1 right.
 */
public class DialogBox {

	public static int softkeyHeight = 20;
	/**
	 * Taken once, when the class loads, from the small font.
	 */
	public static int lineHeight = Fonts.small.getHeight();

	/** Makes this the screen that the canvas shows. */
	public void show() {
		GameCanvas.scene = this;
	}

	public void tick() {
	}

	/** The soft keys and fire are one-shot: what the frame did not use is dropped. */
	public void update() {
		// 12, 5 and 13 are the left soft key, fire and the right soft key, as DialogBuilder reads
		// them.
		GameCanvas.keyState[12] = GameCanvas.keyState[5] = GameCanvas.keyState[13] = false;
	}

	public void paint(Graphics g) {
		g.setColor(0x9AD6F0);
		g.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
	}

	public void onKeyPressed(int keyCode) {
	}

	public static boolean isSoftkeyTouched(byte key) {
		int third = GameCanvas.screenWidth / 3;
		// Key 0 is the left third and key 1 the right one, starting at width minus a third; any
		// other key is the centre. At width 241 the third is 80, so the right part starts at 161.
		int x = key == 0 ? 0 : key == 1 ? GameCanvas.screenWidth - third : third;
		// Only a release counts, not a press.
		return GameCanvas.pointerJustReleased
				&& GameCanvas.pointerInRect(x, GameCanvas.screenHeight - softkeyHeight, third, softkeyHeight);
	}

	/** Consumes the key presses and a release on the soft-key bar, so that nothing below reacts to them. */
	public static void clearTouch() {
		for (int i = 0; i < GameCanvas.keyState.length; i++)
			GameCanvas.keyState[i] = false;
		// A release above the bar stays for the screen; only one on the bar is consumed.
		if (GameCanvas.pointerJustReleased && GameCanvas.pointerY >= GameCanvas.screenHeight - softkeyHeight)
			GameCanvas.pointerJustReleased = false;
	}

	/** A bordered box. */
	public static void paintFrame(int x, int y, int w, int h, Graphics g) {
		g.setColor(0xFFF4D0);
		g.fillRoundRect(x, y, w, h, 10, 10);
		g.setColor(0x7A4A12);
		// One less in width and height keeps the border inside the filled box.
		g.drawRoundRect(x, y, w - 1, h - 1, 10, 10);
	}

	/** A centred panel from y, columns 45-pixel columns wide, with its title on top. */
	public static void paintPanel(Graphics g, int y, int columns, int h, String title) {
		// Four columns give a 180-pixel panel centred on halfWidth.
		int w = columns * 45;
		paintFrame(GameCanvas.halfWidth - w / 2, y, w, h, g);
		Fonts.large.drawString(g, title, GameCanvas.halfWidth, y + 4, 2);
	}
}
