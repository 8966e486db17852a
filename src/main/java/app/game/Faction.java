package app.game;

/**
 * One of the two sides of a match.
 */
public final class Faction {
	public static Faction primary;
	public static Faction secondary;
	/**
	 * Fixed at construction; a faction never changes side.
	 */
	public final int side;

	public Faction(int side) {
		this.side = side;
	}
}
