/*
 * Public holder for a type byte, a Vector of entries and a count.
 */
package game;

import java.util.Vector;

public final class ItemGroup {
    public byte type;
    public Vector entries;
    public short count;

    public ItemGroup(byte type) {
        this.type = type;
    }
}
