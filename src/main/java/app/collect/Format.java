/*
 * Persists single values by name in MIDP record stores, each store holding one record with id 1,
 * and reads them back with defaults when absent or unreadable. Ints are written big-endian and
 * strings as DataOutputStream UTF, the same formats the readers use. It also offers integer sine
 * and cosine scaled by 1000, dot-grouped number text, random ranges and guarded image drawing.
 */
package app.collect;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

/**
 * Saved values (one record store per name, one record each), resources, drawing and number
 * helpers. A value that was never saved reads as -1, null or "".
 */
public final class Format {
	private static final Random random = new Random();
	/**
	 * Sine for 0..90 degrees times 1000, one entry per degree; sin folds every other angle into
	 * this quarter.
	 */
	private static final int[] SIN = {0, 17, 35, 52, 70, 87, 105, 122, 139, 156, 174, 191, 208, 225, 242, 259, 276, 292, 309, 326, 342, 358, 375,
		391, 407, 423, 438, 454, 469, 485, 500, 515, 530, 545, 559, 574, 588, 602, 616, 629, 643, 656, 669, 682, 695,
		707, 719, 731, 743, 755, 766, 777, 788, 799, 809, 819, 829, 839, 848, 857, 866, 875, 883, 891, 899, 906, 914,
		921, 927, 934, 940, 946, 951, 956, 961, 966, 970, 974, 978, 982, 985, 988, 990, 993, 995, 996, 998, 999, 999,
		1000, 1000};

	public static byte[] readBytes(String name) {
		try {
			RecordStore rs = RecordStore.openRecordStore(name, false);
			try {
				// Record id 1 is the first record added to a new store, which writeBytes keeps
				// overwriting.
				return rs.getNumRecords() > 0 ? rs.getRecord(1) : null;
			} finally {
				rs.closeRecordStore();
			}
		} catch (Exception e) {
			return null;
		}
	}

	public static void writeBytes(byte[] data, String name) {
		try {
			RecordStore rs = RecordStore.openRecordStore(name, true);
			// The first write adds record 1 and later writes overwrite it, so the store never
			// holds more than one record.
			if (rs.getNumRecords() == 0) {
				rs.addRecord(data, 0, data.length);
			} else {
				rs.setRecord(1, data, 0, data.length);
			}
			rs.closeRecordStore();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static int readInt(String name) {
		byte[] b = readBytes(name);
		if (b == null) {
			return -1;
		}
		try {
			return new DataInputStream(new ByteArrayInputStream(b)).readInt();
		} catch (Exception e) {
			return -1;
		}
	}

	public static int loadInt(String name) {
		return readInt(name);
	}

	public static void writeInt(String name, int value) {
		// Big-endian, matching DataInputStream.readInt: 258 is stored as {0, 0, 1, 2}.
		writeBytes(new byte[]{(byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value}, name);
	}

	public static void saveInt(String name, int value) {
		writeInt(name, value);
	}

	/**
	 * Saved as an int, so readInt reads it back.
	 */
	public static void writeByte(String name, byte value) {
		// The byte is sign-extended, so a saved -1 reads back the same as a value that was never
		// saved.
		writeInt(name, value);
	}

	public static String loadString(String name) {
		byte[] b = readBytes(name);
		if (b == null) {
			return "";
		}
		try {
			return new DataInputStream(new ByteArrayInputStream(b)).readUTF();
		} catch (Exception e) {
			return "";
		}
	}

	public static void saveString(String name, String value) {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			new DataOutputStream(bytes).writeUTF(value);
			writeBytes(bytes.toByteArray(), name);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static InputStream openResource(String path) {
		return Format.class.getResourceAsStream(path);
	}

	/**
	 * Graphics.drawRegion; a missing image or a region outside it draws nothing.
	 */
	public static void drawRegion(Graphics g, Image image, int sx, int sy, int w, int h, int transform, int x, int y, int anchor) {
		if (image == null) {
			return;
		}
		try {
			// Anchor 0 is passed on as TOP | LEFT.
			g.drawRegion(image, sx, sy, w, h, transform, x, y, anchor == 0 ? Graphics.TOP | Graphics.LEFT : anchor);
		} catch (Exception e) {
		}
	}

	/**
	 * A transparent image, where art is not in the resources.
	 */
	public static Image blank(int w, int h) {
		// The pixel array is all zero, so with alpha processing every pixel is fully transparent.
		return Image.createRGBImage(new int[w * h], w, h, true);
	}

	/**
	 * Groups of three digits separated by dots: 1234567 gives "1.234.567".
	 */
	public static String format(long n) {
		String s = String.valueOf(Math.abs(n));
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < s.length(); i++) {
			// A dot goes before a digit when the digits left, counting it, are a multiple of
			// three: "1234" gets one at i 1, giving "1.234".
			if (i > 0 && (s.length() - i) % 3 == 0) {
				sb.append('.');
			}
			sb.append(s.charAt(i));
		}
		return (n < 0 ? "-" : "") + sb.toString();
	}

	public static String formatNumber(long n) {
		return format(n);
	}

	/**
	 * 0 .. n-1.
	 */
	public static int randomTo(int n) {
		// Masking the sign bit keeps the remainder non-negative; n must be positive.
		return (random.nextInt() & 0x7FFFFFFF) % n;
	}

	/**
	 * from .. to, both included.
	 */
	public static int randomRange(int from, int to) {
		// from 3 and to 5 gives 3 + randomTo(3), one of 3, 4 or 5.
		return from + randomTo(to - from + 1);
	}

	/**
	 * Sine of an angle in degrees, times 1000.
	 */
	public static int sin(int angle) {
		// Normalises into 0..359: -30 becomes 330, which the last branch turns into -SIN[30],
		// -500.
		angle %= 360;
		if (angle < 0) {
			angle += 360;
		}
		if (angle <= 90) {
			return SIN[angle];
		}
		if (angle <= 180) {
			// 150 degrees mirrors to SIN[30], 500.
			return SIN[180 - angle];
		}
		if (angle <= 270) {
			return -SIN[angle - 180];
		}
		return -SIN[360 - angle];
	}

	public static int cos(int angle) {
		// cos(60) is sin(150), 500.
		return sin(angle + 90);
	}

	/**
	 * Moves a marquee one step left each call; past -max it starts again at 0.
	 */
	public static void scrollTo(ScrollText text, int max) {
		// With step 2 and max 10, the offset goes 0, -2, ... -12; -12 is past -10, so it is set
		// back to 0.
		text.offset -= text.step;
		if (text.offset < -max) {
			text.offset = 0;
		}
	}
}
