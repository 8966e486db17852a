package app.collect;

/**
 * The names of the servers of servers.txt, for the server picker.
 */
public final class ServerList {
	public static String[] names;
}
