/*
 * Holds a byte type set at construction, plus an item list and a count that stay null and zero
 * until assigned.
 */
package album;

import java.util.Vector;

public final class Icon {

    public byte type;
    public Vector items;
    public short count;

    public Icon(byte type) {
        this.type = type;
    }
}
