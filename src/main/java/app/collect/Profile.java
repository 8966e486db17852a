/*
 * Holds values as static fields that the other classes read and set; only loginState and world
 * belong to an instance rather than to the class.
 */
package app.collect;

import java.util.Vector;

import javax.microedition.lcdui.Image;

/**
 * Game-wide state: settings, effects, the shared art and the player's mode.
 */
public final class Profile {
	public static Catalog catalog;
	public static EffectManager effects;
	public static Vector explosions = new Vector();
	public static byte graphicQuality;
	public static Image[] iconImages = {Format.blank(16, 16), Format.blank(16, 16), Format.blank(16, 16), Format.blank(13, 11)};
	public static Image playerImage = Format.blank(20, 20);
	public static Image titleImage = Format.blank(60, 20);
	/**
	 * 16 by 688 pixels, room for 43 cells of 16 by 16 stacked vertically.
	 */
	public static Image itemSheet = Format.blank(16, 16 * 43);
	public static Fonts font = Fonts.normal;
	public static boolean loggedIn;
	public static int mode;
	public static boolean exitRequested;
	public static int stageIndex;
	/**
	 * Copies Config.instance once, when this class is initialized; a later reassignment of
	 * Config.instance is not seen here.
	 */
	public static Config saver = Config.instance;
	public static Draw sceneMain;
	public static Scroller2 screen;
	public int loginState;
	public int world;
}
