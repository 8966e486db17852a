package app.game2;

import java.util.Vector;

/**
 * A group of the equipment data: its type, flags and areas.
 */
public final class Zone {
    public byte type;
    public short flags;
    /**
     * Only type is set on construction; flags starts at 0 and areas starts empty.
     */
    public Vector areas = new Vector();

    public Zone(byte type) {
        this.type = type;
    }
}
