package album;

/**
 * The detail of a card set: card names, descriptions and the bonuses of the activated set.
 */
public final class CardSetInfo {

	public CardSet cardSet;
	public String[] names;
	public String[] descriptions;
	/**
	 * The activated set's bonuses, as flat amounts and as percentages.
	 */
	public short[] flatBonuses;
	public short[] percentBonuses;
}
