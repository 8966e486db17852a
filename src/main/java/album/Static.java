package album;

/**
 * Class registry: every class with static state calls regClass with its id when it loads.
 */
public final class Static {

	/**
	 * The body is empty, so registering changes nothing at run time.
	 */
	public static void regClass(int id) {
	}
}
