/*
 * Keeps one record per store name: getBytes reads record 1 and putBytes replaces or adds it, while
 * getInt, put and loadString layer a four-byte big-endian int and UTF-8 text on top. A missing
 * store, an empty store or a failed read all come back as null, so getInt answers -1 and
 * loadString answers "". The remaining helpers are stateless apart from the shared Random.
 */
package game;

import java.io.InputStream;
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

/**
 * Saved values and blocks in the record store (one store per name), resources, sine and cosine
 * scaled by 1000, random numbers and drawing helpers.
 */
public final class Sprites {
    private static final Random random = new Random();

    /** The saved int, or -1 when the name has none. */
    public static int getInt(String name) {
        byte[] data = getBytes(name);
        if (data == null || data.length < 4) {
            return -1;
        }
        // The first byte is shifted unmasked so it carries the sign; bytes 0, 0, 1, 44 give 300,
        // and a saved -1 reads the same as no value.
        return (data[0] << 24) | ((data[1] & 0xFF) << 16) | ((data[2] & 0xFF) << 8) | (data[3] & 0xFF);
    }

    public static void put(String name, int value) {
        // Writes the high byte first, the order getInt reads back.
        putBytes(new byte[]{(byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value}, name);
    }

    public static byte[] getBytes(String name) {
        try {
            // With false a missing store is not created; the exception it throws ends in the catch
            // and gives null.
            RecordStore rs = RecordStore.openRecordStore(name, false);
            try {
                return rs.getNumRecords() > 0 ? rs.getRecord(1) : null;
            } finally {
                // Closed in finally so the store is released even when getRecord throws.
                rs.closeRecordStore();
            }
        } catch (Exception e) {
            return null;
        }
    }

    public static void putBytes(byte[] data, String name) {
        try {
            RecordStore rs = RecordStore.openRecordStore(name, true);
            // Overwrites the existing record instead of adding a second, so getBytes, which reads
            // only record 1, sees the newest data.
            if (rs.getNumRecords() > 0) {
                rs.setRecord(1, data, 0, data.length);
            } else {
                rs.addRecord(data, 0, data.length);
            }
            rs.closeRecordStore();
        } catch (Exception e) {
            // A failed save is only printed; the caller is not told.
            e.printStackTrace();
        }
    }

    /** The saved text (UTF-8 bytes), or "" when the name has none. */
    public static String loadString(String name) {
        byte[] data = getBytes(name);
        try {
            return data == null ? "" : new String(data, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    /** A resource of the jar, or null. */
    public static InputStream openResource(String path) {
        return Sprites.class.getResourceAsStream(path);
    }

    public static int sin(int degrees) {
        // Adds 0.5 before flooring to round half up: sin(30) is 0.5, times 1000 gives 500.
        return (int) Math.floor(Math.sin(Math.toRadians(degrees)) * 1000 + 0.5);
    }

    public static int cos(int degrees) {
        return (int) Math.floor(Math.cos(Math.toRadians(degrees)) * 1000 + 0.5);
    }

    /** 0 .. n-1. */
    public static int randomBelow(int n) {
        // n must be positive, since nextInt throws otherwise.
        return random.nextInt(n);
    }

    /** from .. to, both included. */
    public static int randomRange(int from, int to) {
        // For 3..5 nextInt(3) gives 0..2, shifted to 3..5.
        return from + random.nextInt(to - from + 1);
    }

    public static void drawRegion(Graphics g, Image image, int x, int y, int w, int h, int transform, int destX, int destY, int anchor) {
        // An anchor of 0 is taken as top-left.
        if (anchor == 0) {
            anchor = Graphics.TOP | Graphics.LEFT;
        }
        g.drawRegion(image, x, y, w, h, transform, destX, destY, anchor);
    }

    /** 1234567 as "1.234.567". */
    public static String formatNumber(long n) {
        String digits = String.valueOf(Math.abs(n));
        StringBuffer out = new StringBuffer();
        for (int i = 0; i < digits.length(); i++) {
            // A dot goes before a digit when the digits left are a multiple of three: for
            // "1234567" that is before index 1 (six left) and index 4 (three left).
            if (i > 0 && (digits.length() - i) % 3 == 0) {
                out.append('.');
            }
            out.append(digits.charAt(i));
        }
        // The sign is added after grouping, so it never counts as a digit.
        return n < 0 ? "-" + out : out.toString();
    }

    /** Moves a marquee one step within 0..-range, turning at both ends. */
    public static void setScrollRange(ScrollOffset scroll, int range) {
        scroll.offset -= scroll.step;
        // With range 10 and step 2 the offset runs 0, -2, … -10, where the step flips and it
        // climbs back to 0, flipping again.
        if (scroll.offset <= -range || scroll.offset >= 0) {
            scroll.step = -scroll.step;
        }
    }
}
