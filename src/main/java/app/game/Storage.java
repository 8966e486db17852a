/*
 * Each key names its own record store, and the value lives in record 1. Ints are kept as four
 * big-endian bytes and strings in writeUTF form, so getInt must pair with putInt and loadString
 * with saveString. The class also holds helpers for resources, trig in thousandths, bounded region
 * drawing, thousands grouping, marquee stepping and random ints.
 */
package app.game;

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
 * Record store access (one record store per key), resources, drawing and number helpers.
 */
public final class Storage {
	private static final Random random = new Random();

	public static byte[] getBytes(String name) {
		RecordStore store = null;
		try {
			store = RecordStore.openRecordStore(name, false);
			// Opening without create throws on a missing store, and the catch turns that into
			// null.
			return store.getNumRecords() > 0 ? store.getRecord(1) : null;
		} catch (Exception e) {
			return null;
		} finally {
			// Runs on the return and on the failure alike, so the store is always closed.
			close(store);
		}
	}

	public static void putBytes(byte[] data, String name) {
		RecordStore store = null;
		try {
			store = RecordStore.openRecordStore(name, true);
			// Overwrites record 1 when it exists, and otherwise adds the first record, which gets
			// id 1 in a new store.
			if (store.getNumRecords() > 0) {
				store.setRecord(1, data, 0, data.length);
			} else {
				store.addRecord(data, 0, data.length);
			}
		} catch (Exception e) {
			// A failed write is only printed; the caller is not told.
			e.printStackTrace();
		} finally {
			close(store);
		}
	}

	private static void close(RecordStore store) {
		try {
			if (store != null) {
				store.closeRecordStore();
			}
		} catch (Exception e) {
		}
	}

	// -1 when the key is absent.
	public static int getInt(String name) {
		byte[] data = getBytes(name);
		// Data shorter than 4 bytes also gives -1, so a stored -1 looks the same as a missing key.
		if (data == null || data.length < 4) {
			return -1;
		}
		// Reads big-endian: the bytes 0, 0, 1, 2 give 258. The 0xFF masks stop a byte's sign from
		// spreading into the higher bits.
		return (data[0] & 0xFF) << 24 | (data[1] & 0xFF) << 16 | (data[2] & 0xFF) << 8 | data[3] & 0xFF;
	}

	public static void putInt(String name, int value) {
		// The inverse of getInt; each cast keeps only the low 8 bits of the shifted value.
		putBytes(new byte[] {(byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value}, name);
	}

	// Bytes are kept as ints, so getInt reads them back.
	public static void putByte(String name, byte value) {
		// The byte is sign-extended, so a stored -1 reads back as -1, the same as a missing key.
		putInt(name, value);
	}

	// An empty string when the key is absent.
	public static String loadString(String name) {
		byte[] data = getBytes(name);
		if (data == null) {
			return "";
		}
		try {
			// Reads only the first string. Data that is not in writeUTF form gives "".
			return new DataInputStream(new ByteArrayInputStream(data)).readUTF();
		} catch (Exception e) {
			return "";
		}
	}

	public static void saveString(String name, String value) {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			new DataOutputStream(bytes).writeUTF(value);
			putBytes(bytes.toByteArray(), name);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static InputStream openResource(String path) {
		return Storage.class.getResourceAsStream(path);
	}

	// Sine and cosine of whole degrees, times 1000.
	public static int sin(int degrees) {
		// The cast truncates toward zero: sin(90) is 1000 and sin(-90) is -1000.
		return (int) (Math.sin(Math.toRadians(degrees)) * 1000);
	}

	public static int cos(int degrees) {
		return (int) (Math.cos(Math.toRadians(degrees)) * 1000);
	}

	public static void drawRegion(Graphics g, Image image, int sx, int sy, int w, int h, int transform, int x, int y, int anchor) {
		// Draws nothing when there is no image or when the region runs past the image's right or
		// bottom edge.
		if (image == null || sx + w > image.getWidth() || sy + h > image.getHeight()) {
			return;
		}
		// An anchor of 0 is passed on as TOP | LEFT.
		g.drawRegion(image, sx, sy, w, h, transform, x, y, anchor == 0 ? Graphics.TOP | Graphics.LEFT : anchor);
	}

	// Groups thousands with dots: 1234567 gives "1.234.567".
	public static String format(long value) {
		String digits = String.valueOf(Math.abs(value));
		StringBuffer out = new StringBuffer();
		for (int i = 0; i < digits.length(); i++) {
			// Puts a dot before a digit whenever the number of digits left is a multiple of 3, so
			// "1234" becomes "1.234". The sign is added back afterwards.
			if (i > 0 && (digits.length() - i) % 3 == 0) {
				out.append('.');
			}
			out.append(digits.charAt(i));
		}
		return value < 0 ? "-" + out.toString() : out.toString();
	}

	// Moves a marquee left one step a frame up to range pixels, then waits and starts over.
	public static void scroll(ScrollText text, int range) {
		// While waiting, the offset holds. With speed 2 and range 10, the offset goes −2, −4 and
		// so on to −10, then −12, which resets it to 0 and starts a 20-frame wait.
		if (text.wait > 0) {
			text.wait--;
		} else if ((text.offset -= text.speed) < -range) {
			text.offset = 0;
			text.wait = 20;
		}
	}

	// 0 to n - 1.
	public static int randomUpTo(int n) {
		// Masking off the sign bit keeps the remainder non-negative, and an n of 0 or less gives
		// 0.
		return n <= 0 ? 0 : (random.nextInt() & 0x7FFFFFFF) % n;
	}

	// from to to, both included.
	public static int randomBetween(int from, int to) {
		// randomBetween(3, 5) draws randomUpTo(3) and so gives 3, 4 or 5.
		return from + randomUpTo(to - from + 1);
	}
}
