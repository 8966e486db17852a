package app.game2;

import java.util.Vector;

/**
 * An area of a zone and its skills.
 */
public final class Area {
    public byte id;
    /**
     * Starts empty. It is a raw Vector, so readers cast its elements.
     */
    public Vector skills = new Vector();

    public Area(byte id) {
        this.id = id;
    }
}
