package unnamed;

/**
 * One map of the values data: its type, its own data and five values.
 */
public final class Entry {

	public final byte[] data;
	public final byte type;
	public final short[] values;

	/**
	 * The arrays are stored as given, not copied.
	 */
	public Entry(byte[] data, byte type, short[] values) {
		this.data = data;
		this.type = type;
		this.values = values;
	}
}
