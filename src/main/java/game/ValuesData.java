package game;

import java.util.Vector;

/**
 * The values data (valuesdata2): the maps, each with its name, description and entry.
 */
public final class ValuesData {
    public static int count;
    /**
     * Start empty rather than null, so loops over them run zero times before the data is loaded.
     */
    public static String[] names = new String[0];
    public static String[] descriptions = new String[0];
    public static Vector entries = new Vector();
}
