package app.collect;

/**
 * A catalog (map) entry of the values data: its data bytes, best score and five level values.
 */
public final class Entry {
	public byte[] data;
	public byte score;
	public short[] levels;

	public Entry(byte[] data, byte score, short[] levels) {
		// The arrays are kept as given, not copied.
		this.data = data;
		this.score = score;
		this.levels = levels;
	}
}
