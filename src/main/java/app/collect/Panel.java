package app.collect;

/**
 * Something that UpdateAction updates.
 */
public interface Panel {
	/**
	 * Takes no arguments; an implementation keeps whatever state it needs.
	 */
	public void update();
}
