package app.collect;

/**
 * The servers of servers.txt, for the server picker: names, hosts and ports.
 */
public final class ServerList {
	public static String[] names;
	public static String[] hosts;
	/**
	 * Parallel arrays: entry i of names, hosts and ports is one server.
	 */
	public static int[] ports;
}
