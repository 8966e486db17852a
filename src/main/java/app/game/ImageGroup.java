/*
 * Plain data holder; only type is set, so entries stays null until assigned.
 */
package app.game;

import java.util.Vector;

public final class ImageGroup {

    public byte type;
    public Vector entries;
    public short count;

    public ImageGroup(byte type) {
        this.type = type;
    }
}
