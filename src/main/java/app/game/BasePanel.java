package app.game;

import game.selnoVo.GameCanvas;

import javax.microedition.lcdui.Graphics;

/**
 * Screen with one framed, titled panel over the backdrop. The panels name their geometry in
 * several ways (x|left|panelX, y|top|panelY, height|panelHeight, frameStyle|borderStyle); the
 * frame uses the first one set.
 */
public class BasePanel extends UiRenderer {
	public int x;
	public int left;
	public int panelX;
	public int y;
	public int top;
	public int panelY;
	public int panelWidth = 170;
	public int height;
	public int panelHeight;
	public int columns;
	public int columnCount;
	public int frameStyle;
	public int borderStyle;
	public String title = "";
	public boolean inputLocked;
	private static final boolean[] seen = new boolean[14];

	// Panels 170 px wide.
	public final void layout() {
		panelWidth = 170;
	}

	// Panels sized to their columns of 32 px plus 28 px margins.
	public final void computeWidth() {
		panelWidth = columns * 32 + 56;
	}

	public final void layoutPanel() {
		panelWidth = columnCount * 32 + 56;
	}

	public void paint(Graphics g) {
		g.translate(-g.getTranslateX(), -g.getTranslateY());
		g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
		background.draw(g);
		Backdrop.paintGround(g);
		int px = panelX != 0 ? panelX : x != 0 ? x : left;
		int py = panelY != 0 ? panelY : y != 0 ? y : top;
		int ph = panelHeight != 0 ? panelHeight : height;
		drawFrame(px, py, panelWidth, ph, g);
		g.setColor(0x3A7A38);
		g.fillRect(px + 4, py + 2, panelWidth - 8, 18);
		FontRenderer.titleFont.drawString(g, title, px + panelWidth / 2, py + 4, 2);
	}

	public final void paintCommands(Graphics g) {
		super.paint(g);
	}

	public void update() {
		updateScroll();
	}

	public void updateScroll() {
	}

	// The panels read the arrow keys after this, so a key is cleared at the next call, once the
	// panel has had it.
	public void handleInput() {
		for (int i = 0; i < seen.length; i++) {
			if (seen[i]) {
				GameCanvas.keysHeld[i] = false;
			}
			seen[i] = GameCanvas.keysHeld[i];
		}
		if (inputLocked) {
			clearKeys();
			clearCommands();
			return;
		}
		runSoftKeys(softKey(0), softKey(1), softKey(2));
		clearCommands();
	}
}
