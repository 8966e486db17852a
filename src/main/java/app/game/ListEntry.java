package app.game;

/**
 * One top-up entry (command 16).
 */
public final class ListEntry {
	/**
	 * Read in the order id, label, url from list 16.
	 */
	public int id;
	public String label;
	public String url;
}
