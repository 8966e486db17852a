package app.collect;

import java.util.Vector;

/**
 * A page of a Group: its icons.
 */
public final class Page {
	public byte type;
	/**
	 * Holds Icon objects; Icons.get casts each element to Icon.
	 */
	public Vector icons = new Vector();

	public Page(byte type) {
		this.type = type;
	}
}
