package album;

/**
 * One card set of the album: its cards, which are owned, their star counts and the set level.
 */
public final class CardSet {

	public int id;
	public String name;
	public int level;
	public int rarity;
	public int itemCount;
	public int ownedCount;
	public boolean activated;
	/**
	 * Card ids; owned and counts hold one entry for each card.
	 */
	public short[] items;
	public boolean[] owned;
	public byte[] counts;
	public int xuCost;
	public int luongCost;
	public ItemRequirement[] requirements;
}
