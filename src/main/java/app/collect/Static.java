package app.collect;

/**
 * Registry of class ids; each class of the game calls regClass with its own id from its static
 * block.
 */
public final class Static {
	/**
	 * Timer, for example, registers id 22 from its static block.
	 */
	public static void regClass(int id) {
	}
}
