package app.game;

/**
 * One card set of the collection (command 55): its cards, how many are owned, and the cost of
 * upgrading it.
 */
public final class ItemInfo {
	/**
	 * Filled by GameController.readCollection. The card arrays have slotCount entries.
	 */
	public int id;
	public String name;
	public int starCount;
	public int level;
	public int slotCount;
	public short[] skillIds;
	public boolean[] ownedFlags;
	public byte[] skillLevels;
	public int ownedCount;
	public boolean upgradable;
	public int xuCost;
	public int luongCost;
	public DrillRequirement[] requirements;
}
