package unnamed;

import java.util.Vector;

/**
 * A page of equipment items of one type.
 */
public final class Group {

	public final byte type;
	/**
	 * Not set by the constructor, so it is null until filled.
	 */
	public Vector items;

	public Group(byte type) {
		this.type = type;
	}
}
