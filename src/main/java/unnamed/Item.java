package unnamed;

/**
 * An equipment item of the equipment data: its six parts (offset x, y, then four bytes each) and
 * its ten stats, the first five as flat values and the last five as bonuses.
 */
public final class Item {

	public final short id;
	public final byte type;
	public final short[] partX;
	public final short[] partY;
	public final byte[] partA;
	public final byte[] partB;
	public final byte[] partC;
	public final byte[] partD;
	public final short width;
	public final byte extra;
	public byte level;
	public int left;
	public int top;
	public int right;
	public int bottom;
	public int[] stats = new int[5];
	public int[] bonuses = new int[5];

	public Item(short id, byte type, short[] partX, short[] partY, byte[] partA, byte[] partB, byte[] partC,
			byte[] partD, short width, byte extra) {
		this.id = id;
		this.type = type;
		this.partX = partX;
		this.partY = partY;
		this.partA = partA;
		this.partB = partB;
		this.partC = partC;
		this.partD = partD;
		this.width = width;
		this.extra = extra;
	}

	/** Finds the box that the parts' offsets span. */
	public final void init() {
		// The extremes let the first part set all four edges. With no parts they stay at MAX and
		// MIN.
		left = top = Integer.MAX_VALUE;
		right = bottom = Integer.MIN_VALUE;
		for (int i = 0; i < partX.length; i++) {
			left = Math.min(left, partX[i]);
			right = Math.max(right, partX[i]);
			top = Math.min(top, partY[i]);
			bottom = Math.max(bottom, partY[i]);
		}
	}

	public final void setStats(int[] values) {
		// Takes values[0..4]; values needs at least 5 entries.
		System.arraycopy(values, 0, stats, 0, 5);
	}

	public final void setBonuses(int[] values) {
		// Takes values[5..9]: with ten values, the bonuses are the last five, so values needs at
		// least 10 entries.
		System.arraycopy(values, 5, bonuses, 0, 5);
	}
}
