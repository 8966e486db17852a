package app.game2;

import javax.microedition.lcdui.Image;

/**
 * The game state: the map list, the graphics mode (option "graphic", -1 when unset), the item icon
 * sheet, the stage in play and the scene renderer.
 */
public final class Battle {
    public static Lists lists;
    /**
     * The saved int is cast to byte, so only its low 8 bits are kept. -1 stays -1.
     */
    public static byte graphicMode = (byte) SpriteUtil.readInt("graphic");
    public static final Battle renderer = new Battle();
    public static Image cellImage;
    public static BaseScreen mainScene;
    public static boolean soundRequested;
    public static int stageIndex;
    public static SelectionHandler handler;

    static {
        // Loaded once at class load. On failure the trace is printed and cellImage stays null.
        try {
            cellImage = Image.createImage("/item/items.png");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Drops what the renderer drew for the old graphics mode. */
    public final void reset() {
        Background.reset();
    }
}
