package game;

import java.util.Vector;

/**
 * The list menu that the canvas draws and drives: Command entries in 24-pixel rows (30 on touch
 * screens) from y, sliding in from animY.
 */
public final class ListMenu {
    public boolean visible;
    public int y;
    public int animY;
    public int height;
    public Vector items = new Vector();
    /**
     * The index in items of the highlighted entry.
     */
    public int selected;
}
