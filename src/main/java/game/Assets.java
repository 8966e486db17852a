package game;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Image;

/**
 * The map icons of the icon data (icondata2: byte n, then n times a short length and a PNG), and
 * the arrow sheets and ground tile of the screens.
 */
public final class Assets {
    public static Assets instance;
    public static Image[] icons = new Image[0];
    public static Image[] arrowSheets = new Image[4];
    public static Image groundTile;

    static {
        // Runs when the class loads. A missing picture leaves a null entry instead of failing.
        for (int i = 0; i < arrowSheets.length; i++) {
            arrowSheets[i] = loadImage("/map/arrow" + i + ".png");
        }
        groundTile = loadImage("/map/ground.png");
    }

    public static void load(byte[] data) {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
        try {
            // The layout is a count, then each icon as a short length followed by its PNG bytes.
            Image[] loaded = new Image[in.readByte()];
            for (int i = 0; i < loaded.length; i++) {
                byte[] png = new byte[in.readShort()];
                in.readFully(png);
                loaded[i] = Image.createImage(png, 0, png.length);
            }
            // icons is replaced only after every icon has decoded, so a short read keeps the old
            // set.
            icons = loaded;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** A picture of the jar; a failure is printed and gives null. */
    static Image loadImage(String path) {
        try {
            return Image.createImage(path);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
