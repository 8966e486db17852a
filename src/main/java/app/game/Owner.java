package app.game;

/**
 * Holds the owned item an action acts on.
 */
public final class Owner {
	/**
	 * Public and unset by default; whoever builds the action assigns it.
	 */
	public Skill item;
}
