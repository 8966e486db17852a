package game;

/**
 * One map of the values data: its packed data, its restore flag and its five stats.
 */
public final class ValueEntry {
    public final byte[] data;
    public final byte restore;
    public final short[] stats;

    /**
     * Keeps the arrays as given, so later changes to them show here.
     */
    public ValueEntry(byte[] data, byte restore, short[] stats) {
        this.data = data;
        this.restore = restore;
        this.stats = stats;
    }
}
