package app.collect;

import app.collect.selnoVo.GameCanvas;
import app.collect.selnoVo.TerrainMidlet;

import javax.microedition.lcdui.Graphics;

/**
 * The home screen that login leads to.
 */
public final class HomeScreen extends Draw {
	public static HomeScreen instance = new HomeScreen();

	public final void paint(Graphics g) {
		Painter.paintBackground(g);
		Background.paint(g);
		Fonts.bold.drawString(g, TerrainMidlet.myInfo.username, GameCanvas.centerX, 10, 2);
		super.paint(g);
	}
}
