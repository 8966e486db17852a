package app.collect;

/**
 * One card collection of the player: its cards (icon, owned, level), level and upgrade costs.
 */
public final class Collection {
	public int id;
	public String name;
	public byte stars;
	public byte level;
	public int total;
	public int owned;
	public boolean complete;
	/**
	 * iconIds, cardOwned and cardLevels describe the same cards, index by index.
	 */
	public short[] iconIds;
	public boolean[] cardOwned;
	public byte[] cardLevels;
	public int xuCost;
	public int luongCost;
	public Requirement[] requirements;
}
