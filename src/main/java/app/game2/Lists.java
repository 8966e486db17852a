package app.game2;

import java.util.Vector;

import game.selnoVo4.GameCanvas;

/**
 * The maps of the values data (valuesdata2), parsed by the canvas: their names, descriptions and
 * entries.
 */
public final class Lists {
    public static int count;
    public static String[] names = new String[0];
    public static String[] descriptions = new String[0];
    public static Vector creatures = new Vector();

    /** Parses the stored values data again. */
    public static void reload() {
        byte[] data = SpriteUtil.readBytes("valuesdata2");
        // Without stored data the current maps stay. Otherwise the old entries are cleared first
        // so that none appear twice.
        if (data != null) {
            creatures.removeAllElements();
            GameCanvas.loadData(data, (byte) 0);
        }
    }
}
