package app.game2;

/**
 * An entry of the top-up list: its title, its link and its id.
 */
public final class ListEntry {
    public String name;
    public String link;
    public int id;

    /**
     * All three values are stored as given, and nothing checks them.
     */
    public ListEntry(String name, String link, int id) {
        this.name = name;
        this.link = link;
        this.id = id;
    }
}
