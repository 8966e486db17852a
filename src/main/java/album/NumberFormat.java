package album;

import java.io.InputStream;
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

/**
 * Shared helpers: settings and data blocks in the record store (one store per name), sine and
 * cosine in thousandths, random numbers, image regions, number text and marquees.
 */
public final class NumberFormat {

	private static final Random random = new Random();

	/** The stored number, or -1 when there is none. */
	public static int loadInt(String name) {
		byte[] b = loadBytes(name);
		// A record shorter than four bytes reads as none, and a stored -1 also reads as none.
		if (b == null || b.length < 4) {
			return -1;
		}
		// Big-endian: bytes 00 00 01 2C give 300.
		return (b[0] & 255) << 24 | (b[1] & 255) << 16 | (b[2] & 255) << 8 | (b[3] & 255);
	}

	public static void saveInt(String name, int value) {
		saveBytes(new byte[] { (byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value }, name);
	}

	public static void saveByte(String name, byte value) {
		// The byte is sign-extended, so a saved -1 reads back as none.
		saveInt(name, value);
	}

	public static String loadString(String name) {
		byte[] b = loadBytes(name);
		try {
			return b == null ? null : new String(b, "UTF-8");
		} catch (Exception e) {
			return null;
		}
	}

	public static void saveString(String name, String value) {
		try {
			saveBytes(value.getBytes("UTF-8"), name);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** The record, or null when the store does not exist or is empty. */
	public static byte[] loadBytes(String name) {
		RecordStore rs = null;
		try {
			rs = RecordStore.openRecordStore(name, false);
			// Only record 1 is used; it is the first record added to a new store.
			return rs.getNumRecords() > 0 ? rs.getRecord(1) : null;
		} catch (Exception e) {
			return null;
		} finally {
			close(rs);
		}
	}

	public static void saveBytes(byte[] data, String name) {
		RecordStore rs = null;
		try {
			rs = RecordStore.openRecordStore(name, true);
			// Overwrites record 1 so the store keeps one record per name.
			if (rs.getNumRecords() > 0) {
				rs.setRecord(1, data, 0, data.length);
			} else {
				rs.addRecord(data, 0, data.length);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			close(rs);
		}
	}

	private static void close(RecordStore rs) {
		if (rs != null) {
			try {
				rs.closeRecordStore();
			} catch (Exception e) {
			}
		}
	}

	public static InputStream openResource(String name) {
		return NumberFormat.class.getResourceAsStream(name);
	}

	/** Cosine of an angle in degrees, times 1000. */
	public static int cos(int degrees) {
		// Truncates toward zero: cos(60) gives 500, but sin(30) gives 499, since the double is
		// just under 0.5.
		return (int) (Math.cos(Math.toRadians(degrees)) * 1000);
	}

	public static int sin(int degrees) {
		return (int) (Math.sin(Math.toRadians(degrees)) * 1000);
	}

	/** 0 to n - 1. */
	public static int randomInt(int n) {
		// n must be positive, or nextInt throws.
		return random.nextInt(n);
	}

	/** min to max, both included. */
	public static int randomRange(int min, int max) {
		// max must not be below min; max - min + 1 overflows for ranges wider than an int.
		return min + random.nextInt(max - min + 1);
	}

	public static void drawRegion(Graphics g, Image img, int sx, int sy, int w, int h, int transform, int x, int y,
			int anchor) {
		g.drawRegion(img, sx, sy, w, h, transform, x, y, anchor);
	}

	/** Thousands separated by dots: 1234567 gives 1.234.567. */
	public static String format(long n) {
		String digits = String.valueOf(Math.abs(n));
		StringBuffer out = new StringBuffer();
		for (int i = 0; i < digits.length(); i++) {
			// A dot goes before digit i when the digits from i on are a multiple of three:
			// "1234567" gets dots before indexes 1 and 4.
			if (i > 0 && (digits.length() - i) % 3 == 0) {
				out.append('.');
			}
			out.append(digits.charAt(i));
		}
		return n < 0 ? "-" + out : out.toString();
	}

	/** Moves a marquee one step between 0 and -limit, turning at both ends. */
	public static void setLimit(Scroll scroll, int limit) {
		// With limit 20, offset -18 and step 4, the offset becomes -20 and the step -4, so it
		// moves back toward 0.
		scroll.offset -= scroll.step;
		if (scroll.offset < -limit) {
			scroll.offset = -limit;
			scroll.step = -scroll.step;
		} else if (scroll.offset > 0) {
			scroll.offset = 0;
			scroll.step = -scroll.step;
		}
	}

	/** A transparent image, for art the game draws but does not ship. */
	public static Image blankImage(int w, int h) {
		// The new pixel array is all zero, so alpha is zero and the image is fully transparent.
		return Image.createRGBImage(new int[w * h], w, h, true);
	}
}
