package app.game;

import java.util.Vector;

import javax.microedition.lcdui.Image;

/**
 * Shared game state: login art, effects, the graphics level and the current stage.
 */
public final class GameState {
	/**
	 * Made once when the class loads.
	 */
	public static Image characterImage = Assets.shape(30, 30, 0xF7B731, false);
	public static Image signImage = Assets.shape(40, 24, 0xC8A165, true);
	public static Image itemIcons = Assets.shape(16, 16, 0x8A5A2B, true);
	public static ParticleSystem particles;
	public static Vector explosions = new Vector();
	public static byte graphicLevel;
	public static UiRenderer mainHud;
	public static Scene scene;
	public static boolean soundPending;
	public static int stageIndex;
}
