package album;

/**
 * The costs of punching a slot in an owned item (28): xu, lượng, the success rate in thousandths,
 * the most slots the item can have and the materials it takes.
 */
public final class DetailInfo {

	public int xuCost;
	public int luongCost;
	/**
	 * In thousandths: 250 means a 25% chance of success.
	 */
	public int rate;
	public int maxSlots;
	public ItemRequirement[] requirements;
}
