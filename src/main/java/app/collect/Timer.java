package app.collect;

/**
 * The equipment shop; elapsed is its scroll target.
 */
public final class Timer {
	public static Timer instance;
	public static int elapsed;

	static {
		Static.regClass(22);
	}
}
