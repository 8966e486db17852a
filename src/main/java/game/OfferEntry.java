package game;

/**
 * An entry of the top-up list.
 */
public final class OfferEntry {
    public int id;
    /**
     * title and link start as empty strings, not null.
     */
    public String title = "";
    public String link = "";
}
