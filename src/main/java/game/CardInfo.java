package game;

/**
 * The details of a card: its slot names, its five flat and five percent stats and its descriptions.
 */
public final class CardInfo {
    public CardData card;
    public String[] slotNames = new String[0];
    /**
     * Five entries each, one per stat: flat values here and percents below.
     */
    public short[] statValues = new short[5];
    public short[] statPercents = new short[5];
    public String[] descriptions = new String[0];
}
