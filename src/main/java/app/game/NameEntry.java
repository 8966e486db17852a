package app.game;

/**
 * One entry of the values data block: its type, data bytes and five values.
 */
public final class NameEntry {
	public byte[] data;
	public byte type;
	/**
	 * The constructor keeps the arrays as given, without copying or checking length.
	 */
	public short[] values;

	public NameEntry(byte[] data, byte type, short[] values) {
		this.data = data;
		this.type = type;
		this.values = values;
	}
}
