package app.game;

import game.selnoVo.GameCanvas;

import javax.microedition.lcdui.Graphics;

/**
 * Screen with one framed, titled panel over the backdrop, at panelX, panelY, panelWidth and
 * panelHeight.
 */
public class BasePanel extends UiRenderer {
	public int panelX;
	public int panelY;
	public int panelWidth = 170;
	public int panelHeight;
	public int columns;
	public int columnCount;
	public int frameStyle;
	public String title = "";
	public boolean inputLocked;
	private static final boolean[] seen = new boolean[14];

	// Panels 170 px wide.
	public final void layout() {
		panelWidth = 170;
	}

	// Panels sized to their columns of 32 px plus 28 px margins.
	public final void computeWidth() {
		// For example, 4 columns give 4 * 32 + 56 = 184 px.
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
		drawFrame(panelX, panelY, panelWidth, panelHeight, g);
		g.setColor(0x3A7A38);
		// An 18 px title bar, inset 4 px from each side, sits under the title text.
		g.fillRect(panelX + 4, panelY + 2, panelWidth - 8, 18);
		FontRenderer.titleFont.drawString(g, title, panelX + panelWidth / 2, panelY + 4, 2);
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
		// seen is static, so all panels share one record of held keys.
		for (int i = 0; i < seen.length; i++) {
			if (seen[i]) {
				GameCanvas.keysHeld[i] = false;
			}
			seen[i] = GameCanvas.keysHeld[i];
		}
		// A locked panel still consumes keys and commands, so none act after it unlocks.
		if (inputLocked) {
			clearKeys();
			clearCommands();
			return;
		}
		runSoftKeys(softKey(0), softKey(1), softKey(2));
		clearCommands();
	}
}
