package app.game;

/**
 * Server names for the login screen's picker (TerrainMidlet.loadServerList).
 */
public final class ServerList {
	public static String[] names;
}
