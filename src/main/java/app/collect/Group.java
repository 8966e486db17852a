package app.collect;

import java.util.Vector;

/**
 * A group of the equipment data: its pages of icons.
 */
public final class Group {
	public byte id;
	public short value;
	/**
	 * Holds Page objects; Icons.get casts each element to Page.
	 */
	public Vector pages = new Vector();

	public Group(byte id) {
		this.id = id;
	}
}
