package app.collect;

/**
 * The lock that the sound thread waits on; the canvas loop notifies it.
 */
public final class Audio {
	/**
	 * The sound thread and the canvas loop must both use this object.
	 */
	public static final Object lock = new Object();
}
