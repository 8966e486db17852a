package app.game;

/**
 * Holds the inventory an action acts on.
 */
public final class ScreenRef {
	/**
	 * Set by whoever builds the action; nothing here assigns it.
	 */
	public ItemGridScreen screen;
}
