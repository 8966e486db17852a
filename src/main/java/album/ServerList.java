package album;

/**
 * The servers of /servers.txt, as the server picker shows them.
 */
public final class ServerList {

	public static String[] names;
	public static String[] hosts;
	public static int[] ports;
}
