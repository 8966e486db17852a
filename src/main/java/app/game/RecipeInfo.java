package app.game;

/**
 * The details of a card set (command 55): card names, the bonuses it gives and its texts.
 */
public final class RecipeInfo {
	public String name;
	public boolean activated;
	public String[] cardNames;
	/**
	 * Flat and percent bonuses are kept in separate arrays.
	 */
	public short[] flat;
	public short[] percent;
	public String[] descriptions;
}
