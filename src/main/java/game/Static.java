package game;

import java.util.Vector;

/**
 * Registry of the game's classes: each class registers its id once from its static block.
 */
public final class Static {
    public static Vector ids = new Vector();

    public static void regClass(int id) {
        Integer key = new Integer(id);
        // contains compares by equals, so a repeated id is kept once.
        if (!ids.contains(key)) {
            ids.addElement(key);
        }
    }
}
