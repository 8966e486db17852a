package app.collect;

/**
 * A top-up entry: its title, its command (a link, a card form or a plain id) and its id.
 */
public final class ListEntry {
	public int id;
	public String title;
	public String command;

	/**
	 * Stores the values as given; a null title or command is kept.
	 */
	public ListEntry(int id, String title, String command) {
		this.id = id;
		this.title = title;
		this.command = command;
	}
}
