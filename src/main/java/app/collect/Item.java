package app.collect;

/**
 * The detail of one collection: its card names, five flat and five percent stat bonuses and its
 * descriptions.
 */
public final class Item {
	public Collection collection;
	public String[] skillNames;
	/**
	 * The two bonus arrays hold five values each, one per stat.
	 */
	public short[] statBonuses;
	public short[] percentBonuses;
	public String[] descriptions;
}
