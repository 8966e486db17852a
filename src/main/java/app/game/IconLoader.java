package app.game;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import javax.microedition.lcdui.Image;

/**
 * The map icons of the icon data block (byte n, then n times short length and PNG bytes), one a
 * name of the values block; frameImage is drawn round each.
 */
public final class IconLoader {
	public static IconLoader instance;
	public static Image frameImage = frame(90, 57, 0x6B3A10);
	public static Image[] levelIcons = new Image[0];
	public static Image[] levelImages = new Image[0];

	// A w x h border, two pixels wide, clear inside.
	private static Image frame(int w, int h, int color) {
		// Pixel i sits at x = i % w and y = i / w. The outer two pixels on every side are opaque
		// color, and the inside is transparent.
		int[] pixels = new int[w * h];
		for (int i = 0; i < pixels.length; i++) {
			int x = i % w;
			int y = i / w;
			pixels[i] = x < 2 || y < 2 || x >= w - 2 || y >= h - 2 ? 0xFF000000 | color : 0;
		}
		return Image.createRGBImage(pixels, w, h, true);
	}

	public static void load(byte[] data) {
		try {
			DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
			// The count is a signed byte. Both arrays change only after every icon decodes, so a
			// bad block keeps the old ones.
			Image[] icons = new Image[in.readByte()];
			for (int i = 0; i < icons.length; i++) {
				byte[] png = new byte[in.readShort()];
				in.readFully(png);
				icons[i] = Image.createImage(png, 0, png.length);
			}
			levelIcons = icons;
			// At least one slot per name of the values block; names beyond the icons get null.
			levelImages = new Image[Math.max(icons.length, NameTable.count)];
			System.arraycopy(icons, 0, levelImages, 0, icons.length);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
