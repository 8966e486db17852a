package album;

import java.util.Vector;

/**
 * A group of equipment parts inside an Icon of data block 1.
 */
public final class Group {

	public byte type;
	/**
	 * Null until filled; IconRegistry.getEquipment skips a group whose items are null.
	 */
	public Vector items;

	public Group(byte type) {
		this.type = type;
	}
}
