package app.collect;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import javax.microedition.lcdui.Image;

/**
 * The map icons of the icon data (byte n, n x (short len, PNG)), named by the catalog's names,
 * and the interface images.
 */
public final class Catalog2 {
	public static Catalog2 instance;
	public static Image[] images = new Image[4];
	/**
	 * These start as aliases of the first array; load replaces images but not them.
	 */
	public static Image[] arrowImages = images;
	public static Image[] uiImages = images;
	public static String[] names = new String[0];
	public static Image frame = Format.blank(84, 54);
	public static Image groundTile = Format.blank(32, 62);
	public static int itemCategory;
	public boolean open;

	public static void load(byte[] data) {
		try {
			DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
			// A count byte, then for each icon a short length and that many PNG bytes.
			int n = in.readByte();
			images = new Image[n];
			names = new String[n];
			for (int i = 0; i < n; i++) {
				byte[] png = new byte[in.readShort()];
				in.readFully(png);
				images[i] = Image.createImage(png, 0, png.length);
				// Icons beyond the catalog's count get an empty name.
				names[i] = i < Catalog.count ? Catalog.names[i] : "";
			}
		} catch (Exception e) {
			// On a read error the icons loaded so far stay and the rest remain null.
			e.printStackTrace();
		}
	}

	public static void toggle(Catalog2 list) {
		list.open = !list.open;
	}
}
