package album;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The map icons of data block 3 (icons, by catalog index; iconNames names the last ones) and
 * the interface images (images; [3] holds the arrow, drawn turned left and right).
 */
public final class IconLoader {

	public static IconLoader instance;
	public static Image[] icons = new Image[0];
	public static String[] iconNames = new String[0];
	public static Image[] images;
	public static Image groundTile;
	public static Image overlayImage;

	static {
		images = new Image[4];
		for (int i = 0; i < 3; i++) {
			images[i] = NumberFormat.blankImage(16, 16);
		}
		// The arrow is an orange triangle with its point at the top, filling the 13 by 11 image.
		images[3] = Image.createImage(13, 11);
		Graphics g = images[3].getGraphics();
		g.setColor(0xFF9900);
		g.fillTriangle(0, 10, 6, 0, 12, 10);
		groundTile = NumberFormat.blankImage(32, 62);
		overlayImage = NumberFormat.blankImage(80, 50);
	}

	/** Block 3: a count byte, then each icon as a short length and PNG bytes. */
	public static void load(byte[] data) {
		try {
			DataInputStream dis = new DataInputStream(new ByteArrayInputStream(data));
			// A count byte above 127 reads as negative, so the allocation throws and the catch
			// keeps the old icons.
			Image[] loaded = new Image[dis.readByte()];
			for (int i = 0; i < loaded.length; i++) {
				byte[] png = new byte[dis.readShort()];
				dis.readFully(png);
				loaded[i] = Image.createImage(png, 0, png.length);
			}
			// Swapped in only after every image has decoded, so a failed load leaves the previous
			// set in place.
			icons = loaded;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
