package app.game;

import game.selnoVo.GameCanvas;
import game.selnoVo.TerrainMidlet;

import javax.microedition.lcdui.Graphics;

/**
 * The home screen that login leads to. Before anyone has logged in, returning home goes back to
 * the login screen.
 */
public final class MainMenu extends DialogBox {
	public static MainMenu instance = new MainMenu();

	public MainMenu() {
		Screen.instance = this;
	}

	public final void buildItems() {
		if (TerrainMidlet.myInfo.username == null) {
			LoginScreen.current.show();
			return;
		}
		show();
	}

	public final void render(Graphics g) {
		Backdrop.paintSky(g);
		Backdrop.paintGround(g);
		FontRenderer.titleFont.drawString(g, TerrainMidlet.myInfo.username, GameCanvas.centerX, 5, 2);
		super.render(g);
	}
}
