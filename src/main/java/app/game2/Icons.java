package app.game2;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Image;

/**
 * The map icons (icondata2: byte n, then n times short length and PNG bytes), the frame drawn over
 * them, the ground tile and the menu sprites (index 3 is the arrow pair).
 */
public final class Icons {
    public static Icons instance;
    public static Image[] icons = new Image[0];
    public static int[] endGroup = new int[0];
    public static Image frame;
    public static Image tile;
    public static Image[] images = new Image[4];

    public Icons() {
        frame = load("/map/frame.png");
        tile = load("/map/ground.png");
        // The four slots are loaded from arrow0.png to arrow3.png.
        for (int i = 0; i < images.length; i++) {
            images[i] = load("/map/arrow" + i + ".png");
        }
    }

    public static void load(byte[] data) {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
        try {
            // The count is a signed byte and each length a signed short, so there are at most 127
            // icons of at most 32767 bytes each.
            Image[] loaded = new Image[in.readByte()];
            for (int i = 0; i < loaded.length; i++) {
                byte[] png = new byte[in.readShort()];
                in.readFully(png);
                loaded[i] = Image.createImage(png, 0, png.length);
            }
            // icons is replaced only after every image is read, so an IOException keeps the old
            // set.
            icons = loaded;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null for a resource that cannot be read, so frame, tile and images entries may be
     * null.
     */
    private static Image load(String path) {
        try {
            return Image.createImage(path);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
