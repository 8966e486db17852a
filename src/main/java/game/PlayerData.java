package game;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

/**
 * The player values of the player data (playerdata2): byte n, then n shorts.
 */
public final class PlayerData {
    public static short[] values = new short[0];

    public static void load(byte[] data) {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
        try {
            // values is replaced only once every short has been read, so data that runs short
            // leaves the old values.
            short[] loaded = new short[in.readByte()];
            for (int i = 0; i < loaded.length; i++) {
                loaded[i] = in.readShort();
            }
            values = loaded;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
