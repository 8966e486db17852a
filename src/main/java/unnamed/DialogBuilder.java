package unnamed;

import javax.microedition.lcdui.Graphics;

import selnoVo.GameCanvas;

/**
 * The message dialog: wrapped text and up to three buttons. The left soft key runs the left
 * button, fire the centre one and the right soft key the right one; touches on the soft-key bar
 * do the same.
 */
public final class DialogBuilder extends Dialog {

	private String[] lines = new String[0];
	private Button left;
	private Button center;
	private Button right;

	public final void setup(String text, Button left, Button center, Button right) {
		// Wrapped once, here. 30 leaves the 10-pixel frame inset plus 5 pixels of padding on each
		// side.
		this.lines = Fonts.small.wrap(text, GameCanvas.screenWidth - 30);
		this.left = left;
		this.center = center;
		this.right = right;
	}

	public final void update() {
		boolean[] keys = GameCanvas.keyState;
		Button pressed = null;
		// When several are pressed in one frame, only the first in the order left, centre, right
		// runs.
		if (keys[12] || DialogBox.isSoftkeyTouched((byte) 0))
			pressed = left;
		else if (keys[5] || DialogBox.isSoftkeyTouched((byte) 2))
			pressed = center;
		else if (keys[13] || DialogBox.isSoftkeyTouched((byte) 1))
			pressed = right;
		// All three are cleared before the action runs, so a dialog the action opens does not see
		// the same press. A null button consumes the press and runs nothing.
		keys[12] = keys[5] = keys[13] = false;
		if (pressed != null)
			pressed.action.perform();
	}

	public final void paint(Graphics g) {
		// Three lines at a line height of 12 give 56 pixels, with 10 above and 10 below.
		int h = lines.length * DialogBox.lineHeight + 20;
		int y = GameCanvas.halfHeight - h / 2;
		DialogBox.paintFrame(10, y, GameCanvas.screenWidth - 20, h, g);
		for (int i = 0; i < lines.length; i++)
			Fonts.small.drawString(g, lines[i], GameCanvas.halfWidth, y + 10 + i * DialogBox.lineHeight, 2);
		// The labels sit 3 pixels above the bottom, inside the soft-key bar.
		int labelY = GameCanvas.screenHeight - Fonts.small.getHeight() - 3;
		if (left != null)
			Fonts.small.drawString(g, left.label, 5, labelY, 0);
		if (center != null)
			Fonts.small.drawString(g, center.label, GameCanvas.halfWidth, labelY, 2);
		if (right != null)
			Fonts.small.drawString(g, right.label, GameCanvas.screenWidth - 5, labelY, 1);
	}
}
