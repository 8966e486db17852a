/*
 * Holds game-wide state in static fields that the rest of the program reads and writes. The static
 * block loads the player, sign and items pictures once, when the class is first used.
 */
package game;

import java.util.Vector;

import javax.microedition.lcdui.Image;

/**
 * The shared state of the game: its settings, pictures, effects and the stage being played.
 */
public final class GameState {
    public static ValuesData valuesData;
    public static byte graphicLevel;
    public static Fonts font = Fonts.regular;
    public static Image characterImage;
    public static Image signImage;
    public static Image itemsImage;
    public static ParticleSystem particles;
    /**
     * Each Explosion adds itself here when it is created and removes itself when it ends.
     */
    public static Vector effects = new Vector();
    public static DialogBox defaultHud;
    public static boolean pendingRequest;
    public static int stageIndex;

    static {
        characterImage = Assets.loadImage("/map/player.png");
        signImage = Assets.loadImage("/map/sign.png");
        itemsImage = Assets.loadImage("/item/items.png");
    }
}
