package game;

/**
 * A card of the collection: its stars, level and item slots.
 */
public final class CardData {
    public int id;
    public String name = "";
    public int stars;
    public int level;
    public int slotCount;
    /**
     * The slot arrays start empty rather than null, so a card without slots can still be looped
     * over.
     */
    public short[] slotItems = new short[0];
    public boolean[] slotOwned = new boolean[0];
    public byte[] slotStars = new byte[0];
    public int ownedCount;
    public boolean complete;
}
