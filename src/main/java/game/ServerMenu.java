package game;

/**
 * The servers of the setting (TerrainMidlet.loadServerList), for the server picker.
 */
public final class ServerMenu {
    /**
     * All three start null; check before indexing.
     */
    public static String[] serverNames;
    public static String[] hosts;
    public static int[] ports;
}
