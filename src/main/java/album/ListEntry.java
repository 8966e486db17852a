package album;

/**
 * A top-up entry: an id, a title and a link (http link, napthe: card code, or none).
 */
public final class ListEntry {

	public int id;
	public String title;
	/**
	 * MessageHandler fills this with readUTF, so it is never null there.
	 */
	public String link;
}
