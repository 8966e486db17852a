package album;

import java.util.Vector;

import javax.microedition.lcdui.Image;

/**
 * Shared game state: graphics level, the intro's effects and explosions, shared images and the
 * current stage.
 */
public final class GameState {

	/** 0 high, 1 medium, 2 low. */
	public static byte graphicLevel;
	public static Image avatarImage = NumberFormat.blankImage(24, 24);
	public static Image decorImage = NumberFormat.blankImage(24, 24);
	/** 16 px tiles stacked vertically: two interface tiles, then one per battle item. */
	public static Image iconSheet = NumberFormat.blankImage(16, 16 * 41);
	/**
	 * The same image object as iconSheet.
	 */
	public static Image font = iconSheet;
	public static EffectManager effects;
	/**
	 * Each Explosion adds itself here and removes itself when it is over.
	 */
	public static Vector explosions = new Vector();
	public static Frame defaultWorld;
	public static Catalog catalog;
	public static ScrollLayout layout;
	public static Renderer renderer = new Renderer();
	public static boolean returning;
	public static int stageIndex;
}
