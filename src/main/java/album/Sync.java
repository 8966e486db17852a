package album;

/**
 * The lock a thread waits on until the frame loop wakes it.
 */
public final class Sync {

	/**
	 * A waiter needs a notify on this same object to wake.
	 */
	public static final Object lock = new Object();
}
