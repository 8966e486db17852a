package app.collect;

/**
 * Something that ResetAction resets.
 */
public interface Resettable {
	/**
	 * ResetAction calls this; each implementation decides what it restores.
	 */
	public void reset();
}
