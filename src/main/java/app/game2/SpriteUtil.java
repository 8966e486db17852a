package app.game2;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

/**
 * Saved values and blocks in the record store (one store per name), sine and cosine scaled by
 * 1000, number formatting and region drawing.
 */
public final class SpriteUtil {

    /** The saved int, or -1 when the name has none. */
    public static int readInt(String name) {
        byte[] b = readBytes(name);
        if (b == null || b.length < 4) {
            return -1;
        }
        // Big-endian; only the first byte keeps its sign. Four 0xFF bytes read back as -1, the
        // same as no value.
        return (b[0] << 24) | ((b[1] & 0xFF) << 16) | ((b[2] & 0xFF) << 8) | (b[3] & 0xFF);
    }

    public static void writeInt(String name, int value) {
        // Four bytes, most significant first, in the order readInt reads them.
        writeBytes(new byte[]{(byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value}, name);
    }

    public static void writeByte(String name, byte value) {
        // The byte is sign-extended and saved as a four-byte int, so readInt gives (byte) -2 back
        // as -2.
        writeInt(name, value);
    }

    public static byte[] readBytes(String name) {
        try {
            RecordStore rs = RecordStore.openRecordStore(name, false);
            try {
                // Only record 1 is read. An empty store gives null, and a missing store throws on
                // open and also gives null.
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
            // Record 1 is overwritten once it exists, so each store keeps one record.
            if (rs.getNumRecords() > 0) {
                rs.setRecord(1, data, 0, data.length);
            } else {
                rs.addRecord(data, 0, data.length);
            }
            rs.closeRecordStore();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The saved text, or "" when the name has none. */
    public static String readString(String name) {
        byte[] b = readBytes(name);
        try {
            return b == null ? "" : new String(b, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    public static void writeString(String name, String value) {
        try {
            writeBytes(value.getBytes("UTF-8"), name);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static int sin(int degrees) {
        // Scaled by 1000, then rounded half up: sin(30) gives 500 and sin(90) gives 1000.
        return (int) Math.floor(Math.sin(Math.toRadians(degrees)) * 1000 + 0.5);
    }

    public static int cos(int degrees) {
        return (int) Math.floor(Math.cos(Math.toRadians(degrees)) * 1000 + 0.5);
    }

    /** Groups the digits by three with dots: 1234567 gives "1.234.567". */
    public static String formatNumber(long value) {
        String digits = String.valueOf(Math.abs(value));
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < digits.length(); i++) {
            // A dot goes before each digit whose count of remaining digits is a multiple of three.
            // For 1234567 that is before the 2 and before the 5.
            if (i > 0 && (digits.length() - i) % 3 == 0) {
                sb.append('.');
            }
            sb.append(digits.charAt(i));
        }
        return (value < 0 ? "-" : "") + sb.toString();
    }

    public static void drawRegion(Graphics g, Image image, int sx, int sy, int w, int h, int transform, int x, int y, int anchor) {
        g.drawRegion(image, sx, sy, w, h, transform, x, y, anchor);
    }

    /** Moves a text that is wider than its box by its step each frame, and starts it over past max. */
    public static void updateScroll(ScrollState state, int max) {
        state.offset -= state.step;
        // The offset runs from 0 down past -max, then jumps back to 0.
        if (state.offset < -max) {
            state.offset = 0;
        }
    }
}
