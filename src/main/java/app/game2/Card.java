package app.game2;

/**
 * A card set of the collection: its skills, which of them the player owns, and the upgrade cost.
 */
public final class Card {
    public int id;
    public String name = "";
    public int level;
    public int rank;
    public boolean complete;
    public int skillCount;
    public int ownedCount;
    /**
     * The three skill arrays start empty, so a card not yet filled has no skill to index.
     */
    public short[] skillIds = new short[0];
    public boolean[] skillOwned = new boolean[0];
    public byte[] skillCounts = new byte[0];
    public int xuCost;
    public int luongCost;
}
