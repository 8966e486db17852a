package unnamed;

import java.util.Vector;

/**
 * An equipment group: its pages (Group) and its size.
 */
public final class ImageGroup {

	public final byte id;
	public short size;
	/**
	 * Not set by the constructor, so it is null until filled.
	 */
	public Vector groups;

	public ImageGroup(byte id) {
		this.id = id;
	}
}
