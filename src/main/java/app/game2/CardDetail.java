package app.game2;

/**
 * The detail of a card: its skills' names, descriptions and the five flat and percent bonuses.
 */
public final class CardDetail {
    public Card card;
    public String[] skillNames = new String[0];
    public String[] descriptions = new String[0];
    /**
     * Both bonus arrays are allocated with five entries, one per bonus.
     */
    public short[] flatBonuses = new short[5];
    public short[] percentBonuses = new short[5];
}
