package app.game;

/**
 * Servers for the login screen's picker (TerrainMidlet.loadServerList).
 */
public final class ServerList {
	/**
	 * Parallel arrays: one index gives a server's name, host and port.
	 */
	public static String[] names;
	public static String[] hosts;
	public static int[] ports;
}
